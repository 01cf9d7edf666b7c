/*
 * Hosts the chapter list of one book. IntentData packs the book's title and url as extras, which
 * ChaptersViewModel reads back from its SavedStateHandle under the same keys. onCreate then draws
 * ChaptersScreen inside the app theme.
 */
package my.brimevia.features.chapterslist

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import dagger.hilt.android.AndroidEntryPoint
import my.brimevia.feature.local_database.BookMetadata
import my.brimevia.features.main.Hilt_MainActivity
import my.noveldoksuha.coreui.theme.Theme

@AndroidEntryPoint
class ChaptersActivity : Hilt_MainActivity(1) {

    class IntentData : Intent {
        constructor(ctx: Context, bookMetadata: BookMetadata) : super(ctx, ChaptersActivity::class.java) {
            // These keys must match the ones ChaptersViewModel reads with !!, or building the view
            // model throws.
            putExtra("bookTitle", bookMetadata.title)
            putExtra("bookUrl", bookMetadata.url)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { Theme(themeProvider) { ChaptersScreen() } }
    }
}
