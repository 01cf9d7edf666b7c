/*
 * Draws the settings page as one scrolling column of sections: theme, translation models, library
 * auto-update, app updates, local source folders, and backup and restore. Values come from
 * SettingsViewModel's state, whose snapshot-backed fields redraw the page when they change. Taps
 * go back through the view model, its preference states or the dispatch helpers each row names.
 * The system pickers are registered up front and start work only when the user actually picks
 * something.
 */
package my.brimevia.settings

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import dagger.hilt.EntryPoints
import my.brimevia.R
import my.brimevia.di.HiltAppEntryPoint
import my.brimevia.libraryexplorer.LibraryScreenAction
import my.brimevia.settings.SettingsScreenState.AppUpdateCheck
import my.brimevia.settings.sections.UpdateIntervalTimes
import my.brimevia.tooling.backup_create.BackupDataService
import my.brimevia.tooling.backup_restore.RestoreDataService
import my.brimevia.ui.screens.reader.ReaderLambdaDispatch
import my.brimevia.ui.theme.SetFalseLambda
import my.brimevia.ui.theme.ThemeSelectedThemeLambda
import my.brimevia.ui.theme.ToggleLambda
import my.noveldoksuha.coreui.theme.Themes

/**
 * The library auto-update intervals offered.
 */
private val updateIntervals = listOf(
    UpdateIntervalTimes(6, R.string.settings_interval_6_hours),
    UpdateIntervalTimes(12, R.string.settings_interval_12_hours),
    UpdateIntervalTimes(24, R.string.settings_interval_day),
    UpdateIntervalTimes(48, R.string.settings_interval_2_days),
)

@Composable
fun SettingsScreen() {
    val viewModel = viewModel<SettingsViewModel>()
    val state = viewModel.state
    val context = LocalContext.current
    // Looked up through the Hilt entry point on the application context; remember keeps
    // recompositions from repeating the lookup.
    val appLocalSources = remember {
        EntryPoints.get(context.applicationContext, HiltAppEntryPoint::class.java).appLocalSources
    }
    // Collected as state, so adding or removing a folder redraws the list below.
    val folders by appLocalSources.localSourcesDirectories.list.collectAsState()
    // A cancelled picker returns null, and then nothing is added.
    val folderPicker = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocumentTree()) {
        it?.let(appLocalSources.localSourcesDirectories::add)
    }
    // Read when the backup file is picked, so the dialog's switch decides it. It is held with
    // remember, not rememberSaveable, so it starts true again when the screen is recreated.
    val includeImages = remember { mutableStateOf(true) }
    // The backup service starts only once the user has chosen where the zip goes.
    val backupPicker = rememberLauncherForActivityResult(ActivityResultContracts.CreateDocument("application/zip")) {
        it?.let { uri -> BackupDataService.start(context, uri, includeImages.value) }
    }
    val restorePicker = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) {
        it?.let { uri -> RestoreDataService.start(context, uri) }
    }
    // Backup asks whether to include the images; the backup action closes it and opens the picker.
    val backupDialog = remember { mutableStateOf(false) }
    val selectedTheme = remember { ThemeSelectedThemeLambda(state.themeId) }
    val autoUpdate = state.libraryAutoUpdate

    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp)) {
        SectionTitle(R.string.settings_theme)
        // The switch shows followsSystemTheme; the new value is handed to ReaderLambdaDispatch
        // instead of being set here.
        SwitchRow(R.string.settings_follow_system, state.followsSystemTheme.value) {
            ReaderLambdaDispatch(19, viewModel)(it)
        }
        // One row per Themes entry, marked when selectedTheme() equals that entry.
        Themes.entries.forEach { theme ->
            ChoiceRow(stringResource(theme.nameId), selectedTheme() == theme) {
                ReaderLambdaDispatch(20, viewModel)(theme)
            }
        }

        SectionTitle(R.string.settings_translation)
        if (!state.isTranslationAvailable) Text(stringResource(R.string.settings_translation_unavailable))
        state.translationModels.forEach { model ->
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(model.language, Modifier.weight(1f))
                // A model on the device gets the remove label and dispatch id 22, and one not on
                // it gets the download label and 21; both pass the model's language.
                val (label, id) = if (model.available) R.string.settings_remove to 22 else R.string.settings_download to 21
                TextButton(onClick = { ReaderLambdaDispatch(id, viewModel)(model.language) }) {
                    Text(stringResource(label))
                }
            }
        }

        SectionTitle(R.string.settings_library_auto_update)
        // ToggleLambda is given the same MutableState the switch shows, which the view model
        // writes through to the stored preference.
        SwitchRow(R.string.settings_auto_update_enabled, autoUpdate.autoUpdateEnabled.value) {
            ToggleLambda(autoUpdate.autoUpdateEnabled)()
        }
        // A row is marked when the stored hours equal its own, e.g. 24 marks the one-day entry; a
        // stored value other than 6, 12, 24 or 48 marks none.
        updateIntervals.forEach { interval ->
            ChoiceRow(stringResource(interval.nameRes), autoUpdate.autoUpdateIntervalHours.value == interval.intervalHours) {
                LibraryScreenAction(autoUpdate, interval, 3)()
            }
        }

        SectionTitle(R.string.settings_app_updates)
        Text(stringResource(R.string.settings_app_version, state.appVersion))
        Button(onClick = viewModel::checkAppUpdate) { Text(stringResource(R.string.settings_check_updates)) }
        when (val check = state.appUpdateCheck.value) {
            // Idle, before any check or after a failed one, shows nothing; a failure is reported
            // by a toast.
            AppUpdateCheck.Idle -> Unit
            AppUpdateCheck.Checking -> Text(stringResource(R.string.settings_checking))
            // UpToDate shows a fixed line. A newer release shows its version in the primary color
            // and, when tapped, hands the context and that version to LibraryScreenAction.
            AppUpdateCheck.UpToDate -> Text(stringResource(R.string.settings_up_to_date))
            is AppUpdateCheck.NewVersion -> Text(
                stringResource(R.string.settings_new_version, check.version.version),
                Modifier.clickable { LibraryScreenAction(context, check.version, 4)() },
                color = MaterialTheme.colorScheme.primary,
            )
        }

        SectionTitle(R.string.settings_local_sources)
        folders.forEach { uri ->
            Row(verticalAlignment = Alignment.CenterVertically) {
                // A uri with no path is shown whole.
                Text(uri.path ?: uri.toString(), Modifier.weight(1f))
                // The shown list changes only through the collected flow, not through this click.
                TextButton(onClick = { LibraryScreenAction(appLocalSources, uri, 6)() }) {
                    Text(stringResource(R.string.settings_remove))
                }
            }
        }
        Button(onClick = { folderPicker.launch(null) }) { Text(stringResource(R.string.settings_add_folder)) }

        SectionTitle(R.string.settings_backup_restore)
        Row {
            // Backup first asks about images in the dialog below; the file picker opens from the
            // dialog's confirm button.
            Button(onClick = { backupDialog.value = true }) {
                Text(stringResource(R.string.settings_backup))
            }
            TextButton(onClick = { restorePicker.launch(arrayOf("application/zip")) }) {
                Text(stringResource(R.string.settings_restore))
            }
        }
        // Shown while backupDialog is true. Dismissing and the close button both go through
        // SetFalseLambda(backupDialog), and confirming hands the picker and the flag to
        // LibraryScreenAction.
        if (backupDialog.value) AlertDialog(
            onDismissRequest = SetFalseLambda(backupDialog),
            confirmButton = {
                TextButton(onClick = { LibraryScreenAction(backupPicker, backupDialog, 5)() }) {
                    Text(stringResource(R.string.settings_backup))
                }
            },
            dismissButton = { TextButton(onClick = SetFalseLambda(backupDialog)) { Text(stringResource(R.string.close)) } },
            text = { SwitchRow(R.string.settings_backup_images, includeImages.value) { includeImages.value = it } },
        )
    }
}

@Composable
private fun SectionTitle(title: Int) {
    Text(
        stringResource(title),
        Modifier.padding(top = 16.dp, bottom = 4.dp),
        color = MaterialTheme.colorScheme.primary,
        style = MaterialTheme.typography.titleMedium,
    )
}

@Composable
private fun SwitchRow(text: Int, checked: Boolean, onChange: (Boolean) -> Unit) {
    Row(
        Modifier.fillMaxWidth().toggleable(checked, onValueChange = onChange).padding(vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(stringResource(text), Modifier.weight(1f))
        // With onCheckedChange null, the switch takes no clicks of its own, so the toggleable row
        // is the single click target.
        Switch(checked = checked, onCheckedChange = null)
    }
}

@Composable
private fun ChoiceRow(text: String, selected: Boolean, onClick: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().selectable(selected, onClick = onClick).padding(vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // As in SwitchRow, the selectable row takes the click and the radio button only shows the
        // state.
        RadioButton(selected = selected, onClick = null)
        Text(text)
    }
}
