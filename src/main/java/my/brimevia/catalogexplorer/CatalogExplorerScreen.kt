package my.brimevia.catalogexplorer

import androidx.compose.runtime.Composable

@Composable
fun CatalogExplorerScreen() {
}
