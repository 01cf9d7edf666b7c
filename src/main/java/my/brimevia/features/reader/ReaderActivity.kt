/*
 * Opens the reader at a given book and chapter. IntentData carries both URLs as extras, and
 * onCreate draws ReaderScreen inside the app theme.
 */
package my.brimevia.features.reader

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import dagger.hilt.android.AndroidEntryPoint
import my.brimevia.features.main.Hilt_MainActivity
import my.brimevia.features.reader.ui.ReaderScreen
import my.noveldoksuha.coreui.theme.Theme

@AndroidEntryPoint
class ReaderActivity : Hilt_MainActivity(2) {

    class IntentData : Intent {
        /**
         * The keys "bookUrl" and "chapterUrl" are the ones ReaderViewModel reads from its
         * SavedStateHandle, so renaming either key on one side alone breaks the other.
         */
        constructor(ctx: Context, bookUrl: String, chapterUrl: String) : super(ctx, ReaderActivity::class.java) {
            putExtra("bookUrl", bookUrl)
            putExtra("chapterUrl", chapterUrl)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { Theme(themeProvider) { ReaderScreen() } }
    }
}
