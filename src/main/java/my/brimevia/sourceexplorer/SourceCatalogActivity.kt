/*
 * Shows one source's catalog screen inside the app theme, handing it ReaderLambdaDispatch(14,
 * this) as the action that opens a book's chapters.
 */
package my.brimevia.sourceexplorer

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
class SourceCatalogActivity : Hilt_MainActivity(4) {

    class IntentData : Intent {
        constructor(ctx: Context, sourceBaseUrl: String) : super(ctx, SourceCatalogActivity::class.java) {
            // SourceCatalogViewModel reads this extra from its SavedStateHandle under the same key
            // to pick the catalog with a matching baseUrl, so the two keys must agree.
            putExtra("sourceBaseUrl", sourceBaseUrl)
        }
    }

    private val viewModel by viewModels<SourceCatalogViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val openChapters = ReaderLambdaDispatch(14, this)
        setContent {
            Theme(themeProvider) {
                SourceCatalogScreen(viewModel, openChapters)
            }
        }
    }
}
