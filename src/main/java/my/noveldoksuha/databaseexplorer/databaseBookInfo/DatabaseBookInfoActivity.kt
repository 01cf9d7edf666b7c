package my.noveldoksuha.databaseexplorer.databaseBookInfo

import android.content.Context
import android.content.Intent
import androidx.activity.viewModels
import dagger.hilt.android.AndroidEntryPoint
import my.brimevia.feature.local_database.BookMetadata
import my.brimevia.features.main.Hilt_MainActivity

@AndroidEntryPoint
class DatabaseBookInfoActivity : Hilt_MainActivity(7) {

    class IntentData : Intent {
        constructor(intent: Intent) : super(intent)
        constructor(ctx: Context, databaseUrlBase: String, bookMetadata: BookMetadata) : super(ctx, DatabaseBookInfoActivity::class.java) {
            putExtra("databaseUrlBase", databaseUrlBase)
            putExtra("bookTitle", bookMetadata.title)
            putExtra("bookUrl", bookMetadata.url)
        }
    }

    val viewModel by viewModels<DatabaseBookInfoViewModel>()
}
