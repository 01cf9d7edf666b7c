package my.brimevia.features.reader.services

import android.content.Intent
import android.os.IBinder
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import my.brimevia.tooling.backup_create.Hilt_BackupDataService

/**
 * Shows the media controls of the reader's speech while it goes on; started when speech starts.
 */
@AndroidEntryPoint
class NarratorMediaControlsService : Hilt_BackupDataService(1) {
    @Inject
    lateinit var narratorNotification: NarratorMediaControlsNotification

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        narratorNotification.handle(this, intent?.action)
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        narratorNotification.close()
        super.onDestroy()
    }
}
