package my.noveldoksuha.data

import my.brimevia.feature.local_database.AppDatabase
import my.brimevia.feature.local_database.DAOs.ChapterBodyDao_Impl
import my.brimevia.feature.local_database.tables.ChapterBody

class ChapterBodyRepository(
    private val chapterBodyDao: ChapterBodyDao_Impl,
    private val appDatabase: AppDatabase,
    private val bookChaptersRepository: BookChaptersRepository,
    private val downloaderRepository: DownloaderRepository,
) {
    /**
     * Stores a chapter's text, replacing a stored one of the same chapter url.
     */
    suspend fun insertReplace(chapterBody: ChapterBody) = chapterBodyDao.insertReplace(chapterBody)
}
