package my.brimevia.features.reader

import androidx.lifecycle.SavedStateHandle
import my.brimevia.core.appPreferences.AppPreferences
import my.brimevia.features.reader.manager.ReaderManager
import my.brimevia.features.reader.ui.ReaderViewHandlersActions
import my.noveldoksuha.coreui.BaseViewModel

class ReaderViewModel(
    private val stateHandle: SavedStateHandle,
    private val appPreferences: AppPreferences,
    private val readerManager: ReaderManager,
    private val readerViewHandlersActions: ReaderViewHandlersActions,
) : BaseViewModel() {

    fun markChapterStartAsSeen(chapterUrl: String) {
    }

    fun markChapterEndAsSeen(chapterUrl: String) {
    }
}
