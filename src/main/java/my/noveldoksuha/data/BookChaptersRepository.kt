/*
 * Passes chapter reads and writes, keyed by book url or chapter url, straight to the chapter DAO
 * with no logic of its own; the library merge and the EPUB import store their chapters through it.
 */
package my.noveldoksuha.data

import my.brimevia.feature.local_database.DAOs.ChapterDao
import my.brimevia.feature.local_database.tables.Chapter

class BookChaptersRepository(
    private val chapterDao: ChapterDao,
) {
    /**
     * Stores [chapters], replacing stored chapters of the same urls.
     */
    suspend fun insertReplace(chapters: List<Chapter>) = chapterDao.insertReplace(chapters)

    /**
     * The chapters of the book at [bookUrl], in reading order.
     */
    suspend fun chapters(bookUrl: String) = chapterDao.chapters(bookUrl)

    /**
     * Saves where reading stopped in the chapter at chapterUrl; both numbers go to the DAO as
     * given, with no range check here.
     */
    suspend fun updatePosition(chapterUrl: String, lastReadPosition: Int, lastReadOffset: Int) =
        chapterDao.updatePosition(chapterUrl, lastReadPosition, lastReadOffset)

    suspend fun removeAllFromBook(bookUrl: String) = chapterDao.removeAllFromBook(bookUrl)

    suspend fun hasChapters(bookUrl: String) = chapterDao.hasChapters(bookUrl)

    fun getChaptersWithContextFlow(bookUrl: String) = chapterDao.getChaptersWithContextFlow(bookUrl)

    suspend fun setAsRead(chaptersUrl: List<String>) = chapterDao.setAsRead(chaptersUrl)

    suspend fun setAsUnread(chaptersUrl: List<String>) = chapterDao.setAsUnread(chaptersUrl)
}
