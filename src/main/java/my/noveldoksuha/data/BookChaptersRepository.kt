package my.noveldoksuha.data

import my.brimevia.feature.local_database.DAOs.ChapterDao

class BookChaptersRepository(
    private val chapterDao: ChapterDao,
)
