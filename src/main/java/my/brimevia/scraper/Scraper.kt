package my.brimevia.scraper

import my.brimevia.network.NetworkClient
import my.brimevia.scraper.databases.NovelDatabase
import my.brimevia.scraper.sources.LocalSource

/**
 * The sources and databases the app knows.
 */
class Scraper(
    private val networkClient: NetworkClient,
    private val localSource: LocalSource,
) {
    val sourcesCatalogsList: List<SourceInterface.Catalog> = listOf(localSource)
    // The database's address is the JVM system property "database.baseUrl" (see README), read
    // when the list is first used.
    val databasesList: List<DatabaseInterface> by lazy {
        listOf(NovelDatabase(networkClient, System.getProperty("database.baseUrl", "https://novel-database.example/")))
    }

    /**
     * The source that reads a book or chapter [url]: the local source for `file://` and
     * `content://` urls (its EPUB files); none for others, as imported `local://` books are
     * whole in the database.
     */
    fun getCompatibleSource(url: String): SourceInterface? =
        localSource.takeIf { url.startsWith("file://") || url.startsWith("content://") }
}
