/*
 * Marks one chapter as read. It binds 1 and the chapter's url into the shared statement in the
 * dao's head field and runs the update in a Room transaction. The constructor always sets read to
 * true, so this class never clears the flag. Both the success path and the failure path end the
 * transaction and then release the statement; the failure path then rethrows the original error.
 */
package my.brimevia.data.database.DAOs;

import androidx.compose.ui.node.NodeChain;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class UpdateChapterReadCallable implements Callable {
    public final NodeChain dao;

    public final boolean read;

    public final String chapterUrl;

    @Override
    public final Object call() {
        SupportSQLiteStatement supportSQLiteStatement = ((SharedSQLiteStatement) dao.head).acquire();
        // Placeholder 1 takes the flag as 1 or 0, and placeholder 2 takes the url; a null url
        // binds SQL NULL.
        supportSQLiteStatement.bindLong(1, read ? 1L : 0L);
        if (chapterUrl == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            supportSQLiteStatement.bindString(2, chapterUrl);
        }
        RoomDatabase roomDatabase = (RoomDatabase) dao.layoutNode;
        roomDatabase.beginTransaction();
        try {
            // The update commits only because setTransactionSuccessful runs before
            // internalEndTransaction; if this call throws, the catch ends the transaction without
            // committing.
            supportSQLiteStatement.executeUpdateDelete();
            roomDatabase.setTransactionSuccessful();
            roomDatabase.internalEndTransaction();
            ((SharedSQLiteStatement) dao.head).release(supportSQLiteStatement);
            return Unit.INSTANCE;
        } catch (Throwable th) {
            roomDatabase.internalEndTransaction();
            ((SharedSQLiteStatement) dao.head).release(supportSQLiteStatement);
            throw th;
        }
    }

    public UpdateChapterReadCallable(NodeChain chapterDao, String string) {
        dao = chapterDao;
        read = true;
        chapterUrl = string;
    }
}
