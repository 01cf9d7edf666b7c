package my.brimevia.sourceexplorer

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import my.brimevia.core.Toasty
import my.brimevia.core.appPreferences.AppPreferences
import my.brimevia.scraper.BookResult
import my.brimevia.scraper.Scraper
import my.noveldoksuha.coreui.BaseViewModel
import my.noveldoksuha.data.AppRepository

class SourceCatalogViewModel(
    private val appRepository: AppRepository,
    private val toasty: Toasty,
    private val stateHandle: SavedStateHandle,
    private val appPreferences: AppPreferences,
    private val scraper: Scraper,
) : BaseViewModel() {
    val source = scraper.sourcesCatalogsList.first { it.baseUrl == stateHandle.get<String>("sourceBaseUrl") }

    /**
     * The books of the pages loaded so far: of the catalog, or of its search when one is set.
     */
    val books = mutableStateListOf<BookResult>()
    val libraryUrls = appRepository.libraryBooks.libraryUrlsFlow()
    var loading by mutableStateOf(false)
        private set

    /**
     * Set when a page came back empty: the ones after it are empty too.
     */
    var lastPageReached by mutableStateOf(false)
        private set
    private var input = ""
    private var pagesLoaded = 0
    private var job: Job? = null

    init {
        loadMore()
    }

    /**
     * Lists the books whose title matches [text] from their first page on; a blank text lists
     * the whole catalog.
     */
    fun search(text: String) {
        job?.cancel()
        input = text
        pagesLoaded = 0
        books.clear()
        lastPageReached = false
        loadMore()
    }

    /**
     * Loads the page after the loaded ones; a failed page is shown as a message and is asked
     * for again by the next call.
     */
    fun loadMore() {
        val index = pagesLoaded
        val text = input
        loading = true
        job = viewModelScope.launch {
            val page = if (text.isBlank()) source.getCatalogList(index) else source.getCatalogSearch(index, text)
            page.onSuccess {
                books += it
                pagesLoaded = index + 1
                lastPageReached = it.isEmpty()
            }.onFailure { toasty.show(it.message ?: it.toString()) }
            loading = false
        }
    }

    fun toggleInLibrary(book: BookResult) {
        viewModelScope.launch {
            appRepository.libraryBooks.toggleInLibrary(book.title, book.url, book.coverImageUrl)
        }
    }
}
