/*
 * Wraps a screen call as a (Composer, Int) lambda that can be invoked again with the model,
 * changed flags and default flags captured at construction; the flags argument of invoke is
 * ignored.
 */
package my.brimevia.libraryexplorer

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import my.brimevia.navigation.NavigationRouteViewModel

// Recomposes LibraryScreen or CatalogExplorerScreen with the given flags
private class LibraryScreenContent (
    private val model: NavigationRouteViewModel,
    private val changedFlags: Int,
    private val defaultFlags: Int,
    private val classId: Int,
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, flags: Int) {
        when (classId) {
            0 -> {
                // ORs 1 into the captured changed flags and passes them through updateChangedFlags
                // before each call.
                LibraryScreen(
                    model,
                    composer,
                    updateChangedFlags(changedFlags or 1),
                    defaultFlags
                )
            }
            else -> {
                // Every classId other than 0 recomposes CatalogExplorerScreen.
                CatalogExplorerScreen(
                    model,
                    composer,
                    updateChangedFlags(changedFlags or 1),
                    defaultFlags
                )
            }
        }
    }
}
