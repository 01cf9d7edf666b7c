package my.noveldoksuha.data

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
)
