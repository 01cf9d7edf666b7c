package my.brimevia.features.reader.features

class ReaderTextToSpeech {
    val manager = TextToSpeechManager()

    fun setPreferredVoicePitch(pitch: Float) {
    }

    fun resumeFromCurrentState() {
    }
}

class TextToSpeechManager {
    fun trySetVoicePitch(pitch: Float): Boolean = false
}
