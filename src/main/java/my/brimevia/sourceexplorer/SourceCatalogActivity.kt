package my.brimevia.sourceexplorer

import android.content.Context
import android.content.Intent
import dagger.hilt.android.AndroidEntryPoint
import my.brimevia.features.main.Hilt_MainActivity

@AndroidEntryPoint
class SourceCatalogActivity : Hilt_MainActivity(4) {

    class IntentData : Intent {
        constructor(intent: Intent) : super(intent)
        constructor(ctx: Context, sourceBaseUrl: String) : super(ctx, SourceCatalogActivity::class.java) {
            putExtra("sourceBaseUrl", sourceBaseUrl)
        }
    }
}
