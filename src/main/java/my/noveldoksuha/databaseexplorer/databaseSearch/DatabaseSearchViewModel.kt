package my.noveldoksuha.databaseexplorer.databaseSearch

import androidx.lifecycle.SavedStateHandle
import my.brimevia.core.appPreferences.AppPreferences
import my.brimevia.scraper.Scraper
import my.noveldoksuha.coreui.BaseViewModel
import my.noveldoksuha.data.storage.PersistentCacheDatabaseSearchGenresProvider

class DatabaseSearchViewModel(
    private val stateHandle: SavedStateHandle,
    private val scraper: Scraper,
    private val appPreferences: AppPreferences,
    private val genresProvider: PersistentCacheDatabaseSearchGenresProvider,
) : BaseViewModel() {
    val extras: DatabaseSearchExtras = DatabaseSearchExtras.Catalog(stateHandle["databaseBaseUrl"] ?: "")
}
