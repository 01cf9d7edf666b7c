/*
 * Builds the settings page's state from app preferences, the translation manager and the remote
 * app repository, and handles the page's actions. state() wraps each preference entry in a
 * MutableState that follows the stored value and writes through when set, so the page can read and
 * change it directly. checkAppUpdate moves appUpdateCheck through its stages.
 */
package my.brimevia.settings

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import my.brimevia.R
import my.brimevia.core.AppCoroutineScope
import my.brimevia.core.AppFileResolver
import my.brimevia.core.Toasty
import my.brimevia.core.appPreferences.AppPreferences
import my.brimevia.settings.SettingsScreenState.AppUpdateCheck
import my.brimevia.text_translator.domain.TranslationManager
import my.noveldoksuha.coreui.BaseViewModel
import my.noveldoksuha.coreui.theme.Themes
import my.noveldoksuha.data.AppRemoteRepository
import my.noveldoksuha.data.AppRepository

class SettingsViewModel(
    private val appRepository: AppRepository,
    private val appScope: AppCoroutineScope,
    private val appPreferences: AppPreferences,
    private val context: Context,
    private val translationManager: TranslationManager,
    private val stateHandle: SavedStateHandle,
    private val appFileResolver: AppFileResolver,
    private val appRemoteRepository: AppRemoteRepository,
    private val toasty: Toasty,
) : BaseViewModel() {

    /**
     * releaseFeedUrl and appVersion are plain values read once here; unlike the preference states,
     * they do not follow later changes.
     */
    val state = SettingsScreenState(
        libraryAutoUpdate = SettingsScreenState.LibraryAutoUpdate(
            autoUpdateEnabled = appPreferences.LIBRARY_AUTO_UPDATE_ENABLED.state(),
            autoUpdateIntervalHours = appPreferences.LIBRARY_AUTO_UPDATE_INTERVAL_HOURS.state(),
        ),
        themeId = appPreferences.THEME_ID.state(),
        followsSystemTheme = appPreferences.THEME_FOLLOW_SYSTEM.state(),
        isTranslationAvailable = translationManager.isAvailable,
        translationModels = translationManager.models,
        appVersion = appRemoteRepository.currentVersion,
        releaseFeedUrl = appPreferences.APP_RELEASE_FEED_URL.value,
        appUpdateCheck = mutableStateOf(AppUpdateCheck.Idle),
    )

    fun onFollowSystemChange(follow: Boolean) {
        appPreferences.THEME_FOLLOW_SYSTEM.value = follow
    }

    /**
     * Takes [theme], which stops following the system's night mode so that it shows at once.
     */
    fun onThemeChange(theme: Themes) {
        appPreferences.THEME_ID.value = theme.id
        appPreferences.THEME_FOLLOW_SYSTEM.value = false
    }

    fun downloadTranslationModel(lang: String) {
        translationManager.downloadModel(lang)
    }

    fun removeTranslationModel(lang: String) {
        translationManager.removeModel(lang)
    }

    /**
     * Asks the release feed for the newest release: shows it when newer than this app, else says
     * the app is up to date.
     */
    fun checkAppUpdate() {
        // An empty feed url ends the check with a toast and leaves appUpdateCheck unchanged.
        if (state.releaseFeedUrl.isEmpty()) {
            toasty.show(context.getString(R.string.settings_release_feed_not_set))
            return
        }
        state.appUpdateCheck.value = AppUpdateCheck.Checking
        viewModelScope.launch {
            state.appUpdateCheck.value = try {
                // A null result means there is no newer release, which shows as UpToDate.
                appRemoteRepository.getNewerAppVersion(state.releaseFeedUrl)
                    ?.let { AppUpdateCheck.NewVersion(it) } ?: AppUpdateCheck.UpToDate
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                toasty.show(context.getString(R.string.settings_update_check_failed, e.message ?: e.toString()))
                // After a failure no status line shows; the toast carries the error.
                AppUpdateCheck.Idle
            }
        }
    }

    /**
     * A state showing the entry's value as it changes; setting it writes the entry.
     */
    private fun <T> AppPreferences.Preference<T>.state(): MutableState<T> {
        // Starts from the entry's current value, so something shows before the flow first emits.
        val shown = mutableStateOf(value)
        // Runs in viewModelScope, so it stops when the ViewModel is cleared.
        viewModelScope.launch { flow().collect { shown.value = it } }
        // Inside the object below, this means the MutableState, so the entry is kept under its own
        // name.
        val preference = this
        return object : MutableState<T> {
            override var value: T
                get() = shown.value
                set(value) {
                    // Writes the entry and the shown value together, so the page updates without
                    // waiting for the flow to report the write.
                    preference.value = value
                    shown.value = value
                }

            override fun component1() = value
            override fun component2(): (T) -> Unit = { value = it }
        }
    }
}
