package my.noveldoksuha.data

import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import my.brimevia.core.domain.RemoteAppVersion
import my.brimevia.di.`AppModule$Companion$providesAppInternalState$1` as AppInternalState
import my.brimevia.network.NetworkClient
import okhttp3.Request

/**
 * Asks the app-release feed for the newest release.
 */
class AppRemoteRepository(
    private val networkClient: NetworkClient,
    private val appInternalState: AppInternalState,
) {
    val currentVersion: String get() = appInternalState.versionName

    /**
     * The newest release that [feedUrl] names when it is newer than this app, else null.
     * Throws IOException when the feed can't be read.
     */
    suspend fun getNewerAppVersion(feedUrl: String): RemoteAppVersion? = withContext(Dispatchers.IO) {
        val request = Request.Builder().url(feedUrl).build()
        val release = networkClient.okHttpClient.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IOException("release feed answered ${response.code}")
            val json = Json.parseToJsonElement(response.body!!.string()).jsonObject
            RemoteAppVersion(
                version = json.getValue("version").jsonPrimitive.content,
                sourceUrl = json.getValue("sourceUrl").jsonPrimitive.content,
            )
        }
        release.takeIf { isNewerVersion(it.version, currentVersion) }
    }
}

/**
 * Whether [version] comes after [current], comparing their dot-separated numbers in order
 * ("1.10.0" after "1.9.2"); a missing number counts as 0, so "1.2" equals "1.2.0".
 */
internal fun isNewerVersion(version: String, current: String): Boolean {
    val a = version.split('.').map { it.toIntOrNull() ?: 0 }
    val b = current.split('.').map { it.toIntOrNull() ?: 0 }
    for (i in 0 until maxOf(a.size, b.size)) {
        val x = a.getOrElse(i) { 0 }
        val y = b.getOrElse(i) { 0 }
        if (x != y) return x > y
    }
    return false
}
