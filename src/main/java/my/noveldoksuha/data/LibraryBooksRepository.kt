package my.noveldoksuha.data

import android.content.Context
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import my.brimevia.core.AppCoroutineScope
import my.brimevia.core.AppFileResolver
import my.brimevia.feature.local_database.AppDatabase
import my.brimevia.feature.local_database.DAOs.LibraryDao_Impl
import my.brimevia.feature.local_database.tables.Book

class LibraryBooksRepository(
    private val libraryDao: LibraryDao_Impl,
    private val appDatabase: AppDatabase,
    private val context: Context,
    private val appFileResolver: AppFileResolver,
    private val appCoroutineScope: AppCoroutineScope,
) {
    /**
     * Stores [book], replacing a stored book of the same url.
     */
    suspend fun insertReplace(book: Book) = libraryDao.insertReplace(listOf(book))

    fun getBooksInLibraryWithContextFlow() = libraryDao.booksInLibraryWithContextFlow()

    suspend fun get(url: String) = libraryDao.get(url)

    suspend fun getAllInLibrary() = libraryDao.getAllInLibrary()

    suspend fun update(book: Book) = libraryDao.update(book)

    suspend fun updateDescription(bookUrl: String, description: String) =
        libraryDao.updateDescription(bookUrl, description)

    suspend fun updateLastReadChapter(bookUrl: String, chapterUrl: String) =
        libraryDao.updateLastReadChapter(bookUrl, chapterUrl)

    suspend fun updateLastReadEpochTimeMilli(bookUrl: String, lastReadEpochTimeMilli: Long) =
        libraryDao.updateLastReadEpochTimeMilli(bookUrl, lastReadEpochTimeMilli)

    /**
     * The urls of the books in the library, current after each change.
     */
    fun libraryUrlsFlow(): Flow<Set<String>> =
        libraryDao.booksInLibraryWithContextFlow().map { books -> books.mapTo(HashSet()) { it.book.url } }

    /**
     * Takes the book at [url] out of the library when it is in; else adds it, storing it when new.
     */
    suspend fun toggleInLibrary(title: String, url: String, coverImageUrl: String) {
        val book = libraryDao.get(url)
        if (book == null) libraryDao.insert(Book(title, url, inLibrary = true, coverImageUrl = coverImageUrl))
        else libraryDao.update(book.copy(inLibrary = !book.inLibrary))
    }

    fun getFlow(url: String) = libraryDao.getFlow(url)
}
