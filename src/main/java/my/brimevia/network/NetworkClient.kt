package my.brimevia.network

import okhttp3.OkHttpClient

/**
 * The app's HTTP client.
 */
interface NetworkClient {
    val okHttpClient: OkHttpClient
}
