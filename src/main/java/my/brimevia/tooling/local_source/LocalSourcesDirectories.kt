package my.brimevia.tooling.local_source

import android.content.Context
import android.content.Intent
import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import my.brimevia.core.AppCoroutineScope

/**
 * The folders the user added as local sources. The read permissions the app keeps on them are
 * their store: each folder is a persisted read grant of the content resolver.
 */
class LocalSourcesDirectories(
    val appContext: Context,
    private val appCoroutineScope: AppCoroutineScope,
) {
    private val _list = MutableStateFlow<List<Uri>>(emptyList())

    /**
     * The folders' Uris, current after each add and remove.
     */
    val list: StateFlow<List<Uri>> = _list

    init {
        updateState()
    }

    fun add(uri: Uri) {
        appContext.contentResolver.takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
        updateState()
    }

    fun updateState() {
        appCoroutineScope.launch(Dispatchers.Default) {
            _list.value = appContext.contentResolver.persistedUriPermissions
                .filter { it.isReadPermission }
                .map { it.uri }
        }
    }
}
