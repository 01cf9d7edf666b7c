/*
 * Builds reader sessions from the app-wide dependencies it holds. Each session gets its own
 * ReaderLiveTranslation, so translation starts switched off with no source or target model every
 * time a book opens.
 */
package my.brimevia.features.reader.manager

import android.content.Context
import my.brimevia.core.appPreferences.AppPreferences
import my.brimevia.features.reader.ReaderRepository
import my.brimevia.features.reader.features.ReaderLiveTranslation
import my.brimevia.features.reader.ui.ReaderViewHandlersActions
import my.brimevia.text_translator.domain.TranslationManager
import my.noveldoksuha.data.AppRepository

class ReaderSessionProvider(
    private val appRepository: AppRepository,
    private val appPreferences: AppPreferences,
    private val context: Context,
    private val translationManager: TranslationManager,
    private val readerRepository: ReaderRepository,
    private val readerViewHandlersActions: ReaderViewHandlersActions,
) {
    fun create(bookUrl: String, chapterUrl: String) = ReaderSession(
        bookUrl,
        chapterUrl,
        context,
        appPreferences,
        readerRepository,
        ReaderLiveTranslation(translationManager),
    )
}
