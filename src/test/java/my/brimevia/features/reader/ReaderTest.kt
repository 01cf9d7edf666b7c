/*
 * Drives the reader over a three-chapter local EPUB whose chapters are longer than the screen,
 * then checks reading progress against the database. openBook builds and opens the book and
 * returns its url, which keys the chapter and library rows read back later. list finds the
 * scrolling list in the Compose semantics tree, and scrollTo scrolls it by item index and lets the
 * app settle. The tests scroll or tap, leave with back, and then compare the chapter list's texts
 * or the stored read flags and positions.
 */
package my.brimevia.features.reader

import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import kotlinx.coroutines.runBlocking
import my.brimevia.Epubs.container
import my.brimevia.Epubs.opf
import my.brimevia.Epubs.zip
import my.brimevia.db
import my.brimevia.driver.Device
import my.brimevia.openEpub
import my.brimevia.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@OptIn(ExperimentalComposeUiApi::class)
@RunWith(RobolectricTestRunner::class)
class ReaderTest {
    /**
     * Each test gets a freshly launched device, and db is that app's database, so the assertions
     * read what the reader itself stored.
     */
    private val device = Device().launch()
    private val db = device.app.db

    /**
     * Opens the chapters of a local-source EPUB of three chapters "Long 1".."Long 3" longer than
     * the screen: each its title, then "Line i of Long n." for i in 1..40. Returns the book's url.
     */
    private fun openBook(): String {
        // Maps each chapter path to its page: a heading, then 40 paragraphs. Each chapter
        // therefore gives 41 list items, and chapter 1 fills indexes 0 to 40.
        val pages = (1..3).associate { n ->
            "OEBPS/ch$n.xhtml" to "<html><body><h1>Long $n</h1>${(1..40).joinToString("") { "<p>Line $it of Long $n.</p>" }}</body></html>"
        }
        val epub = zip(
            mapOf(
                container,
                opf("Long", (1..3).joinToString("") { """<item id="c$it" href="ch$it.xhtml"/>""" }, (1..3).joinToString("") { """<itemref idref="c$it"/>""" }),
            ) + pages
        )
        return device.openEpub("Long", epub)
    }

    /** The reader's scrolling list, as the screen's semantics show it. */
    private fun list(): SemanticsNode {
        // The activity's content view holds one child, and that child's first child is the Compose
        // root; its semantics owner gives the unmerged tree searched below.
        val content = device.top.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup
        fun find(node: SemanticsNode): SemanticsNode? =
            node.takeIf { SemanticsActions.ScrollToIndex in it.config } ?: node.children.firstNotNullOfOrNull(::find)
        return find((content.getChildAt(0) as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode)!!
    }

    private fun scrollTo(index: Int) {
        // Calls the list's own scroll-to-index action, then settle lets the app react before the
        // next query.
        list().config[SemanticsActions.ScrollToIndex].action!!(index)
        device.settle()
    }

    /** The first paragraph on the reader's screen, below its section buttons. */
    private fun firstParagraph() = device.texts()[2]

    @Test
    fun readingToAChaptersEndMarksItReadGoesOnAndReopensWhereItWasLeft() = runBlocking {
        val url = openBook()
        device.tap("Long 1")
        // Index 2 is used because texts 0 and 1 are the Translation and Text to speech buttons, as
        // the next assertion shows.
        device.waitFor { firstParagraph() == "Long 1" }
        assertEquals(listOf("Translation", "Text to speech", "Long 1", "Line 1 of Long 1."), device.texts().take(4))
        assertFalse(db.chapterDao().chapters(url)[0].read)
        // Item 40 is chapter 1's last paragraph, so reaching it means reading to the chapter's
        // end.
        scrollTo(40)
        // Chapter 2's items come after chapter 1's 41 once it is loaded.
        device.waitFor { runCatching { scrollTo(51) }.isSuccess }
        assertEquals("Line 10 of Long 2.", firstParagraph())

        device.tap("Translation")
        device.tap("Live translation")
        assertTrue(device.texts().toString(), device.texts().containsAll(listOf("Live translation (off)", "Translation is unavailable in this build", "Line 10 of Long 2.")))

        device.back()
        val rows = device.texts().dropWhile { it != "Long 1" }
        // Chapter 1 is read, chapter 2 is the last read, and both are stored; chapter 3 was never
        // loaded and offers a download.
        assertEquals(listOf("Long 1", "Read · Downloaded", "Long 2", "Downloaded · Last read", "Long 3", "Download Long 3"), rows)
        device.tap("Long 2")
        device.waitFor { firstParagraph() != "Loading…" }
        assertEquals("Line 10 of Long 2.", firstParagraph())
    }

    @Test
    fun aChapterLoadedOrOpenedIsNotReadBeforeItsEndAndThePositionKeepsTheOffsetIntoAParagraph() = runBlocking {
        val url = openBook()
        device.tap("Long 2")
        // Opening chapter 2 also stores chapter 1's body. Waiting for that row makes sure the load
        // has happened before the read flags are checked.
        device.waitFor { runBlocking { db.chapterBodyDao().get("$url#OEBPS/ch1.xhtml") } != null }
        device.settle()
        assertEquals("Long 2", firstParagraph())
        // Scrolls by 30 pixels. The stored position 0 shows this is less than the first item's
        // height, so the offset 30 is what gets kept.
        list().config[SemanticsActions.ScrollBy].action!!(0f, 30f)
        device.settle()
        device.back()

        val chapters = db.chapterDao().chapters(url)
        // Neither loading chapter 1 nor opening chapter 2 marks anything read.
        assertEquals(listOf(false, false, false), chapters.map { it.read })
        assertEquals(listOf(0, 30), listOf(chapters[1].lastReadPosition, chapters[1].lastReadOffset))
        val book = db.libraryDao().get(url)!!
        assertEquals(chapters[1].url, book.lastReadChapter)
        assertTrue(book.lastReadEpochTimeMilli > 0)
    }
}
