package my.brimevia.tooling.local_source

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import androidx.documentfile.provider.DocumentFile
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import my.brimevia.core.AppFileResolver
import my.brimevia.scraper.BookData
import my.brimevia.scraper.BookResult
import my.brimevia.scraper.ChapterResult
import my.brimevia.scraper.LanguageCode
import my.brimevia.scraper.sources.LocalSource
import my.brimevia.tooling.epub_parser.EpubBook
import my.brimevia.tooling.epub_parser.readEpub

/**
 * The local source: the EPUB files in the folders of [localSourcesDirectories]. A book's url is
 * its file's Uri; a chapter's url is the book's url, `#`, and the chapter's path in the EPUB.
 */
class AppLocalSources(
    private val context: Context,
    val localSourcesDirectories: LocalSourcesDirectories,
    private val appFileResolver: AppFileResolver,
) : LocalSource {
    override val id = "local_source"
    override val name = "Local source"
    override val baseUrl = "local://"
    override val language: LanguageCode? = null

    /**
     * All the books on page 0, none after; a file that is no readable EPUB is left out. Each
     * book's cover is stored in its folder from [appFileResolver].
     */
    override suspend fun getCatalogList(index: Int): Result<List<BookResult>> = withContext(Dispatchers.IO) {
        runCatching {
            if (index > 0) return@runCatching emptyList()
            localSourcesDirectories.list.value.flatMap(::epubFiles).mapNotNull { uri ->
                val epub = runCatching { read(uri.toString()) }.getOrNull() ?: return@mapNotNull null
                BookResult(epub.title, uri.toString(), storeCover(uri.toString(), epub))
            }
        }
    }

    override suspend fun getCatalogSearch(index: Int, input: String): Result<List<BookResult>> =
        getCatalogList(index).map { books -> books.filter { it.title.contains(input, ignoreCase = true) } }

    override suspend fun getBookData(bookUrl: String): Result<BookData> = withContext(Dispatchers.IO) {
        runCatching { read(bookUrl).let { BookData(storeCover(bookUrl, it), it.description) } }
    }

    override suspend fun getChapterList(bookUrl: String): Result<List<ChapterResult>> = withContext(Dispatchers.IO) {
        runCatching {
            val epub = read(bookUrl)
            epub.chapterPaths.map { ChapterResult(epub.chapter(it).title, "$bookUrl#$it") }
        }
    }

    override suspend fun getChapterText(chapterUrl: String): Result<String> = withContext(Dispatchers.IO) {
        runCatching { read(chapterUrl.substringBefore('#')).chapter(chapterUrl.substringAfter('#')).body }
    }

    /**
     * The `.epub` files of [folder]: a `file://` folder or a tree Uri the user picked.
     */
    private fun epubFiles(folder: Uri): List<Uri> {
        val directory = if (folder.scheme == ContentResolver.SCHEME_FILE) DocumentFile.fromFile(File(folder.path!!))
        else DocumentFile.fromTreeUri(context, folder)!!
        return directory.listFiles()
            .filter { it.isFile && it.name?.endsWith(".epub", ignoreCase = true) == true }
            .map { it.uri }
    }

    private fun read(bookUrl: String): EpubBook =
        context.contentResolver.openInputStream(Uri.parse(bookUrl))!!.use(::readEpub)

    private fun storeCover(bookUrl: String, epub: EpubBook): String =
        epub.coverImage?.let { appFileResolver.storeBookCover(bookUrl, it) } ?: ""
}
