/*
 * Checks the library screen's pages, unread filter and last-read sort, using books written
 * straight into the database before launch. book inserts one library book and its chapters with a
 * chosen number marked read. books reads back the titles and read counts of the shown page, and
 * restart relaunches the app to see which choices persist. Assertions compare texts in screen
 * order, each title followed by its read/total count.
 */
package my.brimevia.libraryexplorer

import kotlinx.coroutines.runBlocking
import my.brimevia.App
import my.brimevia.db
import my.brimevia.driver.Device
import my.brimevia.feature.local_database.tables.Book
import my.brimevia.feature.local_database.tables.Chapter
import my.brimevia.features.chapterslist.ChaptersActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LibraryScreenTest {
    private val db = (RuntimeEnvironment.getApplication() as App).db

    /**
     * The book's url is url/ plus the title. Chapter i gets url url/title/i and is read when i <=
     * read, so chapters = 3 with read = 2 shows 2/3.
     */
    private fun book(title: String, chapters: Int, read: Int, completed: Boolean = false, lastRead: Long = 0) =
        runBlocking {
            val url = "url/$title"
            db.libraryDao().insert(Book(title, url, completed, inLibrary = true, lastReadEpochTimeMilli = lastRead))
            db.chapterDao().insert((1..chapters).map { Chapter("$it", "$url/$it", url, it, read = it <= read) })
        }

    /** The texts of the shown page's list: between the tabs and the navigation bar. */
    private fun Device.books() =
        texts().dropWhile { !it.startsWith("Completed") }.drop(1).takeWhile { !it.startsWith("Library") }

    /** Closes the app with back and starts it again. */
    private fun Device.restart(): Device {
        // back closes the app before a new Device is launched, so the returned driver, not the old
        // one, must be used afterwards.
        back()
        return Device().launch()
    }

    @Test
    fun pagesListTheBooksWithTheirCountsAndABookOpensItsChapters() {
        book("Ongoing", chapters = 3, read = 2)
        book("Finished", chapters = 1, read = 1, completed = true)
        val device = Device().launch()
        // The Reading page leaves out the completed book, and the Completed page lists only that
        // book.
        assertEquals(listOf("Ongoing", "2/3"), device.books())
        device.tap("Completed")
        assertEquals(listOf("Finished", "1/1"), device.books())

        device.longTap("Finished")
        device.tap("Mark as completed")
        // Turning completion off moves Finished from the Completed page to Reading, where it is
        // listed before Ongoing.
        assertTrue("Mark as completed (off)" in device.texts())
        device.tap("Close")
        assertEquals(emptyList<String>(), device.books())
        device.tap("Reading")
        assertEquals(listOf("Finished", "1/1", "Ongoing", "2/3"), device.books())

        device.tap("Ongoing")
        val top = device.top
        // Opening a book starts the chapters screen with the book's url in its bookUrl extra.
        assertTrue(top is ChaptersActivity)
        assertEquals("url/Ongoing", top.intent.getStringExtra("bookUrl"))
    }

    @Test
    fun unreadFilterShowsBooksWithThenWithoutUnreadChaptersAndStaysAfterARestart() {
        book("Fresh", chapters = 2, read = 0)
        book("Done", chapters = 2, read = 2)
        val device = Device().launch()
        device.tap("Filter")
        device.tap("Unread")
        // The filter cycles on each Unread tap: first only books with unread chapters, then only
        // books without them, then all books, then back to the first state.
        assertEquals(listOf("Fresh", "0/2"), device.books())
        device.tap("Unread")
        assertEquals(listOf("Done", "2/2"), device.books())
        device.tap("Unread")
        assertEquals(listOf("Done", "2/2", "Fresh", "0/2"), device.books())
        device.tap("Unread")
        device.tap("Filter")

        // The filter's last state, books with unread chapters, survives the restart.
        val restarted = device.restart()
        assertEquals(listOf("Fresh", "0/2"), restarted.books())
        restarted.tap("Filter")
        assertTrue("Unread (on)" in restarted.texts())
    }

    @Test
    fun lastReadSortPutsNewestThenOldestFirstAndStaysAfterARestart() {
        // The books are inserted out of order with last-read times 1, 3 and 2, so the title order
        // and both time orders all differ.
        book("B", chapters = 1, read = 0, lastRead = 1)
        book("C", chapters = 1, read = 0, lastRead = 3)
        book("A", chapters = 1, read = 0, lastRead = 2)
        val device = Device().launch()
        // Keeps only texts contained in the string ABC, which drops the 0/1 counts.
        fun Device.titles() = books().filter { it in "ABC" }
        assertEquals(listOf("A", "B", "C"), device.titles())
        device.tap("More")
        device.tap("Last read")
        // Newest first gives C at 3, A at 2, B at 1; a second tap reverses this order.
        assertEquals(listOf("C", "A", "B"), device.titles())
        device.tap("Last read")
        assertEquals(listOf("B", "A", "C"), device.titles())

        val restarted = device.restart()
        assertEquals(listOf("B", "A", "C"), restarted.titles())
        restarted.tap("More")
        assertTrue("Oldest first" in restarted.texts())
    }
}
