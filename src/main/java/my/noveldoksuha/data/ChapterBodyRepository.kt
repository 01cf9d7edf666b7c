package my.noveldoksuha.data

import my.brimevia.feature.local_database.AppDatabase
import my.brimevia.feature.local_database.DAOs.ChapterBodyDao_Impl

class ChapterBodyRepository(
    private val chapterBodyDao: ChapterBodyDao_Impl,
    private val appDatabase: AppDatabase,
    private val bookChaptersRepository: BookChaptersRepository,
    private val downloaderRepository: DownloaderRepository,
)
