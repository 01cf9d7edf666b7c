package my.brimevia.tooling.backup_restore

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.IBinder
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import my.brimevia.core.AppCoroutineScope
import my.brimevia.core.AppFileResolver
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

    companion object {
        /**
         * Starts the service on the file at [uri], which it finds as its intent's data.
         */
        fun start(ctx: Context, uri: Uri) {
            ctx.startService(Intent(ctx, RestoreDataService::class.java).setData(uri))
        }
    }
}
