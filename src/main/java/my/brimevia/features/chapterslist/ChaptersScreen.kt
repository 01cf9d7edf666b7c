/*
 * Renders the chapter screen entirely from ChaptersViewModel's state. Book and chapters are
 * collected as Compose state, and selection mode is derived from the selected set, so it ends
 * whenever that set empties. Row gestures go to the view model through remembered
 * ReaderLambdaDispatch callbacks, while the reader and web view are started as activities straight
 * from the composable.
 */
package my.brimevia.features.chapterslist

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage
import my.brimevia.R
import my.brimevia.features.reader.ReaderActivity
import my.brimevia.ui.screens.reader.ReaderLambdaDispatch
import my.brimevia.webview.WebViewActivity

/**
 * The book (title, cover, description, library toggle, web view) above its chapters. A tap opens
 * a chapter in the reader; a long-press starts selection mode, where a tap toggles a chapter, a
 * long-press selects the range up to it and back leaves it.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ChaptersScreen() {
    val viewModel = viewModel<ChaptersViewModel>()
    val context = LocalContext.current
    val url = viewModel.bookMetadata.url
    // getFlow is a plain Flow with no current value, so book is null until its first emission and
    // while no row exists; cover and description fall back then.
    val book by viewModel.book.collectAsState(null)
    // chapters is a StateFlow that starts as an empty list, so no initial value is needed here.
    val chapters by viewModel.chapters.collectAsState()
    // Selection mode is not stored: it is on exactly while at least one url is selected.
    val selectionMode = viewModel.selected.isNotEmpty()
    // Each callback is wrapped in remember so the same object survives recomposition. Each is
    // later invoked with a row's ChapterWithContext.
    val onSelectionClick = remember { ReaderLambdaDispatch(5, viewModel) }
    val onSelectionLongClick = remember { ReaderLambdaDispatch(6, viewModel) }
    val onLongClick = remember { ReaderLambdaDispatch(7, viewModel) }
    val onDownload = remember { ReaderLambdaDispatch(8, viewModel) }
    // Back only leaves selection mode while it is on; otherwise the BackHandler is disabled and
    // back works as usual.
    BackHandler(enabled = selectionMode, onBack = viewModel::closeSelectionMode)

    Column {
        if (selectionMode) {
            Text(stringResource(R.string.chapters_selected, viewModel.selected.size), Modifier.padding(16.dp, 8.dp))
            Row {
                // markSelected and downloadSelected empty the selection before their work starts,
                // so this bar disappears after one tap.
                TextButton(onClick = { viewModel.markSelected(true) }) { Text(stringResource(R.string.chapters_mark_read)) }
                TextButton(onClick = { viewModel.markSelected(false) }) { Text(stringResource(R.string.chapters_mark_unread)) }
                TextButton(onClick = viewModel::downloadSelected) { Text(stringResource(R.string.chapters_download)) }
            }
        }
        LazyColumn {
            // The book header is the first item of the LazyColumn, so it scrolls away with the
            // chapters.
            item {
                Column(Modifier.padding(16.dp)) {
                    Text(viewModel.bookMetadata.title, style = MaterialTheme.typography.titleLarge)
                    Row(Modifier.padding(vertical = 8.dp)) {
                        AsyncImage(book?.coverImageUrl, null, Modifier.size(64.dp, 96.dp))
                        Text(book?.description ?: "", Modifier.padding(start = 8.dp))
                    }
                    Row {
                        // The label follows inLibrary; while book is still null it offers adding
                        // to the library.
                        Button(onClick = viewModel::toggleInLibrary) {
                            Text(stringResource(if (book?.inLibrary == true) R.string.chapters_remove_from_library else R.string.chapters_add_to_library))
                        }
                        OutlinedButton(
                            onClick = { context.startActivity(WebViewActivity.IntentData(context, url)) },
                            modifier = Modifier.padding(start = 8.dp)
                        ) { Text(stringResource(R.string.chapters_open_in_web_view)) }
                    }
                    // Only showError sets error and nothing clears it, so the message stays for
                    // the life of the view model.
                    viewModel.error?.let { Text(stringResource(R.string.chapters_error, it), color = MaterialTheme.colorScheme.error) }
                }
            }
            // Keying rows by chapter url keeps each row's state tied to its chapter when the list
            // changes.
            items(chapters, key = { it.chapter.url }) { item ->
                val chapter = item.chapter
                val isSelected = chapter.url in viewModel.selected
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier.fillMaxWidth()
                        .background(if (isSelected) MaterialTheme.colorScheme.secondaryContainer else Color.Transparent)
                        .semantics { selected = isSelected }
                        .combinedClickable(
                            onClick = {
                                if (selectionMode) onSelectionClick(item)
                                else context.startActivity(ReaderActivity.IntentData(context, url, chapter.url))
                            },
                            onLongClick = { if (selectionMode) onSelectionLongClick(item) else onLongClick(item) },
                        )
                        .padding(start = 16.dp)
                ) {
                    // Read chapters are dimmed to half opacity.
                    Column(Modifier.weight(1f).alpha(if (chapter.read) 0.5f else 1f)) {
                        Text(chapter.title)
                        // listOfNotNull drops marks that do not apply. A read, downloaded chapter
                        // that is not the last read gets two marks, joined with a middle dot.
                        val marks = listOfNotNull(
                            R.string.chapters_read.takeIf { chapter.read },
                            R.string.chapters_downloaded.takeIf { item.downloaded },
                            R.string.chapters_last_read.takeIf { item.lastReadChapter },
                        ).map { stringResource(it) }
                        // Chapters with no marks get no second line.
                        if (marks.isNotEmpty()) Text(marks.joinToString(" · "), style = MaterialTheme.typography.bodySmall)
                    }
                    // The download button appears only on chapters not yet downloaded.
                    if (!item.downloaded) IconButton(onClick = { onDownload(item) }) {
                        // The content description names the chapter, so screen readers can tell
                        // the buttons apart.
                        Icon(painterResource(R.drawable.ic_download), stringResource(R.string.chapters_download_chapter, chapter.title))
                    }
                }
            }
        }
    }
}
