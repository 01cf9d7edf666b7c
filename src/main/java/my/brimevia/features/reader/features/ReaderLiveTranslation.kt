package my.brimevia.features.reader.features

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import my.brimevia.text_translator.domain.TranslationManager
import my.brimevia.text_translator.domain.TranslationModelState

/**
 * The reader's live translation: whether it is on and its source and target models. It stays off
 * while [translationManager] can't translate.
 */
class ReaderLiveTranslation(private val translationManager: TranslationManager) {
    val isAvailable get() = translationManager.isAvailable
    val models get() = translationManager.models

    var enable by mutableStateOf(false)
        private set
    var source by mutableStateOf<TranslationModelState?>(null)
        private set
    var target by mutableStateOf<TranslationModelState?>(null)
        private set

    fun onEnable(enable: Boolean) {
        this.enable = enable && isAvailable
    }

    fun onSourceChange(model: TranslationModelState?) {
        source = model
    }

    fun onTargetChange(model: TranslationModelState?) {
        target = model
    }
}
