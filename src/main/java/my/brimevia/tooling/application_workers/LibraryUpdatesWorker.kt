package my.brimevia.tooling.application_workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import my.brimevia.tooling.application_workers.notifications.LibraryUpdateNotification
import my.noveldoksuha.interactor.LibraryUpdatesInteractions

class LibraryUpdatesWorker(
    context: Context,
    workerParameters: WorkerParameters,
    val libraryUpdateNotification: LibraryUpdateNotification,
    private val libraryUpdatesInteractions: LibraryUpdatesInteractions,
) : CoroutineWorker(context, workerParameters) {
    override suspend fun doWork(): Result = Result.success()
}
