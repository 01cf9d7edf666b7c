/*
 * Drives the database explorer screens under Robolectric against a local HTTP server, started on a
 * free port from a data file, and checks the texts shown after each tap or bit of typing. Each
 * test instance starts its own server and points the app at it through the database.baseUrl system
 * property before the device launches; @After stops the server and clears the property. Tests open
 * the search screen, wait out "Loading…" via shown(), and compare the whole on-screen text list
 * with screen(), which puts the four tab labels first.
 */
package my.noveldoksuha.databaseexplorer

import java.nio.file.Path
import my.brimevia.AppNavigationRoutes
import my.brimevia.driver.Device
import my.brimevia.feature.local_database.BookMetadata
import my.brimevia.globalsourcesearch.GlobalSourceSearchActivity
import my.brimevia.network.NetworkClient
import my.brimevia.scraper.DatabaseInterface
import my.brimevia.scraper.SearchGenre
import my.brimevia.scraper.databases.NovelDatabase
import my.noveldoksuha.databaseexplorer.databaseSearch.DatabaseSearchActivity
import my.noveldoksuha.databaseexplorer.databaseSearch.DatabaseSearchExtras
import okhttp3.OkHttpClient
import org.jsoup.Jsoup
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DatabaseExplorerTest {
    private val server = NovelDatabaseServer.start(0, Path.of("stubs/novel-database.tsv"))
    private val baseUrl = "http://127.0.0.1:${server.address.port}/"
    /**
     * The property is set inside this same initializer, before Device().launch(), so the app sees
     * this server's address when it starts; the value setProperty returns is discarded by let.
     */
    private val device = System.setProperty("database.baseUrl", baseUrl).let { Device().launch() }
    private val tabs = listOf("Novel Database", "Catalog", "Title", "Genres")

    @After
    fun stop() {
        server.stop(0)
        System.clearProperty("database.baseUrl")
    }

    /**
     * With extras, the search opens through IntentData in the mode they name; without them, the
     * navigation route opens it on the base URL, which the tests show lands on the Catalog tab.
     */
    private fun openSearch(extras: DatabaseSearchExtras? = null) {
        device.top.startActivity(
            extras?.let { DatabaseSearchActivity.IntentData(device.top, it) }
                ?: AppNavigationRoutes().databaseSearch(device.top, baseUrl)
        )
        device.settle()
        shown()
    }

    // The texts on screen once the app has loaded what it asked the website for.
    private fun shown(): List<String> {
        // Polls at most 100 times, settling 100 each time "Loading…" is on screen; after that it
        // returns whatever is shown, loading or not, so a slow page fails the next assertion
        // instead of hanging the test.
        repeat(100) { if ("Loading…" in device.texts()) device.settle(100) }
        return device.texts()
    }

    /**
     * Waiting after every tap lets the next step see settled results.
     */
    private fun tap(text: String) = device.tap(text).also { shown() }

    /**
     * For example, screen("Title", "x") gives Novel Database, Catalog, Title (selected), Genres,
     * x.
     */
    private fun screen(selectedTab: String, vararg rest: String) =
        tabs.map { if (it == selectedTab) "$it (selected)" else it } + rest

    @Test
    fun searchByCatalogTitleAndGenresWithTheGenresCached() {
        openSearch()
        val firstPage = arrayOf("The Moon Gardener", "Salt and Stars", "The Quiet Ledger", "Paper Lanterns")
        assertEquals(screen("Catalog", *firstPage, "Load more"), shown())
        // The server serves four books a page, so the first page ends with Load more and the
        // second adds the last three with no Load more after them.
        tap("Load more")
        assertEquals(
            screen("Catalog", *firstPage, "Moonlit Harbor", "The Clockmaker's Debt", "Seven Small Dragons"),
            shown()
        )
        tap("Title")
        device.type("moon")
        assertEquals(screen("Title", "moon (field)", "The Moon Gardener", "Moonlit Harbor"), shown())
        // The expected genre results include Seven Small Dragons, so the text typed on the Title
        // tab does not narrow the genre search.
        tap("Genres")
        tap("Fantasy")
        tap("Romance")
        // A second tap moves Romance from included (+) to excluded (-), while Fantasy stays
        // included after its one tap.
        tap("Romance")
        assertEquals(
            screen(
                "Genres", "Comedy", "Drama", "+ Fantasy", "Mystery", "- Romance",
                "The Moon Gardener", "Moonlit Harbor", "Seven Small Dragons"
            ),
            shown()
        )
        // With the website gone, a new search still lists the genres it fetched before.
        server.stop(0)
        device.back()
        openSearch()
        tap("Genres")
        // Only the four tabs and five genres are compared, because what follows them is not
        // checked once the server is down.
        assertEquals(screen("Genres", "Comedy", "Drama", "Fantasy", "Mystery", "Romance"), shown().take(9))
    }

    @Test
    fun bookInfoShowsTheBookAndOpensItsGenresRelatedBooksAndSourceSearch() {
        openSearch()
        tap("Salt and Stars")
        assertEquals(
            listOf(
                "Salt and Stars", "By Ria Montel, Ko Banner", "Two sailors chart a sea that changes every night.",
                "Genres", "Fantasy", "Romance", "Related books", "The Moon Gardener", "Search in sources"
            ),
            shown()
        )
        // A genre tapped on the book page opens the genre search with that genre already included.
        tap("Romance")
        assertEquals(
            screen("Genres", "Comedy", "Drama", "Fantasy", "Mystery", "+ Romance", "Salt and Stars", "Paper Lanterns"),
            shown()
        )
        device.back()
        tap("The Moon Gardener")
        assertEquals(
            listOf(
                "The Moon Gardener", "By Ana Vell", "A gardener tends flowers that open only under the full moon.",
                "Genres", "Fantasy", "Drama", "Related books", "Salt and Stars", "Moonlit Harbor", "Search in sources"
            ),
            shown()
        )
        tap("Search in sources")
        assertTrue(device.top is GlobalSourceSearchActivity)
        // The source search receives the book's title as its "input" extra.
        assertEquals("The Moon Gardener", device.top.intent.getStringExtra("input"))
    }

    @Test
    fun genreTapsCycleIncludedExcludedAndNoneStartingFromTheExtras() {
        // Extras take lowercase genre ids, while the screen shows genre names, marked + for
        // included and - for excluded.
        openSearch(DatabaseSearchExtras.Genres(baseUrl, listOf("fantasy"), listOf("romance")))
        val genres = arrayOf("Comedy", "Drama", "+ Fantasy", "Mystery", "- Romance")
        assertEquals(screen("Genres", *genres, "The Moon Gardener", "Moonlit Harbor", "Seven Small Dragons"), shown())
        // Excluded Romance goes back to unmarked and included Fantasy becomes excluded, so the
        // results switch to books without Fantasy.
        tap("Romance")
        tap("Fantasy")
        assertEquals(
            screen("Genres", "Comedy", "Drama", "- Fantasy", "Mystery", "Romance", "The Quiet Ledger", "Paper Lanterns", "The Clockmaker's Debt"),
            shown()
        )
    }

    @Test
    fun bookPageParsing() {
        val page = Jsoup.parse(
            """<h1 class="title">T</h1><p class="description">D</p><a class="author">A</a>, <a class="author">B</a>
            <a class="genre" data-id="sci-fi" href="/books?include=sci-fi">Sci-Fi</a><a class="related" href="/book/9">R</a>""",
            "http://db.example/book/1"
        )
        val client = object : NetworkClient { override val okHttpClient = OkHttpClient() }
        // The page has no img element, and the third BookData value is expected to be null.
        assertEquals(
            DatabaseInterface.BookData(
                "T", "D", null, listOf("A", "B"), listOf(SearchGenre("sci-fi", "Sci-Fi")),
                listOf(BookMetadata("R", "http://db.example/book/9"))
            ),
            NovelDatabase(client, "http://db.example/").parseBookPage(page)
        )
    }
}
