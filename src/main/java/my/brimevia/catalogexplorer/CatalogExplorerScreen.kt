/*
 * Shows the catalog explorer, a scrolling page with a search box, a row of language checkboxes,
 * the source catalogs with pin buttons, and the databases. It reads the chosen languages and the
 * catalogs from CatalogExplorerViewModel's flows as Compose state, and language and pin toggles
 * write preferences through the view model. A search starts GlobalSourceSearchActivity with the
 * typed text, and tapping a catalog or a database goes through its own remembered
 * LibraryNavigationAction.
 */
package my.brimevia.catalogexplorer

import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Icon
import androidx.compose.material3.IconToggleButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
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
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import java.util.Locale
import my.noveldoksuha.coreui.components.SearchField
import my.brimevia.R
import my.brimevia.globalsourcesearch.GlobalSourceSearchActivity
import my.brimevia.libraryexplorer.LibraryNavigationAction
import my.brimevia.navigation.NavigationRouteViewModel

@Composable
fun CatalogExplorerScreen() {
    val viewModel = viewModel<CatalogExplorerViewModel>()
    val navigationRouteViewModel = viewModel<NavigationRouteViewModel>()
    // The remembered actions below hold this State and read the latest context through it, so they
    // stay valid without being rebuilt.
    val context = rememberUpdatedState(LocalContext.current)
    // remember has no keys, so each action is made once while the screen stays in the composition.
    val openDatabase = remember { LibraryNavigationAction(navigationRouteViewModel, context, 1) }
    val openCatalog = remember { LibraryNavigationAction(navigationRouteViewModel, context, 2) }
    // Starts empty and fills in when the flows emit.
    val catalogs by viewModel.catalogs.collectAsState(listOf())
    val languagesChosen by viewModel.languagesChosen.collectAsState(setOf())
    // rememberSaveable keeps the typed text across activity recreation.
    var searchText by rememberSaveable { mutableStateOf("") }
    val rowModifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)

    Column(Modifier.verticalScroll(rememberScrollState())) {
        // The search starts with whatever text is typed, empty included.
        SearchField(
            text = searchText,
            onTextChange = { searchText = it },
            label = R.string.finder_search_all_sources,
            onSearch = {
                context.value.startActivity(
                    GlobalSourceSearchActivity.IntentData(context.value, searchText)
                )
            },
            modifier = rowModifier,
        )
        Title(stringResource(R.string.finder_languages))
        Row(rowModifier.horizontalScroll(rememberScrollState())) {
            viewModel.languages.forEach { language ->
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier.padding(end = 8.dp).toggleable(
                        value = language.iso639_1 in languagesChosen,
                        onValueChange = { viewModel.languageToggle(language) }
                    )
                ) {
                    Checkbox(checked = language.iso639_1 in languagesChosen, onCheckedChange = null)
                    // The language code is shown by its name in the device's language: "es" reads
                    // "Spanish" under an English locale.
                    Text(Locale.forLanguageTag(language.iso639_1).displayLanguage)
                }
            }
        }
        Title(stringResource(R.string.finder_sources))
        catalogs.forEach { item ->
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = rowModifier.clickable { openCatalog(item.catalog) }
            ) {
                Text(item.catalog.name, modifier = Modifier.weight(1f))
                IconToggleButton(
                    checked = item.pinned,
                    onCheckedChange = { viewModel.pinToggle(item.catalog) }
                ) {
                    // The description also labels the button for accessibility.
                    Icon(painterResource(R.drawable.ic_pin), stringResource(R.string.finder_pin))
                }
            }
        }
        Title(stringResource(R.string.finder_databases))
        // A plain list read during composition, not a flow.
        viewModel.databases.forEach { database ->
            Text(
                database.name,
                modifier = rowModifier.clickable { openDatabase(database) }.padding(vertical = 12.dp)
            )
        }
    }
}

@Composable
private fun Title(text: String) {
    Text(
        text,
        style = MaterialTheme.typography.titleMedium,
        modifier = Modifier.padding(16.dp)
    )
}
