package my.brimevia.features.reader.ui

/**
 * The reader's view actions; it holds none of its own. One instance is shared by the reader's
 * manager, session provider and view model.
 */
class ReaderViewHandlersActions
