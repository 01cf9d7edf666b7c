/*
 * Runs a prepared RoomSQLiteQuery on the dao's database and turns the cursor into Java values,
 * with the shape chosen by variant. Variants 0 and 1 return a list of Book, and 2 and 3 return one
 * Book or null. Variant 4 returns a Boolean or null, and any other value returns a list of
 * BookWithContext. The caller passes the query with its arguments already bound, and this class
 * only reads it. Variants 0, 1, 2 and 4 release the query after one run, while 3 and 5 keep it
 * across calls until finalize.
 */
package my.brimevia.data.database.DAOs;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import coil.util._Bitmaps;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import my.brimevia.data.BookWithContext;
import my.brimevia.data.database.tables.Book;

import okio.internal.ZipKt;

public final class QueryCallable implements Callable<Object> {
    public final int variant;
    public final LibraryDao_Impl dao;
    public final RoomSQLiteQuery query;

    public QueryCallable(LibraryDao_Impl dao, RoomSQLiteQuery query, int variant) {
        this.variant = variant;
        this.dao = dao;
        this.query = query;
    }

    // Variants 3 and 5 don't release their query after each run, so it is released here.
    @Override
    public final void finalize() throws Throwable {
        switch (this.variant) {
            case 3:
                this.query.release();
                return;
            case 5:
                this.query.release();
                return;
            default:
                // The other variants have already released their query in call, so only the
                // superclass finalizer runs.
                super.finalize();
                return;
        }
    }

    @Override
    public final Object call() {
        // Variants 0, 1 and any value not listed go to queryList, whose own switch builds plain
        // Books for 0 and 1 and BookWithContext rows otherwise.
        switch (this.variant) {
            case 0:
                return queryList();
            case 1:
                return queryList();
            case 2:
                return queryBook();
            case 3:
                return queryBook();
            case 4: {
                RoomDatabase database = this.dao.__db;
                RoomSQLiteQuery query = this.query;
                // Only column 0 of the first row is read, by position rather than by name.
                Cursor cursor = _Bitmaps.query(database, query);
                Boolean inLibrary = null;
                try {
                    if (cursor.moveToFirst()) {
                        // A non-zero integer gives true and 0 gives false, so a row holding 1
                        // returns Boolean.TRUE; an empty result or a NULL cell leaves the result
                        // null.
                        Integer value = cursor.isNull(0) ? null : Integer.valueOf(cursor.getInt(0));
                        if (value != null) {
                            inLibrary = value.intValue() != 0;
                        }
                    }
                } finally {
                    cursor.close();
                    // Released after one read, so a variant 4 instance serves a single call.
                    query.release();
                }
                return inLibrary;
            }
            default:
                return queryList();
        }
    }

    /**
     * Maps every cursor row, in cursor order, to a Book, or to a BookWithContext for variants
     * other than 0 and 1. The list is sized to the row count up front, and an empty result gives
     * an empty list.
     */
    public final ArrayList queryList() {
        int variant = this.variant;
        RoomSQLiteQuery query = this.query;
        LibraryDao_Impl dao = this.dao;
        switch (variant) {
            case 0: {
                Cursor cursor = _Bitmaps.query(dao.__db, query);
                try {
                    // Column positions are looked up by name once, before the loop, so each row is
                    // then read by index whatever order the query returns the columns in.
                    int titleIndex = ZipKt.getColumnIndexOrThrow(cursor, "title");
                    int urlIndex = ZipKt.getColumnIndexOrThrow(cursor, "url");
                    int completedIndex = ZipKt.getColumnIndexOrThrow(cursor, "completed");
                    int lastReadChapterIndex = ZipKt.getColumnIndexOrThrow(cursor, "lastReadChapter");
                    int inLibraryIndex = ZipKt.getColumnIndexOrThrow(cursor, "inLibrary");
                    int coverImageUrlIndex = ZipKt.getColumnIndexOrThrow(cursor, "coverImageUrl");
                    int descriptionIndex = ZipKt.getColumnIndexOrThrow(cursor, "description");
                    int lastReadEpochTimeMilliIndex = ZipKt.getColumnIndexOrThrow(cursor, "lastReadEpochTimeMilli");
                    ArrayList books = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // A NULL string cell reads as null, and a boolean is true for any non-zero
                        // int; the time is read as a long with no null check.
                        Book book = new Book(cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex), cursor.isNull(urlIndex) ? null : cursor.getString(urlIndex), cursor.getInt(completedIndex) != 0, cursor.isNull(lastReadChapterIndex) ? null : cursor.getString(lastReadChapterIndex), cursor.getInt(inLibraryIndex) != 0, cursor.isNull(coverImageUrlIndex) ? null : cursor.getString(coverImageUrlIndex), cursor.isNull(descriptionIndex) ? null : cursor.getString(descriptionIndex), cursor.getLong(lastReadEpochTimeMilliIndex));
                        books.add(book);
                    }
                    return books;
                } finally {
                    cursor.close();
                    // Releasing here makes variants 0 and 1 single-use.
                    query.release();
                }
            }
            // Same mapping as case 0; the two variants differ only in the query the caller passes.
            case 1: {
                Cursor cursor = _Bitmaps.query(dao.__db, query);
                try {
                    int titleIndex = ZipKt.getColumnIndexOrThrow(cursor, "title");
                    int urlIndex = ZipKt.getColumnIndexOrThrow(cursor, "url");
                    int completedIndex = ZipKt.getColumnIndexOrThrow(cursor, "completed");
                    int lastReadChapterIndex = ZipKt.getColumnIndexOrThrow(cursor, "lastReadChapter");
                    int inLibraryIndex = ZipKt.getColumnIndexOrThrow(cursor, "inLibrary");
                    int coverImageUrlIndex = ZipKt.getColumnIndexOrThrow(cursor, "coverImageUrl");
                    int descriptionIndex = ZipKt.getColumnIndexOrThrow(cursor, "description");
                    int lastReadEpochTimeMilliIndex = ZipKt.getColumnIndexOrThrow(cursor, "lastReadEpochTimeMilli");
                    ArrayList books = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        Book book = new Book(cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex), cursor.isNull(urlIndex) ? null : cursor.getString(urlIndex), cursor.getInt(completedIndex) != 0, cursor.isNull(lastReadChapterIndex) ? null : cursor.getString(lastReadChapterIndex), cursor.getInt(inLibraryIndex) != 0, cursor.isNull(coverImageUrlIndex) ? null : cursor.getString(coverImageUrlIndex), cursor.isNull(descriptionIndex) ? null : cursor.getString(descriptionIndex), cursor.getLong(lastReadEpochTimeMilliIndex));
                        books.add(book);
                    }
                    return books;
                } finally {
                    cursor.close();
                    query.release();
                }
            }
            default: {
                Cursor cursor = _Bitmaps.query(dao.__db, query);
                try {
                    int titleIndex = ZipKt.getColumnIndexOrThrow(cursor, "title");
                    int urlIndex = ZipKt.getColumnIndexOrThrow(cursor, "url");
                    int completedIndex = ZipKt.getColumnIndexOrThrow(cursor, "completed");
                    int lastReadChapterIndex = ZipKt.getColumnIndexOrThrow(cursor, "lastReadChapter");
                    int inLibraryIndex = ZipKt.getColumnIndexOrThrow(cursor, "inLibrary");
                    int coverImageUrlIndex = ZipKt.getColumnIndexOrThrow(cursor, "coverImageUrl");
                    int descriptionIndex = ZipKt.getColumnIndexOrThrow(cursor, "description");
                    int lastReadEpochTimeMilliIndex = ZipKt.getColumnIndexOrThrow(cursor, "lastReadEpochTimeMilli");
                    // These two columns are not Book fields, so the query has to return them
                    // alongside the Book columns; they are read as ints with no null check.
                    int chaptersCountIndex = ZipKt.getColumnIndexOrThrow(cursor, "chaptersCount");
                    int chaptersReadCountIndex = ZipKt.getColumnIndexOrThrow(cursor, "chaptersReadCount");
                    ArrayList books = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // For example, a row with chaptersCount 12 and chaptersReadCount 5 becomes
                        // a BookWithContext that wraps the row's Book with 12 and 5.
                        int chaptersCount = cursor.getInt(chaptersCountIndex);
                        int chaptersReadCount = cursor.getInt(chaptersReadCountIndex);
                        books.add(new BookWithContext(new Book(cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex), cursor.isNull(urlIndex) ? null : cursor.getString(urlIndex), cursor.getInt(completedIndex) != 0, cursor.isNull(lastReadChapterIndex) ? null : cursor.getString(lastReadChapterIndex), cursor.getInt(inLibraryIndex) != 0, cursor.isNull(coverImageUrlIndex) ? null : cursor.getString(coverImageUrlIndex), cursor.isNull(descriptionIndex) ? null : cursor.getString(descriptionIndex), cursor.getLong(lastReadEpochTimeMilliIndex)), chaptersCount, chaptersReadCount));
                    }
                    return books;
                } finally {
                    // The query stays unreleased so the same instance can run it again; for
                    // variant 5, finalize releases it.
                    cursor.close();
                }
            }
        }
    }

    /**
     * Returns the first row as a Book, or null when the result is empty; any further rows are
     * ignored.
     */
    public final Book queryBook() {
        int variant = this.variant;
        Book book = null;
        RoomSQLiteQuery query = this.query;
        LibraryDao_Impl dao = this.dao;
        switch (variant) {
            case 2: {
                Cursor cursor = _Bitmaps.query(dao.__db, query);
                try {
                    int titleIndex = ZipKt.getColumnIndexOrThrow(cursor, "title");
                    int urlIndex = ZipKt.getColumnIndexOrThrow(cursor, "url");
                    int completedIndex = ZipKt.getColumnIndexOrThrow(cursor, "completed");
                    int lastReadChapterIndex = ZipKt.getColumnIndexOrThrow(cursor, "lastReadChapter");
                    int inLibraryIndex = ZipKt.getColumnIndexOrThrow(cursor, "inLibrary");
                    int coverImageUrlIndex = ZipKt.getColumnIndexOrThrow(cursor, "coverImageUrl");
                    int descriptionIndex = ZipKt.getColumnIndexOrThrow(cursor, "description");
                    int lastReadEpochTimeMilliIndex = ZipKt.getColumnIndexOrThrow(cursor, "lastReadEpochTimeMilli");
                    // moveToFirst is false on an empty cursor, so book keeps its null starting
                    // value.
                    if (cursor.moveToFirst()) {
                        book = new Book(cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex), cursor.isNull(urlIndex) ? null : cursor.getString(urlIndex), cursor.getInt(completedIndex) != 0, cursor.isNull(lastReadChapterIndex) ? null : cursor.getString(lastReadChapterIndex), cursor.getInt(inLibraryIndex) != 0, cursor.isNull(coverImageUrlIndex) ? null : cursor.getString(coverImageUrlIndex), cursor.isNull(descriptionIndex) ? null : cursor.getString(descriptionIndex), cursor.getLong(lastReadEpochTimeMilliIndex));
                    }
                    return book;
                } finally {
                    cursor.close();
                    // Variant 2 releases its query after one run.
                    query.release();
                }
            }
            // Reached by variant 3, which keeps the query for further calls; finalize releases it.
            default: {
                Cursor cursor = _Bitmaps.query(dao.__db, query);
                try {
                    int titleIndex = ZipKt.getColumnIndexOrThrow(cursor, "title");
                    int urlIndex = ZipKt.getColumnIndexOrThrow(cursor, "url");
                    int completedIndex = ZipKt.getColumnIndexOrThrow(cursor, "completed");
                    int lastReadChapterIndex = ZipKt.getColumnIndexOrThrow(cursor, "lastReadChapter");
                    int inLibraryIndex = ZipKt.getColumnIndexOrThrow(cursor, "inLibrary");
                    int coverImageUrlIndex = ZipKt.getColumnIndexOrThrow(cursor, "coverImageUrl");
                    int descriptionIndex = ZipKt.getColumnIndexOrThrow(cursor, "description");
                    int lastReadEpochTimeMilliIndex = ZipKt.getColumnIndexOrThrow(cursor, "lastReadEpochTimeMilli");
                    if (cursor.moveToFirst()) {
                        book = new Book(cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex), cursor.isNull(urlIndex) ? null : cursor.getString(urlIndex), cursor.getInt(completedIndex) != 0, cursor.isNull(lastReadChapterIndex) ? null : cursor.getString(lastReadChapterIndex), cursor.getInt(inLibraryIndex) != 0, cursor.isNull(coverImageUrlIndex) ? null : cursor.getString(coverImageUrlIndex), cursor.isNull(descriptionIndex) ? null : cursor.getString(descriptionIndex), cursor.getLong(lastReadEpochTimeMilliIndex));
                    }
                    return book;
                } finally {
                    // Only the cursor is closed here; the query stays bound for reuse.
                    cursor.close();
                }
            }
        }
    }
}
