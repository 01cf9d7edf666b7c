package my.brimevia.driver

import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start: runs the app as a device would and takes the steps of the file named by the system
 * property "steps". System properties "pref.NAME" preset the app's settings before the start.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class AppDriver {
    @Test
    fun run() {
        val steps = File(System.getProperty("steps") ?: error("no steps file: -Dsteps=FILE")).readLines()
        val device = Device()
        device.preset(
            System.getProperties().stringPropertyNames().filter { it.startsWith("pref.") }
                .associate { it.removePrefix("pref.") to System.getProperty(it) }
        )
        device.launch()
        println("> started")
        device.dump()
        for (line in steps.map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }) {
            println("> $line")
            device.step(line)
        }
    }
}
