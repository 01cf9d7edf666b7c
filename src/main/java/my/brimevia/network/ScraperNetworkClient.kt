package my.brimevia.network

import android.content.Context
import java.io.File
import my.brimevia.di.`AppModule$Companion$providesAppInternalState$1` as AppInternalState
import okhttp3.Cache
import okhttp3.OkHttpClient

/**
 * OkHttp client with a disk cache in the app's cache folder, used for sources, databases, covers
 * and the release feed.
 */
class ScraperNetworkClient(
    context: Context,
    appInternalState: AppInternalState,
) : NetworkClient {

    override val okHttpClient: OkHttpClient = OkHttpClient.Builder()
        .cache(Cache(File(context.cacheDir, "network_cache"), 5L * 1024 * 1024))
        .addInterceptor { chain ->
            chain.proceed(
                chain.request().newBuilder()
                    .header("User-Agent", "brimevia/${appInternalState.versionName}")
                    .build()
            )
        }
        .build()
}
