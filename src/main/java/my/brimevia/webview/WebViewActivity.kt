package my.brimevia.webview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import dagger.hilt.android.AndroidEntryPoint
import my.brimevia.features.main.Hilt_MainActivity

/**
 * Shows the page at the intent's url in a WebView; its links open in it too.
 */
@AndroidEntryPoint
class WebViewActivity : Hilt_MainActivity(3) {

    class IntentData : Intent {
        constructor(ctx: Context, url: String) : super(ctx, WebViewActivity::class.java) {
            putExtra("url", url)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(WebView(this).apply {
            webViewClient = WebViewClient()
            loadUrl(intent.getStringExtra("url")!!)
        })
    }
}
