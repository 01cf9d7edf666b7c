package my.noveldoksuha.coreui.states

import android.content.Context
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import my.brimevia.R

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

    /**
     * Posts a new notification under [notificationId] on the channel [channelId] (made, named
     * [channelName], when missing) and returns its builder for [modifyNotification].
     */
    fun showNotification(
        channelId: String,
        channelName: String,
        notificationId: Int,
        modifier: NotificationCompat.Builder.() -> Unit,
    ): NotificationCompat.Builder {
        manager.createNotificationChannel(
            NotificationChannelCompat.Builder(channelId, NotificationManagerCompat.IMPORTANCE_LOW)
                .setName(channelName).build()
        )
        val builder = NotificationCompat.Builder(context, channelId).setSmallIcon(R.drawable.ic_notification)
        modifyNotification(builder, notificationId, modifier)
        return builder
    }

    /**
     * Shows [title] and [text] with an endless progress bar while [work] runs, then its result:
     * [done] applied with the work's value, or [failedTitle] and the error's message.
     */
    suspend fun <T> showWorkProgress(
        channelId: String,
        channelName: String,
        notificationId: Int,
        title: String,
        text: String?,
        failedTitle: String,
        work: suspend () -> T,
        done: NotificationCompat.Builder.(T) -> Unit,
    ) {
        val builder = showNotification(channelId, channelName, notificationId) {
            setContentTitle(title)
            setContentText(text)
            setProgress(0, 0, true)
        }
        val result = runCatching { work() }
        modifyNotification(builder, notificationId) {
            setProgress(0, 0, false)
            result.onSuccess { done(it) }.onFailure {
                setContentTitle(failedTitle)
                setContentText(it.message ?: it.javaClass.simpleName)
            }
        }
    }
}
