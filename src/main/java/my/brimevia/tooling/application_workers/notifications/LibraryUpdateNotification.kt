package my.brimevia.tooling.application_workers.notifications

import android.content.Context
import androidx.core.app.NotificationCompat
import my.brimevia.AppNavigationRoutes
import my.noveldoksuha.coreui.states.NotificationsCenter

class LibraryUpdateNotification(
    private val context: Context,
    private val notificationsCenterProvider: NotificationsCenter,
    private val appNavigationRoutes: AppNavigationRoutes,
) {
    val notificationsCenter: NotificationsCenter get() = notificationsCenterProvider
    val notificationId: Int = "Library update progress".hashCode()
    val notificationBuilder: NotificationCompat.Builder = NotificationCompat.Builder(context, "Library update")
}

/**
 * Writes the library update's progress into its notification: updated of total, and the titles
 * being updated.
 */
class LibraryUpdateProgressText(
    private val notification: LibraryUpdateNotification,
    private val updated: Int,
    private val total: Int,
    private val books: Set<Any?>,
) : (NotificationCompat.Builder) -> Unit {
    override fun invoke(builder: NotificationCompat.Builder) {
        builder.setContentText("$updated/$total")
        builder.setStyle(NotificationCompat.BigTextStyle().bigText(books.joinToString("\n")))
        builder.setProgress(total, updated, false)
    }
}
