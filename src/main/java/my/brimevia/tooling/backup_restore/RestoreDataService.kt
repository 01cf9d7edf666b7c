/*
 * Runs a backup restore as a started service. It reads the zip twice: first to copy its database
 * entry to a cache file and merge it into the library, then to write its book entries under the
 * books folder. A notification shows the progress and the restored-book count.
 */
package my.brimevia.tooling.backup_restore

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.IBinder
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import my.brimevia.R
import my.brimevia.core.AppCoroutineScope
import my.brimevia.core.AppFileResolver
import my.brimevia.tooling.backup_create.BackupDataService
import my.brimevia.tooling.backup_create.Hilt_BackupDataService
import my.noveldoksuha.coreui.states.NotificationsCenter
import my.noveldoksuha.data.AppRepository
import my.noveldoksuha.data.DownloaderRepository

@AndroidEntryPoint
class RestoreDataService : Hilt_BackupDataService(2) {
    @Inject
    lateinit var context: Context

    @Inject
    lateinit var appRepository: AppRepository

    @Inject
    lateinit var appFileResolver: AppFileResolver

    @Inject
    lateinit var notificationsCenter: NotificationsCenter

    @Inject
    lateinit var appCoroutineScope: AppCoroutineScope

    @Inject
    lateinit var downloaderRepository: DownloaderRepository

    override fun onBind(intent: Intent?): IBinder? = null

    /**
     * Restores the backup zip of the intent's data: merges its database into the library, then
     * puts back the books' files; a notification shows the progress and then the result. Stops
     * when the last restore started has ended.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val uri = intent!!.data!!
        // The "restore" prefix keeps this id apart from the backup notification for the same Uri,
        // barring a hash collision.
        val notificationId = "restore $uri".hashCode()
        appCoroutineScope.launch {
            // Any exception inside restore becomes the failed title plus its message, including
            // the one for a zip with no database entry.
            notificationsCenter.showWorkProgress(
                CHANNEL_ID, getString(R.string.settings_backup_restore), notificationId, getString(R.string.restore_running),
                uri.lastPathSegment, getString(R.string.restore_failed),
                { withContext(Dispatchers.IO) { restore(uri) } },
            ) {
                setContentTitle(getString(R.string.restore_done))
                setContentText(getString(R.string.restore_books, it))
            }
            // stopSelf(startId) is ignored once a newer start has arrived, so an earlier restore
            // finishing leaves a later one running.
            stopSelf(startId)
        }
        return START_NOT_STICKY
    }

    /** Returns the number of books restored. */
    private suspend fun restore(uri: Uri): Int {
        // The copy is deleted first so that a leftover from an earlier run cannot pass the exists
        // check below when the zip lacks the database entry.
        val database = File(context.cacheDir, "restore.db").apply { delete() }
        try {
            // zip.copyTo reads only up to the end of the current entry.
            entries(uri) { entry, zip ->
                if (entry.name == BackupDataService.DATABASE_ENTRY) database.outputStream().use { zip.copyTo(it) }
            }
            if (!database.exists()) error(getString(R.string.restore_not_a_backup))
            // The merge runs before any book file is written; if it throws, the finally block
            // still removes the copy.
            val books = appRepository.mergeDatabase(database)
            val folder = appFileResolver.folderBooks
            entries(uri) { entry, zip ->
                if (entry.name.startsWith(BackupDataService.BOOKS_ENTRY) && !entry.isDirectory) {
                    // For example, books/a/cover.png is written to folder/a/cover.png, and any
                    // missing parent folders are created first.
                    File(folder, entry.name.removePrefix(BackupDataService.BOOKS_ENTRY))
                        .apply { parentFile!!.mkdirs() }.outputStream().use { zip.copyTo(it) }
                }
            }
            return books
        } finally {
            database.delete()
        }
    }

    /**
     * Each call opens a fresh stream and walks the entries until nextEntry returns null, so action
     * must read an entry before the loop advances.
     */
    private fun entries(uri: Uri, action: (ZipEntry, ZipInputStream) -> Unit) {
        ZipInputStream(contentResolver.openInputStream(uri)!!).use { zip ->
            generateSequence { zip.nextEntry }.forEach { action(it, zip) }
        }
    }

    companion object {
        private const val CHANNEL_ID = "backup"

        /**
         * Starts the service on the file at [uri], which it finds as its intent's data.
         */
        fun start(ctx: Context, uri: Uri) {
            ctx.startService(Intent(ctx, RestoreDataService::class.java).setData(uri))
        }
    }
}
