package my.brimevia.globalsourcesearch

import androidx.lifecycle.SavedStateHandle
import my.noveldoksuha.coreui.BaseViewModel
import my.noveldoksuha.data.ScraperRepository

class GlobalSourceSearchViewModel(
    private val stateHandle: SavedStateHandle,
    private val scraperRepository: ScraperRepository,
) : BaseViewModel() {
    fun search(input: String) {
    }
}
