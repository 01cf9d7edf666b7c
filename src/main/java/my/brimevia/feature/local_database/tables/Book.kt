/*
 * Room's table of books, keyed by url. Its columns match the Book table in Migrations, where
 * lastReadChapter is the only nullable one. The defaults let a book be stored from its title and
 * url plus whatever else is known.
 */
package my.brimevia.feature.local_database.tables

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class Book(
    @JvmField val title: String,
    @PrimaryKey @JvmField val url: String,
    @JvmField val completed: Boolean = false,
    @JvmField val lastReadChapter: String? = null,
    @JvmField val inLibrary: Boolean = false,
    @JvmField val coverImageUrl: String = "",
    @JvmField val description: String = "",
    @JvmField val lastReadEpochTimeMilli: Long = 0,
)
