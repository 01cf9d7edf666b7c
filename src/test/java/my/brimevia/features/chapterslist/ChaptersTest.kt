/*
 * Opens EPUB files as local-source books on the chapters screen and checks loading, the cover,
 * library membership, selection, marking read, downloading, opening in reader and web view, and
 * the error path for a file that is not an EPUB.
 */
package my.brimevia.features.chapterslist

import android.net.Uri
import java.io.File
import kotlinx.coroutines.runBlocking
import my.brimevia.Epubs.epub
import my.brimevia.db
import my.brimevia.driver.Device
import my.brimevia.features.reader.ReaderActivity
import my.brimevia.openEpub
import my.brimevia.waitFor
import my.brimevia.webview.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChaptersTest {
    /**
     * JUnit makes a new instance for each test, so every test starts from its own launch.
     */
    private val device = Device().launch()
    private val db = device.app.db

    /** The titles of the selected chapters of the book "Rule". */
    private fun selected() = device.texts().filter { it.startsWith("Rule") && it.endsWith(" (selected)") }
        .map { it.removeSuffix(" (selected)") }

    @Test
    fun aLocalBookLoadsIsAddedMarkedReadDownloadedAndOpensInReaderAndWebView() = runBlocking {
        val url = device.openEpub("Tale", epub("Tale"))
        val texts = device.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("Tale", "About Tale", "Add to library", "Tale 1", "Tale 2", "Tale 3")))
        // The stored cover url points to a file holding the archive's cover entry text.
        assertEquals("cover of Tale", File(Uri.parse(db.libraryDao().get(url)!!.coverImageUrl).path!!).readText())
        device.tap("Add to library")
        device.longTap("Tale 1")
        device.longTap("Tale 2")
        // With two chapters long-pressed, the first screen text is the selection count.
        assertEquals("2 selected", device.texts()[0])
        device.tap("Mark read")
        device.tap("Download Tale 3")
        device.waitFor { "Downloaded" in device.texts() }
        // Chapter urls are the book url, "#" and the page path inside the archive.
        val chapter3 = "$url#OEBPS/ch3.xhtml"
        val body = db.chapterBodyDao().get(chapter3)?.body
        // The stored body is the heading and the paragraph separated by a blank line.
        assertEquals("Tale 3\n\nText of Tale 3.", body)
        val rows = device.texts().dropWhile { it != "Tale 1" }
        // Chapters 1 and 2 show Read from the mark, and chapter 3 shows Downloaded.
        assertEquals(listOf("Tale 1", "Read", "Download Tale 1", "Tale 2", "Read", "Download Tale 2", "Tale 3", "Downloaded"), rows)
        assertTrue("Remove from library" in device.texts())

        device.tap("Tale 1")
        assertEquals("$url#OEBPS/ch1.xhtml", (device.top as ReaderActivity).intent.getStringExtra("chapterUrl"))
        device.back()
        device.tap("Open in web view")
        assertEquals(url, (device.top as WebViewActivity).intent.getStringExtra("url"))
        device.back()
        device.back()
        // The reader showed the three short chapters to their ends, which marks the third read too.
        assertTrue(device.texts().toString(), device.texts().containsAll(listOf("Tale", "3/3")))
    }

    @Test
    fun aTapTogglesALongPressSelectsTheRangeAndBackOrNoneSelectedLeavesSelectionMode() {
        device.openEpub("Rule", epub("Rule"))
        // A long press on Rule 3 then on Rule 1 selects the whole range between them.
        device.longTap("Rule 3")
        device.longTap("Rule 1")
        assertEquals(listOf("Rule 1", "Rule 2", "Rule 3"), selected())
        // In selection mode a tap toggles one chapter out of the selection.
        device.tap("Rule 2")
        assertEquals(listOf("Rule 1", "Rule 3"), selected())
        device.back()
        assertEquals(listOf<String>(), selected())
        assertTrue(device.top is ChaptersActivity && "Mark read" !in device.texts())
        // Unselecting the only chosen chapter ends selection mode, so the next tap opens the
        // reader.
        device.longTap("Rule 2")
        device.tap("Rule 2")
        assertTrue("Mark read" !in device.texts())
        device.tap("Rule 2")
        assertTrue(device.top is ReaderActivity)
    }

    @Test
    fun aFileThatIsNoEpubShowsTheErrorAndStoresNothing() = runBlocking {
        // Plain text is no zip archive, so the load ends on an error and neither a book row nor
        // chapter rows are stored.
        val url = device.openEpub("Notes", "Just some notes".toByteArray())
        assertTrue(device.texts().toString(), device.texts().any { it.startsWith("Error: ") })
        assertEquals(null, db.libraryDao().get(url))
        assertEquals(listOf<Any>(), db.chapterDao().chapters(url))
    }
}
