package my.brimevia.tooling.backup_create

import android.content.Intent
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
}
