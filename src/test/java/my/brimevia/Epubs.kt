/*
 * Builds small EPUB archives in memory: epub puts the container file, a package file from opf, one
 * page per chapter and a cover entry into a map that zip packs into bytes.
 */
package my.brimevia

import java.io.ByteArrayOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** Builds EPUB files for tests. */
object Epubs {
    fun zip(files: Map<String, String>): ByteArray {
        val out = ByteArrayOutputStream()
        // use closes the zip stream, which writes the archive's end records; reading out before
        // that would give incomplete bytes.
        ZipOutputStream(out).use { zip ->
            files.forEach { (name, text) -> zip.putNextEntry(ZipEntry(name)); zip.write(text.toByteArray()) }
        }
        return out.toByteArray()
    }

    /**
     * The rootfile path must match the name opf gives the package file, or no package is found.
     */
    val container = "META-INF/container.xml" to
        """<container><rootfiles><rootfile full-path="OEBPS/content.opf"/></rootfiles></container>"""

    fun opf(title: String, manifest: String, spine: String) = "OEBPS/content.opf" to
        """<package><metadata xmlns:dc="http://purl.org/dc/elements/1.1/"><dc:title>$title</dc:title>
        <dc:description>About $title</dc:description></metadata><manifest>$manifest</manifest>
        <spine>$spine</spine></package>"""

    /**
     * The title goes in h1 and the paragraph names it too, so a page built from "Tale 3" reads
     * "Tale 3" then "Text of Tale 3."
     */
    fun page(title: String) =
        "<html><head><title>t</title></head><body><h1>$title</h1><div><p>Text of $title.</p></div></body></html>"

    /** An EPUB of [chapters] chapters "TITLE 1", "TITLE 2"... and a cover found by its property. */
    fun epub(title: String, chapters: Int = 3) = zip(
        mapOf(
            container,
            opf(
                title,
                (1..chapters).joinToString("") { """<item id="c$it" href="ch$it.xhtml"/>""" } +
                    """<item id="img" href="images/cover.png" properties="cover-image"/>""",
                (1..chapters).joinToString("") { """<itemref idref="c$it"/>""" },
            ),
            "OEBPS/images/cover.png" to "cover of $title",
        ) + (1..chapters).associate { "OEBPS/ch$it.xhtml" to page("$title $it") }
    )
}
