package my.brimevia.tooling.application_workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.CombinedFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.ZipLambda
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import my.brimevia.feature.local_database.tables.Book
import my.brimevia.tooling.application_workers.notifications.LibraryUpdateNotification
import my.noveldoksuha.interactor.LibraryUpdatesInteractions

/**
 * Updates the library's books, showing the progress in a notification and at the end the books
 * that got new chapters and the sources that failed.
 */
class LibraryUpdatesWorker(
    context: Context,
    workerParameters: WorkerParameters,
    val libraryUpdateNotification: LibraryUpdateNotification,
    private val libraryUpdatesInteractions: LibraryUpdatesInteractions,
) : CoroutineWorker(context, workerParameters) {
    override suspend fun doWork(): Result = coroutineScope {
        val counting = MutableStateFlow<LibraryUpdatesInteractions.CountingUpdating?>(null)
        val updating = MutableStateFlow(setOf<Book>())
        libraryUpdateNotification.showProgress()
        val updates = async { libraryUpdatesInteractions.updateLibraryBooks(counting, updating) }
        CombinedFlow(counting.until(updates), updating.until(updates), ZipLambda(this@LibraryUpdatesWorker, 3)).collect()
        libraryUpdateNotification.showResult(updates.await())
        Result.success()
    }

    companion object {
        const val TAG = "Library updates"
    }
}

/**
 * This flow's values until [job] ends, then its value at the end, so the last one is always shown.
 */
private fun <T> StateFlow<T>.until(job: Job): Flow<T> = channelFlow {
    val values = launch { collect { send(it) } }
    job.join()
    values.cancel()
    send(value)
}
