package my.brimevia.scraper.sources

import my.brimevia.scraper.SourceInterface

/**
 * The catalog of the EPUB files in the folders the user added.
 */
interface LocalSource : SourceInterface.Catalog
