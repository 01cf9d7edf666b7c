/*
 * Opens the search screen for one database, either on its catalog or on a genre search preset with
 * included and excluded genre ids. The view model reads the extras back, and taps on books go back
 * out through the activity.
 */
package my.noveldoksuha.databaseexplorer.databaseSearch

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import dagger.hilt.android.AndroidEntryPoint
import my.brimevia.features.main.Hilt_MainActivity
import my.brimevia.ui.screens.reader.ReaderLambdaDispatch
import my.noveldoksuha.coreui.theme.Theme

@AndroidEntryPoint
class DatabaseSearchActivity : Hilt_MainActivity(6) {

    // The extras become the view model's SavedStateHandle defaults.
    class IntentData : Intent {
        constructor(ctx: Context, extras: DatabaseSearchExtras) : super(ctx, DatabaseSearchActivity::class.java) {
            putExtra("databaseBaseUrl", extras.databaseBaseUrl)
            // The view model tells a genres search from a catalog search by whether
            // includedGenresIds is present, so even an empty included list opens a genres search.
            if (extras is DatabaseSearchExtras.Genres) {
                putStringArrayListExtra("includedGenresIds", ArrayList(extras.includedGenresIds))
                putStringArrayListExtra("excludedGenresIds", ArrayList(extras.excludedGenresIds))
            }
        }
    }

    val viewModel by viewModels<DatabaseSearchViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            Theme(themeProvider) {
                DatabaseSearchScreen(viewModel, ReaderLambdaDispatch(13, this@DatabaseSearchActivity))
            }
        }
    }
}
