/*
 * Gives each page of the main screen its navigation icon, its title string and the composable that
 * draws it. Each constant overrides Content() with its own screen, so a page is drawn by calling
 * its Content() without any branching over the constants.
 */
package my.brimevia.features.main

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import my.brimevia.R
import my.brimevia.catalogexplorer.CatalogExplorerScreen
import my.brimevia.libraryexplorer.LibraryScreen
import my.brimevia.settings.SettingsScreen

/**
 * The pages of the main screen, in the navigation bar's order.
 */
enum class Page(@DrawableRes val iconRes: Int, @StringRes val stringRes: Int) {
    LIBRARY(R.drawable.ic_page_library, R.string.title_library) {
        @Composable
        override fun Content() = LibraryScreen()
    },
    FINDER(R.drawable.ic_page_finder, R.string.title_finder) {
        @Composable
        override fun Content() = CatalogExplorerScreen()
    },
    SETTINGS(R.drawable.ic_page_settings, R.string.title_settings) {
        @Composable
        override fun Content() = SettingsScreen()
    };

    /**
     * Each constant must override this. A new page needs a constant with its icon, title and
     * screen, placed where it belongs in the bar's order.
     */
    @Composable
    abstract fun Content()
}
