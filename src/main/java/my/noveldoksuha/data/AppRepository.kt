package my.noveldoksuha.data

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import androidx.room.RoomDatabase
import androidx.room.withTransaction
import java.io.File
import my.brimevia.core.AppFileResolver
import my.brimevia.feature.local_database.AppDatabase
import my.brimevia.feature.local_database.tables.Book
import my.brimevia.feature.local_database.tables.Chapter
import my.brimevia.feature.local_database.tables.ChapterBody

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
) {
    /**
     * The folder of the books' folders (their covers and images).
     */
    val folderBooks: File get() = appFileResolver.folderBooks

    /**
     * Merges the library database copy [file] into the library in one transaction: its books,
     * chapters and chapter texts, each replacing a stored row of the same url; a book's stored cover
     * file is the one in this app's books folder. A file without the library's tables throws
     * before anything is stored. Returns the number of books merged.
     */
    suspend fun mergeDatabase(file: File): Int {
        val (books, chapters, bodies) = SQLiteDatabase.openDatabase(file.path, null, SQLiteDatabase.OPEN_READONLY).use {
            Triple(
                it.rows("Book") { c ->
                    val url = c.text("url")
                    // A cover stored by the app that made the copy is put back under this app's books folder.
                    val cover = c.text("coverImageUrl").takeUnless { it.startsWith("file:") }
                        ?: Uri.fromFile(appFileResolver.getStorageBookCoverImageFile(url)).toString()
                    Book(
                        c.text("title"), url, c.int("completed") != 0, c.text("lastReadChapter"),
                        c.int("inLibrary") != 0, cover, c.text("description"),
                        c.long("lastReadEpochTimeMilli"),
                    )
                },
                it.rows("Chapter") { c ->
                    Chapter(
                        c.text("title"), c.text("url"), c.text("bookUrl"), c.int("position"),
                        c.int("read") != 0, c.int("lastReadPosition"), c.int("lastReadOffset"),
                    )
                },
                it.rows("ChapterBody") { c -> ChapterBody(c.text("url"), c.text("body")) },
            )
        }
        (db as RoomDatabase).withTransaction {
            books.forEach { libraryBooks.insertReplace(it) }
            bookChapters.insertReplace(chapters)
            bodies.forEach { chapterBody.insertReplace(it) }
        }
        return books.size
    }
}

private fun <T> SQLiteDatabase.rows(table: String, row: (Cursor) -> T): List<T> =
    query(table, null, null, null, null, null, null).use { c -> List(c.count) { c.moveToNext(); row(c) } }

/** The column's text, null where the row holds none. */
private fun Cursor.text(column: String) = getString(getColumnIndexOrThrow(column))

private fun Cursor.long(column: String): Long = getLong(getColumnIndexOrThrow(column))

private fun Cursor.int(column: String): Int = getInt(getColumnIndexOrThrow(column))
