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

    suspend fun get(url: String) = chapterBodyDao.get(url)

    /**
     * Fetches the text of the chapter at [url] from its source and stores it.
     */
    suspend fun download(url: String): Result<Unit> =
        downloaderRepository.bookChapterText(url).map { insertReplace(ChapterBody(url, it)) }
}
