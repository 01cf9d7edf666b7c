package my.noveldoksuha.interactor

import my.noveldoksuha.data.AppRepository
import my.noveldoksuha.data.DownloaderRepository

/**
 * Looks for new chapters of the library's books.
 */
class LibraryUpdatesInteractions(
    private val appRepository: AppRepository,
    private val downloaderRepository: DownloaderRepository,
) {
    data class CountingUpdating(
        val updated: Int,
        val total: Int,
    )
}
