package my.brimevia.features.reader.manager

import my.brimevia.features.reader.ui.ReaderViewHandlersActions

/**
 * Holds the reader's one open session.
 */
class ReaderManager(
    private val readerSessionProvider: ReaderSessionProvider,
    private val readerViewHandlersActions: ReaderViewHandlersActions,
) {
    var session: ReaderSession? = null
        private set

    /**
     * The open session when it is at [chapterUrl] of [bookUrl]; else a new one there, the open one
     * closed.
     */
    fun initiateOrGetSession(bookUrl: String, chapterUrl: String): ReaderSession {
        session?.takeIf { it.bookUrl == bookUrl && it.currentChapterUrl == chapterUrl }?.let { return it }
        session?.close()
        return readerSessionProvider.create(bookUrl, chapterUrl).also { session = it }
    }

    /**
     * Closes [session] when it is the open one.
     */
    fun close(session: ReaderSession) {
        if (this.session !== session) return
        session.close()
        this.session = null
    }
}
