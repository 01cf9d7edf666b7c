package my.brimevia.globalsourcesearch

import android.content.Context
import android.content.Intent
import dagger.hilt.android.AndroidEntryPoint
import my.brimevia.features.main.Hilt_MainActivity

@AndroidEntryPoint
class GlobalSourceSearchActivity : Hilt_MainActivity(5) {

    class IntentData : Intent {
        constructor(intent: Intent) : super(intent)
        constructor(ctx: Context, input: String) : super(ctx, GlobalSourceSearchActivity::class.java) {
            putExtra("input", input)
        }
    }
}
