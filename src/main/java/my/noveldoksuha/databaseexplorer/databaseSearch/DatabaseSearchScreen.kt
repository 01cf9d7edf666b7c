/*
 * Draws the database search: a row of mode tabs, then the input for the chosen mode (none for the
 * catalog, a title field, or genre chips), the books found so far and one status line. Everything
 * shown is Compose state on DatabaseSearchViewModel, which runs the searches; the screen only
 * forwards taps and typing to it.
 */
package my.noveldoksuha.databaseexplorer.databaseSearch

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import my.brimevia.R
import my.brimevia.ui.screens.reader.ReaderLambdaDispatch
import my.noveldoksuha.databaseexplorer.databaseSearch.DatabaseSearchViewModel.GenreState

/**
 * The database's books by catalog, title or genres, a page at a time; [onBookClick] opens a
 * book's info.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun DatabaseSearchScreen(viewModel: DatabaseSearchViewModel, onBookClick: (Any?) -> Any?) {
    // remember keeps these wrappers the same across recompositions, so each is built once rather
    // than on every redraw.
    val onModeChange = remember { ReaderLambdaDispatch(12, viewModel::searchMode) }
    val onInputChange = remember { ReaderLambdaDispatch(11, viewModel::searchTextInput) }
    val onTitleSearch = remember { ReaderLambdaDispatch(15, viewModel::bookTitle) }
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp)) {
        Text(viewModel.database.name, style = MaterialTheme.typography.titleLarge)
        Row {
            // One tab for each SearchMode entry, in declaration order; the current mode is marked
            // selected and drawn in the primary color.
            SearchMode.entries.forEach { mode ->
                Text(
                    stringResource(
                        when (mode) {
                            SearchMode.Catalog -> R.string.database_search_catalog
                            SearchMode.BookTitle -> R.string.database_search_title
                            SearchMode.BookGenres -> R.string.database_search_genres
                        }
                    ),
                    Modifier.selectable(viewModel.searchMode == mode) { onModeChange(mode) }.padding(12.dp),
                    color = if (viewModel.searchMode == mode) MaterialTheme.colorScheme.primary else Color.Unspecified,
                )
            }
        }
        when (viewModel.searchMode) {
            SearchMode.Catalog -> Unit
            // Edits go to onInputChange. Because the field is single-line, the keyboard shows a
            // search action, and that action hands the field's current text to onTitleSearch.
            SearchMode.BookTitle -> OutlinedTextField(
                value = viewModel.searchTextInput,
                onValueChange = { onInputChange(it) },
                modifier = Modifier.fillMaxWidth(),
                placeholder = { Text(stringResource(R.string.database_search_title_hint)) },
                singleLine = true,
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                keyboardActions = KeyboardActions(onSearch = { onTitleSearch(viewModel.searchTextInput) }),
            )
            // Each genre shows its plain name or an included or excluded label around it; a tap
            // moves it to its next state in the view model, which then starts a new search.
            SearchMode.BookGenres -> FlowRow {
                viewModel.genres.forEach { item ->
                    Text(
                        when (item.state) {
                            GenreState.None -> item.genre.genreName
                            GenreState.Included -> stringResource(R.string.database_search_genre_included, item.genre.genreName)
                            GenreState.Excluded -> stringResource(R.string.database_search_genre_excluded, item.genre.genreName)
                        },
                        Modifier.clickable { viewModel.onGenreClick(item) }.padding(8.dp),
                    )
                }
            }
        }
        // The books are listed below whichever input is shown, in the order their pages arrived.
        viewModel.books.forEach { book ->
            Text(book.title, Modifier.fillMaxWidth().clickable { onBookClick(book) }.padding(vertical = 12.dp))
        }
        val error = viewModel.error
        // Only the first matching case shows: loading wins over an error, an error hides the
        // load-more button, and the no-results line appears only when nothing is loading, nothing
        // failed and no page is left.
        when {
            viewModel.loading -> Text(stringResource(R.string.database_loading))
            error != null -> Text(stringResource(R.string.database_error, error))
            // Loads the next page and adds it to the list above rather than replacing it.
            viewModel.hasNext -> TextButton(onClick = viewModel::loadMore) {
                Text(stringResource(R.string.database_search_load_more))
            }
            viewModel.books.isEmpty() -> Text(stringResource(R.string.database_search_no_results))
        }
    }
}
