package my.brimevia.features.reader.features

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import my.brimevia.VoicePredefineState
import my.brimevia.core.appPreferences.AppPreferences
import my.brimevia.features.reader.manager.ReaderItem
import my.brimevia.features.reader.services.NarratorMediaControlsService
import my.brimevia.text_to_speech.Utterance
import my.brimevia.text_to_speech.VoiceData

/**
 * The paragraph read aloud and whether it is being spoken (else paused).
 */
data class ReaderUtterance(val item: ReaderItem, val playing: Boolean) : Utterance

/**
 * The reader's text-to-speech: reads the reader's [items] aloud paragraph by paragraph, going on
 * into the chapter after the last loaded one through [loadChapterAfter] (false at the book's end),
 * with the voice, pitch and speed kept in the settings and the saved voice presets.
 */
class ReaderTextToSpeech(
    private val context: Context,
    private val appPreferences: AppPreferences,
    private val scope: CoroutineScope,
    private val items: List<ReaderItem>,
    private val loadChapterAfter: suspend (chapterUrl: String) -> Boolean,
) {
    val manager = TextToSpeechManager(context, ::onUtteranceDone)

    /**
     * What is being read aloud; null while speech is stopped.
     */
    val utterance = MutableStateFlow<ReaderUtterance?>(null)
    private var utteranceId = 0

    private var voiceId by mutableStateOf(appPreferences.READER_TEXT_TO_SPEECH_VOICE_ID.value)
    var voicePitch by mutableStateOf(appPreferences.READER_TEXT_TO_SPEECH_VOICE_PITCH.value)
        private set
    var voiceSpeed by mutableStateOf(appPreferences.READER_TEXT_TO_SPEECH_VOICE_SPEED.value)
        private set
    var presets by mutableStateOf(appPreferences.READER_TEXT_TO_SPEECH_SAVED_PREDEFINED_LIST.value)
        private set
    var languageSearch by mutableStateOf("")

    /**
     * The engine's voices whose language contains [languageSearch].
     */
    val voices get() = manager.voices.filter { it.language.contains(languageSearch, ignoreCase = true) }
    val currentVoice get() = manager.voices.firstOrNull { it.id == voiceId }

    init {
        manager.trySetVoicePitch(voicePitch)
        manager.trySetVoiceSpeed(voiceSpeed)
        manager.trySetVoice(voiceId)
        manager.onReady = { manager.trySetVoice(voiceId) }
    }

    /**
     * Reads aloud from [item] on, showing the narrator's media controls.
     */
    fun start(item: ReaderItem) {
        if (utterance.value == null) context.startService(Intent(context, NarratorMediaControlsService::class.java))
        speak(item)
    }

    fun pause() {
        utterance.value = utterance.value?.copy(playing = false)
        manager.stop()
    }

    /**
     * Reads the current paragraph again from its start.
     */
    fun resume() {
        utterance.value?.let { speak(it.item) }
    }

    fun stop() {
        utterance.value = null
        manager.stop()
    }

    /**
     * Reads the current paragraph again when speaking, so a change of voice is heard at once.
     */
    fun resumeFromCurrentState() {
        utterance.value?.takeIf { it.playing }?.let { speak(it.item) }
    }

    fun next() = move(1)

    fun previous() = move(-1)

    fun onVoiceSelected(id: String) {
        if (manager.trySetVoice(id)) {
            setPreferredVoice(id)
            resumeFromCurrentState()
        }
    }

    fun setPreferredVoicePitch(pitch: Float) {
        voicePitch = pitch
        appPreferences.READER_TEXT_TO_SPEECH_VOICE_PITCH.value = pitch
    }

    fun onVoiceSpeedChange(speed: Float) {
        if (manager.trySetVoiceSpeed(speed)) {
            setPreferredVoiceSpeed(speed)
            resumeFromCurrentState()
        }
    }

    fun savePreset(name: String) =
        keepPresets(presets + VoicePredefineState(name, voiceId, voicePitch, voiceSpeed))

    fun deletePreset(preset: VoicePredefineState) = keepPresets(presets - preset)

    /**
     * Takes the preset's voice, pitch and speed, each that the engine accepts.
     */
    fun applyPreset(preset: VoicePredefineState) {
        if (manager.trySetVoice(preset.voiceId)) setPreferredVoice(preset.voiceId)
        if (manager.trySetVoicePitch(preset.pitch)) setPreferredVoicePitch(preset.pitch)
        if (manager.trySetVoiceSpeed(preset.speed)) setPreferredVoiceSpeed(preset.speed)
        resumeFromCurrentState()
    }

    private fun setPreferredVoice(id: String) {
        voiceId = id
        appPreferences.READER_TEXT_TO_SPEECH_VOICE_ID.value = id
    }

    private fun setPreferredVoiceSpeed(speed: Float) {
        voiceSpeed = speed
        appPreferences.READER_TEXT_TO_SPEECH_VOICE_SPEED.value = speed
    }

    private fun keepPresets(list: List<VoicePredefineState>) {
        presets = list
        appPreferences.READER_TEXT_TO_SPEECH_SAVED_PREDEFINED_LIST.value = list
    }

    private fun speak(item: ReaderItem) {
        utterance.value = ReaderUtterance(item, playing = true)
        manager.speak(item.text, (++utteranceId).toString())
    }

    private fun onUtteranceDone(id: String) {
        if (id == utteranceId.toString() && utterance.value?.playing == true) next()
    }

    /**
     * Reads the paragraph [step] after the current one; past the last loaded one, the next
     * chapter's first, stopping at the book's end; after that chapter's load, only while the same
     * utterance is still playing.
     */
    private fun move(step: Int) {
        val current = utterance.value?.item ?: return
        items.getOrNull(items.indexOf(current) + step)?.let { return speak(it) }
        val id = utteranceId
        if (step > 0) scope.launch {
            val loaded = loadChapterAfter(current.chapterUrl)
            if (id == utteranceId && utterance.value?.playing == true) if (loaded) move(step) else stop()
        }
    }

    fun shutdown() {
        stop()
        manager.shutdown()
    }
}

/**
 * Android's text-to-speech engine, its voices and settings; [onDone] gets the id of each
 * utterance spoken to its end, on the main thread.
 */
class TextToSpeechManager(context: Context, private val onDone: (String) -> Unit) {
    private val handler = Handler(Looper.getMainLooper())
    val voices = mutableStateListOf<VoiceData>()

    /**
     * Runs once the engine is ready, when it takes a voice.
     */
    var onReady = {}

    private val engine: TextToSpeech = TextToSpeech(context) { status ->
        if (status == TextToSpeech.SUCCESS) handler.post { loadVoices(); onReady() }
    }

    init {
        engine.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
            override fun onStart(utteranceId: String) = Unit
            override fun onDone(utteranceId: String) {
                handler.post { onDone.invoke(utteranceId) }
            }

            @Deprecated("Deprecated in Java")
            override fun onError(utteranceId: String) = Unit
        })
        loadVoices()
    }

    private fun loadVoices() {
        val list = engine.voices.orEmpty().map {
            VoiceData(it.quality, it.name, it.locale.toLanguageTag(), it.isNetworkConnectionRequired)
        }
        voices.clear()
        voices.addAll(list.sortedBy { it.language })
    }

    fun trySetVoicePitch(pitch: Float): Boolean = engine.setPitch(pitch) == TextToSpeech.SUCCESS

    fun trySetVoiceSpeed(speed: Float): Boolean = engine.setSpeechRate(speed) == TextToSpeech.SUCCESS

    fun trySetVoice(id: String): Boolean =
        engine.voices.orEmpty().firstOrNull { it.name == id }?.let { engine.setVoice(it) == TextToSpeech.SUCCESS } == true

    fun speak(text: String, utteranceId: String) {
        engine.speak(text, TextToSpeech.QUEUE_FLUSH, null, utteranceId)
    }

    fun stop() {
        engine.stop()
    }

    fun shutdown() {
        engine.shutdown()
    }
}
