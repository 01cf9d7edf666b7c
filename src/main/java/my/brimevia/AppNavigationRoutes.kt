/*
 * Turns each navigation request into an Intent for the activity that serves it, built by that
 * activity's IntentData helper. Nothing is started here: callers start the returned intent.
 */
package my.brimevia

import android.content.Context
import android.content.Intent
import my.brimevia.feature.local_database.BookMetadata
import my.brimevia.features.chapterslist.ChaptersActivity
import my.brimevia.features.reader.ReaderActivity
import my.brimevia.navigation.NavigationRoutes
import my.brimevia.sourceexplorer.SourceCatalogActivity
import my.noveldoksuha.databaseexplorer.databaseSearch.DatabaseSearchActivity
import my.noveldoksuha.databaseexplorer.databaseSearch.DatabaseSearchExtras

class AppNavigationRoutes : NavigationRoutes {
    override fun chapters(context: Context, bookMetadata: BookMetadata): Intent =
        ChaptersActivity.IntentData(context, bookMetadata)

    /**
     * A database search opens in catalog mode for the given base url.
     */
    override fun databaseSearch(context: Context, databaseBaseUrl: String): Intent =
        DatabaseSearchActivity.IntentData(context, DatabaseSearchExtras.Catalog(databaseBaseUrl))

    override fun sourceCatalog(context: Context, sourceBaseUrl: String): Intent =
        SourceCatalogActivity.IntentData(context, sourceBaseUrl)

    override fun reader(context: Context, bookUrl: String, chapterUrl: String): Intent =
        ReaderActivity.IntentData(context, bookUrl, chapterUrl)
}
