/*
 * Writes one nullable String column on the Book row whose url equals bookUrl, through a shared
 * UPDATE statement that owner holds. For variants 0 to 2, owner must be a LibraryDao_Impl, and the
 * statement is its cover, description or lastReadChapter statement. For any other variant, owner
 * is cast to NodeChain, the statement comes from its buffer field and the database from its
 * layoutNode field. Every branch acquires, binds value to placeholder 1 and bookUrl to placeholder
 * 2, begins a transaction, executes, marks it successful, then ends the transaction and releases
 * the statement in finally.
 */
package my.brimevia.data.database.DAOs;

import androidx.compose.ui.node.NodeChain;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class StringUpdateCallable implements Callable {
    // 0 updates the cover, 1 the description, 2 the last read chapter.
    public final int variant;
    /**
     * Its type depends on variant; a mismatch fails at the cast in update with ClassCastException.
     */
    public final Object owner;
    public final String value;
    public final String bookUrl;

    public StringUpdateCallable(int variant, Object owner, String value, String bookUrl) {
        this.variant = variant;
        this.owner = owner;
        this.value = value;
        this.bookUrl = bookUrl;
    }

    @Override
    public final Object call() {
        // All four branches call update, where the variant actually picks the statement.
        switch (this.variant) {
            case 0:
                update();
                return Unit.INSTANCE;
            case 1:
                update();
                return Unit.INSTANCE;
            case 2:
                update();
                return Unit.INSTANCE;
            default:
                update();
                return Unit.INSTANCE;
        }
    }

    public final Unit update() {
        Unit unit = Unit.INSTANCE;
        int variant = this.variant;
        Object owner = this.owner;
        switch (variant) {
            case 0: {
                LibraryDao_Impl dao = (LibraryDao_Impl) owner;
                SharedSQLiteStatement sharedStatement = dao.__preparedStmtOfUpdateCover;
                // The same field is read twice, so release hands the statement back to the
                // instance it was acquired from.
                SharedSQLiteStatement releasingStatement = dao.__preparedStmtOfUpdateCover;
                SupportSQLiteStatement statement = sharedStatement.acquire();
                String value = this.value;
                // A null value sets coverImageUrl to SQL NULL instead of skipping the update.
                if (value == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value);
                }
                String bookUrl = this.bookUrl;
                // A null bookUrl binds NULL; `url == NULL` is never true, so no row changes and no
                // error is raised.
                if (bookUrl == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, bookUrl);
                }
                RoomDatabase database = ((LibraryDao_Impl) this.owner).__db;
                database.beginTransaction();
                try {
                    // The count of changed rows is discarded; zero matches still counts as
                    // success.
                    statement.executeUpdateDelete();
                    ((LibraryDao_Impl) this.owner).__db.setTransactionSuccessful();
                    return unit;
                } finally {
                    // The transaction ends before the statement is released, both when execution
                    // succeeds and when it throws.
                    database.internalEndTransaction();
                    releasingStatement.release(statement);
                }
            }
            case 1: {
                LibraryDao_Impl dao = (LibraryDao_Impl) owner;
                // Same steps as case 0, against the description statement (LibraryStatement
                // variant 4).
                SharedSQLiteStatement sharedStatement = dao.__preparedStmtOfUpdateDescription;
                SharedSQLiteStatement releasingStatement = dao.__preparedStmtOfUpdateDescription;
                SupportSQLiteStatement statement = sharedStatement.acquire();
                String value = this.value;
                if (value == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value);
                }
                String bookUrl = this.bookUrl;
                if (bookUrl == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, bookUrl);
                }
                RoomDatabase database = ((LibraryDao_Impl) this.owner).__db;
                database.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    ((LibraryDao_Impl) this.owner).__db.setTransactionSuccessful();
                    return unit;
                } finally {
                    database.internalEndTransaction();
                    releasingStatement.release(statement);
                }
            }
            case 2: {
                LibraryDao_Impl dao = (LibraryDao_Impl) owner;
                // Same steps again, against the lastReadChapter statement (LibraryStatement
                // variant 5).
                SharedSQLiteStatement sharedStatement = dao.__preparedStmtOfUpdateLastReadChapter;
                SharedSQLiteStatement releasingStatement = dao.__preparedStmtOfUpdateLastReadChapter;
                SupportSQLiteStatement statement = sharedStatement.acquire();
                String value = this.value;
                if (value == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value);
                }
                String bookUrl = this.bookUrl;
                if (bookUrl == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, bookUrl);
                }
                RoomDatabase database = ((LibraryDao_Impl) this.owner).__db;
                database.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    ((LibraryDao_Impl) this.owner).__db.setTransactionSuccessful();
                    return unit;
                } finally {
                    database.internalEndTransaction();
                    releasingStatement.release(statement);
                }
            }
            default: {
                // Here owner is not a dao: the SQL that runs is whatever shared statement sits in
                // NodeChain's buffer field, on the database held in its layoutNode field.
                NodeChain nodeChain = (NodeChain) owner;
                SupportSQLiteStatement statement = ((SharedSQLiteStatement) nodeChain.buffer).acquire();
                String value = this.value;
                if (value == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value);
                }
                String bookUrl = this.bookUrl;
                if (bookUrl == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, bookUrl);
                }
                // Only the database is kept in a local; setTransactionSuccessful and release below
                // read owner's fields again instead of using locals.
                RoomDatabase database = (RoomDatabase) nodeChain.layoutNode;
                database.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    ((RoomDatabase) ((NodeChain) this.owner).layoutNode).setTransactionSuccessful();
                    return unit;
                } finally {
                    database.internalEndTransaction();
                    ((SharedSQLiteStatement) ((NodeChain) this.owner).buffer).release(statement);
                }
            }
        }
    }
}
