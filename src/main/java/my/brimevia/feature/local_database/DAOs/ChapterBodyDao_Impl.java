/*
 * Stores and loads chapter texts in the ChapterBody table through Room's coroutine bridge.
 * insertReplace hands the body to a DaoWriteCallable that CoroutinesRoom.execute runs with its
 * in-transaction flag set. get binds the url into a one-argument query, runs it without a
 * transaction and maps at most one row.
 */
package my.brimevia.feature.local_database.DAOs;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import android.database.Cursor;
import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import my.brimevia.feature.local_database.tables.ChapterBody;

/**
 * Holds the insert of chapter texts; a text for a url already stored replaces it.
 */
public final class ChapterBodyDao_Impl implements ChapterBodyDao {
    public final RoomDatabase __db;
    public final EntityInsertionAdapter<ChapterBody> __insertionAdapterOfChapterBody;

    public ChapterBodyDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        // INSERT OR REPLACE deletes any row with the same url before writing, so storing a chapter
        // twice leaves only the newer text.
        this.__insertionAdapterOfChapterBody = new EntityInsertionAdapter<ChapterBody>(__db) {
            @Override
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `ChapterBody` (`url`,`body`) VALUES (?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, ChapterBody entity) {
                statement.bindString(1, entity.url);
                statement.bindString(2, entity.body);
            }
        };
    }

    @Override
    public Object insertReplace(final ChapterBody chapterBody, final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new DaoWriteCallable(this, 1, chapterBody), $completion);
    }

    @Override
    public Object get(final String url, final Continuation<? super ChapterBody> $completion) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT url, body FROM ChapterBody WHERE url == ?", 1);
        _statement.bindString(1, url);
        return CoroutinesRoom.execute(__db, false, () -> {
            try (Cursor _cursor = DBUtil.query(__db, _statement, false, null)) {
                // Columns are read by position, 0 for url and 1 for body, following the SELECT
                // order; no matching row gives null.
                return _cursor.moveToFirst() ? new ChapterBody(_cursor.getString(0), _cursor.getString(1)) : null;
            } finally {
                // Returns the pooled query even when reading the cursor throws.
                _statement.release();
            }
        }, $completion);
    }
}
