/*
 * Drives the Finder page through the local source, checking that pin and language choices are
 * stored and survive a new launch, and checks the catalog list built from a scraper whose catalogs
 * are swapped in by reflection.
 */
package my.brimevia.catalogexplorer

import kotlinx.coroutines.flow.ZipLambda
import kotlinx.coroutines.runBlocking
import my.brimevia.core.appPreferences.AppPreferences
import my.brimevia.driver.Device
import my.brimevia.globalsourcesearch.GlobalSourceSearchActivity
import my.brimevia.localSources
import my.brimevia.scraper.LanguageCode
import my.brimevia.scraper.Scraper
import my.brimevia.scraper.sources.LocalSource
import my.brimevia.sourceexplorer.SourceCatalogActivity
import my.noveldoksuha.data.CatalogItem
import my.noveldoksuha.data.ScraperRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CatalogExplorerTest {
    @Test
    fun finderListsTheLocalSourceKeepsItsPinAndOpensCatalogAndSearch() {
        val device = Device().launch()
        device.tap("Finder")
        assertTrue("Local source" in device.texts())
        // Pinning and tapping English are read back from the stored preferences: the pin set gains
        // local_source and the language set ends empty.
        device.tap("Pin")
        device.tap("English")
        val preferences = AppPreferences(device.app)
        assertEquals(setOf("local_source"), preferences.FINDER_SOURCES_PINNED.value)
        assertEquals(setOf<String>(), preferences.SOURCES_LANGUAGES_ISO639_1.value)

        // A second launch shows the same choices, so they come from storage; the pin label follows
        // the source name.
        val fresh = Device().launch()
        fresh.tap("Finder")
        val texts = fresh.texts()
        assertEquals("Pin (on)", texts[texts.indexOf("Local source") + 1])
        assertTrue("English (off)" in texts)

        fresh.tap("Local source")
        assertEquals("local://", (fresh.top as SourceCatalogActivity).intent.getStringExtra("sourceBaseUrl"))
        fresh.back()
        // Typing on the Finder page opens the global search with the typed text as its input
        // extra.
        fresh.type("dragon")
        assertEquals("dragon", (fresh.top as GlobalSourceSearchActivity).intent.getStringExtra("input"))
    }

    @Test
    fun catalogsOfChosenLanguagesOrNoneArePinnedFirstThenByName() = runBlocking {
        val app = Device().app
        localSource = app.localSources
        val catalogs = listOf(catalog("Delta", "en"), catalog("Alpha", "es"), catalog("Charlie", null), catalog("Bravo", "fr"))
        val scraper = Scraper(app.networkClient, catalogs[0])
        // The scraper lists only its local source: give it several catalogs.
        Scraper::class.java.getDeclaredField("sourcesCatalogsList").apply { isAccessible = true }.set(scraper, catalogs)
        // With languages en and fr and Bravo pinned, Alpha (es) is left out, pinned Bravo comes
        // first, then Charlie with no language and Delta by name.
        val items = ZipLambda(ScraperRepository(AppPreferences(app), scraper), 2)(setOf("en", "fr"), setOf("Bravo"))

        assertEquals(
            listOf("Bravo" to true, "Charlie" to false, "Delta" to false),
            (items as List<*>).map { (it as CatalogItem).catalog.name to it.pinned }
        )
    }

    /**
     * Set at the start of the second test, before catalog() delegates to it.
     */
    private lateinit var localSource: LocalSource

    /**
     * Each fake catalog forwards all members to the real local source except its id, name, empty
     * base url and language, which is null when none is given.
     */
    private fun catalog(name: String, language: String?) = object : LocalSource by localSource {
        override val id = name
        override val name = name
        override val baseUrl = ""
        override val language = language?.let(::LanguageCode)
    }
}
