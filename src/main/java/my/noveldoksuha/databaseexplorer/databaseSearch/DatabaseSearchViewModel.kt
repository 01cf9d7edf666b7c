/*
 * Runs a paged search over one database in one of three modes and holds the books, genre chips,
 * loading flag, error and next-page flag as Compose state for the screen. search() cancels the
 * running job, clears the books and loads page 1 again; loadMore() adds the next page to the same
 * list. The genres are fetched once, when a genre search first runs with none loaded. Each load
 * goes through attempt(), which sets loading and error around it.
 */
package my.noveldoksuha.databaseexplorer.databaseSearch

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import my.brimevia.core.appPreferences.AppPreferences
import my.brimevia.feature.local_database.BookMetadata
import my.brimevia.scraper.DatabaseInterface
import my.brimevia.scraper.Scraper
import my.brimevia.scraper.SearchGenre
import my.noveldoksuha.coreui.BaseViewModel
import my.noveldoksuha.data.storage.PersistentCacheDatabaseSearchGenresProvider

class DatabaseSearchViewModel(
    private val stateHandle: SavedStateHandle,
    private val scraper: Scraper,
    private val appPreferences: AppPreferences,
    private val genresProvider: PersistentCacheDatabaseSearchGenresProvider,
) : BaseViewModel() {
    /**
     * Without an includedGenresIds extra this is a catalog search; with one, a missing excluded
     * list becomes empty.
     */
    val extras: DatabaseSearchExtras = stateHandle.get<String>("databaseBaseUrl")!!.let { url ->
        when (val included = stateHandle.get<List<String>>("includedGenresIds")) {
            null -> DatabaseSearchExtras.Catalog(url)
            else -> DatabaseSearchExtras.Genres(url, included, stateHandle["excludedGenresIds"] ?: emptyList())
        }
    }

    /**
     * Throws on creation when no listed database has that base url.
     */
    val database: DatabaseInterface = scraper.databasesList.first { it.baseUrl == extras.databaseBaseUrl }

    enum class GenreState { None, Included, Excluded }

    data class GenreItem(val genre: SearchGenre, val state: GenreState)

    private val mode = mutableStateOf(
        if (extras is DatabaseSearchExtras.Genres) SearchMode.BookGenres else SearchMode.Catalog
    )

    // Setting the mode or the searched title starts a new search.
    var searchMode: SearchMode
        get() = mode.value
        set(value) {
            mode.value = value
            search()
        }

    var searchTextInput by mutableStateOf("")

    /**
     * Plain field, not Compose state. The screen shows searchTextInput, and this field keeps the
     * title the pages are asked for, so paging stays on the searched title while the text field is
     * being edited.
     */
    var bookTitle = ""
        set(value) {
            field = value
            search()
        }

    val genres = mutableStateListOf<GenreItem>()
    val books = mutableStateListOf<BookMetadata>()
    var hasNext by mutableStateOf(false)
        private set
    var loading by mutableStateOf(false)
        private set
    var error by mutableStateOf<String?>(null)
        private set

    /**
     * page is the last page loaded, 0 before any. loadPage asks for page + 1 and moves page
     * forward only on success, so a page that failed is asked for again by the next loadMore.
     */
    private var page = 0
    private var job: Job? = null

    init {
        search()
    }

    /**
     * Cycles the genre: none, included, excluded, then none again; the search follows.
     */
    fun onGenreClick(item: GenreItem) {
        val index = genres.indexOf(item)
        // Takes ordinal + 1 modulo the 3 states, so None(0) goes to Included(1), Included goes to
        // Excluded(2), and Excluded goes back to None(0).
        genres[index] = item.copy(state = GenreState.entries[(item.state.ordinal + 1) % GenreState.entries.size])
        search()
    }

    fun loadMore() {
        job = viewModelScope.launch { loadPage() }
    }

    private fun search() {
        job?.cancel()
        books.clear()
        page = 0
        hasNext = false
        job = viewModelScope.launch {
            // A genre search with no genres yet loads them first; if that fails it stops here,
            // leaving the error shown and asking for no page.
            if (searchMode == SearchMode.BookGenres && genres.isEmpty() && !loadGenres()) return@launch
            loadPage()
        }
    }

    // The first genre states come from the extras a genres search opened with.
    private suspend fun loadGenres(): Boolean = attempt {
        val extras = extras as? DatabaseSearchExtras.Genres
        genres.addAll(genresProvider.get(database).map {
            GenreItem(
                it, when (it.id) {
                    in extras?.includedGenresIds.orEmpty() -> GenreState.Included
                    in extras?.excludedGenresIds.orEmpty() -> GenreState.Excluded
                    else -> GenreState.None
                }
            )
        })
    }

    private suspend fun loadPage() = attempt {
        val next = page + 1
        val result = when (searchMode) {
            SearchMode.Catalog -> database.getCatalog(next)
            SearchMode.BookTitle -> database.searchByTitle(next, bookTitle)
            SearchMode.BookGenres -> database.searchByGenres(
                next,
                genres.filter { it.state == GenreState.Included }.map { it.genre.id },
                genres.filter { it.state == GenreState.Excluded }.map { it.genre.id },
            )
        }
        page = next
        books.addAll(result.books)
        hasNext = result.hasNext
    }

    /**
     * Cancellation is rethrown so a cancelled job ends instead of showing up as an error; any
     * other exception's message becomes error, and the result says whether block succeeded.
     */
    private suspend fun attempt(block: suspend () -> Unit): Boolean {
        loading = true
        error = null
        try {
            block()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            error = e.message ?: e.toString()
        }
        loading = false
        return error == null
    }
}
