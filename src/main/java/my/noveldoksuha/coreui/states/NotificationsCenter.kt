package my.noveldoksuha.coreui.states

import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

/**
 * Posts the app's notifications.
 */
class NotificationsCenter(private val context: Context) {
    val manager: NotificationManagerCompat = NotificationManagerCompat.from(context)

    /**
     * Applies [modifier] to [builder] and posts the result again under [notificationId].
     */
    fun modifyNotification(
        builder: NotificationCompat.Builder,
        notificationId: Int,
        modifier: NotificationCompat.Builder.() -> Unit,
    ) {
        builder.modifier()
        @Suppress("MissingPermission")
        manager.notify(notificationId, builder.build())
    }
}
