package my.brimevia.features.reader.manager

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import java.io.Serializable
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import my.brimevia.R
import my.brimevia.core.appPreferences.AppPreferences
import my.brimevia.feature.local_database.tables.Chapter
import my.brimevia.features.reader.ReaderRepository
import my.brimevia.features.reader.features.ReaderLiveTranslation
import my.brimevia.features.reader.features.ReaderTextToSpeech

/**
 * One paragraph of the reader: the paragraph [index] (from 0) of the chapter at [chapterUrl].
 */
data class ReaderItem(val chapterUrl: String, val index: Int, val text: String) : Serializable

/**
 * The book open in the reader: the paragraphs of the chapters loaded so far, in reading order,
 * and where the reader is in them.
 */
class ReaderSession(
    val bookUrl: String,
    chapterUrl: String,
    private val context: Context,
    appPreferences: AppPreferences,
    private val readerRepository: ReaderRepository,
    val readerLiveTranslation: ReaderLiveTranslation,
) {
    private val scope = MainScope()
    private val loadLock = Mutex()
    private var chapters = listOf<Chapter>()
    private val chaptersSeenEnd = mutableSetOf<String>()
    private val chaptersFailed = mutableSetOf<String>()

    val items = mutableStateListOf<ReaderItem>()
    val readerTextToSpeech = ReaderTextToSpeech(context, appPreferences, scope, items) { loadChapterBeside(it, 1) }

    /**
     * Where the reader opens (the index in [items] and the offset into it); null until the first
     * chapter is loaded.
     */
    var initialPosition by mutableStateOf<Pair<Int, Int>?>(null)
        private set

    /**
     * The first paragraph on screen and the offset into it.
     */
    private var position: Pair<ReaderItem, Int>? = null

    var currentChapterUrl = chapterUrl
        private set

    init {
        scope.launch {
            chapters = readerRepository.bookChapters(bookUrl)
            val chapter = chapters.firstOrNull { it.url == chapterUrl }
            items.addAll(paragraphs(chapterUrl))
            initialPosition = (chapter?.lastReadPosition ?: 0).coerceIn(0, items.size - 1) to (chapter?.lastReadOffset ?: 0)
        }
    }

    private suspend fun paragraphs(url: String): List<ReaderItem> = readerRepository.chapterText(url).fold(
        { text -> text.lines().map { it.trim() }.filter { it.isNotEmpty() } },
        {
            chaptersFailed += url
            listOf(context.getString(R.string.reader_error, it.message ?: it.toString()))
        },
    ).ifEmpty { listOf("") }.mapIndexed { index, text -> ReaderItem(url, index, text) }

    /**
     * Loads the chapter after ([step] 1) or before (-1) the chapter at [chapterUrl] when that one is
     * the last or first loaded. False when the book has no chapter there.
     */
    private suspend fun loadChapterBeside(chapterUrl: String, step: Int): Boolean = loadLock.withLock {
        val edge = if (step > 0) items.last() else items.first()
        if (edge.chapterUrl != chapterUrl) return true
        val index = chapters.indexOfFirst { it.url == chapterUrl }
        val chapter = chapters.getOrNull(index + step)?.takeIf { index >= 0 } ?: return false
        val loaded = paragraphs(chapter.url)
        if (step > 0) items.addAll(loaded) else items.addAll(0, loaded)
        true
    }

    fun isChapterEnd(item: ReaderItem): Boolean {
        val index = items.indexOf(item)
        return index >= 0 && items.getOrNull(index + 1)?.chapterUrl != item.chapterUrl
    }

    fun markChapterStartAsSeen(chapterUrl: String) {
        scope.launch { loadChapterBeside(chapterUrl, -1) }
    }

    /**
     * Marks the chapter read, once, unless its text failed to load, and goes on into the next one.
     */
    fun markChapterEndAsSeen(chapterUrl: String) {
        if (chapterUrl !in chaptersFailed && chaptersSeenEnd.add(chapterUrl)) readerRepository.setChapterRead(chapterUrl)
        scope.launch { loadChapterBeside(chapterUrl, 1) }
    }

    /**
     * The reader shows [item] first, [offset] pixels into it; a new chapter is kept at once.
     */
    fun updatePosition(item: ReaderItem, offset: Int) {
        position = item to offset
        if (item.chapterUrl != currentChapterUrl) {
            currentChapterUrl = item.chapterUrl
            savePosition()
        }
    }

    /**
     * Reads aloud from the first paragraph on screen.
     */
    fun startSpeech() {
        (position?.first ?: items.firstOrNull())?.let(readerTextToSpeech::start)
    }

    fun savePosition() {
        val (item, offset) = position ?: return
        readerRepository.saveReadingPosition(bookUrl, item.chapterUrl, item.index, offset)
    }

    fun close() {
        savePosition()
        readerTextToSpeech.shutdown()
        scope.cancel()
    }
}
