package my.noveldoksuha.data

import kotlinx.coroutines.flow.CombinedFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.ZipLambda
import my.brimevia.core.appPreferences.AppPreferences
import my.brimevia.scraper.Scraper
import my.brimevia.scraper.SourceInterface

/**
 * A source catalog and whether the user pinned it.
 */
data class CatalogItem(
    val catalog: SourceInterface.Catalog,
    val pinned: Boolean,
)

class ScraperRepository(
    private val appPreferences: AppPreferences,
    val scraper: Scraper,
) {
    /**
     * The catalogs the Finder shows: those of the chosen languages or of none, pinned first.
     */
    @Suppress("UNCHECKED_CAST")
    fun sourcesCatalogsListFlow() = CombinedFlow(
        appPreferences.SOURCES_LANGUAGES_ISO639_1.flow(),
        appPreferences.FINDER_SOURCES_PINNED.flow(),
        ZipLambda(this, 2)
    ) as Flow<List<CatalogItem>>
}
