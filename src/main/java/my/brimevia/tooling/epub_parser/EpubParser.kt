package my.brimevia.tooling.epub_parser

import java.io.IOException
import java.io.InputStream
import java.net.URI
import java.util.zip.ZipInputStream
import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import org.jsoup.nodes.Element
import org.jsoup.parser.Parser
import org.jsoup.parser.Tag

/**
 * A chapter of an EPUB: its title and its text, paragraphs apart by a blank line.
 */
data class EpubChapter(val title: String, val body: String)

/**
 * Reads a whole EPUB file from [input]; throws when it is no readable EPUB (a zip with
 * `META-INF/container.xml`, the package file it names with a title, and each chapter file).
 */
fun readEpub(input: InputStream): EpubBook {
    val files = mutableMapOf<String, ByteArray>()
    ZipInputStream(input).use { zip ->
        generateSequence { zip.nextEntry }.forEach { files[it.name] = zip.readBytes() }
    }
    return EpubBook(files)
}

/**
 * An EPUB's files by their path in the zip, read through its package file: metadata, manifest
 * and spine.
 */
class EpubBook(private val files: Map<String, ByteArray>) {
    private val opfPath = xml("META-INF/container.xml").selectFirst("rootfile[full-path]")
        ?.attr("full-path") ?: throw IOException("no package file")
    private val opf = xml(opfPath)
    private val manifest = opf.select("manifest > item").associateBy { it.attr("id") }

    val title: String = opf.selectFirst("metadata > dc|title")?.text()?.takeIf { it.isNotBlank() }
        ?: throw IOException("no title")

    val description: String = Jsoup.parse(opf.selectFirst("metadata > dc|description")?.text() ?: "").text()

    /**
     * The chapter files' paths in reading order (the spine's); a spine entry that the manifest
     * lacks is left out.
     */
    val chapterPaths: List<String> = opf.select("spine > itemref")
        .mapNotNull { manifest[it.attr("idref")] }
        .map { path(it.attr("href")).also(::file) }

    /**
     * The image of the manifest item with the `cover-image` property, else of the one that an
     * EPUB 2 `cover` meta names.
     */
    val coverImage: ByteArray? =
        (manifest.values.firstOrNull { "cover-image" in it.attr("properties").split(' ') }
            ?: manifest[opf.selectFirst("metadata > meta[name=cover]")?.attr("content")])
            ?.let { files[path(it.attr("href"))] }

    /**
     * The chapter at [path]: its first heading (else its `title`, else its file name) and the
     * text of each innermost block.
     */
    fun chapter(path: String): EpubChapter {
        val doc = xml(path)
        val body = doc.selectFirst("body") ?: doc
        val paragraphs = body.allElements
            .filter { it !== body && it.isHtmlBlock() && it.children().none { child -> child.isHtmlBlock() } }
            .map { it.text() }.filter { it.isNotBlank() }
            .ifEmpty { listOf(body.text()) }
        val title = listOfNotNull(doc.selectFirst("h1, h2, h3"), doc.selectFirst("title"))
            .map { it.text() }.firstOrNull { it.isNotBlank() }
            ?: path.substringAfterLast('/').substringBeforeLast('.')
        return EpubChapter(title, paragraphs.joinToString("\n\n"))
    }

    /** Whether HTML lays this element out as a block (the XML parser knows no HTML tags). */
    private fun Element.isHtmlBlock() = Tag.valueOf(normalName()).isBlock

    private fun file(path: String) = files[path] ?: throw IOException("$path is missing")

    private fun xml(path: String): Document =
        Jsoup.parse(file(path).inputStream(), null, "", Parser.xmlParser())

    /** The zip path of [href], which is relative to the package file. */
    private fun path(href: String): String {
        val parts = opfPath.split('/').dropLast(1).toMutableList()
        for (part in URI(href).path.split('/')) when (part) {
            ".." -> parts.removeLastOrNull()
            ".", "" -> {}
            else -> parts += part
        }
        return parts.joinToString("/")
    }
}
