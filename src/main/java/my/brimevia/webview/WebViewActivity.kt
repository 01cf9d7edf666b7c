package my.brimevia.webview

import android.content.Context
import android.content.Intent
import dagger.hilt.android.AndroidEntryPoint
import my.brimevia.features.main.Hilt_MainActivity

@AndroidEntryPoint
class WebViewActivity : Hilt_MainActivity(3) {

    class IntentData : Intent {
        constructor(intent: Intent) : super(intent)
        constructor(ctx: Context, url: String) : super(ctx, WebViewActivity::class.java) {
            putExtra("url", url)
        }
    }
}
