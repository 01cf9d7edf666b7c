/*
 * Declares one Intent builder per destination; NavigationRouteViewModel delegates to an
 * implementation of it.
 */
package my.brimevia.navigation

import android.content.Context
import android.content.Intent
import my.brimevia.feature.local_database.BookMetadata

/**
 * The intents that open the app's screens.
 */
interface NavigationRoutes {
    fun chapters(context: Context, bookMetadata: BookMetadata): Intent
    fun databaseSearch(context: Context, databaseBaseUrl: String): Intent
    fun sourceCatalog(context: Context, sourceBaseUrl: String): Intent
    /**
     * The reader takes both the book URL and the chapter URL to open at.
     */
    fun reader(context: Context, bookUrl: String, chapterUrl: String): Intent
}
