package my.brimevia.features.chapterslist

import android.content.Context
import android.content.Intent
import dagger.hilt.android.AndroidEntryPoint
import my.brimevia.feature.local_database.BookMetadata
import my.brimevia.features.main.Hilt_MainActivity

@AndroidEntryPoint
class ChaptersActivity : Hilt_MainActivity(1) {

    class IntentData : Intent {
        constructor(intent: Intent) : super(intent)
        constructor(ctx: Context, bookMetadata: BookMetadata) : super(ctx, ChaptersActivity::class.java) {
            putExtra("bookTitle", bookMetadata.title)
            putExtra("bookUrl", bookMetadata.url)
        }
    }
}
