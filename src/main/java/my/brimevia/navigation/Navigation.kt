/*
 * Top-level helpers that each build a target activity's IntentData and start it from the given
 * Context. The database search and source catalog screens receive only the base URL, not the whole
 * object.
 */
package my.brimevia.navigation

import android.content.Context
import my.brimevia.feature.local_database.BookMetadata
import my.brimevia.features.chapterslist.ChaptersActivity
import my.brimevia.scraper.DatabaseInterface
import my.brimevia.scraper.SourceInterface
import my.brimevia.sourceexplorer.SourceCatalogActivity
import my.noveldoksuha.databaseexplorer.databaseSearch.DatabaseSearchActivity
import my.noveldoksuha.databaseexplorer.databaseSearch.DatabaseSearchExtras

fun goToBookChapters(context: Context, bookMetadata: BookMetadata) =
    context.startActivity(ChaptersActivity.IntentData(context, bookMetadata))

/**
 * The database is wrapped as a Catalog search extra keyed by its base URL.
 */
fun goToDatabaseSearch(context: Context, database: DatabaseInterface) =
    context.startActivity(
        DatabaseSearchActivity.IntentData(context, DatabaseSearchExtras.Catalog(database.baseUrl))
    )

fun goToSourceCatalog(context: Context, catalog: SourceInterface.Catalog) =
    context.startActivity(SourceCatalogActivity.IntentData(context, catalog.baseUrl))
