/*
 * Tests EPUB import and reading with small EPUBs built by the shared helpers. file writes bytes
 * into a temporary folder, and coverText reads the file a cover uri points at. The tests import
 * shared and viewed files into the library and check that one share starts the import service only
 * once. They also read a settings-added folder as a catalog, and call readEpub directly to check
 * spine order and cover choice.
 */
package my.brimevia.tooling

import android.net.Uri
import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.runBlocking
import my.brimevia.Epubs.container
import my.brimevia.Epubs.epub
import my.brimevia.Epubs.opf
import my.brimevia.Epubs.page
import my.brimevia.Epubs.zip
import my.brimevia.db
import my.brimevia.driver.Device
import my.brimevia.localSources
import my.brimevia.tooling.epub_parser.readEpub
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EpubTest {
    private val device = Device()
    private val db = device.app.db
    private val dir = Files.createTempDirectory("epubs").toFile()

    private fun file(name: String, bytes: ByteArray) = File(dir, name).apply { writeBytes(bytes) }

    /**
     * Expects a file uri, since only its path is read.
     */
    private fun coverText(url: String) = File(Uri.parse(url).path!!).readText()

    @Test
    fun sharedAndViewedEpubsAreImportedWhileOtherFilesEndInAnErrorAndChangeNothing() = runBlocking {
        device.launch()
        // Each import runs in a service, so runServices follows every share or view before the
        // rows are checked.
        device.share(file("one.epub", epub("One")))
        device.runServices()
        device.view(file("two.epub", epub("Two")))
        device.runServices()
        for (title in listOf("One", "Two")) {
            val url = "local://$title"
            val book = db.libraryDao().get(url)!!
            assertTrue(book.inLibrary)
            assertEquals("About $title", book.description)
            assertEquals("cover of $title", coverText(book.coverImageUrl))
            val chapters = db.chapterDao().chapters(url)
            assertEquals((1..3).map { "$title $it" }, chapters.map { it.title })
            // Each body starts with the chapter title and a blank line, followed by the chapter's
            // text.
            assertEquals((1..3).map { "$title $it\n\nText of $title $it." }, chapters.map { db.chapterBodyDao().get(it.url)?.body })
        }
        val before = db.libraryDao().getAll() to db.chapterDao().getAll()
        // Half an EPUB and a text file must both fail without touching the library or the
        // chapters.
        device.share(file("cut.epub", epub("Cut").let { it.copyOf(it.size / 2) }))
        device.runServices()
        device.view(file("notes.txt", "Just some notes".toByteArray()))
        device.runServices()
        assertEquals(before, db.libraryDao().getAll() to db.chapterDao().getAll())
        val notes = device.notifications()
        assertTrue(notes.toString(), "EPUB imported | One" in notes && "EPUB imported | Two" in notes)
        // Each of the two failures posts its own error notification.
        assertEquals(notes.toString(), 2, notes.count { it.startsWith("The EPUB could not be imported | ") })
    }

    @Test
    fun aSharedEpubIsImportedOnceThoughTheScreenIsMadeAgain() {
        device.share(file("one.epub", epub("One")))
        // Making the activity again must not start the import a second time, so exactly one
        // service start is queued.
        device.recreate()
        val shadowApp = shadowOf(device.app)
        assertNotNull(shadowApp.nextStartedService)
        assertNull(shadowApp.nextStartedService)
    }

    @Test
    fun aFolderAddedInSettingsIsACatalogOfItsEpubsThatListAndReadTheirChapters() = runBlocking {
        file("a.epub", epub("Alpha"))
        file("b.epub", epub("Beta"))
        // Only the first 200 bytes are kept, so this file cannot be read as an EPUB.
        val broken = file("broken.epub", epub("Broken").copyOf(200))
        file("notes.txt", "Just some notes".toByteArray())
        device.launch().tap("Settings")
        device.tap("Add folder")
        device.pick(dir)
        val source = device.app.localSources
        // Page 0 of the folder's catalog lists the two whole EPUBs; the cut file and the text file
        // are left out.
        val books = source.getCatalogList(0).getOrThrow().sortedBy { it.title }
        assertEquals(listOf("Alpha", "Beta"), books.map { it.title })
        assertEquals("cover of Alpha", coverText(books[0].coverImageUrl))
        // The search matches part of a title.
        assertEquals(listOf("Beta"), source.getCatalogSearch(0, "bet").getOrThrow().map { it.title })
        val chapters = source.getChapterList(books[0].url).getOrThrow()
        assertEquals(listOf("Alpha 1", "Alpha 2", "Alpha 3"), chapters.map { it.title })
        assertEquals("Alpha 2\n\nText of Alpha 2.", source.getChapterText(chapters[1].url).getOrThrow())
        // Asking for the cut file's chapters gives a failed result instead of throwing.
        assertTrue(source.getChapterList(Uri.fromFile(broken).toString()).isFailure)
    }

    @Test
    fun chaptersFollowTheSpineLeavingOutWhatTheManifestLacksAndTheCoverIsTheItemWithTheProperty() {
        // The image items come first, and only cov carries the cover-image property.
        val manifest = """<item id="pic" href="images/a.png"/><item id="a" href="a.xhtml"/>
            <item id="b" href="b.xhtml"/><item id="cov" href="images/c.png" properties="cover-image"/>"""
        val epub = readEpub(
            zip(
                mapOf(
                    container,
                    opf("Rules", manifest, """<itemref idref="b"/><itemref idref="gone"/><itemref idref="a"/>"""),
                    "OEBPS/a.xhtml" to page("A"),
                    "OEBPS/b.xhtml" to page("B"),
                    "OEBPS/images/a.png" to "another image",
                    "OEBPS/images/c.png" to "the cover",
                )
            ).inputStream()
        )
        // The spine order b, gone, a gives B then A, because gone has no manifest item and is
        // skipped.
        assertEquals(listOf("B", "A"), epub.chapterPaths.map { epub.chapter(it).title })
        // The cover comes from the item with the property, not from the first image listed.
        assertEquals("the cover", String(epub.coverImage!!))
    }
}
