package my.brimevia.tooling.epub_importer

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.IBinder
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import my.brimevia.R
import my.brimevia.tooling.backup_create.Hilt_BackupDataService
import my.noveldoksuha.coreui.states.NotificationsCenter
import my.noveldoksuha.data.EpubImporterRepository

@AndroidEntryPoint
class EpubImportService : Hilt_BackupDataService(3) {
    @Inject
    lateinit var notificationsCenter: NotificationsCenter

    @Inject
    lateinit var epubImporterRepository: EpubImporterRepository

    private val scope = MainScope()

    override fun onBind(intent: Intent?): IBinder? = null

    /**
     * Imports the EPUB of the intent's data, showing the progress and then the result in a
     * notification, and stops when the last import started has ended.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val uri = intent!!.data!!
        val notificationId = uri.hashCode()
        scope.launch {
            notificationsCenter.showWorkProgress(
                CHANNEL_ID, getString(R.string.epub_import_channel), notificationId, getString(R.string.epub_importing),
                uri.lastPathSegment, getString(R.string.epub_import_failed),
                { epubImporterRepository.importEpubFromContentUri(uri) },
            ) {
                setContentTitle(getString(R.string.epub_imported))
                setContentText(it)
            }
            stopSelf(startId)
        }
        return START_NOT_STICKY
    }

    companion object {
        private const val CHANNEL_ID = "epub_import"

        /**
         * Starts the service on the EPUB at [uri], which it finds as its intent's data; the
         * caller's read grant on [uri] goes with it.
         */
        fun start(ctx: Context, uri: Uri) {
            ctx.startService(
                Intent(ctx, EpubImportService::class.java).setData(uri)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            )
        }
    }
}
