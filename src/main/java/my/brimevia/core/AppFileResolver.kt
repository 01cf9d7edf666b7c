package my.brimevia.core

import android.content.Context
import android.net.Uri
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
    fun getStorageBookFolder(bookUrl: String): File = File(folderBooks, URLEncoder.encode(bookUrl, "UTF-8"))

    /**
     * The file of a book's cover image, in the book's folder.
     */
    fun getStorageBookCoverImageFile(bookUrl: String): File = File(getStorageBookFolder(bookUrl), "cover")

    /**
     * Writes [image] as the cover of the book at [bookUrl]; returns the cover's `file://` url.
     */
    fun storeBookCover(bookUrl: String, image: ByteArray): String {
        val file = getStorageBookCoverImageFile(bookUrl)
        file.parentFile!!.mkdirs()
        file.writeBytes(image)
        return Uri.fromFile(file).toString()
    }

    /**
     * The app's `books` folder, which holds every book's folder.
     */
    val folderBooks: File get() = File(context.filesDir, "books")
}
