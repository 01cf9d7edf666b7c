/*
 * Whether the book settings dialog is open, and for which book.
 */
package my.noveldoksuha.coreui.components

import my.brimevia.feature.local_database.tables.Book

sealed interface BookSettingsDialogState {
    data class Show(val book: Book) : BookSettingsDialogState
    data object Hide : BookSettingsDialogState
}
