/*
 * Tests the finder's catalog screens against a local source built from a temporary folder of three
 * EPUBs. The constructor writes the files and registers the folder with the app's own directories
 * object before any test launches, so the local source has books to list. books then reads back
 * which titles the screen shows. The tests browse, search, add and remove library books, open a
 * book's chapters, and finally swap the scraper's source list to show a failing source beside a
 * working one.
 */
package my.brimevia.sourceexplorer

import android.net.Uri
import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import my.brimevia.Epubs.epub
import my.brimevia.core.AppCoroutineScope
import my.brimevia.core.AppFileResolver
import my.brimevia.db
import my.brimevia.driver.Device
import my.brimevia.features.chapterslist.ChaptersActivity
import my.brimevia.graph
import my.brimevia.localSources
import my.brimevia.scraper.Scraper
import my.brimevia.scraper.sources.LocalSource
import my.brimevia.tooling.local_source.AppLocalSources
import my.brimevia.tooling.local_source.LocalSourcesDirectories
import my.brimevia.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SourceCatalogTest {
    private val device = Device()
    private val graph = device.app.graph
    /**
     * This is the app graph's directories object, cast so the test can add folders and read its
     * list flow.
     */
    private val dirs = graph.localSourcesDirectoriesProvider.get() as LocalSourcesDirectories
    private val dir = Files.createTempDirectory("epubs").toFile()
    private val titles = listOf("Gamma Road", "Delta Sky", "Omega Tide")
    /**
     * File 1.epub holds the second title, Delta Sky, and this is its url.
     */
    private val sky = Uri.fromFile(File(dir, "1.epub")).toString()

    init {
        // The files are named by index, 0.epub to 2.epub.
        titles.forEachIndexed { i, title -> File(dir, "$i.epub").writeBytes(epub(title)) }
        dirs.add(Uri.fromFile(dir))
        // Waits for the list flow to include the folder, so no test starts before the source knows
        // it.
        runBlocking { dirs.list.first { it.isNotEmpty() } }
    }

    /**
     * Keeps only texts that are one of the three titles, in screen order.
     */
    private fun books() = device.texts().filter { it in titles }

    /**
     * The cast fails the test when a screen other than the chapters screen is on top.
     */
    private fun assertChaptersOfSky() =
        assertEquals(sky, (device.top as ChaptersActivity).intent.getStringExtra("bookUrl"))

    @Test
    fun aCatalogListsItsPagesSearchesAddsAndRemovesLibraryBooksAndOpensChapters() = runBlocking {
        device.launch().tap("Finder")
        device.tap("Local source")
        // Both sides are sorted because only the set of books is asserted here.
        assertEquals(titles.sorted(), books().sorted())
        device.tap("Load more")
        // Page 1 of the local source is empty: the list stays and has no more pages.
        assertEquals(3, books().size)
        assertFalse("Load more" in device.texts())
        device.type("sky")
        // The search narrows the list to the one matching title.
        assertEquals(listOf("Delta Sky"), books())
        val db = device.app.db
        device.longTap("Delta Sky")
        // A long tap adds the book to the library, as its database row shows.
        assertTrue(db.libraryDao().get(sky)!!.inLibrary)
        assertTrue("In library" in device.texts())
        device.tap("Delta Sky")
        assertChaptersOfSky()
        // Added from the catalog, the book gets its description when opened and stays in the library.
        device.waitFor { "About Delta Sky" in device.texts() }
        assertTrue("About Delta Sky" in device.texts())
        assertTrue(db.libraryDao().get(sky)!!.inLibrary)
        device.back()
        // A second long tap removes the book again.
        device.longTap("Delta Sky")
        assertFalse(db.libraryDao().get(sky)!!.inLibrary)
        assertFalse("In library" in device.texts())
    }

    @Test
    fun aCatalogSearchMatchesAnyPartOfATitleInAnyCaseAndABlankOneListsAllAgain() {
        device.launch().tap("Finder")
        device.tap("Local source")
        // MEGA matches inside Omega Tide despite the difference in case.
        device.type("MEGA")
        assertEquals(listOf("Omega Tide"), books())
        device.type("")
        assertEquals(titles.sorted(), books().sorted())
    }

    @Test
    fun theGlobalSearchListsTheMatchesUnderTheirSourceAndOpensChapters() {
        device.launch().tap("Finder")
        device.type("sky")
        val texts = device.texts()
        // The matches follow their source's name, so the texts from Local source to the end are
        // that heading and then Delta Sky.
        assertEquals(listOf("Local source", "Delta Sky"), texts.subList(texts.indexOf("Local source"), texts.size))
        device.tap("Delta Sky")
        assertChaptersOfSky()
    }

    @Test
    fun aSourceWhoseSearchFailsShowsItsErrorInItsRowAndTheOthersTheirBooks() = runBlocking {
        // A second local source that knows only the folder of EPUBs.
        val other = AppLocalSources(
            device.app,
            LocalSourcesDirectories(device.app, graph.provideAppCoroutineScopeProvider.get() as AppCoroutineScope)
                .apply { list.first { it.isNotEmpty() } },
            graph.appFileResolverProvider.get() as AppFileResolver,
        )
        // A folder that is no document tree: the app's local source cannot list it.
        dirs.add(Uri.parse("content://elsewhere/books"))
        // Waits until the added uri has joined the EPUB folder in the list.
        dirs.list.first { it.size == 2 }
        val local = device.app.localSources
        // Uses reflection to replace the scraper's private source list with the app's local source
        // and a delegate. The delegate answers like other except for its name, Other, which tells
        // the two rows apart.
        Scraper::class.java.getDeclaredField("sourcesCatalogsList").apply { isAccessible = true }
            .set(graph.scraperProvider.get(), listOf(local, object : LocalSource by other { override val name = "Other" }))
        device.launch().tap("Finder")
        device.type("sky")
        val texts = device.texts()
        // The failing source shows its error message in its row, while Other, whose folders
        // exclude the bad uri, lists Delta Sky.
        assertEquals(
            listOf("Local source", "The search failed: Invalid URI: content://elsewhere/books", "Other", "Delta Sky"),
            texts.subList(texts.indexOf("Local source"), texts.size)
        )
    }
}
