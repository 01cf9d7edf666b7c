package my.brimevia.catalogexplorer

import my.brimevia.core.appPreferences.AppPreferences
import my.noveldoksuha.coreui.BaseViewModel
import my.noveldoksuha.data.ScraperRepository

class CatalogExplorerViewModel(
    private val appPreferences: AppPreferences,
    private val scraperRepository: ScraperRepository,
) : BaseViewModel()
