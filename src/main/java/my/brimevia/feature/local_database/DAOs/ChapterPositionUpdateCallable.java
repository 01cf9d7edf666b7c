/*
 * Saves a chapter's reading position and offset by binding them into ChapterDao_Impl's shared
 * UPDATE, ChapterStatement variant 1, and running it in a transaction. The statement is borrowed
 * from the DAO, and the outer finally returns it even if the update throws.
 */
package my.brimevia.feature.local_database.DAOs;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class ChapterPositionUpdateCallable implements Callable {
    public final ChapterDao_Impl dao;
    public final int lastReadOffset;
    public final int lastReadPosition;
    public final String chapterUrl;

    public ChapterPositionUpdateCallable(ChapterDao_Impl dao, int lastReadPosition, int lastReadOffset, String chapterUrl) {
        this.dao = dao;
        this.lastReadPosition = lastReadPosition;
        this.lastReadOffset = lastReadOffset;
        this.chapterUrl = chapterUrl;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        SharedSQLiteStatement sharedSQLiteStatement = this.dao.__preparedStmtOfUpdatePosition;
        RoomDatabase roomDatabase = this.dao.__db;
        SupportSQLiteStatement acquire = sharedSQLiteStatement.acquire();
        // Indexes 1, 2 and 3 follow the placeholders: lastReadPosition, lastReadOffset, then the
        // url in the WHERE clause.
        acquire.bindLong(1, this.lastReadPosition);
        acquire.bindLong(2, this.lastReadOffset);
        acquire.bindString(3, this.chapterUrl);
        try {
            roomDatabase.beginTransaction();
            try {
                // A url with no matching row updates nothing and raises no error.
                acquire.executeUpdateDelete();
                roomDatabase.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                roomDatabase.endTransaction();
            }
        } finally {
            sharedSQLiteStatement.release(acquire);
        }
    }
}
