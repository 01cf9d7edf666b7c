package my.noveldoksuha.data

import android.content.Context
import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import my.brimevia.core.AppFileResolver
import my.brimevia.feature.local_database.tables.Book
import my.brimevia.feature.local_database.tables.Chapter
import my.brimevia.feature.local_database.tables.ChapterBody
import my.brimevia.tooling.epub_parser.readEpub

/**
 * Reads an EPUB file and stores it in the library.
 */
class EpubImporterRepository(
    private val libraryBooksRepository: LibraryBooksRepository,
    private val bookChaptersRepository: BookChaptersRepository,
    private val chapterBodyRepository: ChapterBodyRepository,
    private val appFileResolver: AppFileResolver,
    private val context: Context,
) {
    /**
     * Reads the EPUB at [uri] whole, then stores it in the library as the book `local://TITLE`:
     * the book, its chapters in reading order with their texts, and its cover in the book's
     * folder. A file that is no readable EPUB throws before anything is stored. Returns the title.
     */
    suspend fun importEpubFromContentUri(uri: Uri): String = withContext(Dispatchers.IO) {
        val epub = context.contentResolver.openInputStream(uri)!!.use(::readEpub)
        val bookUrl = "local://${epub.title}"
        val chapters = epub.chapterPaths.mapIndexed { position, path ->
            val chapter = epub.chapter(path)
            Chapter(chapter.title, "$bookUrl/$path", bookUrl, position) to chapter.body
        }
        val cover = epub.coverImage?.let { appFileResolver.storeBookCover(bookUrl, it) }
        libraryBooksRepository.insertReplace(
            Book(
                title = epub.title,
                url = bookUrl,
                inLibrary = true,
                coverImageUrl = cover ?: "",
                description = epub.description,
            )
        )
        // A book imported again keeps none of its former chapters.
        bookChaptersRepository.removeAllFromBook(bookUrl)
        bookChaptersRepository.insertReplace(chapters.map { it.first })
        chapters.forEach { (chapter, body) -> chapterBodyRepository.insertReplace(ChapterBody(chapter.url, body)) }
        epub.title
    }
}
