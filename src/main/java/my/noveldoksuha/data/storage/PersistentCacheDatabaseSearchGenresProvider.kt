package my.noveldoksuha.data.storage

import android.content.Context
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import my.brimevia.scraper.DatabaseInterface
import my.brimevia.scraper.SearchGenre

/**
 * Keeps each database's genre list on disk once fetched.
 */
class PersistentCacheDatabaseSearchGenresProvider(
    private val context: Context,
) {
    /**
     * The genres kept for [database], or, the first time, the ones it lists (then kept). A failed
     * fetch keeps nothing.
     */
    suspend fun get(database: DatabaseInterface): List<SearchGenre> = withContext(Dispatchers.IO) {
        val file = File(context.cacheDir, "database_search_genres/${database.id}")
        if (file.exists()) {
            file.readLines().map { SearchGenre(it.substringBefore('\t'), it.substringAfter('\t')) }
        } else {
            database.getSearchGenres().also { genres ->
                file.parentFile?.mkdirs()
                file.writeText(genres.joinToString("") { "${it.id}\t${it.genreName}\n" })
            }
        }
    }
}
