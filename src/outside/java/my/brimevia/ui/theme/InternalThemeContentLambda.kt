/*
 * Thin composable wrappers around Material3, foundation text-selection and image-loading APIs,
 * plus a restart helper for composable lambdas. Most functions forward their arguments unchanged
 * to one call. The ones with logic fade content along a transition, provide CompositionLocals
 * around content, or pad a dropdown item slot according to whether leading and trailing parts
 * exist. No state is shared between them; each acts only on what its caller passes in.
 */
package my.brimevia.ui.theme

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.animateFloat
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.selection.LocalSelectionRegistrar
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.SelectionManager
import androidx.compose.foundation.text.selection.SelectionRegistrarImpl
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.DropdownMenuContent
import androidx.compose.material3.DropdownMenuItemHorizontalPadding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import com.skydoves.landscapist.ImageOptions
import com.skydoves.landscapist.components.ComposeFailureStatePlugins
import com.skydoves.landscapist.components.ImageComponent
import my.brimevia.ui.screens.databaseBookInfo.DatabaseBookInfoState
import my.brimevia.utils.CollapsibleDivider
import my.brimevia.utils.SettingsData

@Composable
private fun ProvideAppThemeLocals(
    colorScheme: ColorScheme,
    appColor: AppColor,
    textSelectionColors: TextSelectionColors,
    content: @Composable () -> Unit,
) {
    // Content color becomes onPrimary, so text and icons inside default to the color meant to sit
    // on the primary color. The app color and selection colors are provided alongside it, and all
    // three reach only the given content.
    CompositionLocalProvider(
        LocalContentColor provides colorScheme.onPrimary,
        LocalAppColor provides appColor,
        LocalTextSelectionColors provides textSelectionColors,
        content = content,
    )
}

@Composable
fun TransitionFloatContent(
    transition: Transition<Any?>,
    targetState: Any?,
    spec: FiniteAnimationSpec<Float>,
    content: @Composable (Any?) -> Unit,
) {
    // Each transition state maps to 1f when it equals targetState and to 0f otherwise. While
    // moving from A to B with targetState B, the value rises from 0 to 1; with targetState A, it
    // falls from 1 to 0.
    val floatState = transition.animateFloat(
        transitionSpec = { spec },
        label = "FloatAnimation",
    ) { if (it == targetState) 1f else 0f }

    // Alpha is applied through graphicsLayer, so content stays composed and laid out at full size
    // even when it is fully transparent.
    androidx.compose.foundation.layout.Box(
        modifier = Modifier.graphicsLayer { alpha = floatState.value },
        contentAlignment = Alignment.TopStart,
    ) {
        content(targetState)
    }
}

@Composable
fun SelectionRegistryProvider(
    registry: SelectionRegistrarImpl,
    modifier: Modifier,
    manager: SelectionManager,
    content: @Composable () -> Unit,
) {
    // The registrar is provided outside SelectionContainerContent, so selectable text composed
    // inside it finds this registry through LocalSelectionRegistrar.
    CompositionLocalProvider(
        LocalSelectionRegistrar provides registry,
    ) {
        SelectionContainerContent(
            modifier = modifier,
            manager = manager,
            content = content,
        )
    }
}

@Composable
fun DropdownMenuContentHost(
    transitionState: MutableTransitionState<Boolean>,
    expanded: MutableState<TransformOrigin>,
    modifier: Modifier,
    content: @Composable androidx.compose.foundation.layout.ColumnScope.() -> Unit,
) {
    // The expanded flag lives in transitionState, while the parameter named expanded carries the
    // TransformOrigin state that the menu scales from.
    DropdownMenuContent(
        expandedStates = transitionState,
        transformOriginState = expanded,
        modifier = modifier,
        content = content,
    )
}

@Composable
fun WeightedPaddedRow(
    scope: RowScope,
    leading: (@Composable () -> Unit)?,
    content: @Composable () -> Unit,
    trailing: (@Composable () -> Unit)?,
) {
    // weight needs RowScope, hence with(scope). Side padding appears only where a slot exists:
    // with leading set and trailing null, start is DropdownMenuItemHorizontalPadding and end is
    // 0.dp.
    Box(
        modifier = with(scope) { Modifier.weight(1f) }.padding(
            start = if (leading != null) DropdownMenuItemHorizontalPadding else 0.dp,
            end = if (trailing != null) DropdownMenuItemHorizontalPadding else 0.dp,
        ),
        contentAlignment = Alignment.TopStart,
    ) {
        content()
    }
}

// Re-runs a three-argument composable lambda on recomposition
fun ForwardInternalThemeContent(
    lambda: ComposableLambdaImpl,
    first: Any?,
    second: Any?,
    third: Any?,
    composer: Composer,
    changed: Int,
) {
    // OR-ing 1 sets the lowest changed bit, which Compose treats as a forced run, so the lambda
    // executes its body instead of skipping even when its arguments are unchanged.
    lambda.invoke(first, second, third, composer, changed or 1)
}

@Composable
fun FailureStatePluginsHost(
    component: ImageComponent,
    modifier: Modifier,
    imageOptions: ImageOptions,
    reason: Throwable?,
) {
    component.ComposeFailureStatePlugins(modifier, imageOptions, reason)
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun TopBarWithDivider(
    behavior: TopAppBarScrollBehavior,
    state: DatabaseBookInfoState,
    title: @Composable () -> Unit,
    navigation: @Composable () -> Unit,
    actions: @Composable RowScope.() -> Unit,
) {
    Column {
        // Both container colors are transparent, so the bar keeps the same background whether it
        // is scrolled or not.
        TopAppBar(
            title = title,
            navigationIcon = navigation,
            actions = actions,
            scrollBehavior = behavior,
            colors = TopAppBarDefaults.topAppBarColors(
                containerColor = Color.Transparent,
                scrolledContainerColor = Color.Transparent,
            ),
        )
        // The divider reads the same TopAppBarState that the bar's scroll behavior updates, so it
        // follows the bar as it collapses.
        CollapsibleDivider(behavior.state)
    }
}

@Composable
fun SettingsDataHost(
    title: String,
    subtitle: String,
    onFirst: () -> Unit,
    onSecond: () -> Unit,
) {
    SettingsData(title, subtitle, onFirst, onSecond)
}
