package my.brimevia.features.reader.ui

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import my.brimevia.R
import my.brimevia.features.reader.ReaderViewModel
import my.brimevia.features.reader.features.ReaderLiveTranslation
import my.brimevia.features.reader.manager.ReaderItem
import my.brimevia.text_translator.domain.TranslationModelState
import my.brimevia.ui.screens.reader.ReaderLambdaDispatch

/**
 * The reader: the book's text from the opened chapter on, going on into the chapters before and
 * after as their edges come on screen, below the buttons of the reader's sections.
 */
@Composable
fun ReaderScreen() {
    val viewModel = viewModel<ReaderViewModel>()
    val session = viewModel.session
    var section by remember { mutableStateOf<Int?>(null) }
    Column {
        Row {
            listOf(R.string.reader_translation).forEach { title ->
                TextButton(onClick = { section = title.takeIf { it != section } }) { Text(stringResource(title)) }
            }
        }
        when (section) {
            R.string.reader_translation -> LiveTranslationSection(session.readerLiveTranslation)
        }
        val position = session.initialPosition
        if (position == null) Text(stringResource(R.string.reader_loading), Modifier.padding(16.dp))
        else ReaderText(viewModel, position)
    }
}

@Composable
private fun ReaderText(viewModel: ReaderViewModel, position: Pair<Int, Int>) {
    val session = viewModel.session
    val listState = rememberLazyListState(position.first, position.second)
    val onStartSeen = remember { ReaderLambdaDispatch(24, viewModel) }
    val onEndSeen = remember { ReaderLambdaDispatch(25, viewModel) }
    LaunchedEffect(listState) {
        snapshotFlow { listState.layoutInfo.visibleItemsInfo.map { it.key as ReaderItem to -it.offset } }
            .collect { visible ->
                visible.firstOrNull()?.let { (item, offset) -> viewModel.onPosition(item, offset) }
                visible.forEach { (item) ->
                    if (item.index == 0) onStartSeen(item.chapterUrl)
                    if (session.isChapterEnd(item)) onEndSeen(item.chapterUrl)
                }
            }
    }
    LazyColumn(state = listState) {
        items(session.items, key = { it }) { item ->
            Text(item.text, Modifier.fillMaxWidth().padding(16.dp, 8.dp))
        }
    }
}

@Composable
private fun LiveTranslationSection(translation: ReaderLiveTranslation) {
    val onEnable = remember { ReaderLambdaDispatch(26, translation) }
    Column(Modifier.padding(horizontal = 16.dp)) {
        Row(
            Modifier.fillMaxWidth().toggleable(translation.enable, onValueChange = { onEnable(it) }),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(stringResource(R.string.reader_live_translation), Modifier.weight(1f))
            Switch(checked = translation.enable, onCheckedChange = null)
        }
        if (!translation.isAvailable) Text(stringResource(R.string.settings_translation_unavailable))
        if (translation.enable) {
            val models = translation.models.filter { it.available }
            ModelChoices(R.string.reader_translation_source, models, translation.source, ReaderLambdaDispatch(27, translation))
            ModelChoices(R.string.reader_translation_target, models, translation.target, ReaderLambdaDispatch(28, translation))
        }
    }
}

@Composable
private fun ModelChoices(title: Int, models: List<TranslationModelState>, chosen: TranslationModelState?, onChoose: (Any?) -> Any?) {
    Row(Modifier.horizontalScroll(rememberScrollState()), verticalAlignment = Alignment.CenterVertically) {
        Text(stringResource(title))
        models.forEach { model ->
            Text(model.language, Modifier.selectable(model == chosen) { onChoose(model) }.padding(8.dp))
        }
    }
}
