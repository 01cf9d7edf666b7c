package my.brimevia.features.reader.ui

/**
 * The reader's view actions, shared by the reader's manager, session and view model.
 */
class ReaderViewHandlersActions
