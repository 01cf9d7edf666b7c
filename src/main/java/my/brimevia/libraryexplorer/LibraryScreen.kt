package my.brimevia.libraryexplorer

import androidx.compose.runtime.Composable

@Composable
fun LibraryScreen() {
}
