package my.brimevia.libraryexplorer

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import my.brimevia.core.appPreferences.AppPreferences
import my.noveldoksuha.coreui.BaseViewModel
import my.noveldoksuha.coreui.components.BookSettingsDialogState
import my.noveldoksuha.data.AppRepository

class LibraryViewModel(
    private val appPreferences: AppPreferences,
    private val appRepository: AppRepository,
    private val stateHandle: SavedStateHandle,
) : BaseViewModel() {
    var bookSettingsDialogState by mutableStateOf<BookSettingsDialogState>(BookSettingsDialogState.Hide)
    var showBottomSheet by mutableStateOf(false)

    fun readFilterToggle() {
    }

    fun readSortToggle() {
    }

    fun bookCompletedToggle(bookUrl: String) {
    }
}
