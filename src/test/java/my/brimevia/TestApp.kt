package my.brimevia

import android.net.Uri
import java.io.File
import java.nio.file.Files
import my.brimevia.`DaggerApp_HiltComponents_SingletonC$SingletonCImpl` as SingletonC
import my.brimevia.driver.Device
import my.brimevia.feature.local_database.AppRoomDatabase
import my.brimevia.feature.local_database.BookMetadata
import my.brimevia.features.chapterslist.ChaptersActivity
import my.brimevia.tooling.local_source.AppLocalSources

/** The app's graph and the parts of it tests reach. */
val App.graph get() = generatedComponent() as SingletonC
val App.db get() = graph.`provideAppRoomDatabase$local_database_releaseProvider`.get() as AppRoomDatabase
val App.localSources get() = graph.appLocalSourcesProvider.get() as AppLocalSources

/** Lets the app run until [condition] holds, 10 s at most. */
fun Device.waitFor(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!condition() && System.currentTimeMillis() < end) settle(50)
}

/**
 * Writes the EPUB [bytes] as [title].epub in [folder] and opens its chapters, a local-source book,
 * until its load ends (chapter "[title] 3" or an error shows); returns the book's url.
 */
fun Device.openEpub(title: String, bytes: ByteArray, folder: File = Files.createTempDirectory("epubs").toFile()): String {
    val url = Uri.fromFile(File(folder, "$title.epub").apply { writeBytes(bytes) }).toString()
    top.startActivity(ChaptersActivity.IntentData(top, BookMetadata(title, url)))
    waitFor { texts().any { it == "$title 3" || it.startsWith("Error: ") } }
    return url
}
