/*
 * Drives the narrator's media notification from the speech of the open reader session. handle()
 * first applies a play/pause or next action. Then, while no collector is running, it starts one on
 * the utterance flow. The first non-null value posts the notification and puts the service in the
 * foreground, and later values rebuild the title, text and buttons. A null value removes the
 * notification, stops the service and cancels the collector. Button taps come back to the service
 * as intents carrying the action strings.
 */
package my.brimevia.features.reader.services

import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.media.app.NotificationCompat.MediaStyle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import my.brimevia.R
import my.brimevia.features.reader.manager.ReaderManager
import my.brimevia.navigation.NavigationRoutes
import my.noveldoksuha.coreui.states.NotificationsCenter

/**
 * The media notification of the reader's speech: the paragraph read, play/pause and next, and a
 * tap that reopens the reader.
 */
class NarratorMediaControlsNotification(
    private val context: Context,
    private val notificationsCenter: NotificationsCenter,
    private val readerManager: ReaderManager,
    private val navigationRoutes: NavigationRoutes,
) {
    /**
     * Non-null while a collector runs, so later handle() calls only apply their action. close()
     * resets it, so the next call starts a fresh collector.
     */
    private var scope: CoroutineScope? = null

    /**
     * Applies the notification's [action] to the reader's speech, then keeps [service] in the
     * foreground with the notification while the speech goes on and stops it when it stops.
     */
    fun handle(service: Service, action: String?) {
        val session = readerManager.session
        // With no open session there is nothing to narrate, so the service stops itself and handle
        // returns.
        val speech = session?.readerTextToSpeech ?: return service.stopSelf()
        when (action) {
            // Resume speaks the current paragraph again from its start. With no utterance, both
            // resume and next do nothing.
            ACTION_PLAY_PAUSE -> if (speech.utterance.value?.playing == true) speech.pause() else speech.resume()
            ACTION_NEXT -> speech.next()
        }
        if (scope != null) return
        // Belongs to this collector: it stays null until the first notification is shown, then
        // later values modify that same notification instead of posting a new one.
        var builder: NotificationCompat.Builder? = null
        scope = MainScope().apply {
            launch {
                speech.utterance.collect { utterance ->
                    if (utterance == null) {
                        service.stopForeground(Service.STOP_FOREGROUND_REMOVE)
                        notificationsCenter.manager.cancel(NOTIFICATION_ID)
                        service.stopSelf()
                        // Collecting a StateFlow never ends by itself, so cancelling the scope
                        // here is what stops this collector.
                        return@collect close()
                    }
                    // The tap reopens the reader at the session's current chapter. CLEAR_TOP with
                    // SINGLE_TOP brings an existing reader to the front instead of stacking
                    // another. Compact view shows action 0 (play/pause) and action 1 (next), in
                    // the order they are added.
                    val content: NotificationCompat.Builder.() -> Unit = {
                        setContentTitle(context.getString(if (utterance.playing) R.string.narrator_reading else R.string.narrator_paused))
                        setContentText(utterance.item.text)
                        setContentIntent(
                            activity(
                                navigationRoutes.reader(context, session.bookUrl, session.currentChapterUrl)
                                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                            )
                        )
                        clearActions()
                        addAction(
                            if (utterance.playing) R.drawable.ic_pause else R.drawable.ic_play,
                            context.getString(if (utterance.playing) R.string.reader_pause else R.string.reader_resume),
                            serviceAction(ACTION_PLAY_PAUSE),
                        )
                        addAction(R.drawable.ic_next, context.getString(R.string.reader_next), serviceAction(ACTION_NEXT))
                        setStyle(MediaStyle().setShowActionsInCompactView(0, 1))
                        setOngoing(true)
                    }
                    val current = builder
                    // Only the first notification calls startForeground; every later update goes
                    // through modifyNotification with the kept builder.
                    if (current != null) notificationsCenter.modifyNotification(current, NOTIFICATION_ID, content)
                    else builder = notificationsCenter.showNotification(
                        CHANNEL_ID, context.getString(R.string.narrator_channel), NOTIFICATION_ID, content
                    ).also { service.startForeground(NOTIFICATION_ID, it.build()) }
                }
            }
        }
    }

    fun close() {
        scope?.cancel()
        scope = null
    }

    /**
     * With request code 0 and FLAG_UPDATE_CURRENT, a matching earlier PendingIntent gets its
     * extras replaced, so a tap opens the latest chapter.
     */
    private fun activity(intent: Intent) =
        PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)

    /**
     * The request code comes from the action's hash, giving play/pause and next separate
     * PendingIntents that each deliver their own action to the service.
     */
    private fun serviceAction(action: String) = PendingIntent.getService(
        context, action.hashCode(), Intent(context, NarratorMediaControlsService::class.java).setAction(action),
        PendingIntent.FLAG_IMMUTABLE,
    )

    private companion object {
        const val CHANNEL_ID = "narrator"
        // One fixed id is shared by show, modify, cancel and startForeground, so all of them act
        // on the same notification.
        const val NOTIFICATION_ID = 1001
        const val ACTION_PLAY_PAUSE = "my.brimevia.narrator.PLAY_PAUSE"
        const val ACTION_NEXT = "my.brimevia.narrator.NEXT"
    }
}
