/*
 * Stores a new last-read time, in epoch milliseconds, for the book with the given url. It runs the
 * DAO's shared update statement inside a transaction and hands the statement back afterward.
 */
package my.brimevia.feature.local_database.DAOs;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class LastReadEpochUpdateCallable implements Callable<Unit> {
    public LastReadEpochUpdateCallable(LibraryDao_Impl dao, long lastReadEpochTimeMilli, String bookUrl) {
        this.dao = dao;
        this.lastReadEpochTimeMilli = lastReadEpochTimeMilli;
        this.bookUrl = bookUrl;
    }

    public final LibraryDao_Impl dao;
    public final long lastReadEpochTimeMilli;
    public final String bookUrl;

    @Override
    public Unit call() {
        final SupportSQLiteStatement _stmt = dao.__preparedStmtOfUpdateLastReadEpochTimeMilli.acquire();
        // The time fills placeholder 1, the SET value, and the url fills placeholder 2, the WHERE
        // key. This matches the text LibraryStatement returns for kind 3.
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, this.lastReadEpochTimeMilli);
        _argIndex = 2;
        _stmt.bindString(_argIndex, this.bookUrl);
        try {
            dao.__db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                dao.__db.setTransactionSuccessful();
            } finally {
                dao.__db.endTransaction();
            }
        } finally {
            // The release runs even if the transaction throws, which leaves the shared statement
            // free for the next caller.
            dao.__preparedStmtOfUpdateLastReadEpochTimeMilli.release(_stmt);
        }
        return kotlin.Unit.INSTANCE;
    }
}
