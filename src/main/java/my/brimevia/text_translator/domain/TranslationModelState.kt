package my.brimevia.text_translator.domain

/**
 * A translation model for one language and whether it is on the device.
 */
data class TranslationModelState(
    val language: String,
    val available: Boolean,
)
