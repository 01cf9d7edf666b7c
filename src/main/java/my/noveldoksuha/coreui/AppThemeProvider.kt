package my.noveldoksuha.coreui

import kotlinx.coroutines.flow.Flow
import my.brimevia.core.appPreferences.AppPreferences
import my.noveldoksuha.coreui.theme.Themes

/**
 * The chosen theme and whether it follows the system's night mode, as kept in the settings.
 */
class AppThemeProvider(private val appPreferences: AppPreferences) {
    val followSystem: Flow<Boolean> = appPreferences.THEME_FOLLOW_SYSTEM.flow()
    val followSystemValue: Boolean get() = appPreferences.THEME_FOLLOW_SYSTEM.value
    val themeId: Flow<Int> = appPreferences.THEME_ID.flow()
    val theme: Themes get() = Themes.fromId(appPreferences.THEME_ID.value)
}
