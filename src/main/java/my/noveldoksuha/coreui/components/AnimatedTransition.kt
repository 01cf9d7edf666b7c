package my.noveldoksuha.coreui.components

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.runtime.Composable

/**
 * Cross-fades from the content of the previous state to that of the new one.
 */
@Composable
fun <T> AnimatedTransition(targetState: T, content: @Composable (T) -> Unit) {
    AnimatedContent(
        targetState = targetState,
        transitionSpec = { fadeIn() togetherWith fadeOut() },
        label = "",
    ) { content(it) }
}
