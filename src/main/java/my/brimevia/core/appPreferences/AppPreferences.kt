/*
 * Each setting is a Preference pairing a key with read and write lambdas over one
 * SharedPreferences file, and the typed helpers supply a default for an absent key. Setting value
 * writes through an editor with apply. flow emits the current value, then emits again whenever the
 * change listener reports that key.
 */
package my.brimevia.core.appPreferences

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.ui.state.ToggleableState
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.conflate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import my.brimevia.VoicePredefineState

/**
 * The app's settings, kept in one SharedPreferences file so they survive a restart. Each entry
 * reads and writes its value and can be observed as a Flow.
 */
class AppPreferences(context: Context) {

    val preferences: SharedPreferences =
        context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE)

    inner class Preference<T>(
        val name: String,
        private val read: SharedPreferences.(String) -> T,
        private val write: SharedPreferences.Editor.(String, T) -> Unit,
    ) {
        // Nothing is cached: each read asks SharedPreferences, and apply makes a write visible to
        // reads at once while the disk write happens later.
        var value: T
            get() = preferences.read(name)
            set(value) = preferences.edit().apply { write(name, value) }.apply()

        /**
         * The current value, then each new one.
         */
        fun flow(): Flow<T> = callbackFlow {
            // The first emission is the value at collection time; conflate then keeps only the
            // newest change if the collector falls behind.
            send(value)
            // Other keys are ignored, and the new value is read again through value rather than
            // taken from the callback.
            val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
                if (key == name) trySend(value)
            }
            preferences.registerOnSharedPreferenceChangeListener(listener)
            // Unregistering in awaitClose ties the listener's life to the collection.
            awaitClose { preferences.unregisterOnSharedPreferenceChangeListener(listener) }
        }.conflate()
    }

    private fun boolean(name: String, default: Boolean) =
        Preference(name, { getBoolean(it, default) }, { key, value -> putBoolean(key, value) })

    private fun int(name: String, default: Int) =
        Preference(name, { getInt(it, default) }, { key, value -> putInt(key, value) })

    private fun float(name: String, default: Float) =
        Preference(name, { getFloat(it, default) }, { key, value -> putFloat(key, value) })

    private fun string(name: String, default: String) =
        Preference(name, { getString(it, default) ?: default }, { key, value -> putString(key, value) })

    /**
     * toSet hands back a copy, not the set SharedPreferences holds; default applies only when the
     * key is absent.
     */
    private fun stringSet(name: String, default: Set<String>) =
        Preference(name, { getStringSet(it, null)?.toSet() ?: default }, { key, value -> putStringSet(key, value) })

    /**
     * reified T lets enumValueOf find the constant by its stored name; a name matching no constant
     * throws IllegalArgumentException rather than giving default.
     */
    private inline fun <reified T : Enum<T>> enum(name: String, default: T) = Preference(
        name,
        { getString(it, null)?.let { value -> enumValueOf<T>(value) } ?: default },
        { key, value -> putString(key, value.name) },
    )

    val THEME_ID = int("THEME_ID", 0)
    val THEME_FOLLOW_SYSTEM = boolean("THEME_FOLLOW_SYSTEM", true)
    val LIBRARY_AUTO_UPDATE_ENABLED = boolean("LIBRARY_AUTO_UPDATE_ENABLED", false)
    val LIBRARY_AUTO_UPDATE_INTERVAL_HOURS = int("LIBRARY_AUTO_UPDATE_INTERVAL_HOURS", 24)

    /**
     * The URL that answers with the newest app release; empty when not set.
     */
    val APP_RELEASE_FEED_URL = string("APP_RELEASE_FEED_URL", "")
    val FINDER_SOURCES_PINNED = stringSet("FINDER_SOURCES_PINNED", setOf())
    val SOURCES_LANGUAGES_ISO639_1 = stringSet("SOURCES_LANGUAGES_ISO639_1", setOf("en"))
    val LIBRARY_FILTER_READ = enum("LIBRARY_FILTER_READ", ToggleableState.Off)
    /**
     * Stored by constant name, so renaming a TernaryState constant makes an older saved value
     * throw on read.
     */
    val LIBRARY_SORT_LAST_READ = enum("LIBRARY_SORT_LAST_READ", TernaryState.Inactive)
    val READER_TEXT_TO_SPEECH_VOICE_ID = string("READER_TEXT_TO_SPEECH_VOICE_ID", "")
    val READER_TEXT_TO_SPEECH_VOICE_PITCH = float("READER_TEXT_TO_SPEECH_VOICE_PITCH", 1f)
    val READER_TEXT_TO_SPEECH_VOICE_SPEED = float("READER_TEXT_TO_SPEECH_VOICE_SPEED", 1f)

    /**
     * The saved voice presets, kept as JSON.
     */
    val READER_TEXT_TO_SPEECH_SAVED_PREDEFINED_LIST = Preference(
        "READER_TEXT_TO_SPEECH_SAVED_PREDEFINED_LIST",
        { getString(it, null)?.let { json -> Json.decodeFromString(voicePresets, json) } ?: listOf() },
        { key, value -> putString(key, Json.encodeToString(voicePresets, value)) },
    )
}

/**
 * Json.decodeFromString with this serializer throws on a stored string that is not a valid preset
 * list; only a missing key gives the empty list.
 */
@Suppress("UNCHECKED_CAST")
private val voicePresets =
    ListSerializer(VoicePredefineState.Companion.serializer() as KSerializer<VoicePredefineState>)
