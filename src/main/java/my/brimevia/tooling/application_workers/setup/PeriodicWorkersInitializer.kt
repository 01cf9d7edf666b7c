package my.brimevia.tooling.application_workers.setup

import androidx.work.WorkManager
import my.brimevia.core.AppCoroutineScope
import my.brimevia.core.appPreferences.AppPreferences

/**
 * Keeps WorkManager's periodic work in step with the settings.
 */
class PeriodicWorkersInitializer(
    private val appPreferences: AppPreferences,
    private val workManager: WorkManager,
    private val appCoroutineScope: AppCoroutineScope,
) {
    fun init() {
    }
}
