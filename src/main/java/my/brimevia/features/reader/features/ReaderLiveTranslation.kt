package my.brimevia.features.reader.features

import my.brimevia.text_translator.domain.TranslationModelState

class ReaderLiveTranslation {
    fun onEnable(enable: Boolean) {
    }

    fun onSourceChange(model: TranslationModelState?) {
    }

    fun onTargetChange(model: TranslationModelState?) {
    }
}
