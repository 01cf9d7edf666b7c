/*
 * Drives one shared MutableState<Boolean> from a classId fixed at construction, so a single class
 * serves several dropdown handlers: ids 0, 3, 4 and 6 flip it, 1 and 5 close it, and any other id
 * opens it.
 */
package my.brimevia.libraryexplorer

import androidx.compose.runtime.MutableState

// Toggles, hides or shows the dropdown menu depending on classId
internal class LibraryDropDownAction (
    private val showDropDown: MutableState<Boolean>,
    private val classId: Int,
) : () -> Unit {

    override fun invoke() {
        when (classId) {
            0, 3, 4, 6 -> {
                showDropDown.value = !showDropDown.value
            }
            1, 5 -> {
                showDropDown.value = false
            }
            else -> {
                showDropDown.value = true
            }
        }
    }
}
