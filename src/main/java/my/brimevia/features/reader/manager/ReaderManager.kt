package my.brimevia.features.reader.manager

import my.brimevia.features.reader.ui.ReaderViewHandlersActions

class ReaderManager(
    private val readerSessionProvider: ReaderSessionProvider,
    private val readerViewHandlersActions: ReaderViewHandlersActions,
)
