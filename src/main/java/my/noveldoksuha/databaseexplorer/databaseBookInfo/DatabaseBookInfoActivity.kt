/*
 * Opens the screen for one database book. The intent carries the database's base url and the
 * book's title and url, and the view model reads them back from its SavedStateHandle under the
 * same keys. The screen's global search starts the source search with the shown title.
 */
package my.noveldoksuha.databaseexplorer.databaseBookInfo

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import dagger.hilt.android.AndroidEntryPoint
import my.brimevia.feature.local_database.BookMetadata
import my.brimevia.features.main.Hilt_MainActivity
import my.brimevia.globalsourcesearch.GlobalSourceSearchActivity
import my.brimevia.ui.screens.reader.ReaderLambdaDispatch
import my.noveldoksuha.coreui.theme.Theme

@AndroidEntryPoint
class DatabaseBookInfoActivity : Hilt_MainActivity(7) {

    class IntentData : Intent {
        /**
         * These keys must match the ones DatabaseBookInfoViewModel reads; a missing title or url
         * makes the view model throw when it is created.
         */
        constructor(ctx: Context, databaseBaseUrl: String, bookMetadata: BookMetadata) : super(ctx, DatabaseBookInfoActivity::class.java) {
            putExtra("databaseUrlBase", databaseBaseUrl)
            putExtra("bookTitle", bookMetadata.title)
            putExtra("bookUrl", bookMetadata.url)
        }
    }

    val viewModel by viewModels<DatabaseBookInfoViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = this
        setContent {
            Theme(themeProvider) {
                DatabaseBookInfoScreen(
                    viewModel,
                    openSearchPageByGenres = ReaderLambdaDispatch(9, activity),
                    openBookInfo = ReaderLambdaDispatch(10, activity),
                    onGlobalSearch = { startActivity(GlobalSourceSearchActivity.IntentData(activity, it)) },
                )
            }
        }
    }
}
