package my.brimevia.di

import android.content.Context
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import my.brimevia.AppNavigationRoutes
import my.brimevia.tooling.local_source.AppLocalSources
import my.noveldoksuha.coreui.states.NotificationsCenter
import my.noveldoksuha.data.AppRemoteRepository
import my.noveldoksuha.interactor.LibraryUpdatesInteractions

/**
 * What App reads from the graph before its injected fields are set, and what screens read from it
 * outside their view models (the settings' local source folders).
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface HiltAppEntryPoint {
    val context: Context
    val appRemoteRepository: AppRemoteRepository
    val notificationsCenter: NotificationsCenter
    val appNavigationRoutes: AppNavigationRoutes
    val libraryUpdatesInteractions: LibraryUpdatesInteractions
    val appLocalSources: AppLocalSources
}
