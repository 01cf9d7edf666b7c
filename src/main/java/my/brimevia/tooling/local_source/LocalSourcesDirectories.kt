package my.brimevia.tooling.local_source

import android.content.Context
import my.brimevia.core.AppCoroutineScope

/**
 * The folders the user added as local sources.
 */
class LocalSourcesDirectories(
    val appContext: Context,
    private val appCoroutineScope: AppCoroutineScope,
) {
    fun updateState() {
    }
}
