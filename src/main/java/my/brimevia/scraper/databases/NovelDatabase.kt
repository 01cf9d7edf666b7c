/*
 * Reads a novel-database website by fetching its HTML pages and picking elements out with CSS
 * selectors. Catalog, title search and genre search all go through books(). Every page load goes
 * through fetch(), which runs off the main thread and parses with the page's own url as base, so
 * relative links resolve to full urls.
 */
package my.brimevia.scraper.databases

import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import my.brimevia.feature.local_database.BookMetadata
import my.brimevia.network.NetworkClient
import my.brimevia.scraper.DatabaseInterface
import my.brimevia.scraper.SearchGenre
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request
import org.jsoup.Jsoup
import org.jsoup.nodes.Document

/**
 * The "Novel Database" website: book lists at /books (page, title, include and exclude genre
 * filters), the genre list at /genres and a page per book.
 */
class NovelDatabase(
    private val networkClient: NetworkClient,
    override val baseUrl: String,
) : DatabaseInterface {
    override val id = "novel_database"
    override val name = "Novel Database"

    /**
     * Each a.genre link gives one genre: its data-id attribute as the id and its text as the name.
     */
    override suspend fun getSearchGenres(): List<SearchGenre> =
        fetch(url("genres").build()).select("a.genre").map { SearchGenre(it.attr("data-id"), it.text()) }

    override suspend fun getCatalog(page: Int) = books(page)

    override suspend fun searchByTitle(page: Int, title: String) = books(page, "title" to title)

    /**
     * Each id becomes its own query pair, with the included ones first; e.g. page 2, include [a,
     * b], exclude [c] gives books?page=2&include=a&include=b&exclude=c.
     */
    override suspend fun searchByGenres(
        page: Int,
        includedGenresIds: List<String>,
        excludedGenresIds: List<String>,
    ) = books(page, *(includedGenresIds.map { "include" to it } + excludedGenresIds.map { "exclude" to it }).toTypedArray())

    override suspend fun getBookData(bookUrl: String) = parseBookPage(fetch(bookUrl.toHttpUrl()))

    private fun url(path: String) = baseUrl.toHttpUrl().newBuilder().addPathSegment(path)

    private suspend fun books(page: Int, vararg query: Pair<String, String>): DatabaseInterface.Page {
        val url = url("books").addQueryParameter("page", page.toString())
        query.forEach { (name, value) -> url.addQueryParameter(name, value) }
        val doc = fetch(url.build())
        // hasNext is true only when the page has an a.next link.
        return DatabaseInterface.Page(
            books = doc.select("a.book").map { BookMetadata(it.text(), it.absUrl("href")) },
            hasNext = doc.selectFirst("a.next") != null,
        )
    }

    private suspend fun fetch(url: HttpUrl): Document = withContext(Dispatchers.IO) {
        networkClient.okHttpClient.newCall(Request.Builder().url(url).build()).execute().use {
            // Any non-2xx answer becomes an IOException that carries the code and the url.
            if (!it.isSuccessful) throw IOException("HTTP ${it.code}: $url")
            Jsoup.parse(it.body!!.string(), url.toString())
        }
    }

    /**
     * Missing elements give empty text, a null cover or empty lists instead of an error.
     */
    internal fun parseBookPage(doc: Document) = DatabaseInterface.BookData(
        title = doc.selectFirst("h1.title")?.text() ?: "",
        description = doc.selectFirst("p.description")?.text() ?: "",
        coverImageUrl = doc.selectFirst("img.cover")?.absUrl("src"),
        authors = doc.select("a.author").map { it.text() },
        genres = doc.select("a.genre").map { SearchGenre(it.attr("data-id"), it.text()) },
        relatedBooks = doc.select("a.related").map { BookMetadata(it.text(), it.absUrl("href")) },
    )
}
