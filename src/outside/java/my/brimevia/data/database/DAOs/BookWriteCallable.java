/*
 * Runs one insert or one update of a Book inside a Room transaction, as a Callable that returns
 * kotlin Unit. call hands over to write, which borrows a statement from the dao's insertion or
 * update adapter, binds the book, executes the statement, releases it, marks the transaction
 * successful and ends it. If execution throws, the transaction ends without
 * setTransactionSuccessful and the write is rolled back.
 */
package my.brimevia.data.database.DAOs;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

import my.brimevia.data.database.tables.Book;

public final class BookWriteCallable implements Callable {
    // 0 inserts the book, any other value updates it.
    public final int variant;
    public final LibraryDao_Impl dao;
    public final Book book;

    public BookWriteCallable(LibraryDao_Impl dao, Book book, int variant) {
        this.variant = variant;
        this.dao = dao;
        this.book = book;
    }

    @Override
    public final Object call() {
        // Both branches do the same work; variant only matters inside write.
        switch (this.variant) {
            case 0:
                write();
                return Unit.INSTANCE;
            default:
                write();
                return Unit.INSTANCE;
        }
    }

    public final Unit write() {
        Unit unit = Unit.INSTANCE;
        int variant = this.variant;
        Book book = this.book;
        LibraryDao_Impl dao = this.dao;
        switch (variant) {
            case 0: {
                RoomDatabase database = dao.__db;
                database.beginTransaction();
                try {
                    // This is the OR IGNORE adapter (variant 0 in LibraryDao_Impl), so inserting a
                    // book that conflicts with a stored row leaves that row unchanged.
                    BookInsertionAdapter insertionAdapter = dao.__insertionAdapterOfBook;
                    SupportSQLiteStatement statement = insertionAdapter.acquire();
                    try {
                        insertionAdapter.bind(statement, book);
                        statement.executeInsert();
                    } finally {
                        // Release runs even when executeInsert throws, so the adapter gets its
                        // statement back for the next call.
                        insertionAdapter.release(statement);
                    }
                    database.setTransactionSuccessful();
                    return unit;
                } finally {
                    // Runs on success and on error; when setTransactionSuccessful was skipped,
                    // ending the transaction rolls it back.
                    database.internalEndTransaction();
                }
            }
            default: {
                RoomDatabase database = dao.__db;
                database.beginTransaction();
                try {
                    // The update adapter uses book.url as both value and key, so only the row with
                    // that url changes, and no matching row is not an error.
                    BookUpdateAdapter updateAdapter = dao.__updateAdapterOfBook;
                    SupportSQLiteStatement statement = updateAdapter.acquire();
                    try {
                        updateAdapter.bind(statement, book);
                        statement.executeUpdateDelete();
                        // The statement is released on this success path and again in the catch
                        // path, so every exit returns it, as the finally in case 0 does.
                        updateAdapter.release(statement);
                        database.setTransactionSuccessful();
                        return unit;
                    } catch (Throwable th) {
                        updateAdapter.release(statement);
                        throw th;
                    }
                } finally {
                    database.internalEndTransaction();
                }
            }
        }
    }
}
