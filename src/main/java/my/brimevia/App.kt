/*
 * Hilt-enabled application that wires app-wide services. WorkManager gets a factory that builds
 * workers from dependencies fetched through a Hilt entry point, Coil gets an image loader backed
 * by the injected network client's OkHttp instance, and periodic workers are scheduled at startup.
 */
package my.brimevia

import android.app.Application
import android.util.Log
import androidx.work.Configuration
import coil.ImageLoader
import coil.ImageLoaderFactory
import dagger.hilt.EntryPoints
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject
import my.brimevia.di.HiltAppEntryPoint
import my.brimevia.network.NetworkClient
import my.brimevia.tooling.application_workers.notifications.LibraryUpdateNotification
import my.brimevia.tooling.application_workers.setup.AppWorkerFactory
import my.brimevia.tooling.application_workers.setup.PeriodicWorkersInitializer

@HiltAndroidApp
class App : Hilt_App(), ImageLoaderFactory, Configuration.Provider {
    @Inject lateinit var networkClient: NetworkClient
    @Inject lateinit var periodicWorkersInitializer: PeriodicWorkersInitializer

    /**
     * Built once, on first read, from entry-point dependencies rather than the injected fields.
     */
    override val workManagerConfiguration: Configuration by lazy {
        val entryPoint = EntryPoints.get(this, HiltAppEntryPoint::class.java)
        Configuration.Builder()
            .setWorkerFactory(
                AppWorkerFactory(
                    appRemoteRepository = entryPoint.appRemoteRepository,
                    notificationsCenter = entryPoint.notificationsCenter,
                    libraryUpdateNotification = LibraryUpdateNotification(
                        context = entryPoint.context,
                        notificationsCenter = entryPoint.notificationsCenter,
                        appNavigationRoutes = entryPoint.appNavigationRoutes
                    ),
                    libraryUpdatesInteractions = entryPoint.libraryUpdatesInteractions,
                )
            ).setMinimumLoggingLevel(Log.INFO)
            .build()
    }

    /**
     * Coil calls the lambda only when it first needs the client, so networkClient is read lazily.
     */
    override fun newImageLoader(): ImageLoader {
        return ImageLoader(this).newBuilder()
            .okHttpClient { networkClient.okHttpClient }
            .build()
    }

    override fun onCreate() {
        // Hilt performs field injection here, so it must run before periodicWorkersInitializer is
        // touched, or the lateinit access throws.
        super.onCreate()
        // Launches the periodic workers setup on the app coroutine scope
        periodicWorkersInitializer.init()
    }
}
