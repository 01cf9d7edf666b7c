package my.brimevia.tooling.backup_create

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.IBinder
import androidx.room.RoomDatabase
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import my.brimevia.R
import my.brimevia.feature.local_database.AppDatabase
import my.noveldoksuha.coreui.states.NotificationsCenter
import my.noveldoksuha.data.AppRepository

@AndroidEntryPoint
class BackupDataService : Hilt_BackupDataService(0) {
    @Inject
    lateinit var appDatabase: AppDatabase

    @Inject
    lateinit var appRepository: AppRepository

    @Inject
    lateinit var notificationsCenter: NotificationsCenter

    private val scope = MainScope()

    override fun onBind(intent: Intent?): IBinder? = null

    /**
     * Writes the backup zip to the intent's data: a consistent copy of the library database and,
     * when asked, the books' folders; a notification shows the progress and then the result. Stops
     * when the last backup started has ended.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val uri = intent!!.data!!
        val includeImages = intent.getBooleanExtra(EXTRA_INCLUDE_IMAGES, true)
        val notificationId = "backup $uri".hashCode()
        scope.launch {
            notificationsCenter.showWorkProgress(
                CHANNEL_ID, getString(R.string.settings_backup_restore), notificationId, getString(R.string.backup_creating),
                uri.lastPathSegment, getString(R.string.backup_failed),
                { withContext(Dispatchers.IO) { writeBackup(uri, includeImages) } },
            ) {
                setContentTitle(getString(R.string.backup_created))
            }
            stopSelf(startId)
        }
        return START_NOT_STICKY
    }

    private fun writeBackup(uri: Uri, includeImages: Boolean) {
        val copy = File(cacheDir, DATABASE_ENTRY).apply { delete() }
        // VACUUM INTO writes one snapshot of the database, whatever is being written meanwhile.
        (appDatabase as RoomDatabase).openHelper.writableDatabase.execSQL("VACUUM INTO ?", arrayOf(copy.path))
        try {
            ZipOutputStream(contentResolver.openOutputStream(uri)!!).use { zip ->
                zip.putNextEntry(ZipEntry(DATABASE_ENTRY))
                copy.inputStream().use { it.copyTo(zip) }
                val books = appRepository.folderBooks
                if (includeImages) books.walk().filter { it.isFile }.forEach { file ->
                    zip.putNextEntry(ZipEntry(BOOKS_ENTRY + file.relativeTo(books).invariantSeparatorsPath))
                    file.inputStream().use { it.copyTo(zip) }
                }
            }
        } finally {
            copy.delete()
        }
    }

    companion object {
        private const val CHANNEL_ID = "backup"
        private const val EXTRA_INCLUDE_IMAGES = "includeImages"

        /** The backup zip's entry holding the library database. */
        const val DATABASE_ENTRY = "library.db"

        /** The prefix of the backup zip's entries holding the books' folders' files. */
        const val BOOKS_ENTRY = "books/"

        /**
         * Starts the service on the file at [uri], which it finds as its intent's data, with the
         * books' images or without them.
         */
        fun start(ctx: Context, uri: Uri, includeImages: Boolean) {
            ctx.startService(
                Intent(ctx, BackupDataService::class.java).setData(uri)
                    .putExtra(EXTRA_INCLUDE_IMAGES, includeImages)
            )
        }
    }
}
