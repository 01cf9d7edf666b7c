/*
 * Starts an Activity from an Intent built by NavigationRouteViewModel, choosing the target by
 * classId and casting the untyped argument to the type that target needs. The Context is read from
 * a State on each call, so the current value at click time is used rather than the one captured at
 * construction.
 */
package my.brimevia.libraryexplorer

import android.content.Context
import androidx.compose.runtime.State
import my.brimevia.feature.local_database.BookMetadata
import my.brimevia.feature.local_database.BookWithContext
import my.brimevia.navigation.NavigationRouteViewModel
import my.brimevia.scraper.DatabaseInterface
import my.brimevia.scraper.SourceInterface

// Opens the chapter list, the database search or the source catalog
internal class LibraryNavigationAction (
    private val model: NavigationRouteViewModel,
    private val contextState: State<Context>,
    private val classId: Int,
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (classId) {
            0 -> {
                // A p1 of any other type throws ClassCastException here; only the title and url
                // are passed on, wrapped in BookMetadata.
                val book = (p1 as BookWithContext).book
                contextState.value.startActivity(
                    model.chapters(
                        contextState.value,
                        BookMetadata(book.title, book.url)
                    )
                )
            }
            1 -> {
                contextState.value.startActivity(
                    model.databaseSearch(
                        contextState.value,
                        (p1 as DatabaseInterface).baseUrl
                    )
                )
            }
            else -> {
                // Every classId other than 0 or 1 lands here, so p1 must be a
                // SourceInterface.Catalog.
                contextState.value.startActivity(
                    model.sourceCatalog(
                        contextState.value,
                        (p1 as SourceInterface.Catalog).baseUrl
                    )
                )
            }
        }
    }
}
