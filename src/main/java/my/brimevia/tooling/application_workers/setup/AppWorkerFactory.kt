/*
 * Builds the app's workers for WorkManager. WorkManager passes in a worker class name, and the
 * factory answers with an instance wired to the dependencies it was constructed with.
 */
package my.brimevia.tooling.application_workers.setup

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import my.brimevia.tooling.application_workers.LibraryUpdatesWorker
import my.brimevia.tooling.application_workers.notifications.LibraryUpdateNotification
import my.noveldoksuha.coreui.states.NotificationsCenter
import my.noveldoksuha.data.AppRemoteRepository
import my.noveldoksuha.interactor.LibraryUpdatesInteractions

/**
 * Makes the app's workers with what they need from the graph.
 */
class AppWorkerFactory(
    appRemoteRepository: AppRemoteRepository,
    notificationsCenter: NotificationsCenter,
    private val libraryUpdateNotification: LibraryUpdateNotification,
    private val libraryUpdatesInteractions: LibraryUpdatesInteractions,
) : WorkerFactory() {
    /**
     * Returning null for any other class name leaves construction to WorkManager's default
     * reflective fallback.
     */
    override fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters,
    ): ListenableWorker? = when (workerClassName) {
        // Matches the fully qualified class name that was recorded when the work request was
        // enqueued.
        LibraryUpdatesWorker::class.java.name -> LibraryUpdatesWorker(
            context = appContext,
            workerParameters = workerParameters,
            libraryUpdateNotification = libraryUpdateNotification,
            libraryUpdatesInteractions = libraryUpdatesInteractions,
        )
        else -> null
    }
}
