package my.noveldoksuha.data.storage

import android.content.Context

/**
 * Keeps each database's genre list on disk once fetched.
 */
class PersistentCacheDatabaseSearchGenresProvider(
    private val context: Context,
)
