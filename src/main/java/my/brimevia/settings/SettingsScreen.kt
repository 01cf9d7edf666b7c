package my.brimevia.settings

import androidx.compose.runtime.Composable

@Composable
fun SettingsScreen() {
}
