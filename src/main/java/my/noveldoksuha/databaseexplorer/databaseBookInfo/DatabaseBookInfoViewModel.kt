package my.noveldoksuha.databaseexplorer.databaseBookInfo

import androidx.lifecycle.SavedStateHandle
import my.brimevia.scraper.DatabaseInterface
import my.brimevia.scraper.Scraper
import my.noveldoksuha.coreui.BaseViewModel

class DatabaseBookInfoViewModel(
    private val stateHandle: SavedStateHandle,
    private val scraper: Scraper,
) : BaseViewModel() {
    val database: DatabaseInterface =
        scraper.databasesList.first { it.baseUrl == stateHandle.get<String>("databaseUrlBase") }
}
