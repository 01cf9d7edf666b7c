/*
 * Closes or flips library UI state on a LibraryViewModel according to a classId fixed at
 * construction: 0 hides the settings dialog, 1 flips the bottom sheet, and any other value forces
 * it closed.
 */
package my.brimevia.libraryexplorer

import my.noveldoksuha.coreui.components.BookSettingsDialogState

// Hides the book settings dialog, or toggles / hides the bottom sheet
internal class LibraryDialogCloseAction (
    private val model: LibraryViewModel,
    private val classId: Int,
) : () -> Unit {

    override fun invoke() {
        when (classId) {
            0 -> {
                model.bookSettingsDialogState = BookSettingsDialogState.Hide
            }
            1 -> {
                model.showBottomSheet = !model.showBottomSheet
            }
            else -> {
                model.showBottomSheet = false
            }
        }
    }
}
