/*
 * Lists the selectable themes with their ids, label strings and colour schemes, and applies one to
 * composed content. Theme reads both settings as flows, picks a scheme, and wraps the content in a
 * full-size Surface painted with that scheme's background.
 */
package my.noveldoksuha.coreui.theme

import androidx.annotation.StringRes
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import my.brimevia.R
import my.noveldoksuha.coreui.AppThemeProvider

enum class Themes(val id: Int, @StringRes val nameId: Int, val colorScheme: ColorScheme) {
    LIGHT(0, R.string.theme_name_light, lightColorScheme()),
    DARK(1, R.string.theme_name_dark, darkColorScheme());

    companion object {
        /**
         * An unknown stored id, such as 7, falls back to LIGHT instead of failing.
         */
        fun fromId(id: Int): Themes = entries.firstOrNull { it.id == id } ?: LIGHT
    }
}

/**
 * The app's colours: the chosen theme, or light and dark as the system's night mode says when
 * following the system.
 */
@Composable
fun Theme(themeProvider: AppThemeProvider, content: @Composable () -> Unit) {
    // Both initial values are read synchronously, so the first frame already uses the stored
    // choice.
    val followSystem by themeProvider.followSystem.collectAsState(themeProvider.followSystemValue)
    val themeId by themeProvider.themeId.collectAsState(themeProvider.theme.id)
    val theme = when {
        // The stored theme counts only when the system's night mode is not being followed.
        !followSystem -> Themes.fromId(themeId)
        isSystemInDarkTheme() -> Themes.DARK
        else -> Themes.LIGHT
    }
    MaterialTheme(colorScheme = theme.colorScheme) {
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = MaterialTheme.colorScheme.background,
            content = content,
        )
    }
}
