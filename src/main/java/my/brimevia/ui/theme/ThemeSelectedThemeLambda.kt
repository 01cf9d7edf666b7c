/*
 * Small function objects over Compose state. One maps a stored theme id to a Themes value. The
 * others set a Boolean to false, flip it, or read a String. Each reads its state when invoked, not
 * when it is built.
 */
package my.brimevia.ui.theme

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import my.noveldoksuha.coreui.theme.Themes

class ThemeSelectedThemeLambda(
    private val selectedThemeId: State<Int>,
) : () -> Themes {
    override fun invoke(): Themes = Themes.fromId(selectedThemeId.value)
}

class SetFalseLambda(
    private val state: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        state.value = false
    }
}

class ToggleLambda(
    private val state: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        state.value = !state.value
    }
}

class StringValueLambda(
    private val state: State<String>,
) : () -> String {
    override fun invoke(): String = state.value
}
