package my.noveldoksuha.data

import my.brimevia.feature.local_database.tables.Chapter
import my.brimevia.network.NetworkClient
import my.brimevia.scraper.BookData
import my.brimevia.scraper.Scraper
import my.brimevia.scraper.SourceInterface

/**
 * Fetches a book's data, chapter list and chapter texts from the book's source.
 */
class DownloaderRepository(
    private val scraper: Scraper,
    private val networkClient: NetworkClient,
) {
    suspend fun bookData(bookUrl: String): Result<BookData> =
        fromSource(bookUrl) { getBookData(bookUrl) }

    /**
     * The chapters of the book at [bookUrl] as database rows, numbered in reading order.
     */
    suspend fun bookChaptersList(bookUrl: String): Result<List<Chapter>> =
        fromSource(bookUrl) { getChapterList(bookUrl) }.map { chapters ->
            chapters.mapIndexed { position, it -> Chapter(it.title, it.url, bookUrl, position) }
        }

    fun hasSource(url: String) = scraper.getCompatibleSource(url) != null

    suspend fun bookChapterText(chapterUrl: String): Result<String> =
        fromSource(chapterUrl) { getChapterText(chapterUrl) }

    /**
     * What [fetch] gets from the source of [url]; a failure when no source reads it.
     */
    private suspend fun <T> fromSource(url: String, fetch: suspend SourceInterface.() -> Result<T>): Result<T> =
        scraper.getCompatibleSource(url)?.fetch() ?: Result.failure(IllegalArgumentException("No source reads $url"))
}
