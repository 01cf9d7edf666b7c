/*
 * Sets lastReadEpochTimeMilli on the book whose url equals bookUrl, using the dao's shared
 * statement (LibraryStatement variant 3). call binds the time to placeholder 1 and the url to
 * placeholder 2, then runs the update in a transaction. In finally it ends the transaction and
 * releases the statement. A null url binds NULL, which matches no row, so nothing changes.
 */
package my.brimevia.data.database.DAOs;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class LastReadEpochTimeMilliUpdateCallable implements Callable {
    public final LibraryDao_Impl dao;
    public final long lastReadEpochTimeMilli;
    public final String bookUrl;

    public LastReadEpochTimeMilliUpdateCallable(LibraryDao_Impl dao, long lastReadEpochTimeMilli, String bookUrl) {
        this.dao = dao;
        this.lastReadEpochTimeMilli = lastReadEpochTimeMilli;
        this.bookUrl = bookUrl;
    }

    @Override
    public final Object call() {
        LibraryDao_Impl dao = this.dao;
        SharedSQLiteStatement sharedStatement = dao.__preparedStmtOfUpdateLastReadEpochTimeMilli;
        SupportSQLiteStatement statement = sharedStatement.acquire();
        statement.bindLong(1, this.lastReadEpochTimeMilli);
        String bookUrl = this.bookUrl;
        if (bookUrl == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, bookUrl);
        }
        RoomDatabase database = dao.__db;
        database.beginTransaction();
        try {
            // The count of changed rows is discarded; zero rows still counts as success.
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.internalEndTransaction();
            // The statement is released only after the transaction has ended, whether the write
            // was committed or rolled back.
            sharedStatement.release(statement);
        }
        return Unit.INSTANCE;
    }
}
