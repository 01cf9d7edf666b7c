/*
 * Tests the periodic library update: how the settings enqueue and cancel it through WorkManager,
 * and what a run stores and notifies. Books are EPUBs in a temporary folder whose file uris are
 * their urls, so rewriting a file gives its book new chapters. request reads the unique work's
 * stored spec, and worker builds a worker from the app's factory to read the progress notification
 * that runs leave behind. device.runWork executes the queued work before results are checked.
 */
package my.brimevia.tooling

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.net.Uri
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.testing.TestListenableWorkerBuilder
import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.ZipLambda
import kotlinx.coroutines.runBlocking
import my.brimevia.Epubs.epub
import my.brimevia.db
import my.brimevia.driver.Device
import my.brimevia.feature.local_database.tables.Book
import my.brimevia.feature.local_database.tables.Chapter
import my.brimevia.features.main.MainActivity
import my.brimevia.openEpub
import my.brimevia.tooling.application_workers.LibraryUpdatesWorker
import my.brimevia.waitFor
import my.noveldoksuha.interactor.LibraryUpdatesInteractions.CountingUpdating
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LibraryUpdatesTest {
    private val device = Device().launch()
    private val workManager = WorkManager.getInstance(device.app) as WorkManagerImpl
    private val db = device.app.db
    private val folder = Files.createTempDirectory("epubs").toFile()

    private fun file(title: String) = File(folder, "$title.epub")
    private fun url(title: String) = Uri.fromFile(file(title)).toString()
    /**
     * Returns the titles of the book's stored chapters, in the order the dao gives them.
     */
    private fun chapters(title: String) = runBlocking { db.chapterDao().chapters(url(title)).map { it.title } }

    /** The library update's unique request (Room wants its queries off the main thread). */
    private fun request() = runBlocking(Dispatchers.IO) {
        // singleOrNull gives null when there is no such work, and also when there is more than
        // one.
        workManager.getWorkInfosForUniqueWork(LibraryUpdatesWorker.TAG).get()
            .map { workManager.workDatabase.workSpecDao().getWorkSpec(it.id.toString())!! }.singleOrNull()
    }

    /** Lets the app enqueue the request (a setting turned it on), 10 s at most. */
    private fun awaitRequest() = device.waitFor { request()?.state?.isFinished == false }

    /** The worker the app's factory makes: its notification is the one every run writes. */
    private fun worker() = TestListenableWorkerBuilder.from(device.app, LibraryUpdatesWorker::class.java)
        .setWorkerFactory(device.app.workManagerConfiguration.workerFactory).build() as LibraryUpdatesWorker

    @Test
    fun autoUpdateEnqueuesAPeriodicWorkerThatStoresNewChaptersAndListsTheirBooks() {
        // The book's file sits in folder, where it is later rewritten with more chapters.
        device.openEpub("Tale", epub("Tale"), folder)
        device.tap("Add to library")
        device.back()
        device.tap("Settings")
        device.tap("Every 12 hours")
        device.tap("Update the library automatically")
        // The interval is set before enabling, so the first enqueued request already uses 12
        // hours.
        awaitRequest()
        // WorkManager runs the new periodic request at once by itself; runWork lets that end first.
        device.runWork()
        assertEquals(WorkInfo.State.ENQUEUED, request()!!.state)
        // 12 × 3,600,000 ms is 43,200,000 ms, the 12 hours chosen.
        assertEquals(12 * 3600_000L, request()!!.intervalDuration)
        // The first run found nothing new, so it posted nothing.
        assertEquals(listOf<String>(), device.notifications())

        // Rewriting the file with four chapters gives the next run one new chapter to store.
        file("Tale").writeBytes(epub("Tale", 4))
        device.runWork()
        assertEquals((1..4).map { "Tale $it" }, chapters("Tale"))
        assertEquals(listOf("1 book has new chapters | Tale"), device.notifications())
        val posted = shadowOf(device.app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        // The posted notification opens the main activity.
        assertEquals(MainActivity::class.java.name, shadowOf(posted.contentIntent).savedIntent.component!!.className)
        val progress = worker().libraryUpdateNotification.notificationBuilder.build().extras
        // Text 1/1 with progress 1 of max 1 means the single book was asked.
        assertEquals("1/1 1 1", "${progress.getCharSequence(Notification.EXTRA_TEXT)} " +
            "${progress.getInt(Notification.EXTRA_PROGRESS)} ${progress.getInt(Notification.EXTRA_PROGRESS_MAX)}")

        device.tap("Update the library automatically")
        // Turning the setting off cancels the unique request.
        assertEquals(WorkInfo.State.CANCELLED, request()!!.state)
    }

    @Test
    fun completedAndSourcelessBooksAreSkippedAndOnlyASourceErrorIsReported() = runBlocking {
        // Done is completed and its file has a fourth chapter, while Same's file matches its three
        // stored chapters.
        for ((title, completed) in listOf("Done" to true, "Same" to false)) {
            file(title).writeBytes(epub(title, if (completed) 4 else 3))
            db.libraryDao().insert(Book(title, url(title), completed, inLibrary = true))
            db.chapterDao().insert((1..3).map { Chapter("$title $it", "${url(title)}#OEBPS/ch$it.xhtml", url(title), it) })
        }
        db.libraryDao().insert(Book("Gone", url("Gone"), inLibrary = true))
        db.libraryDao().insert(Book("Imported", "local://Imported", inLibrary = true))
        // Writing the preference directly is enough for the app to enqueue the request.
        device.app.getSharedPreferences("app_preferences", Context.MODE_PRIVATE).edit()
            .putBoolean("LIBRARY_AUTO_UPDATE_ENABLED", true).commit()
        awaitRequest()
        device.runWork()
        // Done keeps three chapters: completed books are skipped even though its file has four.
        assertEquals((1..3).map { "Done $it" }, chapters("Done"))
        val notifications = device.notifications()
        // Only Gone's failure is reported, because Same had nothing new and Imported was skipped.
        assertTrue(notifications.toString(), notifications.single().startsWith("Could not update 1 book | Gone: "))
        val worker = worker()
        // 2/2 means the run asked two books, Same and Gone.
        assertEquals("2/2", "${worker.libraryUpdateNotification.notificationBuilder.build().extras.getCharSequence(Notification.EXTRA_TEXT)}")

        // While a book is asked, the progress names it.
        ZipLambda(worker, 3)(CountingUpdating(1, 2), setOf(Book("Same", url("Same"))))
        // The counts 1 and 2 show as 1/2 beside the title Same while that book is being asked.
        assertTrue(device.notifications().toString(), "Updating the library | 1/2 | Same" in device.notifications())
    }
}
