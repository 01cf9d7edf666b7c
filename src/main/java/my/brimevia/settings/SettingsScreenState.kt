/*
 * Holds what the settings page reads. Its State and MutableState fields are Compose snapshot
 * states, so reading them in composition redraws the page when they change.
 */
package my.brimevia.settings

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import my.brimevia.core.domain.RemoteAppVersion
import my.brimevia.text_translator.domain.TranslationModelState

data class SettingsScreenState(
    val libraryAutoUpdate: LibraryAutoUpdate,
    val themeId: State<Int>,
    val followsSystemTheme: State<Boolean>,
    val isTranslationAvailable: Boolean,
    val translationModels: SnapshotStateList<TranslationModelState>,
    val appVersion: String,
    val releaseFeedUrl: String,
    val appUpdateCheck: MutableState<AppUpdateCheck>,
) {
    data class LibraryAutoUpdate(
        val autoUpdateEnabled: MutableState<Boolean>,
        val autoUpdateIntervalHours: MutableState<Int>,
    )

    /**
     * Checking while a check runs, then UpToDate or NewVersion, or back to Idle after a failure.
     */
    sealed interface AppUpdateCheck {
        data object Idle : AppUpdateCheck
        data object Checking : AppUpdateCheck
        data object UpToDate : AppUpdateCheck
        data class NewVersion(val version: RemoteAppVersion) : AppUpdateCheck
    }
}
