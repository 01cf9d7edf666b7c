package my.brimevia.features.reader.services

import android.content.Intent
import android.os.IBinder
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import my.brimevia.tooling.backup_create.Hilt_BackupDataService

@AndroidEntryPoint
class NarratorMediaControlsService : Hilt_BackupDataService(1) {
    @Inject
    lateinit var narratorNotification: NarratorMediaControlsNotification

    override fun onBind(intent: Intent?): IBinder? = null
}
