/*
 * Draws a source's catalog from SourceCatalogViewModel: a title, a search field, one row per
 * loaded book and a button for the next page. Books, loading and lastPageReached are snapshot
 * states in the view model, so each loaded page or search reset redraws the list. Library
 * membership comes from a flow of urls.
 */
package my.brimevia.sourceexplorer

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import my.noveldoksuha.coreui.components.SearchField
import my.brimevia.R
import my.brimevia.feature.local_database.BookMetadata

/**
 * A source's catalog: a tap on a book opens its chapters, a long-press adds it to the library or
 * takes it out.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun SourceCatalogScreen(viewModel: SourceCatalogViewModel, openChapters: (Any?) -> Any?) {
    // rememberSaveable keeps typed text through configuration changes; nothing is searched until
    // onSearch fires.
    var searchText by rememberSaveable { mutableStateOf("") }
    // Starts as an empty set, so no row shows the in-library mark until the flow first emits.
    val libraryUrls by viewModel.libraryUrls.collectAsState(setOf())
    val rowModifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)

    Column(Modifier.verticalScroll(rememberScrollState())) {
        Text(
            viewModel.source.name,
            style = MaterialTheme.typography.titleLarge,
            modifier = Modifier.padding(16.dp)
        )
        SearchField(
            text = searchText,
            onTextChange = { searchText = it },
            label = R.string.source_catalog_search,
            onSearch = { viewModel.search(searchText) },
            modifier = rowModifier,
        )
        viewModel.books.forEach { book ->
            Row(
                rowModifier.combinedClickable(
                    onLongClick = { viewModel.toggleInLibrary(book) },
                    onClick = { openChapters(BookMetadata(book.title, book.url)) }
                ).padding(vertical = 12.dp)
            ) {
                Text(book.title, modifier = Modifier.weight(1f))
                // Marked by url; after a long-press, the mark changes only when the repository's
                // flow emits again.
                if (book.url in libraryUrls) Text(stringResource(R.string.source_catalog_in_library))
            }
        }
        // The button hides while a page loads and after a page came back empty. For example, a
        // search resets lastPageReached, so the button shows again once that search's first page
        // arrives with books.
        if (!viewModel.loading && !viewModel.lastPageReached) {
            TextButton(onClick = viewModel::loadMore, modifier = rowModifier) {
                Text(stringResource(R.string.source_catalog_load_more))
            }
        }
    }
}
