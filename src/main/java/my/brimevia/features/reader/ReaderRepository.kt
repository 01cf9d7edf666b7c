package my.brimevia.features.reader

import my.brimevia.core.AppCoroutineScope
import my.brimevia.feature.local_database.AppDatabase
import my.noveldoksuha.data.AppRepository
import my.noveldoksuha.data.BookChaptersRepository
import my.noveldoksuha.data.LibraryBooksRepository

class ReaderRepository(
    private val appScope: AppCoroutineScope,
    private val appDatabase: AppDatabase,
    private val bookChaptersRepository: BookChaptersRepository,
    private val libraryBooksRepository: LibraryBooksRepository,
    private val appRepository: AppRepository,
)
