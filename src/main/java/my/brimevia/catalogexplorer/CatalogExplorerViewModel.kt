/*
 * Holds the catalog explorer's data and turns the screen's toggles into preference writes. The
 * chosen languages and the pinned catalogs are string sets in AppPreferences, and a toggle adds a
 * value if it is absent or removes it if it is present. The chosen languages come back to the
 * screen as a flow of that preference.
 */
package my.brimevia.catalogexplorer

import my.brimevia.core.appPreferences.AppPreferences
import my.brimevia.scraper.LanguageCode
import my.brimevia.scraper.SourceInterface
import my.noveldoksuha.coreui.BaseViewModel
import my.noveldoksuha.data.ScraperRepository

class CatalogExplorerViewModel(
    private val appPreferences: AppPreferences,
    private val scraperRepository: ScraperRepository,
) : BaseViewModel() {
    // The languages a catalog may have: the user keeps the catalogs of the chosen ones.
    val languages = listOf("en", "es", "fr").map(::LanguageCode)
    val languagesChosen = appPreferences.SOURCES_LANGUAGES_ISO639_1.flow()

    val catalogs = scraperRepository.sourcesCatalogsListFlow()

    val databases = scraperRepository.scraper.databasesList

    fun languageToggle(language: LanguageCode) =
        appPreferences.SOURCES_LANGUAGES_ISO639_1.toggle(language.iso639_1)

    fun pinToggle(catalog: SourceInterface.Catalog) =
        appPreferences.FINDER_SOURCES_PINNED.toggle(catalog.id)

    /**
     * Writes a new set each time: with {"en"}, toggling "es" gives {"en", "es"}, and toggling "en"
     * then gives {"es"}.
     */
    private fun AppPreferences.Preference<Set<String>>.toggle(item: String) {
        value = if (item in value) value - item else value + item
    }
}
