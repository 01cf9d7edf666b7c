/*
 * Loads one book's data from the chosen database once, when the view model is created, and keeps
 * either the result or an error message as Compose state for DatabaseBookInfoScreen.
 */
package my.noveldoksuha.databaseexplorer.databaseBookInfo

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import my.brimevia.feature.local_database.BookMetadata
import my.brimevia.scraper.DatabaseInterface
import my.brimevia.scraper.Scraper
import my.noveldoksuha.coreui.BaseViewModel

class DatabaseBookInfoViewModel(
    private val stateHandle: SavedStateHandle,
    private val scraper: Scraper,
) : BaseViewModel() {
    /**
     * Throws on creation when no listed database has the base url from the intent.
     */
    val database: DatabaseInterface =
        scraper.databasesList.first { it.baseUrl == stateHandle.get<String>("databaseUrlBase") }

    val bookMetadata = BookMetadata(stateHandle["bookTitle"]!!, stateHandle["bookUrl"]!!)

    var bookData by mutableStateOf<DatabaseInterface.BookData?>(null)
        private set
    var error by mutableStateOf<String?>(null)
        private set

    init {
        viewModelScope.launch {
            // An exception becomes the error text, either its message or its string form, and
            // bookData then stays null.
            runCatching { database.getBookData(bookMetadata.url) }
                .onSuccess { bookData = it }
                .onFailure { error = it.message ?: it.toString() }
        }
    }
}
