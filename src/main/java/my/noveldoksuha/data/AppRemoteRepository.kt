package my.noveldoksuha.data

import my.brimevia.di.`AppModule$Companion$providesAppInternalState$1` as AppInternalState
import my.brimevia.network.NetworkClient

/**
 * Asks the app-release feed for the newest release.
 */
class AppRemoteRepository(
    private val networkClient: NetworkClient,
    private val appInternalState: AppInternalState,
)
