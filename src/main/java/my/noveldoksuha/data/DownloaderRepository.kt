package my.noveldoksuha.data

import my.brimevia.network.NetworkClient
import my.brimevia.scraper.Scraper

/**
 * Fetches a book's data, chapter list and chapter texts from the book's source.
 */
class DownloaderRepository(
    private val scraper: Scraper,
    private val networkClient: NetworkClient,
)
