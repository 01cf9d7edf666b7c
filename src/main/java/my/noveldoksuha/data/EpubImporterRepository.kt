package my.noveldoksuha.data

import android.content.Context
import my.brimevia.core.AppFileResolver

/**
 * Reads an EPUB file and stores it in the library.
 */
class EpubImporterRepository(
    private val libraryBooksRepository: LibraryBooksRepository,
    private val bookChaptersRepository: BookChaptersRepository,
    private val chapterBodyRepository: ChapterBodyRepository,
    private val appFileResolver: AppFileResolver,
    private val context: Context,
)
