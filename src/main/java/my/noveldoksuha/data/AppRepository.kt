package my.noveldoksuha.data

import android.content.Context
import my.brimevia.core.AppFileResolver
import my.brimevia.feature.local_database.AppDatabase

/**
 * The library as a whole: its books, chapters and chapter texts, and their files.
 */
class AppRepository(
    private val db: AppDatabase,
    private val context: Context,
    val libraryBooks: LibraryBooksRepository,
    val bookChapters: BookChaptersRepository,
    val chapterBody: ChapterBodyRepository,
    private val appFileResolver: AppFileResolver,
    private val epubImporterRepository: EpubImporterRepository,
)
