package my.brimevia.feature.local_database.DAOs

import my.brimevia.feature.local_database.tables.ChapterBody

/**
 * The texts of the chapters, by chapter url.
 */
interface ChapterBodyDao {
    suspend fun insertReplace(chapterBody: ChapterBody)
    suspend fun get(url: String): ChapterBody?
}
