package my.brimevia.features.reader

import kotlinx.coroutines.launch
import my.brimevia.core.AppCoroutineScope
import my.brimevia.feature.local_database.AppDatabase
import my.noveldoksuha.data.AppRepository
import my.noveldoksuha.data.BookChaptersRepository
import my.noveldoksuha.data.LibraryBooksRepository

class ReaderRepository(
    private val appScope: AppCoroutineScope,
    private val appDatabase: AppDatabase,
    private val bookChaptersRepository: BookChaptersRepository,
    private val libraryBooksRepository: LibraryBooksRepository,
    private val appRepository: AppRepository,
) {
    suspend fun bookChapters(bookUrl: String) = bookChaptersRepository.chapters(bookUrl)

    /**
     * The text of the chapter at [url]: the stored one, else downloaded through the chapter's
     * source and stored.
     */
    suspend fun chapterText(url: String): Result<String> {
        val body = appRepository.chapterBody
        body.get(url)?.let { return Result.success(it.body) }
        return body.download(url).map { body.get(url)!!.body }
    }

    /**
     * Keeps, in the background, the reading position in the chapter at [chapterUrl] (its item
     * [position] and the [offset] into it) and makes it the book's last read chapter, read now.
     */
    fun saveReadingPosition(bookUrl: String, chapterUrl: String, position: Int, offset: Int) {
        appScope.launch {
            bookChaptersRepository.updatePosition(chapterUrl, position, offset)
            libraryBooksRepository.updateLastReadChapter(bookUrl, chapterUrl)
            libraryBooksRepository.updateLastReadEpochTimeMilli(bookUrl, System.currentTimeMillis())
        }
    }

    fun setChapterRead(chapterUrl: String) {
        appScope.launch { bookChaptersRepository.setAsRead(listOf(chapterUrl)) }
    }
}
