/*
 * Composable hosts and helpers used by theme and screen code; most forward to one layout,
 * lazy-list, scaffold or screen composable, or provide CompositionLocals around content. Some
 * carry logic of their own: a subcompose measure step that hands constraints to content, and a
 * saveable holder set up before its content runs. Others build modifier chains for a scrollable
 * menu column and a navigation row, show a subtitle only when it is not blank, or bind a text
 * field to a MutableState.
 */
package my.brimevia.ui.theme

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.BoxWithConstraintsScopeImpl
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyItemScopeImpl
import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.foundation.lazy.LazyListItemProvider
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridItemProvider
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.layout.IntervalList
import androidx.compose.foundation.lazy.layout.LazySaveableStateHolder
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.text.ContextMenuArea
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.FabPlacement
import androidx.compose.material.LocalFabPlacement
import androidx.compose.material.ScaffoldState
import androidx.compose.material3.Divider
import androidx.compose.material3.DropdownMenuVerticalPadding
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBarHeight
import androidx.compose.material3.NavigationBarItemHorizontalPadding
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProvidedValue
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.saveable.rememberSaveableStateHolder
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.ui.platform.AndroidComposeView
import androidx.compose.ui.platform.ProvideAndroidCompositionLocals
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import my.brimevia.AppPreferences
import my.brimevia.R
import my.brimevia.data.ChapterWithContext

@Composable
fun ThemeContentHost(
    appPreferences: AppPreferences,
    content: @Composable () -> Unit,
) {
    Theme(appPreferences, content)
}

@Composable
fun CanvasHost(
    modifier: Modifier,
    onDraw: DrawScope.() -> Unit,
) {
    Canvas(modifier = modifier, onDraw = onDraw)
}

/**
 * Called from measureWithConstraintsContent inside subcompose, receiving the scope built there
 * with the current constraints.
 */
@Composable
fun ConstraintsContent(
    scope: BoxWithConstraintsScope,
    content: @Composable (BoxWithConstraintsScope) -> Unit,
) {
    content(scope)
}

fun SubcomposeMeasureScope.measureWithConstraintsContent(
    measurePolicy: MeasurePolicy,
    content: @Composable (BoxWithConstraintsScope) -> Unit,
    constraints: Constraints,
): MeasureResult {
    // The scope is built before subcomposing so that content can read the incoming constraints,
    // such as maxWidth, while it composes.
    val scope = BoxWithConstraintsScopeImpl(this, constraints)
    // Using Unit as the slot id reuses one slot on every measure pass, so content is recomposed in
    // place rather than added again.
    val measurables = subcompose(Unit) { ConstraintsContent(scope, content) }
    // Measurement uses the same constraints that were handed to content, so what content saw
    // matches what it is laid out in.
    return with(measurePolicy) { measure(measurables, constraints) }
}

@Composable
fun IntervalItemContent(
    interval: IntervalList.Interval<LazyListIntervalContent>,
    itemScope: LazyItemScopeImpl,
    index: Int,
) {
    // index goes to the item lambda as given; no offset by the interval's start index is applied
    // here.
    interval.value.item.invoke(itemScope, index)
}

@Composable
fun ListScrollPositionHost(
    itemProvider: LazyListItemProvider,
    state: LazyListState,
) {
    // The list and grid hosts call same-named ScrollPositionUpdater functions from different
    // packages, chosen by the provider and state types.
    androidx.compose.foundation.lazy.ScrollPositionUpdater(itemProvider, state)
}

@Composable
fun GridScrollPositionHost(
    itemProvider: LazyGridItemProvider,
    state: LazyGridState,
) {
    androidx.compose.foundation.lazy.grid.ScrollPositionUpdater(itemProvider, state)
}

@Composable
fun SaveableHolderContent(
    holder: LazySaveableStateHolder,
    content: @Composable (LazySaveableStateHolder) -> Unit,
) {
    // The holder is assigned on each composition before content runs, so anything content does
    // through holder already has a remembered SaveableStateHolder to wrap.
    holder.wrappedHolder = rememberSaveableStateHolder()
    content(holder)
}

@Composable
fun ContextMenuHost(
    manager: TextFieldSelectionManager,
    content: @Composable () -> Unit,
) {
    ContextMenuArea(manager = manager, content = content)
}

@Composable
fun ScaffoldContent(
    content: @Composable (Any?) -> Unit,
    state: ScaffoldState,
) {
    content(null)
}

@Composable
fun FabPlacementHost(
    placement: FabPlacement?,
    content: @Composable () -> Unit,
) {
    // Uses the Material (not Material3) local, and a null placement is provided as is.
    CompositionLocalProvider(LocalFabPlacement provides placement, content = content)
}

@Composable
fun UnavailableContent(
    owner: Any?,
    content: Any?,
) {
    throw NullPointerException()
}

@Composable
fun TypographyBodyLargeHost(
    typography: Typography,
    content: @Composable () -> Unit,
) {
    // The bodyLarge style of the passed typography becomes the default text style for content,
    // rather than the one from MaterialTheme.
    ProvideTextStyle(value = typography.bodyLarge, content = content)
}

@Composable
fun ScrollableColumnContent(
    modifier: Modifier,
    content: @Composable androidx.compose.foundation.layout.ColumnScope.() -> Unit,
) {
    // Padding sits before verticalScroll, so it stays fixed outside the scrolling area.
    // width(IntrinsicSize.Max) makes the column as wide as its widest child, and
    // rememberScrollState keeps the scroll offset across recompositions.
    Column(
        modifier = modifier
            .padding(vertical = DropdownMenuVerticalPadding)
            .width(IntrinsicSize.Max)
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.Start,
        content = content,
    )
}

@Composable
fun ModalSheetHost(
    onDismiss: () -> Unit,
    content: @Composable () -> Unit,
) {
    ModalBottomSheetPopup(onDismiss, content)
}

@Composable
fun NavigationRowContent(
    windowInsets: WindowInsets,
    content: @Composable RowScope.() -> Unit,
) {
    // Insets padding comes before height, so the bar's total height is the inset plus
    // NavigationBarHeight; for example, a 24.dp bottom inset gives 24.dp plus that height.
    // spacedBy adds the padding only between items, and selectableGroup groups the items for
    // accessibility.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .windowInsetsPadding(windowInsets)
            .height(NavigationBarHeight)
            .selectableGroup(),
        horizontalArrangement = Arrangement.spacedBy(NavigationBarItemHorizontalPadding),
        verticalAlignment = Alignment.Top,
        content = content,
    )
}

/**
 * Material3 counterpart of FabPlacementHost, setting material3's LocalFabPlacement instead.
 */
@Composable
fun FabPlacementMaterial3Host(
    placement: androidx.compose.material3.FabPlacement?,
    content: @Composable () -> Unit,
) {
    CompositionLocalProvider(
        androidx.compose.material3.LocalFabPlacement provides placement,
        content = content,
    )
}

@Composable
fun ListContent(
    content: @Composable (List<Any>) -> Unit,
    items: List<Any>,
) {
    content(items)
}

@Composable
fun ProvidedValuesHost(
    values: Array<ProvidedValue<*>>,
    content: @Composable () -> Unit,
) {
    // The array is spread into the provider; an empty array provides nothing, and content still
    // runs.
    CompositionLocalProvider(*values, content = content)
}

// Re-runs a one-argument composable lambda on recomposition
fun ForwardComposableLambda(
    lambda: ComposableLambdaImpl,
    argument: Any?,
    composer: Composer,
    changed: Int,
) {
    // Sets the same forced-run bit as ForwardInternalThemeContent: OR-ing 1 makes the lambda run
    // its body instead of skipping.
    lambda.invoke(argument, composer, changed or 1)
}

@Composable
fun AndroidLocalsHost(
    view: AndroidComposeView,
    content: @Composable () -> Unit,
) {
    ProvideAndroidCompositionLocals(view, content)
}

@Composable
fun SectionText(
    title: String,
    subtitle: String,
) {
    Column(horizontalAlignment = Alignment.Start) {
        Text(text = title, style = MaterialTheme.typography.bodySmall)
        // A blank subtitle, such as an empty or all-space string, shows no second line, leaving
        // only the title.
        if (subtitle.isNotBlank()) {
            Text(text = subtitle, style = MaterialTheme.typography.bodySmall)
        }
    }
}

@Composable
fun AnimatedChapterDownload(
    chapter: ChapterWithContext,
    onClick: () -> Unit,
) {
    // The indicator is re-run with the new value whenever chapter.downloaded changes, animated by
    // the chapter-item transition spec.
    AnimatedTransition(
        targetState = chapter.downloaded,
        transitionSpec = ChaptersScreenChapterItemTransitionSpec,
    ) { downloaded ->
        ChapterDownloadedIndicator(downloaded = downloaded, onClick = onClick)
    }
}

@Composable
fun AccentFab(
    onClick: () -> Unit,
    state: LazyListState,
) {
    FloatingActionButton(onClick = onClick, containerColor = ColorAccent) {
        AccentFabContent(listState = state)
    }
}

@Composable
fun SectionHost(
    title: String,
    content: @Composable () -> Unit,
) {
    Section(title, content)
}

@Composable
fun SearchSheetHost(
    items: SnapshotStateList<Any>,
    onDismiss: () -> Unit,
) {
    DatabaseSearchBottomSheet(items, onDismiss)
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun FlowTabsHost(
    themes: Themes,
    onSelect: (Any) -> Unit,
) {
    // FlowRow wraps its children onto new lines when width runs out, with 8.dp between items on a
    // line.
    FlowRow(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Tab(theme = themes, onSelect = onSelect)
    }
}

@Composable
fun SearchFieldContent(
    state: MutableState<String>,
    requester: FocusRequester,
) {
    Column {
        val text = state.value
        // The field's text lives only in state: onValueChange writes back, and reading state.value
        // above makes the field recompose on each change. The requester lets the caller move focus
        // into the field.
        MyOutlinedTextField(
            value = text,
            onValueChange = { state.value = it },
            label = stringResource(R.string.search_voice_by_language),
            modifier = Modifier
                .padding(12.dp)
                .focusRequester(requester),
        )
        Divider(modifier = Modifier.padding(top = 0.dp))
    }
}
