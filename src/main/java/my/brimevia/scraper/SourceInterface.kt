package my.brimevia.scraper

import my.brimevia.feature.local_database.BookMetadata

/**
 * A website or a local store that books are read from.
 */
interface SourceInterface {
    val id: String
    val name: String
    val baseUrl: String

    /**
     * The cover and description of the book at [bookUrl].
     */
    suspend fun getBookData(bookUrl: String): Result<BookData>

    /**
     * The chapters of the book at [bookUrl], in reading order.
     */
    suspend fun getChapterList(bookUrl: String): Result<List<ChapterResult>>

    /**
     * The text of the chapter at [chapterUrl].
     */
    suspend fun getChapterText(chapterUrl: String): Result<String>

    /**
     * A source that lists its books in a catalog.
     */
    interface Catalog : SourceInterface {
        val language: LanguageCode?

        /**
         * The books of the catalog's page [index] (from 0); an empty list past the last page.
         */
        suspend fun getCatalogList(index: Int): Result<List<BookResult>>

        /**
         * The page [index] of the books whose title matches [input].
         */
        suspend fun getCatalogSearch(index: Int, input: String): Result<List<BookResult>>
    }
}

/**
 * A book as a source lists it.
 */
data class BookResult(val title: String, val url: String, val coverImageUrl: String = "")

/**
 * A book's data as its source gives it: its cover image's url ("" when none) and description.
 */
data class BookData(val coverImageUrl: String, val description: String)

/**
 * A chapter as a source lists it.
 */
data class ChapterResult(val title: String, val url: String)

/**
 * The language a catalog's books are written in.
 */
data class LanguageCode(val iso639_1: String)

/**
 * A novel-database website: it describes books and the sources that carry them.
 */
interface DatabaseInterface {
    val id: String
    val name: String
    val baseUrl: String

    suspend fun getSearchGenres(): List<SearchGenre>
    suspend fun getCatalog(page: Int): Page
    suspend fun searchByTitle(page: Int, title: String): Page
    suspend fun searchByGenres(page: Int, includedGenresIds: List<String>, excludedGenresIds: List<String>): Page
    suspend fun getBookData(bookUrl: String): BookData

    /**
     * One page of books (pages count from 1) and whether another follows.
     */
    data class Page(val books: List<BookMetadata>, val hasNext: Boolean)

    data class BookData(
        val title: String,
        val description: String,
        val coverImageUrl: String?,
        val authors: List<String>,
        val genres: List<SearchGenre>,
        val relatedBooks: List<BookMetadata>,
    )
}

data class SearchGenre(
    val id: String,
    val genreName: String,
)
