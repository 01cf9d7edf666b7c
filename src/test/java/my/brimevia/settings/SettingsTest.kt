/*
 * Exercises the settings screen end to end: theme, translation notice, automatic library updates,
 * the release check, local folders, and backup and restore. The device is built with a callback
 * that appends to logs, which the tests search for started activities and opened pickers. prefs is
 * the app's own preferences file, read to see what a choice stored or written to change it behind
 * the screen. restart goes back and reopens settings so persisted choices can be checked, and the
 * last test calls isNewerVersion directly.
 */
package my.brimevia.settings

import android.content.Context
import android.net.Uri
import androidx.compose.ui.graphics.toArgb
import dagger.hilt.EntryPoints
import java.io.File
import java.nio.file.Files
import my.brimevia.di.HiltAppEntryPoint
import my.brimevia.driver.Device
import my.brimevia.tooling.backup_create.BackupDataService
import my.brimevia.tooling.backup_restore.RestoreDataService
import my.brimevia.waitFor
import my.noveldoksuha.coreui.theme.Themes
import my.noveldoksuha.data.isNewerVersion
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private val logs = mutableListOf<String>()
    /**
     * Collects the driver's log lines, such as the intent an activity was started with or a picker
     * that opened.
     */
    private val device = Device { logs += it }
    private val prefs = device.app.getSharedPreferences("app_preferences", Context.MODE_PRIVATE)

    private fun openSettings() = device.launch().tap("Settings")

    private fun restart() {
        device.back()
        device.back()
        openSettings()
    }

    /** Lets the app run until [text] shows (the feed answers over the network), 10 s at most. */
    private fun awaitText(text: String) = device.waitFor { text in device.texts() }

    /**
     * Reads the pixel two pixels in from the left edge at mid-height, which is taken as the
     * screen's background colour.
     */
    private fun background() = device.bitmap().let { it.getPixel(2, it.height / 2) }

    /**
     * The night qualifier makes the system dark, and native graphics mode gives the bitmap real
     * drawn pixels to compare.
     */
    @Test
    @Config(qualifiers = "night")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun themeFollowsTheSystemOrTheChoiceAtOnceAndAfterARestart() {
        val dark = Themes.DARK.colorScheme.background.toArgb()
        val light = Themes.LIGHT.colorScheme.background.toArgb()
        openSettings()
        // By default the screen follows the system, so the night device shows the dark background.
        // Choosing Light applies at once, and turning following back on overrides that choice.
        assertEquals(dark, background())
        device.tap("Light")
        assertEquals(light, background())
        device.tap("Follow the system's night mode")
        assertEquals(dark, background())
        device.tap("Light")
        // Light is chosen again so the restart checks that the choice was kept, together with
        // following turned off.
        restart()
        assertEquals(light, background())
        assertTrue("Light (selected)" in device.texts())
        assertTrue("Follow the system's night mode (off)" in device.texts())
    }

    @Test
    fun translationSaysItIsUnavailable() {
        openSettings()
        assertTrue("Translation is unavailable in this build" in device.texts())
    }

    @Test
    fun autoUpdateAndItsIntervalAreKept() {
        openSettings()
        assertTrue("Every day (selected)" in device.texts())
        device.tap("Update the library automatically")
        // The choice is stored as 12 hours under the key read back below; the 0 default there
        // would show that nothing was written.
        device.tap("Every 12 hours")
        restart()
        assertTrue("Update the library automatically (on)" in device.texts())
        assertTrue("Every 12 hours (selected)" in device.texts())
        assertEquals(12, prefs.getInt("LIBRARY_AUTO_UPDATE_INTERVAL_HOURS", 0))
    }

    @Test
    fun checkShowsANewerReleaseThatOpensItsPageOrSaysUpToDate() {
        val data = Files.createTempFile("feed", ".txt")
        Files.writeString(data, "1.1.0 https://example.org/r/1.1.0\n1.0.0 https://example.org/r/1.0.0\n")
        // Port 0 lets the system pick a free port. The feed file lists one version and its page
        // per line, and rewriting it later changes the server's answer.
        val server = ReleaseFeedServer.start(0, data)
        try {
            // Points the feed address at this local server, set before openSettings launches the
            // app.
            device.preset(mapOf("APP_RELEASE_FEED_URL" to "http://127.0.0.1:${server.address.port}/releases/latest"))
            openSettings()
            device.tap("Check for updates")
            awaitText("Version 1.1.0 is available: open it")
            device.tap("Version 1.1.0 is available: open it")
            // Tapping the offer starts a VIEW intent on the page the feed gives for 1.1.0.
            assertTrue("started: android.intent.action.VIEW https://example.org/r/1.1.0" in logs)
            // Once 1.0.0 is the newest entry, the next check reports no update.
            Files.writeString(data, "1.0.0 https://example.org/r/1.0.0\n")
            device.tap("Check for updates")
            awaitText("The app is up to date")
            assertTrue("The app is up to date" in device.texts())
        } finally {
            // Stopping in finally frees the server even when an assertion fails.
            server.stop(0)
        }
    }

    @Test
    fun aFolderAddedIsListedAndRemoved() {
        val folder = Files.createTempDirectory("novels").toFile()
        openSettings()
        device.tap("Add folder")
        device.pick(folder)
        // Reads the app's own directory list through its Hilt entry point, so the check does not
        // depend on the screen alone.
        val directories = EntryPoints.get(device.app, HiltAppEntryPoint::class.java)
            .appLocalSources.localSourcesDirectories
        assertEquals(listOf(Uri.fromFile(folder)), directories.list.value)
        assertTrue(folder.path in device.texts())
        device.tap("Remove")
        assertEquals(emptyList<Uri>(), directories.list.value)
        assertFalse(folder.path in device.texts())
    }

    @Test
    fun backupAndRestoreStartTheirServicesWithThePickedFile() {
        val file = File(Files.createTempDirectory("backups").toFile(), "library.zip")
        openSettings()
        // Backup's first tap opens its options and the second tap confirms; Restore goes straight
        // to the picker.
        for ((button, service) in listOf("Backup" to BackupDataService::class, "Restore" to RestoreDataService::class)) {
            device.tap(button)
            if (button == "Backup") device.tap(button)
            device.pick(file)
            // Each pick must start the matching service, with the picked file's uri as its data.
            val started = shadowOf(device.app).nextStartedService
            assertEquals(service.java.name, started.component!!.className)
            assertEquals(Uri.fromFile(file), started.data)
        }
        // Backup asks where to write through a create-document picker.
        assertTrue(logs.any { it.startsWith("picker opened: android.intent.action.CREATE_DOCUMENT") })
    }

    @Test
    fun theIntervalShownIsTheStoredOneEvenWhenSetElsewhere() {
        openSettings()
        // commit writes synchronously, so after settle the screen must show the value written
        // outside it; 48 hours reads as Every 2 days.
        prefs.edit().putInt("LIBRARY_AUTO_UPDATE_INTERVAL_HOURS", 48).commit()
        device.settle()
        assertEquals(listOf("Every 2 days (selected)"), device.texts().filter { it.endsWith("(selected)") && it.startsWith("Every") })
        // 5 hours matches none of the offered intervals, so no Every option is selected.
        prefs.edit().putInt("LIBRARY_AUTO_UPDATE_INTERVAL_HOURS", 5).commit()
        device.settle()
        assertTrue(device.texts().none { it.startsWith("Every") && it.endsWith("(selected)") })
    }

    @Test
    fun aVersionIsNewerWhenItsFirstDifferentNumberIsGreater() {
        assertTrue(isNewerVersion("1.1.0", "1.0.0"))
        // Parts compare as numbers, not as text: 10 beats 9 even though 10 sorts before 9 as a
        // string.
        assertTrue(isNewerVersion("1.10.0", "1.9.2"))
        // An extra nonzero part makes 1.0.1 newer than 1.0, while 1.0 is not newer than 1.0.0.
        assertTrue(isNewerVersion("1.0.1", "1.0"))
        assertFalse(isNewerVersion("1.0.0", "1.0.0"))
        assertFalse(isNewerVersion("1.0", "1.0.0"))
        assertFalse(isNewerVersion("0.9.9", "1.0.0"))
    }
}
