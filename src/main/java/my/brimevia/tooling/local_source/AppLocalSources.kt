package my.brimevia.tooling.local_source

import android.content.Context
import my.brimevia.core.AppFileResolver
import my.brimevia.scraper.LanguageCode
import my.brimevia.scraper.sources.LocalSource

/**
 * The local source: the EPUB files in the folders of [localSourcesDirectories].
 */
class AppLocalSources(
    private val context: Context,
    val localSourcesDirectories: LocalSourcesDirectories,
    private val appFileResolver: AppFileResolver,
) : LocalSource {
    override val id = "local_source"
    override val name = "Local source"
    override val baseUrl = "local://"
    override val language: LanguageCode? = null
}
