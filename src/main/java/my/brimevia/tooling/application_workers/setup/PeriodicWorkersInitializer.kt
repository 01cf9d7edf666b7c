package my.brimevia.tooling.application_workers.setup

import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import my.brimevia.core.AppCoroutineScope
import my.brimevia.core.appPreferences.AppPreferences
import my.brimevia.tooling.application_workers.LibraryUpdatesWorker

/**
 * Keeps WorkManager's periodic work in step with the settings.
 */
class PeriodicWorkersInitializer(
    private val appPreferences: AppPreferences,
    private val workManager: WorkManager,
    private val appCoroutineScope: AppCoroutineScope,
) {
    /**
     * From now on, library auto-update on enqueues the unique periodic library update at the
     * interval set (a changed interval updates it); off cancels it.
     */
    fun init() {
        appCoroutineScope.launch {
            combine(
                appPreferences.LIBRARY_AUTO_UPDATE_ENABLED.flow(),
                appPreferences.LIBRARY_AUTO_UPDATE_INTERVAL_HOURS.flow(),
            ) { enabled, hours -> hours.takeIf { enabled } }
                .distinctUntilChanged()
                .collect { hours ->
                    if (hours == null) workManager.cancelUniqueWork(LibraryUpdatesWorker.TAG)
                    else workManager.enqueueUniquePeriodicWork(
                        LibraryUpdatesWorker.TAG,
                        ExistingPeriodicWorkPolicy.UPDATE,
                        PeriodicWorkRequestBuilder<LibraryUpdatesWorker>(hours.toLong(), TimeUnit.HOURS).build(),
                    )
                }
        }
    }
}
