/*
 * Runs one Room read query for the library DAO and maps the result rows into the shape chosen by
 * kind: a list of Books, a single Book or null, a Boolean, or a list of BookWithContext entries.
 * Each read method of LibraryDao_Impl acquires a RoomSQLiteQuery, binds its arguments, and passes
 * it here. call runs the query through DBUtil.query on dao.__db and closes the cursor before it
 * returns. The one-shot kinds release the query in their finally block. The kinds that back flows
 * keep the query so it can be run again on the next call.
 */
package my.brimevia.feature.local_database.DAOs;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.util.CursorUtil;

import my.brimevia.feature.local_database.BookWithContext;
import my.brimevia.feature.local_database.tables.Book;

import androidx.room.util.DBUtil;

public final class BookQueryCallable implements Callable<Object> {
    /**
     * Only stores its arguments; no query runs until call.
     */
    public BookQueryCallable(LibraryDao_Impl dao, RoomSQLiteQuery query, final int kind) {
        this.kind = kind;
        this.dao = dao;
        this.query = query;
    }

    // 0, 1: book list; 2, 3: single book; 4: boolean; other: books with chapter counts.
    // Kinds 3 and other keep the query after a call and release it in finalize().
    public final int kind;
    /**
     * Supplies the database the query runs against.
     */
    public final LibraryDao_Impl dao;
    /**
     * Arrives with its arguments already bound. The kinds that keep it run it again with the same
     * arguments on every call.
     */
    public final RoomSQLiteQuery query;

    /**
     * Reads every row into a Book, the same mapping as kind 0 in call, then releases the query.
     * After this returns, the query cannot be run again.
     */
    private List<Book> readBooks() {
        final Cursor _cursor = DBUtil.query(dao.__db, query, false, null);
        try {
            // Column indexes are looked up by name once, before the loop. getColumnIndexOrThrow
            // throws if the result set lacks a column, so a query that omits a Book column fails
            // here instead of returning partial Books.
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final int _cursorIndexOfCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "completed");
            final int _cursorIndexOfLastReadChapter = CursorUtil.getColumnIndexOrThrow(_cursor, "lastReadChapter");
            final int _cursorIndexOfInLibrary = CursorUtil.getColumnIndexOrThrow(_cursor, "inLibrary");
            final int _cursorIndexOfCoverImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "coverImageUrl");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfLastReadEpochTimeMilli = CursorUtil.getColumnIndexOrThrow(_cursor, "lastReadEpochTimeMilli");
            // The row count only presizes the list. A query with no matches returns an empty list,
            // not null.
            final List<Book> _result = new ArrayList<Book>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Book _item;
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                final String _tmpUrl;
                _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                final boolean _tmpCompleted;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfCompleted);
                // Any nonzero stored value reads as true; for example 1 gives true and 0 gives
                // false.
                _tmpCompleted = _tmp != 0;
                final String _tmpLastReadChapter;
                // The isNull check matches the adapters, which bind NULL for a missing
                // lastReadChapter. The other string columns are read without this check.
                if (_cursor.isNull(_cursorIndexOfLastReadChapter)) {
                    _tmpLastReadChapter = null;
                } else {
                    _tmpLastReadChapter = _cursor.getString(_cursorIndexOfLastReadChapter);
                }
                final boolean _tmpInLibrary;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfInLibrary);
                _tmpInLibrary = _tmp_1 != 0;
                final String _tmpCoverImageUrl;
                _tmpCoverImageUrl = _cursor.getString(_cursorIndexOfCoverImageUrl);
                final String _tmpDescription;
                _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                final long _tmpLastReadEpochTimeMilli;
                _tmpLastReadEpochTimeMilli = _cursor.getLong(_cursorIndexOfLastReadEpochTimeMilli);
                // The arguments go to Book in the same order the columns were read.
                _item = new Book(_tmpTitle, _tmpUrl, _tmpCompleted, _tmpLastReadChapter, _tmpInLibrary, _tmpCoverImageUrl, _tmpDescription, _tmpLastReadEpochTimeMilli);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            query.release();
        }
    }

    /**
     * Uses the same row mapping as readBooks, plus the two aggregate columns of the joined query,
     * and wraps each row in a BookWithContext. It closes only the cursor, so the query survives
     * for the next run.
     */
    private List<BookWithContext> readBooksWithContext() {
        final Cursor _cursor = DBUtil.query(dao.__db, query, false, null);
        try {
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final int _cursorIndexOfCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "completed");
            final int _cursorIndexOfLastReadChapter = CursorUtil.getColumnIndexOrThrow(_cursor, "lastReadChapter");
            final int _cursorIndexOfInLibrary = CursorUtil.getColumnIndexOrThrow(_cursor, "inLibrary");
            final int _cursorIndexOfCoverImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "coverImageUrl");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfLastReadEpochTimeMilli = CursorUtil.getColumnIndexOrThrow(_cursor, "lastReadEpochTimeMilli");
            // These names are the aliases in the SELECT of booksInLibraryWithContextFlow. A book
            // with no chapters still has a row there because of the LEFT JOIN, and its
            // chaptersCount is 0.
            final int _cursorIndexOfChaptersCount = CursorUtil.getColumnIndexOrThrow(_cursor, "chaptersCount");
            final int _cursorIndexOfChaptersReadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "chaptersReadCount");
            final List<BookWithContext> _result = new ArrayList<BookWithContext>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final int _tmpChaptersCount;
                _tmpChaptersCount = _cursor.getInt(_cursorIndexOfChaptersCount);
                final int _tmpChaptersReadCount;
                _tmpChaptersReadCount = _cursor.getInt(_cursorIndexOfChaptersReadCount);
                final Book _tmpBook;
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                final String _tmpUrl;
                _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                final boolean _tmpCompleted;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfCompleted);
                _tmpCompleted = _tmp != 0;
                final String _tmpLastReadChapter;
                if (_cursor.isNull(_cursorIndexOfLastReadChapter)) {
                    _tmpLastReadChapter = null;
                } else {
                    _tmpLastReadChapter = _cursor.getString(_cursorIndexOfLastReadChapter);
                }
                final boolean _tmpInLibrary;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfInLibrary);
                _tmpInLibrary = _tmp_1 != 0;
                final String _tmpCoverImageUrl;
                _tmpCoverImageUrl = _cursor.getString(_cursorIndexOfCoverImageUrl);
                final String _tmpDescription;
                _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                final long _tmpLastReadEpochTimeMilli;
                _tmpLastReadEpochTimeMilli = _cursor.getLong(_cursorIndexOfLastReadEpochTimeMilli);
                _tmpBook = new Book(_tmpTitle, _tmpUrl, _tmpCompleted, _tmpLastReadChapter, _tmpInLibrary, _tmpCoverImageUrl, _tmpDescription, _tmpLastReadEpochTimeMilli);
                // Each BookWithContext pairs the rebuilt Book with its two counts. For example, a
                // book with 10 chapters of which 3 are read gives 10 and 3.
                _result.add(new BookWithContext(_tmpBook, _tmpChaptersCount, _tmpChaptersReadCount));
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }

    /**
     * Maps only the first row to a Book and returns null when nothing matches, then releases the
     * query. Kind 2 uses it for a one-time lookup by url.
     */
    private Book readBookReleasing() {
        Book _result;
        final Cursor _cursor = DBUtil.query(dao.__db, query, false, null);
        try {
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final int _cursorIndexOfCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "completed");
            final int _cursorIndexOfLastReadChapter = CursorUtil.getColumnIndexOrThrow(_cursor, "lastReadChapter");
            final int _cursorIndexOfInLibrary = CursorUtil.getColumnIndexOrThrow(_cursor, "inLibrary");
            final int _cursorIndexOfCoverImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "coverImageUrl");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfLastReadEpochTimeMilli = CursorUtil.getColumnIndexOrThrow(_cursor, "lastReadEpochTimeMilli");
            // moveToFirst returns false on an empty result, which is how an unknown url becomes
            // null. Any rows after the first are ignored.
            if (_cursor.moveToFirst()) {
                final Book _tmpResult;
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                final String _tmpUrl;
                _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                final boolean _tmpCompleted;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfCompleted);
                _tmpCompleted = _tmp != 0;
                final String _tmpLastReadChapter;
                if (_cursor.isNull(_cursorIndexOfLastReadChapter)) {
                    _tmpLastReadChapter = null;
                } else {
                    _tmpLastReadChapter = _cursor.getString(_cursorIndexOfLastReadChapter);
                }
                final boolean _tmpInLibrary;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfInLibrary);
                _tmpInLibrary = _tmp_1 != 0;
                final String _tmpCoverImageUrl;
                _tmpCoverImageUrl = _cursor.getString(_cursorIndexOfCoverImageUrl);
                final String _tmpDescription;
                _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                final long _tmpLastReadEpochTimeMilli;
                _tmpLastReadEpochTimeMilli = _cursor.getLong(_cursorIndexOfLastReadEpochTimeMilli);
                _tmpResult = new Book(_tmpTitle, _tmpUrl, _tmpCompleted, _tmpLastReadChapter, _tmpInLibrary, _tmpCoverImageUrl, _tmpDescription, _tmpLastReadEpochTimeMilli);
                _result = _tmpResult;
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            query.release();
        }
    }

    /**
     * Uses the same single-row mapping as readBookReleasing, but leaves the query bound. Each
     * re-run of the flow then queries the same url again.
     */
    private Book readBookKeepingQuery() {
        Book _result;
        final Cursor _cursor = DBUtil.query(dao.__db, query, false, null);
        try {
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final int _cursorIndexOfCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "completed");
            final int _cursorIndexOfLastReadChapter = CursorUtil.getColumnIndexOrThrow(_cursor, "lastReadChapter");
            final int _cursorIndexOfInLibrary = CursorUtil.getColumnIndexOrThrow(_cursor, "inLibrary");
            final int _cursorIndexOfCoverImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "coverImageUrl");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfLastReadEpochTimeMilli = CursorUtil.getColumnIndexOrThrow(_cursor, "lastReadEpochTimeMilli");
            // As above, no row gives null, so a flow built on this can emit null after the book is
            // deleted.
            if (_cursor.moveToFirst()) {
                final Book _tmpResult;
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                final String _tmpUrl;
                _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                final boolean _tmpCompleted;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfCompleted);
                _tmpCompleted = _tmp != 0;
                final String _tmpLastReadChapter;
                if (_cursor.isNull(_cursorIndexOfLastReadChapter)) {
                    _tmpLastReadChapter = null;
                } else {
                    _tmpLastReadChapter = _cursor.getString(_cursorIndexOfLastReadChapter);
                }
                final boolean _tmpInLibrary;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfInLibrary);
                _tmpInLibrary = _tmp_1 != 0;
                final String _tmpCoverImageUrl;
                _tmpCoverImageUrl = _cursor.getString(_cursorIndexOfCoverImageUrl);
                final String _tmpDescription;
                _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                final long _tmpLastReadEpochTimeMilli;
                _tmpLastReadEpochTimeMilli = _cursor.getLong(_cursorIndexOfLastReadEpochTimeMilli);
                _tmpResult = new Book(_tmpTitle, _tmpUrl, _tmpCompleted, _tmpLastReadChapter, _tmpInLibrary, _tmpCoverImageUrl, _tmpDescription, _tmpLastReadEpochTimeMilli);
                _result = _tmpResult;
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }

    /**
     * The kept query is returned to Room's pool when the garbage collector finalizes this
     * callable. That happens only for kinds 3 and 5. Those two cases return without calling
     * super.finalize, and every other kind reaches it.
     */
    @Override
    public final void finalize() throws Throwable {
        switch (kind) {
            case 3: {
                query.release();
            }
            return;
            case 5: {
                query.release();
            }
            return;
        }
        super.finalize();
    }

    /**
     * The return type is Object so one class can serve list, Book and Boolean results. The DAO
     * methods pass it through a raw Continuation or Flow, and the caller receives it as the type
     * the DAO method declares.
     */
    @Override
    public final Object call() {
        switch (kind) {
            case 0: {
                // Kind 0 repeats the readBooks mapping inline, including the release of the query
                // in finally.
                final Cursor _cursor = DBUtil.query(dao.__db, query, false, null);
                try {
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
                    final int _cursorIndexOfCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "completed");
                    final int _cursorIndexOfLastReadChapter = CursorUtil.getColumnIndexOrThrow(_cursor, "lastReadChapter");
                    final int _cursorIndexOfInLibrary = CursorUtil.getColumnIndexOrThrow(_cursor, "inLibrary");
                    final int _cursorIndexOfCoverImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "coverImageUrl");
                    final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                    final int _cursorIndexOfLastReadEpochTimeMilli = CursorUtil.getColumnIndexOrThrow(_cursor, "lastReadEpochTimeMilli");
                    final List<Book> _result = new ArrayList<Book>(_cursor.getCount());
                    // moveToNext starts before the first row, so the loop visits every row once
                    // and does nothing on an empty cursor.
                    while (_cursor.moveToNext()) {
                        final Book _item;
                        final String _tmpTitle;
                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        final String _tmpUrl;
                        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                        final boolean _tmpCompleted;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfCompleted);
                        _tmpCompleted = _tmp != 0;
                        final String _tmpLastReadChapter;
                        if (_cursor.isNull(_cursorIndexOfLastReadChapter)) {
                            _tmpLastReadChapter = null;
                        } else {
                            _tmpLastReadChapter = _cursor.getString(_cursorIndexOfLastReadChapter);
                        }
                        final boolean _tmpInLibrary;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfInLibrary);
                        _tmpInLibrary = _tmp_1 != 0;
                        final String _tmpCoverImageUrl;
                        _tmpCoverImageUrl = _cursor.getString(_cursorIndexOfCoverImageUrl);
                        final String _tmpDescription;
                        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                        final long _tmpLastReadEpochTimeMilli;
                        _tmpLastReadEpochTimeMilli = _cursor.getLong(_cursorIndexOfLastReadEpochTimeMilli);
                        _item = new Book(_tmpTitle, _tmpUrl, _tmpCompleted, _tmpLastReadChapter, _tmpInLibrary, _tmpCoverImageUrl, _tmpDescription, _tmpLastReadEpochTimeMilli);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    query.release();
                }
            }
            case 1: {
                return this.readBooks();
            }
            case 2: {
                return this.readBookReleasing();
            }
            case 3: {
                return this.readBookKeepingQuery();
            }
            case 4: {
                // Kind 4 expects a single-column result and reads column 0 by position, not by
                // name. For SELECT EXISTS that column is 1 when a match exists and 0 otherwise.
                final Cursor _cursor = DBUtil.query(dao.__db, query, false, null);
                try {
                    final Boolean _result;
                    if (_cursor.moveToFirst()) {
                        final int _tmp;
                        _tmp = _cursor.getInt(0);
                        _result = _tmp != 0;
                    } else {
                        // An empty cursor maps to false rather than null.
                        _result = Boolean.FALSE;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    query.release();
                }
            }
            // Kind 5, and any kind not matched above, reads books with their chapter counts.
            default: {
                return this.readBooksWithContext();
            }
        }
    }
}
