/*
 * Holds the library screen's UI state. The read filter and sort start from their preferences, and
 * each toggle cycles one value and writes it back. LibraryPageViewModel collects those same
 * preferences, so a toggle here re-filters the lists through the preference rather than by a
 * direct call. Marking a book completed loads it from the repository and saves a copy with the
 * flag flipped.
 */
package my.brimevia.libraryexplorer

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.state.ToggleableState
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import my.brimevia.core.appPreferences.AppPreferences
import my.brimevia.core.appPreferences.TernaryState
import my.noveldoksuha.coreui.BaseViewModel
import my.noveldoksuha.coreui.components.BookSettingsDialogState
import my.noveldoksuha.data.AppRepository

class LibraryViewModel(
    private val appPreferences: AppPreferences,
    private val appRepository: AppRepository,
    private val stateHandle: SavedStateHandle,
) : BaseViewModel() {
    /**
     * Hide by default. Show carries the book whose settings are open.
     */
    var bookSettingsDialogState by mutableStateOf<BookSettingsDialogState>(BookSettingsDialogState.Hide)
    var showBottomSheet by mutableStateOf(false)
    /**
     * Seeded once from the preference, and afterwards changed only by readFilterToggle.
     */
    var readFilter by mutableStateOf(appPreferences.LIBRARY_FILTER_READ.value)
        private set
    var readSort by mutableStateOf(appPreferences.LIBRARY_SORT_LAST_READ.value)
        private set

    /**
     * Off (all books), then On (books with unread chapters), then Indeterminate (books without).
     */
    fun readFilterToggle() {
        // Three taps return to the start: Off, then On, then Indeterminate, then Off.
        readFilter = when (readFilter) {
            ToggleableState.Off -> ToggleableState.On
            ToggleableState.On -> ToggleableState.Indeterminate
            ToggleableState.Indeterminate -> ToggleableState.Off
        }
        // The state is set before the preference, so the screen and the stored value agree after
        // each toggle.
        appPreferences.LIBRARY_FILTER_READ.value = readFilter
    }

    /**
     * Inactive (unsorted), then Active (last read first), then Inverse (last read last).
     */
    fun readSortToggle() {
        // Three taps return to the start: Inactive, then Active, then Inverse, then Inactive.
        readSort = when (readSort) {
            TernaryState.Inactive -> TernaryState.Active
            TernaryState.Active -> TernaryState.Inverse
            TernaryState.Inverse -> TernaryState.Inactive
        }
        appPreferences.LIBRARY_SORT_LAST_READ.value = readSort
    }

    fun bookCompletedToggle(bookUrl: String) {
        viewModelScope.launch {
            // A URL not found in the library ends the coroutine with no change.
            val book = appRepository.libraryBooks.get(bookUrl) ?: return@launch
            appRepository.libraryBooks.update(book.copy(completed = !book.completed))
        }
    }
}
