package my.brimevia.features.chapterslist

import my.brimevia.core.appPreferences.AppPreferences
import my.noveldoksuha.data.AppRepository
import my.noveldoksuha.data.DownloaderRepository

class ChaptersRepository(
    private val appRepository: AppRepository,
    private val downloaderRepository: DownloaderRepository,
    private val appPreferences: AppPreferences,
)
