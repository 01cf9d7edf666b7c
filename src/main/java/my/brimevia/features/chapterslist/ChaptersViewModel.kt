package my.brimevia.features.chapterslist

import androidx.lifecycle.SavedStateHandle
import my.brimevia.core.AppCoroutineScope
import my.brimevia.core.AppFileResolver
import my.brimevia.core.Toasty
import my.brimevia.core.appPreferences.AppPreferences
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

    fun onSelectionModeChapterClick(chapter: ChapterWithContext) {
    }

    fun onSelectionModeChapterLongClick(chapter: ChapterWithContext) {
    }

    fun onChapterLongClick(chapter: ChapterWithContext) {
    }

    fun onChapterDownload(chapter: ChapterWithContext) {
    }
}
