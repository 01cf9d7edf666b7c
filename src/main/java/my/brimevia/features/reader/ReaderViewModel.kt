/*
 * Connects the reader screen to the shared reader session. It takes or opens the session for the
 * book and chapter held in its saved state, then forwards chapter edges coming into view and
 * scroll positions to it. When cleared, it saves the position and closes the session unless speech
 * is running.
 */
package my.brimevia.features.reader

import androidx.lifecycle.SavedStateHandle
import my.brimevia.core.appPreferences.AppPreferences
import my.brimevia.features.reader.manager.ReaderItem
import my.brimevia.features.reader.manager.ReaderManager
import my.brimevia.features.reader.ui.ReaderViewHandlersActions
import my.noveldoksuha.coreui.BaseViewModel

class ReaderViewModel(
    private val stateHandle: SavedStateHandle,
    private val appPreferences: AppPreferences,
    private val readerManager: ReaderManager,
    private val readerViewHandlersActions: ReaderViewHandlersActions,
) : BaseViewModel() {
    /**
     * Both keys must be present, or !! throws. A session already open at this book and chapter is
     * reused, so a recreated activity keeps its loaded paragraphs.
     */
    val session = readerManager.initiateOrGetSession(stateHandle["bookUrl"]!!, stateHandle["chapterUrl"]!!)

    fun markChapterStartAsSeen(chapterUrl: String) {
        session.markChapterStartAsSeen(chapterUrl)
    }

    fun markChapterEndAsSeen(chapterUrl: String) {
        session.markChapterEndAsSeen(chapterUrl)
    }

    fun onPosition(item: ReaderItem, offset: Int) = session.updatePosition(item, offset)

    /**
     * Closes the session unless it reads aloud, which goes on with the narrator's controls.
     */
    override fun onCleared() {
        // The position is saved even when the session stays open for speech. readerManager.close
        // ignores a session that has already been replaced by another.
        session.savePosition()
        if (session.readerTextToSpeech.utterance.value == null) readerManager.close(session)
    }
}
