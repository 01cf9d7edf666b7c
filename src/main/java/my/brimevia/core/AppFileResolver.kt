package my.brimevia.core

import android.content.Context
import java.io.File
import java.net.URLEncoder

/**
 * Where the app keeps its files on disk.
 */
class AppFileResolver(
    private val context: Context,
) {
    /**
     * The folder of a book's files (its cover, its images): one per book url, under the app's
     * `books` folder.
     */
    fun getStorageBookFolder(bookUrl: String): File =
        File(File(context.filesDir, "books"), URLEncoder.encode(bookUrl, "UTF-8"))

    /**
     * The file of a book's cover image, in the book's folder.
     */
    fun getStorageBookCoverImageFile(bookUrl: String): File = File(getStorageBookFolder(bookUrl), "cover")

    /**
     * The app's `books` folder, which holds every book's folder.
     */
    val folderBooks: File get() = File(context.filesDir, "books")
}
