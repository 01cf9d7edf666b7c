/*
 * Exercises the app's Room DAOs against the database of the running App: insert versus
 * insertReplace on conflicting urls, library counts and read marks, a row's flow, reading progress
 * and removals.
 */
package my.brimevia.feature.local_database

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import my.brimevia.App
import my.brimevia.db
import my.brimevia.feature.local_database.tables.Book
import my.brimevia.feature.local_database.tables.Chapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppRoomDatabaseTest {
    private val db = (RuntimeEnvironment.getApplication() as App).db
    private val books = db.libraryDao()
    private val chapters = db.chapterDao()

    /**
     * Chapter urls are the book url, a slash and the number, so chapter("b", 1) has url "b/1" and
     * title "Ch 1".
     */
    private fun chapter(book: String, n: Int) = Chapter("Ch $n", "$book/$n", book, n)

    @Test
    fun insertKeepsStoredRowsWhileInsertReplaceOverwritesThem() = runBlocking {
        // The second insert with the same url keeps the stored row, so the title stays "Old" until
        // insertReplace writes "New".
        books.insert(Book("Old", "b"))
        books.insert(Book("New", "b"))
        chapters.insert(listOf(chapter("b", 1)))
        chapters.insert(listOf(chapter("b", 1).copy(title = "New")))
        assertEquals(listOf("Old"), books.getAll().map { it.title })
        assertEquals("Ch 1", chapters.get("b/1")?.title)
        books.insertReplace(listOf(Book("New", "b")))
        chapters.insertReplace(listOf(chapter("b", 1).copy(title = "New")))
        assertEquals(listOf("New"), books.getAll().map { it.title })
        assertEquals("New", chapters.get("b/1")?.title)
    }

    @Test
    fun libraryListCountsChaptersAndReadMarksFollowTheUrls() = runBlocking {
        books.insert(Book("A", "a", inLibrary = true))
        books.insert(Book("B", "b", inLibrary = true))
        books.insert(Book("Looked at", "c"))
        chapters.insert((1..3).map { chapter("a", it) } + chapter("c", 1))
        // Marking a/1 to a/3 read and then a/2 unread leaves three chapters with two read; b has
        // none, and c is not in the library so it is not listed.
        chapters.setAsRead(listOf("a/1", "a/2", "a/3"))
        chapters.setAsUnread(listOf("a/2"))
        val list = books.booksInLibraryWithContextFlow().first().sortedBy { it.book.url }
        assertEquals(listOf("a" to (3 to 2), "b" to (0 to 0)),
            list.map { it.book.url to (it.chaptersCount to it.chaptersReadCount) })
        assertEquals(listOf(true, false, true), chapters.chapters("a").map { it.read })
    }

    @Test
    fun bookByUrlAndItsFlowFollowTheRowAndProgressReadsBack() = runBlocking {
        assertNull(books.get("a"))
        books.insert(Book("A", "a"))
        // Started before the update, the collector waits for a later emission with completed set;
        // the timeout bounds that wait at 5 seconds.
        val completed = async(Dispatchers.Default) { books.getFlow("a").first { it?.completed == true } }
        books.update(Book("A", "a", completed = true))
        assertEquals("A", withTimeout(5_000) { completed.await() }?.title)
        chapters.insert(listOf(chapter("a", 1)))
        // Position 7 and offset 120 are read back from the stored row.
        chapters.updatePosition("a/1", 7, 120)
        val saved = chapters.get("a/1")!!
        assertEquals(7 to 120, saved.lastReadPosition to saved.lastReadOffset)
    }

    @Test
    fun removingABookAndCleaningDropTheirRowsOnly() = runBlocking {
        books.insert(Book("A", "a", inLibrary = true))
        books.insert(Book("B", "b", inLibrary = true))
        books.insert(Book("Looked at", "c"))
        chapters.insert(listOf(chapter("a", 1), chapter("b", 1), chapter("c", 1)))
        // a goes by explicit removal, c by the non-library cleanup, and only book b and chapter
        // b/1 remain.
        books.remove("a")
        chapters.removeAllFromBook("a")
        books.removeAllNonLibraryRows()
        chapters.removeAllNonLibraryRows()
        assertEquals(listOf("b"), books.getAll().map { it.url })
        assertEquals(listOf("b/1"), chapters.getAll().map { it.url })
    }
}
