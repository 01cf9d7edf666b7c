/*
 * Launches the app and reads the last three screen texts as the page entries: Library starts
 * selected, tapping Settings moves the mark there, and back returns it to Library.
 */
package my.brimevia

import my.brimevia.driver.Device
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun appStartsOnTheFirstPageAndBackReturnsToIt() {
        val device = Device().launch()
        assertEquals(listOf("Library (selected)", "Finder", "Settings"), device.texts().takeLast(3))
        device.tap("Settings")
        assertEquals(listOf("Library", "Finder", "Settings (selected)"), device.texts().takeLast(3))
        device.back()
        assertEquals(listOf("Library (selected)", "Finder", "Settings"), device.texts().takeLast(3))
        // Back from Settings must switch pages rather than close the app, so the top activity is
        // still running.
        assertTrue(!device.top.isFinishing)
    }
}
