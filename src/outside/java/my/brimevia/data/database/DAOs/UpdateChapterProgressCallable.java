/*
 * Saves a chapter's last read position and offset. It binds them into the shared statement in the
 * dao's current field and runs that statement inside a Room transaction. That statement must have
 * three placeholders in the order position, offset, url. The transaction is ended and the
 * statement released in the finally block, so both happen on success and on failure.
 */
package my.brimevia.data.database.DAOs;

import androidx.compose.ui.node.NodeChain;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class UpdateChapterProgressCallable implements Callable {
    public final NodeChain dao;

    public final int lastReadOffset;

    public final int lastReadPosition;

    public final String chapterUrl;

    /**
     * n is the position and n2 the offset, assigned in the reverse of the field declaration order;
     * the url may be null.
     */
    public UpdateChapterProgressCallable(NodeChain chapterDao, int n, int n2, String string) {
        this.dao = chapterDao;
        this.lastReadPosition = n;
        this.lastReadOffset = n2;
        this.chapterUrl = string;
    }

    @Override
    public final Object call() {
        SupportSQLiteStatement supportSQLiteStatement = ((SharedSQLiteStatement) dao.current).acquire();
        // The position binds before the offset, so swapping these two calls would store each value
        // in the other's column.
        supportSQLiteStatement.bindLong(1, lastReadPosition);
        supportSQLiteStatement.bindLong(2, lastReadOffset);
        if (chapterUrl == null) {
            supportSQLiteStatement.bindNull(3);

        } else {
            supportSQLiteStatement.bindString(3, chapterUrl);
        }
        RoomDatabase roomDatabase = (RoomDatabase) dao.layoutNode;
        roomDatabase.beginTransaction();
        try {
            // An exception here skips setTransactionSuccessful, so the finally block ends the
            // transaction without committing.
            supportSQLiteStatement.executeUpdateDelete();
            roomDatabase.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            roomDatabase.internalEndTransaction();
            ((SharedSQLiteStatement) dao.current).release(supportSQLiteStatement);
        }
    }
}
