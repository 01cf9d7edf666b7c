/*
 * Marks one chapter as read by binding into ChapterDao_Impl's shared read-flag UPDATE and running
 * it in a transaction. The only constructor sets read to true, so this class writes read = 1. The
 * borrowed statement is returned in the outer finally.
 */
package my.brimevia.feature.local_database.DAOs;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class ChapterReadUpdateCallable implements Callable {
    public final ChapterDao_Impl dao;
    public final String chapterUrl;
    public final boolean read;

    public ChapterReadUpdateCallable(ChapterDao_Impl dao, String chapterUrl) {
        this.dao = dao;
        this.read = true;
        this.chapterUrl = chapterUrl;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        SharedSQLiteStatement sharedSQLiteStatement = this.dao.__preparedStmtOfSetAsRead;
        RoomDatabase roomDatabase = this.dao.__db;
        SupportSQLiteStatement acquire = sharedSQLiteStatement.acquire();
        // Index 1 takes the read value as 1 or 0 and index 2 takes the url in WHERE, matching
        // ChapterStatement variant 0.
        acquire.bindLong(1, this.read ? 1 : 0);
        acquire.bindString(2, this.chapterUrl);
        try {
            roomDatabase.beginTransaction();
            try {
                acquire.executeUpdateDelete();
                // Marks the transaction to commit; without it, endTransaction rolls the update
                // back.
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
