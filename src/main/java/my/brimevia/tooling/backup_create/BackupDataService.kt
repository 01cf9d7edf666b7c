package my.brimevia.tooling.backup_create

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.IBinder
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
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

    override fun onBind(intent: Intent?): IBinder? = null

    companion object {
        /**
         * Starts the service on the file at [uri], which it finds as its intent's data.
         */
        fun start(ctx: Context, uri: Uri) {
            ctx.startService(Intent(ctx, BackupDataService::class.java).setData(uri))
        }
    }
}
