package my.noveldoksuha.data

import android.content.Context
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

    suspend fun update(book: Book) = libraryDao.update(book)
}
