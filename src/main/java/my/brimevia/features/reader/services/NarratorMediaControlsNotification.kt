package my.brimevia.features.reader.services

import android.content.Context
import my.brimevia.features.reader.manager.ReaderManager
import my.brimevia.navigation.NavigationRoutes
import my.noveldoksuha.coreui.states.NotificationsCenter

class NarratorMediaControlsNotification(
    private val context: Context,
    private val notificationsCenter: NotificationsCenter,
    private val readerManager: ReaderManager,
    private val navigationRoutes: NavigationRoutes,
)
