package my.brimevia.settings

import androidx.compose.runtime.MutableState

data class SettingsScreenState(
    val libraryAutoUpdate: LibraryAutoUpdate,
) {
    data class LibraryAutoUpdate(
        val autoUpdateEnabled: MutableState<Boolean>,
        val autoUpdateIntervalHours: MutableState<Int>,
    )
}
