package my.noveldoksuha.databaseexplorer.databaseSearch

import android.content.Context
import android.content.Intent
import androidx.activity.viewModels
import dagger.hilt.android.AndroidEntryPoint
import my.brimevia.features.main.Hilt_MainActivity

@AndroidEntryPoint
class DatabaseSearchActivity : Hilt_MainActivity(6) {

    class IntentData : Intent {
        constructor(intent: Intent) : super(intent)
        constructor(ctx: Context, extras: DatabaseSearchExtras) : super(ctx, DatabaseSearchActivity::class.java) {
            putExtra("databaseBaseUrl", extras.databaseBaseUrl)
        }
    }

    val viewModel by viewModels<DatabaseSearchViewModel>()
}
