/*
 * Handles a one-argument callback on LibraryViewModel by classId: 0 opens the settings dialog for
 * the given book, 1 flips the read filter, and any other id flips the read sort.
 */
package my.brimevia.libraryexplorer

import androidx.compose.ui.state.ToggleableState
import my.noveldoksuha.coreui.components.BookSettingsDialogState
import my.brimevia.core.appPreferences.TernaryState
import my.brimevia.feature.local_database.BookWithContext

// Opens the book settings dialog or toggles the read filter / sort
internal class LibraryViewAction (
    private val model: LibraryViewModel,
    private val classId: Int,
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (classId) {
            0 -> {
                model.bookSettingsDialogState = BookSettingsDialogState.Show(
                    book = (p1 as BookWithContext).book
                )
            }
            1 -> {
                // The cast only checks the argument's type; the new value comes from the model's
                // own toggle, not from p1.
                p1 as ToggleableState
                model.readFilterToggle()
            }
            else -> {
                p1 as TernaryState
                model.readSortToggle()
            }
        }
    }
}
