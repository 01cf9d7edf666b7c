package my.brimevia.scraper

/**
 * A website or a local store that books are read from.
 */
interface SourceInterface {
    val id: String
    val name: String
    val baseUrl: String

    /**
     * A source that lists its books in a catalog.
     */
    interface Catalog : SourceInterface {
        val language: LanguageCode?
    }
}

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
}

data class SearchGenre(
    val id: String,
    val genreName: String,
)
