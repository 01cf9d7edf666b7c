/*
 * Runs every read query of ChapterDao_Impl and maps cursor rows to Chapter or ChapterWithContext
 * objects. The variant is chosen by the DAO method that built the query: 0 and 1 return lists of
 * Chapter, 2 a Boolean, 3 and 4 one Chapter or null, and 5 a list of ChapterWithContext for the
 * Flow. call sends each variant to readList, readChapter or an inline EXISTS read. One-shot
 * variants close the cursor and release the query in finally, which returns it to Room's pool.
 * Variant 5 only closes the cursor, because createFlow calls it again with the same query.
 */
package my.brimevia.feature.local_database.DAOs;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import androidx.room.util.CursorUtil;

import my.brimevia.feature.local_database.ChapterWithContext;
import my.brimevia.feature.local_database.tables.Chapter;

import androidx.room.util.DBUtil;

public final class ChapterQueryCallable implements Callable<Object> {
    /**
     * Must match the statement's SQL: columns are looked up by name and a missing one throws, so
     * variant 5 works only with the joined query that yields downloaded and lastReadChapter.
     */
    public final int variant;
    public final ChapterDao_Impl dao;
    /**
     * Owned by this callable once constructed; it is released after one read, except for variant
     * 5.
     */
    public final RoomSQLiteQuery statement;

    // Variant 5 keeps its query open across calls and releases it here
    @Override
    public final void finalize() throws Throwable {
        switch (this.variant) {
            case 5:
                this.statement.release();
                return;
            default:
                // For the other variants the query was already released after reading, so only the
                // superclass finalizer runs.
                super.finalize();
                return;
        }
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        // Variants 0, 1 and any value outside 2 to 4 go to readList, whose own switch picks the
        // row mapping.
        switch (this.variant) {
            case 0:
                return readList();
            case 1:
                return readList();
            case 2: {
                RoomDatabase roomDatabase = this.dao.__db;
                RoomSQLiteQuery roomSQLiteQuery = this.statement;
                Cursor query = DBUtil.query(roomDatabase, roomSQLiteQuery, false, null);
                try {
                    // The EXISTS query gives one row with 0 or 1 in column 0; a book with chapters
                    // yields 1 and so TRUE. An empty cursor falls back to FALSE.
                    return query.moveToFirst() ? Boolean.valueOf(query.getInt(0) != 0) : Boolean.FALSE;
                } finally {
                    query.close();
                    roomSQLiteQuery.release();
                }
            }
            case 3:
                return readChapter();
            case 4:
                return readChapter();
            default:
                return readList();
        }
    }

    /**
     * Returns the first row as a Chapter, or null when the cursor is empty. The two branches are
     * identical: variant 3 serves get by url and the default serves getFirstChapter.
     */
    public final Chapter readChapter() {
        Chapter chapter = null;
        RoomSQLiteQuery roomSQLiteQuery = this.statement;
        switch (this.variant) {
            case 3: {
                Cursor query = DBUtil.query(this.dao.__db, roomSQLiteQuery, false, null);
                try {
                    // Column indexes are found by name once, before any row is read, and
                    // getColumnIndexOrThrow fails at once if the SELECT lacks a Chapter column.
                    int titleIndex = CursorUtil.getColumnIndexOrThrow(query, "title");
                    int urlIndex = CursorUtil.getColumnIndexOrThrow(query, "url");
                    int bookUrlIndex = CursorUtil.getColumnIndexOrThrow(query, "bookUrl");
                    int positionIndex = CursorUtil.getColumnIndexOrThrow(query, "position");
                    int readIndex = CursorUtil.getColumnIndexOrThrow(query, "read");
                    int lastReadPositionIndex = CursorUtil.getColumnIndexOrThrow(query, "lastReadPosition");
                    int lastReadOffsetIndex = CursorUtil.getColumnIndexOrThrow(query, "lastReadOffset");
                    // Only the first row is read, and any later rows are ignored.
                    if (query.moveToFirst()) {
                        String title = query.getString(titleIndex);
                        String url = query.getString(urlIndex);
                        String bookUrl = query.getString(bookUrlIndex);
                        int position = query.getInt(positionIndex);
                        // Any nonzero integer in the read column decodes to true.
                        boolean read = query.getInt(readIndex) != 0;
                        int lastReadPosition = query.getInt(lastReadPositionIndex);
                        int lastReadOffset = query.getInt(lastReadOffsetIndex);
                        chapter = new Chapter(title, url, bookUrl, position, read, lastReadPosition, lastReadOffset);
                    }
                } finally {
                    query.close();
                    // Releasing returns the pooled query so a later RoomSQLiteQuery.acquire can
                    // reuse it; the statement must not be touched after this.
                    roomSQLiteQuery.release();
                }
                return chapter;
            }
            default: {
                Cursor query = DBUtil.query(this.dao.__db, roomSQLiteQuery, false, null);
                try {
                    int titleIndex = CursorUtil.getColumnIndexOrThrow(query, "title");
                    int urlIndex = CursorUtil.getColumnIndexOrThrow(query, "url");
                    int bookUrlIndex = CursorUtil.getColumnIndexOrThrow(query, "bookUrl");
                    int positionIndex = CursorUtil.getColumnIndexOrThrow(query, "position");
                    int readIndex = CursorUtil.getColumnIndexOrThrow(query, "read");
                    int lastReadPositionIndex = CursorUtil.getColumnIndexOrThrow(query, "lastReadPosition");
                    int lastReadOffsetIndex = CursorUtil.getColumnIndexOrThrow(query, "lastReadOffset");
                    if (query.moveToFirst()) {
                        String title = query.getString(titleIndex);
                        String url = query.getString(urlIndex);
                        String bookUrl = query.getString(bookUrlIndex);
                        int position = query.getInt(positionIndex);
                        boolean read = query.getInt(readIndex) != 0;
                        int lastReadPosition = query.getInt(lastReadPositionIndex);
                        int lastReadOffset = query.getInt(lastReadOffsetIndex);
                        chapter = new Chapter(title, url, bookUrl, position, read, lastReadPosition, lastReadOffset);
                    }
                } finally {
                    query.close();
                    roomSQLiteQuery.release();
                }
                return chapter;
            }
        }
    }

    /**
     * Builds a list from all rows in cursor order, so the ORDER BY in the DAO's SQL sets the
     * order. An empty result gives an empty list, not null.
     */
    public final ArrayList readList() {
        RoomSQLiteQuery roomSQLiteQuery = this.statement;
        switch (this.variant) {
            case 0: {
                Cursor query = DBUtil.query(this.dao.__db, roomSQLiteQuery, false, null);
                ArrayList list;
                try {
                    int titleIndex = CursorUtil.getColumnIndexOrThrow(query, "title");
                    int urlIndex = CursorUtil.getColumnIndexOrThrow(query, "url");
                    int bookUrlIndex = CursorUtil.getColumnIndexOrThrow(query, "bookUrl");
                    int positionIndex = CursorUtil.getColumnIndexOrThrow(query, "position");
                    int readIndex = CursorUtil.getColumnIndexOrThrow(query, "read");
                    int lastReadPositionIndex = CursorUtil.getColumnIndexOrThrow(query, "lastReadPosition");
                    int lastReadOffsetIndex = CursorUtil.getColumnIndexOrThrow(query, "lastReadOffset");
                    // The list is presized to the row count, so adding rows does not grow it.
                    list = new ArrayList(query.getCount());
                    // The cursor starts before the first row, so the first moveToNext lands on row
                    // 0.
                    while (query.moveToNext()) {
                        String title = query.getString(titleIndex);
                        String url = query.getString(urlIndex);
                        String bookUrl = query.getString(bookUrlIndex);
                        int position = query.getInt(positionIndex);
                        boolean read = query.getInt(readIndex) != 0;
                        int lastReadPosition = query.getInt(lastReadPositionIndex);
                        int lastReadOffset = query.getInt(lastReadOffsetIndex);
                        list.add(new Chapter(title, url, bookUrl, position, read, lastReadPosition, lastReadOffset));
                    }
                } finally {
                    query.close();
                    roomSQLiteQuery.release();
                }
                return list;
            }
            case 1: {
                Cursor query = DBUtil.query(this.dao.__db, roomSQLiteQuery, false, null);
                ArrayList list;
                try {
                    int titleIndex = CursorUtil.getColumnIndexOrThrow(query, "title");
                    int urlIndex = CursorUtil.getColumnIndexOrThrow(query, "url");
                    int bookUrlIndex = CursorUtil.getColumnIndexOrThrow(query, "bookUrl");
                    int positionIndex = CursorUtil.getColumnIndexOrThrow(query, "position");
                    int readIndex = CursorUtil.getColumnIndexOrThrow(query, "read");
                    int lastReadPositionIndex = CursorUtil.getColumnIndexOrThrow(query, "lastReadPosition");
                    int lastReadOffsetIndex = CursorUtil.getColumnIndexOrThrow(query, "lastReadOffset");
                    list = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        String title = query.getString(titleIndex);
                        String url = query.getString(urlIndex);
                        String bookUrl = query.getString(bookUrlIndex);
                        int position = query.getInt(positionIndex);
                        boolean read = query.getInt(readIndex) != 0;
                        int lastReadPosition = query.getInt(lastReadPositionIndex);
                        int lastReadOffset = query.getInt(lastReadOffsetIndex);
                        list.add(new Chapter(title, url, bookUrl, position, read, lastReadPosition, lastReadOffset));
                    }
                } finally {
                    query.close();
                    roomSQLiteQuery.release();
                }
                return list;
            }
            // Reached for variant 5. The joined query adds the downloaded and lastReadChapter
            // columns, which the Chapter-only queries lack, so using this branch with those
            // queries would throw at getColumnIndexOrThrow.
            default: {
                Cursor query = DBUtil.query(this.dao.__db, roomSQLiteQuery, false, null);
                ArrayList list;
                try {
                    int titleIndex = CursorUtil.getColumnIndexOrThrow(query, "title");
                    int urlIndex = CursorUtil.getColumnIndexOrThrow(query, "url");
                    int bookUrlIndex = CursorUtil.getColumnIndexOrThrow(query, "bookUrl");
                    int positionIndex = CursorUtil.getColumnIndexOrThrow(query, "position");
                    int readIndex = CursorUtil.getColumnIndexOrThrow(query, "read");
                    int lastReadPositionIndex = CursorUtil.getColumnIndexOrThrow(query, "lastReadPosition");
                    int lastReadOffsetIndex = CursorUtil.getColumnIndexOrThrow(query, "lastReadOffset");
                    int downloadedIndex = CursorUtil.getColumnIndexOrThrow(query, "downloaded");
                    int lastReadChapterIndex = CursorUtil.getColumnIndexOrThrow(query, "lastReadChapter");
                    list = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        // Both flags arrive as 0 or 1 from the SQL expressions. For example, a
                        // chapter that has a ChapterBody row and is also the book's last-read
                        // chapter yields true for both.
                        boolean downloaded = query.getInt(downloadedIndex) != 0;
                        boolean lastReadChapter = query.getInt(lastReadChapterIndex) != 0;
                        String title = query.getString(titleIndex);
                        String url = query.getString(urlIndex);
                        String bookUrl = query.getString(bookUrlIndex);
                        int position = query.getInt(positionIndex);
                        boolean read = query.getInt(readIndex) != 0;
                        int lastReadPosition = query.getInt(lastReadPositionIndex);
                        int lastReadOffset = query.getInt(lastReadOffsetIndex);
                        Chapter chapter = new Chapter(title, url, bookUrl, position, read, lastReadPosition, lastReadOffset);
                        list.add(new ChapterWithContext(chapter, downloaded, lastReadChapter));
                    }
                } finally {
                    // Only the cursor is closed; the statement must stay usable for the next run,
                    // triggered by a change to Chapter, ChapterBody or Book.
                    query.close();
                }
                return list;
            }
        }
    }

    public ChapterQueryCallable(ChapterDao_Impl dao, RoomSQLiteQuery statement, int variant) {
        this.variant = variant;
        this.dao = dao;
        this.statement = statement;
    }
}
