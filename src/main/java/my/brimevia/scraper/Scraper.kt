package my.brimevia.scraper

import my.brimevia.network.NetworkClient
import my.brimevia.scraper.sources.LocalSource

/**
 * The sources and databases the app knows.
 */
class Scraper(
    private val networkClient: NetworkClient,
    private val localSource: LocalSource,
) {
    val sourcesCatalogsList: List<SourceInterface.Catalog> = listOf(localSource)
    val databasesList: List<DatabaseInterface> = listOf()
}
