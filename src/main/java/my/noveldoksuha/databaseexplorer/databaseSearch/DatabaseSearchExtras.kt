package my.noveldoksuha.databaseexplorer.databaseSearch

/**
 * What a database search opens with: the database's catalog, or a search by genres.
 */
sealed interface DatabaseSearchExtras {
    val databaseBaseUrl: String

    data class Catalog(override val databaseBaseUrl: String) : DatabaseSearchExtras

    data class Genres(
        override val databaseBaseUrl: String,
        val includedGenresIds: List<String>,
        val excludedGenresIds: List<String>,
    ) : DatabaseSearchExtras
}

enum class SearchMode {
    Catalog,
    BookTitle,
    BookGenres,
}
