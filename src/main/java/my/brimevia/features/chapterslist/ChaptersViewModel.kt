/*
 * Holds the state of one book's chapter screen. The title and url come from SavedStateHandle,
 * chapters is shared eagerly from the database, and selected, error and rangeStart are local.
 * Construction starts loadBook. Marking, downloading and the library toggle launch in
 * appCoroutineScope rather than viewModelScope, so clearing this view model does not cancel them.
 */
package my.brimevia.features.chapterslist

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import my.brimevia.core.AppCoroutineScope
import my.brimevia.core.AppFileResolver
import my.brimevia.core.Toasty
import my.brimevia.core.appPreferences.AppPreferences
import my.brimevia.feature.local_database.BookMetadata
import my.brimevia.feature.local_database.ChapterWithContext
import my.brimevia.scraper.Scraper
import my.noveldoksuha.coreui.BaseViewModel
import my.noveldoksuha.data.AppRepository
import my.noveldoksuha.data.DownloaderRepository
import my.noveldoksuha.data.EpubImporterRepository

class ChaptersViewModel(
    private val appRepository: AppRepository,
    private val appCoroutineScope: AppCoroutineScope,
    private val scraper: Scraper,
    private val toasty: Toasty,
    private val appPreferences: AppPreferences,
    private val appFileResolver: AppFileResolver,
    private val downloaderRepository: DownloaderRepository,
    private val chaptersRepository: ChaptersRepository,
    private val epubImporterRepository: EpubImporterRepository,
    private val stateHandle: SavedStateHandle,
) : BaseViewModel() {
    /**
     * The !! throws during construction if either extra is missing; ChaptersActivity.IntentData
     * sets both.
     */
    val bookMetadata = BookMetadata(stateHandle.get<String>("bookTitle")!!, stateHandle.get<String>("bookUrl")!!)
    val book = appRepository.libraryBooks.getFlow(bookMetadata.url)
    /**
     * Eagerly starts collecting at once, so until the first emission takeSelected and the range
     * selection see an empty list.
     */
    val chapters = appRepository.bookChapters.getChaptersWithContextFlow(bookMetadata.url)
        .stateIn(viewModelScope, SharingStarted.Eagerly, listOf())

    /**
     * The urls of the selected chapters; selection mode lasts while there is one.
     */
    var selected by mutableStateOf(setOf<String>())
        private set

    /**
     * The last error of loading the book or downloading a chapter.
     */
    var error by mutableStateOf<String?>(null)
        private set

    // Where a long-press in selection mode starts its range: the chapter last tapped or long-pressed.
    private var rangeStart = ""

    init {
        // Any failing step of loadBook ends up in error through showError.
        viewModelScope.launch { chaptersRepository.loadBook(bookMetadata).onFailure(::showError) }
    }

    fun onChapterLongClick(chapter: ChapterWithContext) {
        // A long-press outside selection mode selects this chapter, which enters selection mode
        // and anchors the range.
        rangeStart = chapter.chapter.url
        selected = selected + rangeStart
    }

    fun onSelectionModeChapterClick(chapter: ChapterWithContext) {
        // The anchor moves to the tapped chapter even when the tap deselects it.
        rangeStart = chapter.chapter.url
        selected = if (rangeStart in selected) selected - rangeStart else selected + rangeStart
    }

    /**
     * Selects the chapters from the range's start to [chapter], both included.
     */
    fun onSelectionModeChapterLongClick(chapter: ChapterWithContext) {
        val urls = chapters.value.map { it.chapter.url }
        // Sorting lets the range run either way. With urls a..e, anchor d and a long-press on b,
        // the indices 3 and 1 become 1 and 3, and subList(1, 4) adds b, c and d.
        val (from, to) = listOf(urls.indexOf(rangeStart), urls.indexOf(chapter.chapter.url)).sorted()
        rangeStart = chapter.chapter.url
        // The range is only added to the selection; already selected chapters outside it stay
        // selected.
        selected = selected + urls.subList(from, to + 1)
    }

    fun onChapterDownload(chapter: ChapterWithContext) {
        appCoroutineScope.launch { download(chapter.chapter.url) }
    }

    fun closeSelectionMode() {
        selected = setOf()
    }

    /**
     * Marks the selected chapters read, or unread, and leaves selection mode.
     */
    fun markSelected(read: Boolean) {
        // The urls are taken before launching, so the selection clears at once, not when the write
        // finishes.
        val urls = takeSelected()
        appCoroutineScope.launch {
            if (read) appRepository.bookChapters.setAsRead(urls) else appRepository.bookChapters.setAsUnread(urls)
        }
    }

    /**
     * Downloads the selected chapters in reading order and leaves selection mode.
     */
    fun downloadSelected() {
        val urls = takeSelected()
        // Each download is awaited before the next starts, so they run one at a time.
        appCoroutineScope.launch { urls.forEach { download(it) } }
    }

    fun toggleInLibrary() {
        appCoroutineScope.launch {
            // toggleInLibrary needs a cover url; an empty string is passed when no Book row exists
            // yet.
            val cover = appRepository.libraryBooks.get(bookMetadata.url)?.coverImageUrl ?: ""
            appRepository.libraryBooks.toggleInLibrary(bookMetadata.title, bookMetadata.url, cover)
        }
    }

    private fun takeSelected(): List<String> =
        chapters.value.map { it.chapter.url }.filter { it in selected }.also { closeSelectionMode() }

    private suspend fun download(url: String) {
        // A success leaves any earlier error in place.
        appRepository.chapterBody.download(url).onFailure(::showError)
    }

    private fun showError(throwable: Throwable) {
        // A throwable without a message falls back to its toString.
        error = throwable.message ?: throwable.toString()
    }
}
