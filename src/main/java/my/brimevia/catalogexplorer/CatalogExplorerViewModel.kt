package my.brimevia.catalogexplorer

import kotlinx.coroutines.flow.CombinedFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.ZipLambda
import my.brimevia.core.appPreferences.AppPreferences
import my.brimevia.scraper.LanguageCode
import my.brimevia.scraper.SourceInterface
import my.noveldoksuha.coreui.BaseViewModel
import my.noveldoksuha.data.CatalogItem
import my.noveldoksuha.data.ScraperRepository

class CatalogExplorerViewModel(
    private val appPreferences: AppPreferences,
    private val scraperRepository: ScraperRepository,
) : BaseViewModel() {
    // The languages a catalog may have: the user keeps the catalogs of the chosen ones.
    val languages = listOf("en", "es", "fr").map(::LanguageCode)
    val languagesChosen = appPreferences.SOURCES_LANGUAGES_ISO639_1.flow()

    @Suppress("UNCHECKED_CAST")
    val catalogs = CombinedFlow(
        languagesChosen,
        appPreferences.FINDER_SOURCES_PINNED.flow(),
        ZipLambda(scraperRepository, 2)
    ) as Flow<List<CatalogItem>>

    val databases = scraperRepository.scraper.databasesList

    fun languageToggle(language: LanguageCode) =
        appPreferences.SOURCES_LANGUAGES_ISO639_1.toggle(language.iso639_1)

    fun pinToggle(catalog: SourceInterface.Catalog) =
        appPreferences.FINDER_SOURCES_PINNED.toggle(catalog.id)

    private fun AppPreferences.Preference<Set<String>>.toggle(item: String) {
        value = if (item in value) value - item else value + item
    }
}
