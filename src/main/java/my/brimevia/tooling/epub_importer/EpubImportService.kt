package my.brimevia.tooling.epub_importer

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.IBinder
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import my.brimevia.tooling.backup_create.Hilt_BackupDataService
import my.noveldoksuha.coreui.states.NotificationsCenter
import my.noveldoksuha.data.EpubImporterRepository

@AndroidEntryPoint
class EpubImportService : Hilt_BackupDataService(3) {
    @Inject
    lateinit var notificationsCenter: NotificationsCenter

    @Inject
    lateinit var epubImporterRepository: EpubImporterRepository

    override fun onBind(intent: Intent?): IBinder? = null

    companion object {
        fun start(ctx: Context, uri: Uri) {
        }
    }
}
