/*
 * Runs one write for one of three DAO types, chosen by variant, and casts owner and value to the
 * types that variant expects. Variant 0 deletes a book's chapters through ChapterDao_Impl, 1
 * inserts a ChapterBody through ChapterBodyDao_Impl, 2 inserts a list through LibraryDao_Impl, and
 * any other value runs LibraryDao_Impl's remove statement with a String. Every write runs in a
 * transaction that commits only if nothing throws. Pairing a variant with the wrong owner or value
 * type raises a ClassCastException when execute runs, not at construction.
 */
package my.brimevia.feature.local_database.DAOs;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

import my.brimevia.feature.local_database.tables.ChapterBody;

public final class DaoWriteCallable implements Callable {
    // Selects which DAO write this instance performs
    public final int variant;
    /**
     * The write's argument: a String for variant 0 and for variants above 2, a ChapterBody for 1,
     * and a List for 2.
     */
    public final Object value;
    /**
     * The DAO whose database and statements the write uses.
     */
    public final Object owner;

    @Override // java.util.concurrent.Callable
    public final Object call() {
        // Every branch delegates to execute and returns Unit as the coroutine result.
        Unit unit = Unit.INSTANCE;
        switch (this.variant) {
            case 0:
                execute();
                return unit;
            case 1:
                execute();
                return unit;
            case 2:
                execute();
                return unit;
            default:
                execute();
                return unit;
        }
    }

    public DaoWriteCallable(Object owner, int variant, Object value) {
        this.variant = variant;
        this.owner = owner;
        this.value = value;
    }

    public final Unit execute() {
        Unit unit = Unit.INSTANCE;
        switch (this.variant) {
            case 0: {
                ChapterDao_Impl chapterDao_Impl = (ChapterDao_Impl) this.owner;
                SharedSQLiteStatement sharedSQLiteStatement = chapterDao_Impl.__preparedStmtOfRemoveAllFromBook;
                // Acquired before beginTransaction and released in the outer finally, so the
                // statement goes back to the DAO even if the delete or the transaction calls
                // throw.
                SupportSQLiteStatement acquire = sharedSQLiteStatement.acquire();
                // Index 1 is the bookUrl in DELETE FROM Chapter WHERE Chapter.bookUrl = ?.
                acquire.bindString(1, (String) this.value);
                try {
                    chapterDao_Impl.__db.beginTransaction();
                    try {
                        acquire.executeUpdateDelete();
                        chapterDao_Impl.__db.setTransactionSuccessful();
                        return unit;
                    } finally {
                        chapterDao_Impl.__db.endTransaction();
                    }
                } finally {
                    sharedSQLiteStatement.release(acquire);
                }
            }
            case 1: {
                ChapterBodyDao_Impl chapterBodyDao_Impl = (ChapterBodyDao_Impl) this.owner;
                RoomDatabase roomDatabase = chapterBodyDao_Impl.__db;
                roomDatabase.beginTransaction();
                try {
                    // The insert commits only if setTransactionSuccessful is reached; an exception
                    // rolls it back.
                    chapterBodyDao_Impl.__insertionAdapterOfChapterBody.insert((ChapterBody) this.value);
                    roomDatabase.setTransactionSuccessful();
                    return unit;
                } finally {
                    roomDatabase.endTransaction();
                }
            }
            case 2: {
                LibraryDao_Impl libraryDao_Impl = (LibraryDao_Impl) this.owner;
                RoomDatabase roomDatabase = libraryDao_Impl.__db;
                roomDatabase.beginTransaction();
                try {
                    // Inserts the whole list in one transaction, so a failure on any element rolls
                    // back all of them.
                    libraryDao_Impl.__insertionAdapterOfBook_1.insert((List) this.value);
                    roomDatabase.setTransactionSuccessful();
                    return unit;
                } finally {
                    roomDatabase.endTransaction();
                }
            }
            default: {
                LibraryDao_Impl libraryDao_Impl = (LibraryDao_Impl) this.owner;
                SharedSQLiteStatement sharedSQLiteStatement = libraryDao_Impl.__preparedStmtOfRemove;
                SupportSQLiteStatement acquire = sharedSQLiteStatement.acquire();
                // The value is bound as the single String argument of LibraryDao_Impl's remove
                // statement.
                acquire.bindString(1, (String) this.value);
                try {
                    libraryDao_Impl.__db.beginTransaction();
                    try {
                        acquire.executeUpdateDelete();
                        libraryDao_Impl.__db.setTransactionSuccessful();
                        return unit;
                    } finally {
                        libraryDao_Impl.__db.endTransaction();
                    }
                } finally {
                    sharedSQLiteStatement.release(acquire);
                }
            }
        }
    }
}
