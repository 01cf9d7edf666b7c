package my.brimevia.globalsourcesearch

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import my.brimevia.scraper.BookResult
import my.brimevia.scraper.SourceInterface
import my.noveldoksuha.coreui.BaseViewModel
import my.noveldoksuha.data.ScraperRepository

/**
 * A catalog's answer to a search: its books or its error; null while it searches.
 */
data class SourceResults(
    val catalog: SourceInterface.Catalog,
    val books: Result<List<BookResult>>? = null,
)

class GlobalSourceSearchViewModel(
    private val stateHandle: SavedStateHandle,
    private val scraperRepository: ScraperRepository,
) : BaseViewModel() {
    val input: String = stateHandle["input"] ?: ""
    var sources by mutableStateOf(listOf<SourceResults>())
        private set
    private var job: Job? = null

    init {
        search(input)
    }

    /**
     * Searches the first page of each catalog the Finder shows, all at once: each row fills in
     * as its catalog answers, and a catalog that fails keeps its error in its own row.
     */
    fun search(input: String) {
        job?.cancel()
        job = viewModelScope.launch {
            val catalogs = scraperRepository.sourcesCatalogsListFlow().first().map { it.catalog }
            sources = catalogs.map(::SourceResults)
            catalogs.forEachIndexed { i, catalog ->
                launch {
                    val books = catalog.getCatalogSearch(0, input)
                    sources = sources.toMutableList().also { it[i] = SourceResults(catalog, books) }
                }
            }
        }
    }
}
