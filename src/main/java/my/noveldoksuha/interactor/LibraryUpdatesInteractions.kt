package my.noveldoksuha.interactor

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import my.brimevia.feature.local_database.tables.Book
import my.noveldoksuha.data.AppRepository
import my.noveldoksuha.data.DownloaderRepository

/**
 * Looks for new chapters of the library's books.
 */
class LibraryUpdatesInteractions(
    private val appRepository: AppRepository,
    private val downloaderRepository: DownloaderRepository,
) {
    data class CountingUpdating(
        val updated: Int,
        val total: Int,
    )

    /**
     * The books that got new chapters, and the books whose source failed with its error.
     */
    class Updates(val updated: List<Book>, val failed: Map<Book, Throwable>)

    /**
     * Asks the source of each library book that is not completed (books without a source, like
     * imported ones, are left out) for its chapters and stores those not stored yet, one book
     * after another. [countingUpdating] counts the books asked, failed ones too, and
     * [currentUpdating] holds the book being asked.
     */
    suspend fun updateLibraryBooks(
        countingUpdating: MutableStateFlow<CountingUpdating?>,
        currentUpdating: MutableStateFlow<Set<Book>>,
    ): Updates {
        val books = appRepository.libraryBooks.getAllInLibrary()
            .filter { !it.completed && downloaderRepository.hasSource(it.url) }
        val updated = mutableListOf<Book>()
        val failed = mutableMapOf<Book, Throwable>()
        countingUpdating.value = CountingUpdating(0, books.size)
        books.forEachIndexed { index, book ->
            currentUpdating.update { it + book }
            downloaderRepository.bookChaptersList(book.url).onSuccess { chapters ->
                val stored = appRepository.bookChapters.chapters(book.url).mapTo(HashSet()) { it.url }
                val new = chapters.filter { it.url !in stored }
                if (new.isNotEmpty()) {
                    appRepository.bookChapters.insertReplace(new)
                    updated += book
                }
            }.onFailure { failed[book] = it }
            currentUpdating.update { it - book }
            countingUpdating.value = CountingUpdating(index + 1, books.size)
        }
        return Updates(updated, failed)
    }
}
