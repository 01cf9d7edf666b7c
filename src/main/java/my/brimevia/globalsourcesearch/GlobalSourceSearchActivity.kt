/*
 * Hosts the search across all sources. The view model comes from viewModels, and the activity's
 * extras seed its SavedStateHandle, so the "input" extra becomes the first query. onCreate builds
 * three callbacks and passes them with the view model into the screen under the app theme.
 */
package my.brimevia.globalsourcesearch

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
class GlobalSourceSearchActivity : Hilt_MainActivity(5) {

    /**
     * Intent that opens this activity with the search text under the "input" extra.
     */
    class IntentData : Intent {
        constructor(ctx: Context, input: String) : super(ctx, GlobalSourceSearchActivity::class.java) {
            putExtra("input", input)
        }
    }

    private val viewModel by viewModels<GlobalSourceSearchViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is first touched here, after super.onCreate, so it exists before the
        // content is set.
        val search = ReaderLambdaDispatch(16, viewModel)
        val openCatalog = ReaderLambdaDispatch(18, this)
        val openChapters = ReaderLambdaDispatch(14, this)
        setContent {
            Theme(themeProvider) {
                GlobalSourceSearchScreen(viewModel, search, openCatalog, openChapters)
            }
        }
    }
}
