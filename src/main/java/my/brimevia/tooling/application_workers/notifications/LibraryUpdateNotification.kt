/*
 * Shows the library update in notifications on one channel. showProgress posts an ongoing
 * notification and keeps its builder; showResult removes it and posts up to two summaries. Each id
 * is the hash of a fixed string, so a later run replaces its earlier notification.
 * LibraryUpdateProgressText fills a builder with the running count, titles and progress bar.
 */
package my.brimevia.tooling.application_workers.notifications

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import my.brimevia.AppNavigationRoutes
import my.brimevia.R
import my.brimevia.feature.local_database.tables.Book
import my.brimevia.features.main.MainActivity
import my.noveldoksuha.coreui.states.NotificationsCenter
import my.noveldoksuha.interactor.LibraryUpdatesInteractions

class LibraryUpdateNotification(
    private val context: Context,
    val notificationsCenter: NotificationsCenter,
    private val appNavigationRoutes: AppNavigationRoutes,
) {
    val notificationId: Int = "Library update progress".hashCode()

    /**
     * The progress notification of the current (or last) update.
     */
    lateinit var notificationBuilder: NotificationCompat.Builder
        /**
         * Reading it before showProgress has run throws, as it is lateinit.
         */
        private set

    private val channelName get() = context.getString(R.string.library_update_channel)

    fun showProgress() {
        notificationBuilder = notificationsCenter.showNotification(CHANNEL_ID, channelName, notificationId) {
            setContentTitle(context.getString(R.string.library_updating))
            // Ongoing, so it cannot be swiped away while the update runs.
            setOngoing(true)
        }
    }

    /**
     * Replaces the progress notification with one listing the books that got new chapters (a tap
     * opens the app) and one listing the books whose source failed; each only when it has books.
     */
    fun showResult(updates: LibraryUpdatesInteractions.Updates) {
        // Being ongoing, the progress notification must be cancelled here or it would stay.
        notificationsCenter.manager.cancel(notificationId)
        if (updates.updated.isNotEmpty()) notificationsCenter.showNotification(CHANNEL_ID, channelName, "Library update new chapters".hashCode()) {
            setContentTitle(plural(R.plurals.library_update_new_chapters, updates.updated.size))
            setContentText(updates.updated.joinToString(", ") { it.title })
            // Immutable, as Android 12 and later require a mutability flag; a tap opens
            // MainActivity.
            setContentIntent(
                PendingIntent.getActivity(context, 0, Intent(context, MainActivity::class.java), PendingIntent.FLAG_IMMUTABLE)
            )
            setAutoCancel(true)
        }
        if (updates.failed.isNotEmpty()) notificationsCenter.showNotification(CHANNEL_ID, channelName, "Library update failed".hashCode()) {
            setContentTitle(plural(R.plurals.library_update_failed, updates.failed.size))
            // One line per failed book, "title: message", using the error itself when it has no
            // message.
            setStyle(NotificationCompat.BigTextStyle().bigText(
                updates.failed.entries.joinToString("\n") { (book, error) -> "${book.title}: ${error.message ?: error}" }
            ))
        }
    }

    /**
     * The count goes in twice: once to pick the plural form and once as the format argument.
     */
    private fun plural(id: Int, count: Int) = context.resources.getQuantityString(id, count, count)

    private companion object {
        const val CHANNEL_ID = "Library update"
    }
}

/**
 * Writes the library update's progress into its notification: updated of total, and the titles
 * being updated.
 */
class LibraryUpdateProgressText(
    private val updated: Int,
    private val total: Int,
    private val books: Set<Any?>,
) : (NotificationCompat.Builder) -> Unit {
    override fun invoke(builder: NotificationCompat.Builder) {
        builder.setContentText("$updated/$total")
        // Every element must be a Book; titles go one per line in the expanded view.
        builder.setStyle(NotificationCompat.BigTextStyle().bigText(books.joinToString("\n") { (it as Book).title }))
        // A determinate bar, e.g. 4 of 10 fills four tenths, matching the "4/10" text.
        builder.setProgress(total, updated, false)
    }
}
