package my.brimevia.feature.local_database.tables

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The text of one chapter, keyed by the chapter's url.
 */
@Entity
data class ChapterBody(
    @PrimaryKey @JvmField val url: String,
    @JvmField val body: String,
)
