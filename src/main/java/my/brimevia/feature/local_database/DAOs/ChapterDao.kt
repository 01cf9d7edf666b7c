/*
 * Suspend calls read and change Chapter rows by chapter url or by book url.
 * getChaptersWithContextFlow is the only call that does not suspend, and it returns a Flow of
 * ChapterWithContext lists for one book.
 */
package my.brimevia.feature.local_database.DAOs

import kotlinx.coroutines.flow.Flow
import my.brimevia.feature.local_database.ChapterWithContext
import my.brimevia.feature.local_database.tables.Chapter

/**
 * The chapters of the library's books.
 */
interface ChapterDao {
    suspend fun getAll(): List<Chapter>
    suspend fun chapters(bookUrl: String): List<Chapter>
    suspend fun hasChapters(bookUrl: String): Boolean
    suspend fun get(url: String): Chapter?
    suspend fun getFirstChapter(bookUrl: String): Chapter?
    fun getChaptersWithContextFlow(bookUrl: String): Flow<List<ChapterWithContext>>
    suspend fun insert(chapters: List<Chapter>)
    suspend fun insertReplace(chapters: List<Chapter>)
    suspend fun setAsRead(chaptersUrl: List<String>)
    suspend fun setAsUnread(chaptersUrl: List<String>)
    suspend fun setAsRead(chapterUrl: String)
    /**
     * Sets both progress values of the row whose url matches; the Chapter table keys rows by url,
     * so at most one row changes.
     */
    suspend fun updatePosition(chapterUrl: String, lastReadPosition: Int, lastReadOffset: Int)
    suspend fun updateTitle(chapterUrl: String, title: String)
    suspend fun removeAllFromBook(bookUrl: String)
    suspend fun removeAllNonLibraryRows()
}
