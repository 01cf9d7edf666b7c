package my.brimevia.settings

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import my.brimevia.core.AppCoroutineScope
import my.brimevia.core.AppFileResolver
import my.brimevia.core.Toasty
import my.brimevia.core.appPreferences.AppPreferences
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

    fun onFollowSystemChange(follow: Boolean) {
        appPreferences.THEME_FOLLOW_SYSTEM.value = follow
    }

    fun onThemeChange(themes: Themes) {
        appPreferences.THEME_ID.value = themes.id
    }

    fun downloadTranslationModel(lang: String) {
    }

    fun removeTranslationModel(lang: String) {
    }
}
