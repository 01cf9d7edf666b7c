/*
 * Shows one database book from Compose state on the view model: the title at once, then a loading
 * or error line until the data arrives, then the cover, authors, description, tappable genres,
 * related books and a button to search the sources. The column redraws by itself when the load
 * finishes.
 */
package my.noveldoksuha.databaseexplorer.databaseBookInfo

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import my.brimevia.R

/**
 * A book as the database describes it. [openSearchPageByGenres] takes a list of genres,
 * [openBookInfo] a related book.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun DatabaseBookInfoScreen(
    viewModel: DatabaseBookInfoViewModel,
    openSearchPageByGenres: (Any?) -> Any?,
    openBookInfo: (Any?) -> Any?,
    onGlobalSearch: (String) -> Unit,
) {
    val data = viewModel.bookData
    // The title from the intent shows while the data loads or after the load fails; once the data
    // is in, the database's own title replaces it.
    val title = data?.title ?: viewModel.bookMetadata.title
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp)) {
        Text(title, style = MaterialTheme.typography.titleLarge)
        val error = viewModel.error
        if (data == null) {
            Text(if (error == null) stringResource(R.string.database_loading) else stringResource(R.string.database_error, error))
            // Ends the column here so nothing below reads the null data; a null error means the
            // load is still running.
            return@Column
        }
        if (data.coverImageUrl != null) {
            AsyncImage(data.coverImageUrl, null, Modifier.padding(vertical = 8.dp).size(120.dp, 180.dp))
        }
        Text(stringResource(R.string.database_book_authors, data.authors.joinToString(", ")))
        Text(data.description, Modifier.padding(vertical = 8.dp))
        Text(stringResource(R.string.database_search_genres), style = MaterialTheme.typography.titleMedium)
        FlowRow {
            // A tapped genre opens a search on that one genre alone, passed as a one-item list.
            data.genres.forEach { genre ->
                Text(genre.genreName, Modifier.clickable { openSearchPageByGenres(listOf(genre)) }.padding(8.dp))
            }
        }
        Text(stringResource(R.string.database_book_related), style = MaterialTheme.typography.titleMedium)
        data.relatedBooks.forEach { book ->
            Text(book.title, Modifier.fillMaxWidth().clickable { openBookInfo(book) }.padding(vertical = 12.dp))
        }
        // Only reached once the data is loaded, so this searches by the database's title rather
        // than the one from the intent.
        TextButton(onClick = { onGlobalSearch(title) }) {
            Text(stringResource(R.string.database_book_search_sources))
        }
    }
}
