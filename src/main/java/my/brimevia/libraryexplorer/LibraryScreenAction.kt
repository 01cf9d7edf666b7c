/*
 * Backs several unrelated callbacks with one no-argument function whose two untyped constructor
 * values are cast to whatever the chosen classId expects, so a wrong pairing fails with
 * ClassCastException only when invoked. Most branches act by side effect and return Unit, while
 * classId 2 returns a Boolean match. ClassIds 7 and above forward events to an OkHttp
 * Http2Connection listener through okhttp3.internal types.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package my.brimevia.libraryexplorer

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.jvm.internal.Ref
import my.brimevia.core.domain.RemoteAppVersion
import my.brimevia.settings.SettingsScreenState
import my.brimevia.settings.sections.UpdateIntervalTimes
import my.brimevia.text_to_speech.VoiceData
import my.brimevia.tooling.local_source.AppLocalSources
import my.noveldoksuha.coreui.components.BookSettingsDialogState
import okhttp3.internal.http2.ErrorCode
import okhttp3.internal.http2.Http2Connection
import okhttp3.internal.http2.Http2Stream
import okhttp3.internal.http2.Settings
import okhttp3.internal.platform.Platform

// Shared no-argument action; classId selects the behaviour
internal class LibraryScreenAction (
    private val libraryModel: Any?,
    private val state: Any?,
    private val classId: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        when (classId) {
            0 -> {
                (libraryModel as LibraryViewModel).bookCompletedToggle(
                    (state as BookSettingsDialogState.Show).book.url
                )
                return Unit
            }
            // Tells whether this voice is the selected one; a state that is not a VoiceData casts
            // to null, so the id is compared against null.
            2 -> {
                return (libraryModel as VoiceData).id == (state as? VoiceData)?.id
            }
            // Here libraryModel is a callback, which receives the chosen voice's id.
            1 -> {
                (libraryModel as (Any?) -> Unit).invoke((state as VoiceData).id)
                return Unit
            }
            3 -> {
                (libraryModel as SettingsScreenState.LibraryAutoUpdate)
                    .autoUpdateIntervalHours.value = (state as UpdateIntervalTimes).intervalHours
                return Unit
            }
            4 -> {
                val appContext = libraryModel as Context
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(
                    (state as RemoteAppVersion).sourceUrl
                )
                appContext.startActivity(intent)
                return Unit
            }
            // The flag is cleared before the launcher is started with a suggested name built from
            // the current local time; the pattern stops at minutes, so two backups made in the
            // same minute suggest the same name.
            5 -> {
                (state as MutableState<Boolean>).value = false
                val fileName = "brimevia_backup_" + SimpleDateFormat(
                    "yyyy-MM-dd_HH-mm",
                    Locale.getDefault()
                ).format(
                    Date()
                ) + ".zip"
                (libraryModel as ManagedActivityResultLauncher<String, *>).launch(fileName)
                return Unit
            }
            // The persisted read grant on the directory URI is released before the refresh, so the
            // rebuilt list no longer reflects that permission.
            6 -> {
                val localSourcesDirectories =
                    (libraryModel as AppLocalSources).localSourcesDirectories
                val uri = state as Uri
                localSourcesDirectories.appContext.contentResolver.releasePersistableUriPermission(
                    uri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION
                )
                // Refreshes the directory list on Dispatchers.Default
                localSourcesDirectories.updateState()
                return Unit
            }
            // The Settings are read from a Ref.ObjectRef, so the listener gets whatever element
            // holds when this runs, not when the action was built.
            7 -> {
                (libraryModel as Http2Connection).listener.onSettings(
                    libraryModel,
                    (state as Ref.ObjectRef<Settings>).element
                )
                return Unit
            }
            else -> {
                try {
                    (libraryModel as Http2Connection).listener.onStream(state as Http2Stream)
                } catch (exception: IOException) {
                    // A listener failure is logged at INFO, and the stream is then closed with
                    // PROTOCOL_ERROR.
                    Platform.get().log(
                        "Http2Connection.Listener failure for " + (libraryModel as Http2Connection).connectionName,
                        Platform.INFO,
                        exception
                    )
                    // An IOException from this close is swallowed as well, so IOExceptions from
                    // the listener or the close never propagate out of this action.
                    try {
                        (state as Http2Stream).close(ErrorCode.PROTOCOL_ERROR, exception)
                        return Unit
                    } catch (exception: IOException) {
                        return Unit
                    }
                }
                return Unit
            }
        }
    }

}
