/*
 * Room's table of chapters, keyed by their own url and tied to a book through bookUrl.
 * lastReadPosition and lastReadOffset are set together by one shared update in ChapterStatement.
 */
package my.brimevia.feature.local_database.tables

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class Chapter(
    @JvmField val title: String,
    @PrimaryKey @JvmField val url: String,
    @JvmField val bookUrl: String,
    @JvmField val position: Int,
    @JvmField val read: Boolean = false,
    @JvmField val lastReadPosition: Int = 0,
    @JvmField val lastReadOffset: Int = 0,
)
