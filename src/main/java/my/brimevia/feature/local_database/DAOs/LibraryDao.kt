/*
 * Declares the book reads and writes that Room implements in LibraryDao_Impl. The suspend members
 * return once, while the Flow members emit again as the Book rows change.
 */
package my.brimevia.feature.local_database.DAOs

import kotlinx.coroutines.flow.Flow
import my.brimevia.feature.local_database.BookWithContext
import my.brimevia.feature.local_database.tables.Book

/**
 * The books, in the library or only looked at.
 */
interface LibraryDao {
    suspend fun getAll(): List<Book>
    suspend fun getAllInLibrary(): List<Book>
    /**
     * Returns null when no Book row has this url.
     */
    suspend fun get(url: String): Book?
    fun getFlow(url: String): Flow<Book?>
    suspend fun existInLibrary(url: String): Boolean
    fun booksInLibraryWithContextFlow(): Flow<List<BookWithContext>>
    suspend fun insert(book: Book)
    suspend fun insertReplace(books: List<Book>)
    suspend fun update(book: Book)
    suspend fun remove(bookUrl: String)
    suspend fun updateCover(bookUrl: String, coverUrl: String)
    suspend fun updateDescription(bookUrl: String, description: String)
    suspend fun updateLastReadChapter(bookUrl: String, lastReadChapterUrl: String)
    suspend fun updateLastReadEpochTimeMilli(bookUrl: String, lastReadEpochTimeMilli: Long)
    suspend fun removeAllNonLibraryRows()
}
