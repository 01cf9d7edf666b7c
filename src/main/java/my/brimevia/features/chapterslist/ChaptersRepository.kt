package my.brimevia.features.chapterslist

import my.brimevia.core.appPreferences.AppPreferences
import my.brimevia.feature.local_database.BookMetadata
import my.brimevia.feature.local_database.tables.Book
import my.noveldoksuha.data.AppRepository
import my.noveldoksuha.data.DownloaderRepository

class ChaptersRepository(
    private val appRepository: AppRepository,
    private val downloaderRepository: DownloaderRepository,
    private val appPreferences: AppPreferences,
) {
    /**
     * Stores [book] with its cover and description from its source when the database lacks it,
     * and the description of a stored book without one (added from a catalog) when its source
     * gives it; then its chapters from its source when the database has none. A source's failure
     * is returned and leaves its part unstored.
     */
    suspend fun loadBook(book: BookMetadata): Result<Unit> = runCatching {
        val stored = appRepository.libraryBooks.get(book.url)
        if (stored == null) {
            val data = downloaderRepository.bookData(book.url).getOrThrow()
            appRepository.libraryBooks.insertReplace(
                Book(book.title, book.url, coverImageUrl = data.coverImageUrl, description = data.description)
            )
        } else if (stored.description.isEmpty() && downloaderRepository.hasSource(book.url)) {
            downloaderRepository.bookData(book.url).getOrNull()
                ?.let { appRepository.libraryBooks.updateDescription(book.url, it.description) }
        }
        if (!appRepository.bookChapters.hasChapters(book.url)) {
            appRepository.bookChapters.insertReplace(downloaderRepository.bookChaptersList(book.url).getOrThrow())
        }
    }
}
