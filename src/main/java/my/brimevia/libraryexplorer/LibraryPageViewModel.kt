package my.brimevia.libraryexplorer

import my.brimevia.core.Toasty
import my.brimevia.core.appPreferences.AppPreferences
import my.noveldoksuha.coreui.BaseViewModel
import my.noveldoksuha.data.AppRepository

class LibraryPageViewModel(
    private val appRepository: AppRepository,
    private val appPreferences: AppPreferences,
    private val toasty: Toasty,
) : BaseViewModel()
