package my.brimevia.sourceexplorer

import androidx.lifecycle.SavedStateHandle
import my.brimevia.core.Toasty
import my.brimevia.core.appPreferences.AppPreferences
import my.brimevia.scraper.Scraper
import my.noveldoksuha.coreui.BaseViewModel
import my.noveldoksuha.data.AppRepository

class SourceCatalogViewModel(
    private val appRepository: AppRepository,
    private val toasty: Toasty,
    private val stateHandle: SavedStateHandle,
    private val appPreferences: AppPreferences,
    private val scraper: Scraper,
) : BaseViewModel()
