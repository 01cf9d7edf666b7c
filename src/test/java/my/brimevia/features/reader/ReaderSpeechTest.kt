/*
 * Tests the reader's text-to-speech on Robolectric's shadow engine: a seeded two-chapter book is
 * read aloud with the notification service built by hand, and pitch, speed, voice and presets are
 * checked in the engine, on screen and in the preferences. One test drives ReaderTextToSpeech
 * directly with a loader it holds back, and others check a refused pitch and the JSON form of
 * saved presets.
 */
package my.brimevia.features.reader

import android.app.NotificationManager
import android.os.Bundle
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import android.speech.tts.Voice
import java.util.Locale
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.MissingFieldException
import my.brimevia.VoicePredefineState
import my.brimevia.core.appPreferences.AppPreferences
import my.brimevia.db
import my.brimevia.driver.Device
import my.brimevia.feature.local_database.tables.Book
import my.brimevia.feature.local_database.tables.Chapter
import my.brimevia.feature.local_database.tables.ChapterBody
import my.brimevia.features.reader.features.ReaderTextToSpeech
import my.brimevia.features.reader.features.ReaderUtterance
import my.brimevia.features.reader.manager.ReaderItem
import my.brimevia.features.reader.services.NarratorMediaControlsService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class ReaderSpeechTest {
    /**
     * The device is launched only in openReader, after init has seeded voices and rows.
     */
    private val device = Device()
    private val preferences = AppPreferences(device.app)

    /** The engine's settings: "pitch" and "rate" in hundredths. */
    private fun TextToSpeech.params() = ReflectionHelpers.getField<Bundle>(this, "mParams")

    init {
        // voice-a is US English at quality 400, voice-b French at quality 300 and needs a network
        // connection, which the voice labels show.
        ShadowTextToSpeech.addVoice(Voice("voice-a", Locale.US, Voice.QUALITY_HIGH, Voice.LATENCY_NORMAL, false, setOf()))
        ShadowTextToSpeech.addVoice(Voice("voice-b", Locale.FRANCE, Voice.QUALITY_NORMAL, Voice.LATENCY_NORMAL, true, setOf()))
        val db = device.app.db
        runBlocking {
            // insertReplace overwrites rows the database may already hold; each body's
            // blank-line-separated paragraphs are spoken as separate utterances.
            db.libraryDao().insertReplace(listOf(Book("Voices", "local://Voices", inLibrary = true)))
            db.chapterDao().insertReplace((1..2).map { Chapter("Voices $it", "local://Voices/$it", "local://Voices", it) })
            db.chapterBodyDao().insertReplace(ChapterBody("local://Voices/1", "One.\n\nTwo.\n\nThree."))
            db.chapterBodyDao().insertReplace(ChapterBody("local://Voices/2", "Four.\n\nFive.\n\nSix."))
        }
    }

    /** Starts the app and opens its book "Voices" at chapter 1 and the reader's text-to-speech. */
    private fun openReader(): TextToSpeech {
        device.launch()
        device.tap("Voices")
        device.tap("Voices 1")
        device.tap("Text to speech")
        // The shadow keeps the engine the reader created last, which the test then inspects.
        return ShadowTextToSpeech.getLastTextToSpeechInstance()
    }

    @Test
    fun speechReadsOnIntoTheNextChapterPausesResumesKeepsPitchVoiceAndPresetsAndShowsItsControls() {
        val engine = openReader()
        fun spoken() = shadowOf(engine).spokenTextList
        // The test ends each utterance: the app's listener is taken from the engine and called here.
        val appListener = shadowOf(engine).utteranceProgressListener
        // Replacing the listener stops the app from hearing the engine, so the test records
        // utterance ids and calls the app's listener itself.
        val ids = mutableListOf<String>()
        engine.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
            override fun onStart(utteranceId: String) {
                ids += utteranceId
            }
            override fun onDone(utteranceId: String) = Unit
            @Deprecated("Deprecated in Java")
            override fun onError(utteranceId: String) = Unit
        })

        device.tap("Start")
        // Robolectric only records the service start, so the service is built from that intent and
        // started by hand.
        val service = Robolectric.buildService(NarratorMediaControlsService::class.java, shadowOf(device.app).nextStartedService)
            .create().startCommand(0, 1)
        device.settle()
        assertEquals(listOf("Reading aloud | One."), device.notifications())
        // Ending "One." moves the speech on to "Two.".
        appListener.onDone(ids.last())
        device.settle()
        // The notification reopens the reader and its play/pause pauses the speech.
        val notification = shadowOf(device.app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals(ReaderActivity::class.java.name, shadowOf(notification.contentIntent).savedIntent.component!!.className)
        // Delivering the first action's intent as a second start command pauses the speech.
        service.withIntent(shadowOf(notification.actions[0].actionIntent).savedIntent).startCommand(0, 2)
        device.settle()
        assertEquals(listOf("Paused | Two."), device.notifications())
        device.tap("Resume")
        // Resume starts the paused paragraph again, so "Two." is spoken twice.
        assertEquals(listOf("One.", "Two.", "Two."), spoken())
        assertTrue(device.texts().toString(), "Two. (selected)" in device.texts())

        // Three raises give pitch 1.3 and one Faster gives speed 1.1; the engine holds them in
        // hundredths as 130 and 110.
        repeat(3) { device.tap("Raise pitch") }
        device.tap("Faster")
        assertEquals(listOf(130, 110), listOf(engine.params().getInt("pitch"), engine.params().getInt("rate")))
        assertEquals(1.3f, preferences.READER_TEXT_TO_SPEECH_VOICE_PITCH.value)
        // Typing fr filters the voice list down to the French voice.
        device.type("fr")
        assertEquals(listOf("fr-FR · voice-b · quality 300 · needs internet"), device.texts().filter { "voice-" in it })
        device.tap("fr-FR · voice-b · quality 300 · needs internet")
        assertTrue("fr-FR · voice-b · quality 300 · needs internet (selected)" in device.texts())
        assertEquals("voice-b", shadowOf(engine).currentVoice.name)
        // The preset Calm is saved with voice-b, pitch 1.3 and speed 1.1; choosing voice-a and
        // lowering pitch afterwards change only the current settings.
        device.tap("Preset name")
        device.type("Calm")
        device.tap("Search language")
        device.type("")
        device.tap("en-US · voice-a · quality 400")
        device.tap("Lower pitch")

        // Left to the engine, speech reads on into chapter 2 and stops at the book's end.
        engine.setOnUtteranceProgressListener(appListener)
        appListener.onDone(ids.last())
        device.settle()
        // At the end of chapter 2 the notification is gone and the service has stopped itself.
        assertEquals(listOf("Two.", "Three.", "Four.", "Five.", "Six."), spoken().takeLast(5))
        assertEquals(listOf<String>(), device.notifications())
        assertTrue(shadowOf(service.get()).isStoppedBySelf)

        repeat(3) { device.back() }
        val restarted = openReader()
        // The last chosen voice survives the restart, and tapping Calm brings back the preset's
        // voice, pitch and speed.
        assertEquals("voice-a", shadowOf(restarted).currentVoice.name)
        device.tap("Calm")
        assertEquals("voice-b", shadowOf(restarted).currentVoice.name)
        assertEquals(listOf(130, 110), listOf(restarted.params().getInt("pitch"), restarted.params().getInt("rate")))
        assertTrue(device.texts().toString(), device.texts().containsAll(listOf("Pitch 1.3", "Speed 1.1", "fr-FR · voice-b · quality 300 · needs internet (selected)")))
    }

    @Test
    fun aPauseTakenWhileTheNextChapterLoadsHoldsTheSpeechThere() {
        // The loader's first call waits on load and later calls return false at once, as loads++
        // == 0 short-circuits.
        val load = CompletableDeferred<Boolean>()
        val items = mutableListOf(ReaderItem("c1", 0, "One."))
        var loads = 0
        val speech = ReaderTextToSpeech(device.app, preferences, MainScope(), items) { loads++ == 0 && load.await() }
        val engine = ShadowTextToSpeech.getLastTextToSpeechInstance()
        speech.start(items[0])
        // next from the only item must wait on the held load, and the pause comes while it waits.
        speech.next()
        speech.pause()
        items += ReaderItem("c2", 0, "Two.")
        load.complete(true)
        // Idling the main looper lets the MainScope coroutines finish after the load completes.
        shadowOf(Looper.getMainLooper()).idle()
        // The speech stays paused on the first item and nothing past "One." is spoken, though a
        // second item now exists.
        assertEquals(ReaderUtterance(items[0], playing = false), speech.utterance.value)
        assertEquals(listOf("One."), shadowOf(engine).spokenTextList)
    }

    @Test
    fun aPitchTheEngineRefusesLeavesThePreference() {
        preferences.READER_TEXT_TO_SPEECH_VOICE_PITCH.value = 0.1f
        val engine = openReader()
        // Lowering from 0.1 is refused: label, preference and engine pitch 10 all stay.
        device.tap("Lower pitch")
        assertTrue("Pitch 0.1" in device.texts())
        assertEquals(0.1f, preferences.READER_TEXT_TO_SPEECH_VOICE_PITCH.value)
        assertEquals(10, engine.params().getInt("pitch"))
    }

    @Test
    fun presetsRoundTripAsJsonAndOneMissingAFieldIsAnError() {
        val presets = listOf(VoicePredefineState("Calm", "voice-b", 1.3f, 1.1f), VoicePredefineState("Quick", "voice-a", 1f, 2f))
        preferences.READER_TEXT_TO_SPEECH_SAVED_PREDEFINED_LIST.value = presets
        // A fresh AppPreferences reads the same stored list back equal.
        assertEquals(presets, AppPreferences(device.app).READER_TEXT_TO_SPEECH_SAVED_PREDEFINED_LIST.value)

        // Writing the JSON directly with commit, without speed, makes the next read throw and name
        // speed as missing.
        preferences.preferences.edit()
            .putString("READER_TEXT_TO_SPEECH_SAVED_PREDEFINED_LIST", """[{"savedName":"Calm","voiceId":"voice-b","pitch":1.3}]""")
            .commit()
        val error = assertThrows(MissingFieldException::class.java) { preferences.READER_TEXT_TO_SPEECH_SAVED_PREDEFINED_LIST.value }
        assertEquals(listOf("speed"), error.missingFields)
    }
}
