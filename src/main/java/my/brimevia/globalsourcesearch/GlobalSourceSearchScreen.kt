/*
 * Renders the search field and, for each catalog in the view model's sources, a tappable header
 * and then its state: searching, failed with a message, no results, or a list of book titles.
 * Searching, opening a catalog and opening a book's chapters go through the callbacks passed in,
 * so this composable starts no work itself.
 */
package my.brimevia.globalsourcesearch

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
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
 * The search's results under each catalog's name: a tap on the name opens the catalog, a tap on
 * a book its chapters.
 */
@Composable
fun GlobalSourceSearchScreen(
    viewModel: GlobalSourceSearchViewModel,
    search: (Any?) -> Any?,
    openCatalog: (Any?) -> Any?,
    openChapters: (Any?) -> Any?,
) {
    // Seeded from the view model's input and saved across configuration changes. Typing only edits
    // the field; a search runs only through onSearch.
    var searchText by rememberSaveable { mutableStateOf(viewModel.input) }
    val rowModifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)

    Column(Modifier.verticalScroll(rememberScrollState())) {
        SearchField(
            text = searchText,
            onTextChange = { searchText = it },
            label = R.string.finder_search_all_sources,
            onSearch = { search(searchText) },
            modifier = rowModifier,
        )
        // The rows follow sources in order. Each catalog's row changes on its own as its result
        // arrives.
        viewModel.sources.forEach { (catalog, books) ->
            Text(
                catalog.name,
                style = MaterialTheme.typography.titleMedium,
                modifier = Modifier.fillMaxWidth().clickable { openCatalog(catalog) }.padding(16.dp)
            )
            // getOrNull is null both while searching and on failure, so books == null is tested
            // first to tell them apart.
            val list = books?.getOrNull()
            when {
                books == null -> Text(stringResource(R.string.global_search_searching), rowModifier)
                // Here books is a failure, because a success always holds a non-null list, so
                // exceptionOrNull is never null. A message-less error falls back to its toString.
                list == null -> Text(
                    stringResource(R.string.global_search_failed, books.exceptionOrNull()!!.let { it.message ?: it.toString() }),
                    rowModifier
                )
                list.isEmpty() -> Text(stringResource(R.string.global_search_no_results), rowModifier)
                else -> list.forEach { book ->
                    Text(
                        book.title,
                        modifier = rowModifier.clickable { openChapters(BookMetadata(book.title, book.url)) }
                            .padding(vertical = 12.dp)
                    )
                }
            }
        }
    }
}
