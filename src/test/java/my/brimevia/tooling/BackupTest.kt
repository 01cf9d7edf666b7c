/*
 * Tests backup and restore through the settings screen, running the started services in place.
 * store writes a library book with two chapters and their bodies, and library takes a comparable
 * snapshot of all books, chapters, chapter bodies and book one's cover file. backup and restore
 * drive the buttons and the file picker. Each test starts from two stored books, of which only the
 * first has a cover file, and then compares zip entries, snapshots and notifications.
 */
package my.brimevia.tooling

import android.net.Uri
import java.io.File
import java.nio.file.Files
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.runBlocking
import my.brimevia.core.AppFileResolver
import my.brimevia.db
import my.brimevia.driver.Device
import my.brimevia.feature.local_database.tables.Book
import my.brimevia.feature.local_database.tables.Chapter
import my.brimevia.feature.local_database.tables.ChapterBody
import my.brimevia.graph
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BackupTest {
    private val device = Device()
    private val db = device.app.db
    private val files = device.app.graph.appFileResolverProvider.get() as AppFileResolver
    private val dir = Files.createTempDirectory("backups").toFile()
    /**
     * Book one's cover file in app storage, written by startWithTwoBooks and read back by library.
     */
    private val cover = files.getStorageBookCoverImageFile("https://novels.test/one")

    /** Stores the book [name] with two chapters and their texts, all titled [title]. */
    private fun store(name: String, title: String = name) = runBlocking {
        val url = "https://novels.test/$name"
        // The cover url points at that book's cover file in app storage.
        val coverUrl = Uri.fromFile(files.getStorageBookCoverImageFile(url)).toString()
        // insertReplace lets a second store under the same name overwrite that book's rows, as the
        // last test needs.
        db.libraryDao().insertReplace(listOf(Book(title, url, inLibrary = true, coverImageUrl = coverUrl)))
        val chapters = (1..2).map { Chapter("$title $it", "$url/$it", url, it) }
        db.chapterDao().insertReplace(chapters)
        chapters.forEach { db.chapterBodyDao().insertReplace(ChapterBody(it.url, "Text of ${it.title}")) }
    }

    private fun library() = runBlocking {
        // Reads chapter bodies with raw SQL ordered by url, moving the cursor once per row; use
        // closes the cursor afterwards.
        val bodies = db.openHelper.readableDatabase.query("SELECT url, body FROM ChapterBody ORDER BY url")
            .use { c -> List(c.count) { c.moveToNext(); c.getString(0) to c.getString(1) } }
        // Every part is sorted by url, so snapshots compare equal whatever the insertion order;
        // the cover is null when its file is missing.
        listOf(db.libraryDao().getAll().sortedBy { it.url }, db.chapterDao().getAll().sortedBy { it.url }, bodies, cover.takeIf { it.exists() }?.readText())
    }

    /**
     * The first Backup tap opens the options, the optional toggle turns images off, and the second
     * tap confirms. runServices then lets the backup service finish before returning.
     */
    private fun backup(name: String, leaveImagesOut: Boolean = false) = File(dir, name).also {
        device.tap("Backup")
        if (leaveImagesOut) device.tap("Include the books' images in the backup")
        device.tap("Backup")
        device.pick(it)
        device.runServices()
    }

    private fun restore(file: File) {
        device.tap("Restore")
        device.pick(file)
        device.runServices()
    }

    private fun startWithTwoBooks() {
        store("one")
        store("two")
        // Only book one gets a cover file; book two's cover url points at a file that does not
        // exist.
        cover.parentFile!!.mkdirs()
        cover.writeText("cover of one")
        device.launch().tap("Settings")
    }

    @Test
    fun aBackupHoldsTheDatabaseAndTheBooksFilesUnlessImagesAreLeftOut() {
        startWithTwoBooks()
        val full = backup("full.zip")
        val plain = backup("plain.zip", leaveImagesOut = true)
        fun entries(file: File) = ZipFile(file).use { zip -> zip.entries().toList().map { it.name } }
        // The cover's folder is the book url percent-encoded. Book two adds no entry because its
        // cover file is absent.
        assertEquals(listOf("library.db", "books/https%3A%2F%2Fnovels.test%2Fone/cover"), entries(full))
        assertEquals(listOf("library.db"), entries(plain))
        assertEquals(listOf("Backup created | full.zip", "Backup created | plain.zip"), device.notifications().filter { it.startsWith("Backup") }.sorted())
    }

    @Test
    fun aRestoreBringsBackTheEmptiedLibraryWhileOtherFilesEndInAnErrorAndChangeNothing() {
        startWithTwoBooks()
        fun setCover(name: String, url: String) = runBlocking { db.libraryDao().updateCover("https://novels.test/$name", url) }
        // Book two's cover becomes a remote url, which the later restore must bring back as it is.
        setCover("two", "https://novels.test/two.jpg")
        val before = library()
        // The copy comes from an app whose files folder is elsewhere: one's cover is put back here.
        setCover("one", "file:///elsewhere/files/books/one/cover")
        val file = backup("library.zip")
        // Emptying the tables and the books folder gives the baseline that failed restores must
        // leave unchanged.
        db.clearAllTables()
        files.folderBooks.deleteRecursively()
        val empty = library()
        val noDatabase = File(dir, "images.zip")
        // A zip holding only an image entry and no library.db is refused, and so is the plain text
        // file after it.
        ZipOutputStream(noDatabase.outputStream()).use { it.putNextEntry(ZipEntry("books/x/cover")); it.write(1) }
        restore(noDatabase)
        restore(File(dir, "notes.txt").apply { writeText("Just some notes") })
        assertEquals(empty, library())
        assertFalse(files.folderBooks.exists())
        restore(file)
        // The valid backup brings back both books, their bodies, the remote cover url and book
        // one's cover file.
        assertEquals(before, library())
        val notes = device.notifications()
        assertTrue(notes.toString(), "Backup restored | Books restored: 2" in notes)
        assertEquals(notes.toString(), 2, notes.count { it == "The backup could not be restored | The file is not a backup" })
    }

    @Test
    fun aRestoreReplacesTheRowsOfTheSameUrlAndKeepsTheOthers() {
        startWithTwoBooks()
        val file = backup("library.zip")
        // Book three is stored after the backup, so it is absent from the file but must survive
        // the restore.
        store("three")
        val expected = library()
        // Renaming book one changes rows under the same urls, and the restore puts those rows
        // back.
        store("one", "Changed")
        restore(file)
        assertEquals(expected, library())
    }
}
