/*
 * Keeps the library's two book lists up to date. It combines the library flow with the read-filter
 * and sort preference flows, filters and sorts the books, then splits them by the completed flag.
 * Any emission from the three sources rebuilds both lists, so a preference written elsewhere
 * reaches the screen through these flows.
 */
package my.brimevia.libraryexplorer

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.state.ToggleableState
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import my.brimevia.core.Toasty
import my.brimevia.core.appPreferences.AppPreferences
import my.brimevia.core.appPreferences.TernaryState
import my.brimevia.feature.local_database.BookWithContext
import my.noveldoksuha.coreui.BaseViewModel
import my.noveldoksuha.data.AppRepository

/**
 * The library's books through the read filter and the sort, one list per page: the books in
 * progress and the completed ones.
 */
class LibraryPageViewModel(
    private val appRepository: AppRepository,
    private val appPreferences: AppPreferences,
    private val toasty: Toasty,
) : BaseViewModel() {
    /**
     * Books not marked completed, in the current sort order; only the collector below assigns it.
     */
    var listReading by mutableStateOf(listOf<BookWithContext>())
        private set
    var listCompleted by mutableStateOf(listOf<BookWithContext>())
        private set

    init {
        viewModelScope.launch {
            // combine waits until each flow has emitted once, then reruns the lambda whenever any
            // of them emits.
            combine(
                appRepository.libraryBooks.getBooksInLibraryWithContextFlow(),
                appPreferences.LIBRARY_FILTER_READ.flow(),
                appPreferences.LIBRARY_SORT_LAST_READ.flow(),
            ) { books, filter, sort ->
                val shown = books.filter {
                    // On keeps books with unread chapters, so 3/10 stays and 10/10 goes.
                    // Indeterminate keeps the rest, including 0/0 books, since 0 >= 0.
                    when (filter) {
                        ToggleableState.On -> it.chaptersReadCount < it.chaptersCount
                        ToggleableState.Indeterminate -> it.chaptersReadCount >= it.chaptersCount
                        ToggleableState.Off -> true
                    }
                }
                // Active puts the most recently read first and Inverse puts it last. Inactive
                // keeps the order the repository gave.
                when (sort) {
                    TernaryState.Active -> shown.sortedByDescending { it.book.lastReadEpochTimeMilli }
                    TernaryState.Inverse -> shown.sortedBy { it.book.lastReadEpochTimeMilli }
                    TernaryState.Inactive -> shown
                }
            }.collect { books ->
                val (completed, reading) = books.partition { it.book.completed }
                listReading = reading
                listCompleted = completed
            }
        }
    }
}
