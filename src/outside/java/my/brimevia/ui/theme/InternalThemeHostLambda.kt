/*
 * Composable forwarders that each pass their arguments to one theme, vector, divider, container,
 * text or settings composable. Only PaddedContent computes anything: it turns a pixel bottom
 * padding into PaddingValues for its content.
 */
package my.brimevia.ui.theme

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.TopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.RenderVectorGroup
import androidx.compose.ui.graphics.vector.VectorConfig
import androidx.compose.ui.graphics.vector.VectorGroup
import androidx.compose.ui.unit.Density
import my.brimevia.utils.CollapsibleDivider
import my.brimevia.utils.SettingsBackup

@Composable
fun InternalThemeHost(
    themes: Themes,
    content: @Composable () -> Unit,
) {
    InternalTheme(themes, content)
}

@Composable
fun PaddedContent(
    density: Density,
    bottomPadding: Int,
    content: @Composable (PaddingValues) -> Unit,
) {
    // bottomPadding is in pixels and is converted with the given density. For example, 84 px at
    // density 2.0 gives 42.dp of bottom padding, with 0 on the other sides.
    content(PaddingValues(bottom = with(density) { bottomPadding.toDp() }))
}

@Composable
fun VectorGroupHost(
    group: VectorGroup,
    map: Map<String, VectorConfig>,
) {
    RenderVectorGroup(group, map)
}

@Composable
fun TopBarDividerHost(
    state: TopAppBarState,
    modifier: Modifier,
) {
    // This host and ScrollDividerHost call different CollapsibleDivider overloads, picked by
    // whether a TopAppBarState or a ScrollState is passed.
    CollapsibleDivider(state, modifier)
}

@Composable
fun ScrollDividerHost(
    state: ScrollState,
    modifier: Modifier,
) {
    CollapsibleDivider(state, modifier)
}

@Composable
fun ContainerHost(
    modifier: Modifier,
    content: @Composable (Any) -> Unit,
) {
    Container(modifier = modifier, content = content)
}

@Composable
fun TextAnimatedHost(
    text: String,
    modifier: Modifier,
) {
    TextAnimated(text = text, modifier = modifier)
}

@Composable
fun SettingsBackupHost(
    onBackup: () -> Unit,
    onRestore: () -> Unit,
) {
    SettingsBackup(onBackup, onRestore)
}
