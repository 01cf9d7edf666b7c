/*
 * Runs chapter writes inside a Room transaction and returns Unit; variant picks the write.
 * Variants 0 and 1 insert the list through one of two insertion adapters held on the dao,
 * innerCoordinator and outerCoordinator. Variant 2 marks every listed url as read, and any other
 * value marks them unread. For the two updates, the SQL gets one placeholder per list entry, and
 * the urls are bound in list order before the transaction opens. Work commits only if
 * setTransactionSuccessful runs before internalEndTransaction in the finally block.
 */
package my.brimevia.data.database.DAOs;

import androidx.compose.ui.node.NodeChain;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

public final class ChapterTransactionCallable implements Callable {
    /**
     * Only runTransaction reads this; call returns that method's result for every value.
     */
    public final int variant;

    public final NodeChain dao;

    // chapters to insert for variants 0 and 1, chapter urls for the read-state updates
    public final List chapters;

    @Override
    public final Object call() {
        switch (variant) {
            case 0:
                return runTransaction();
            case 1:
                return runTransaction();
            case 2:
                return runTransaction();
            default:
                return runTransaction();

        }
    }

    public final Unit runTransaction() {
        RoomDatabase roomDatabase;
        Unit unit = Unit.INSTANCE;
        switch (variant) {
            case 0:
                roomDatabase = (RoomDatabase) dao.layoutNode;
                roomDatabase.beginTransaction();
                // The whole list goes through a single insert call, so a failure on any element
                // also rolls back the ones inserted before it.
                try {
                    ((EntityInsertionAdapter) dao.innerCoordinator).insert(chapters);
                    roomDatabase.setTransactionSuccessful();
                    return unit;
                } finally {
                    roomDatabase.internalEndTransaction();
                }
            case 1:
                roomDatabase = (RoomDatabase) dao.layoutNode;
                roomDatabase.beginTransaction();
                try {
                    ((EntityInsertionAdapter) dao.outerCoordinator).insert(chapters);
                    roomDatabase.setTransactionSuccessful();
                    return unit;
                } finally {
                    roomDatabase.internalEndTransaction();
                }
            case 2: {
                // For three urls, this yields "UPDATE Chapter SET read = 1 WHERE url in (?,?,?)";
                // placeholders are 1-based and follow list order, so the first url binds at 1.
                final StringBuilder stringBuilder = new StringBuilder("UPDATE Chapter SET read = 1 WHERE url in (");
                StringUtil.appendPlaceholders(stringBuilder, chapters.size());
                String sql = stringBuilder.append(")").toString();
                SupportSQLiteStatement statement = ((RoomDatabase) dao.layoutNode).compileStatement(sql);
                int i = 1;
                // Each element must be a String or null. A null binds SQL NULL, which matches no
                // url in an IN test, so it changes no row.
                for (String url : (List<String>) chapters) {
                    if (url == null) {
                        statement.bindNull(i);
                    } else {
                        statement.bindString(i, url);
                    }
                    i++;
                }

                roomDatabase = (RoomDatabase) dao.layoutNode;
                roomDatabase.beginTransaction();
                try {
                    // The changed-row count returned here is dropped; the caller always gets Unit.
                    statement.executeUpdateDelete();
                    roomDatabase.setTransactionSuccessful();
                    return unit;
                } finally {
                    roomDatabase.internalEndTransaction();
                }
            }
            default: {
                // Same shape as the read = 1 update but clears the flag; every variant other than
                // 0, 1 and 2 lands here.
                final StringBuilder stringBuilder1 = new StringBuilder("UPDATE Chapter SET read = 0 WHERE url in (");
                StringUtil.appendPlaceholders(stringBuilder1, chapters.size());
                String sql = stringBuilder1.append(")").toString();
                SupportSQLiteStatement statement = ((RoomDatabase) dao.layoutNode).compileStatement(sql);
                int i = 1;
                for (String url : (List<String>) chapters) {
                    if (url == null) {
                        statement.bindNull(i);
                    } else {
                        statement.bindString(i, url);
                    }
                    i++;
                }

                roomDatabase = (RoomDatabase) dao.layoutNode;
                roomDatabase.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    roomDatabase.setTransactionSuccessful();
                    return unit;
                } finally {
                    roomDatabase.internalEndTransaction();
                }
            }

        }

    }
    /**
     * n decides whether list must hold Chapter entities for insert or url strings for the
     * read-flag updates.
     */
    public ChapterTransactionCallable(NodeChain chapterDao, List list, int n) {

        variant = n;
        dao = chapterDao;
        chapters = list;

    }

}
