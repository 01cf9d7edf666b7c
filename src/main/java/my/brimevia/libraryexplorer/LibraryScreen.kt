/*
 * Shows the library as two tabs of book rows. The rows come from LibraryPageViewModel, while
 * LibraryViewModel holds the filter, sort, bottom-sheet and settings-dialog state. The same filter
 * controls appear in the top bar's drop-down and in a bottom sheet, both reading and changing
 * LibraryViewModel. Tapping a row and long-pressing it go through action objects built from the
 * navigation and library view models. The settings dialog reads the book from the live lists, so
 * its checkbox reflects changes once they come back through the library flow.
 */
package my.brimevia.libraryexplorer

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.selection.triStateToggleable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Checkbox
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TriStateCheckbox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import my.brimevia.R
import my.brimevia.core.appPreferences.TernaryState
import my.brimevia.navigation.NavigationRouteViewModel
import my.noveldoksuha.coreui.components.BookSettingsDialogState

/**
 * The books in the library, in two pages (in progress, completed), with the read filter and the
 * sort in the top bar's drop-down and in a bottom sheet. Tapping a book opens its chapters;
 * long-pressing it opens its settings.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalFoundationApi::class)
@Composable
fun LibraryScreen() {
    // All three view models are scoped to the same owner, so they outlive recomposition.
    val viewModel = viewModel<LibraryViewModel>()
    val pageViewModel = viewModel<LibraryPageViewModel>()
    val navigation = viewModel<NavigationRouteViewModel>()
    // Wrapped in rememberUpdatedState so the navigation action always reads the current context.
    val context = rememberUpdatedState(LocalContext.current)
    // The MutableState itself is handed to the drop-down actions, which read and set it.
    val showDropDown = remember { mutableStateOf(false) }
    // 0 is the reading tab and 1 the completed tab. The choice survives configuration changes.
    var page by rememberSaveable { mutableIntStateOf(0) }
    val openChapters = LibraryNavigationAction(navigation, context, 0)
    val openSettings = LibraryViewAction(viewModel, 0)

    Column(Modifier.fillMaxSize()) {
        TopAppBar(
            title = { Text(stringResource(R.string.title_library)) },
            actions = {
                IconButton(onClick = LibraryDialogCloseAction(viewModel, 1)) {
                    Icon(painterResource(R.drawable.ic_filter), stringResource(R.string.library_filter))
                }
                IconButton(onClick = LibraryDropDownAction(showDropDown, 0)) {
                    Icon(painterResource(R.drawable.ic_more), stringResource(R.string.library_more))
                }
                DropdownMenu(showDropDown.value, onDismissRequest = LibraryDropDownAction(showDropDown, 1)) {
                    // The same filter controls are composed here and in the bottom sheet, so both
                    // always show the same view model state.
                    LibraryFilters(viewModel)
                }
            },
        )
        // Tab order matches page: index 0 shows listReading and index 1 shows listCompleted.
        TabRow(selectedTabIndex = page) {
            listOf(R.string.library_reading, R.string.library_completed).forEachIndexed { index, title ->
                Tab(selected = page == index, onClick = { page = index }, text = { Text(stringResource(title)) })
            }
        }
        // This is a scrolling Column, not a lazy list, so every row of the page is composed at
        // once.
        Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
            (if (page == 0) pageViewModel.listReading else pageViewModel.listCompleted).forEach {
                Row(
                    Modifier
                        .fillMaxWidth()
                        .combinedClickable(onClick = { openChapters(it) }, onLongClick = { openSettings(it) })
                        .padding(16.dp)
                ) {
                    Text(it.book.title, Modifier.weight(1f))
                    // Read and total chapter counts, for example 3/10. These are the counts the
                    // read filter tests.
                    Text("${it.chaptersReadCount}/${it.chaptersCount}")
                }
            }
        }
    }

    // Shown while showBottomSheet is true. Dismissing it goes through a LibraryDialogCloseAction.
    if (viewModel.showBottomSheet) {
        ModalBottomSheet(onDismissRequest = LibraryDialogCloseAction(viewModel, 2)) {
            LibraryFilters(viewModel)
        }
    }

    val dialogState = viewModel.bookSettingsDialogState
    // Only the Show state carries a book, so the smart cast here gives access to dialogState.book.
    if (dialogState is BookSettingsDialogState.Show) {
        // The book as the lists have it now, so the dialog follows its toggles.
        val book = (pageViewModel.listReading + pageViewModel.listCompleted)
            .find { it.book.url == dialogState.book.url }?.book ?: dialogState.book
        // One close action serves both dismissing the dialog and its Close button.
        val close = LibraryDialogCloseAction(viewModel, 0)
        AlertDialog(
            onDismissRequest = close,
            confirmButton = { TextButton(onClick = close) { Text(stringResource(R.string.close)) } },
            title = { Text(book.title) },
            text = {
                Row(
                    Modifier.toggleable(book.completed, onValueChange = { LibraryScreenAction(viewModel, dialogState, 0)() }),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // onCheckedChange is null, so only the enclosing row handles taps and a toggle
                    // is not run twice.
                    Checkbox(book.completed, onCheckedChange = null)
                    Text(stringResource(R.string.library_mark_completed))
                }
            },
        )
    }
}

/**
 * Renders the read-filter and last-read-sort controls from LibraryViewModel's state.
 */
@Composable
private fun LibraryFilters(viewModel: LibraryViewModel) {
    // The current filter is read on each composition and passed to onFilter when the row is
    // tapped.
    val filter = viewModel.readFilter
    val onFilter: (ToggleableState) -> Unit = LibraryViewAction(viewModel, 1)
    Row(
        Modifier.fillMaxWidth().triStateToggleable(filter, onClick = { onFilter(filter) }).padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // onClick is null, so the tri-state row above owns the click.
        TriStateCheckbox(filter, onClick = null)
        Text(stringResource(R.string.library_filter_unread))
    }
    // The sort is read the same way and passed to onSort on tap.
    val sort = viewModel.readSort
    val onSort: (TernaryState) -> Unit = LibraryViewAction(viewModel, 2)
    Row(Modifier.fillMaxWidth().clickable { onSort(sort) }.padding(16.dp)) {
        Text(stringResource(R.string.library_sort_last_read), Modifier.weight(1f).padding(end = 16.dp))
        Text(
            stringResource(
                when (sort) {
                    // Labels match LibraryPageViewModel's sorting: Active sorts by last read
                    // descending (newest first) and Inverse ascending (oldest first).
                    TernaryState.Active -> R.string.library_sort_newest
                    TernaryState.Inverse -> R.string.library_sort_oldest
                    TernaryState.Inactive -> R.string.library_sort_off
                }
            )
        )
    }
}
