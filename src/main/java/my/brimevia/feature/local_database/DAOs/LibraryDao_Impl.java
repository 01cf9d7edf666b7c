/*
 * Implements the library DAO over a Room database. Reads bind their arguments into a
 * RoomSQLiteQuery and wrap it in a BookQueryCallable whose kind picks the result shape. Writes
 * wrap a Book, a list or a column value in a write callable. One-shot reads and writes run through
 * CoroutinesRoom.execute, whose boolean says whether to run inside a transaction. The two flow
 * methods use createFlow, which runs the callable again whenever a listed table changes. The
 * adapters and shared statements are built once in the constructor, and the callables reach them
 * through these public fields.
 */
package my.brimevia.feature.local_database.DAOs;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import my.brimevia.feature.local_database.BookWithContext;
import my.brimevia.feature.local_database.tables.Book;

public final class LibraryDao_Impl implements LibraryDao {
    /**
     * The database that every callable, adapter and statement runs against.
     */
    public final RoomDatabase __db;
    /**
     * Insert-or-ignore adapter (kind 0), used by insert through BookWriteCallable.
     */
    public final BookInsertionAdapter __insertionAdapterOfBook;
    /**
     * Insert-or-replace adapter (kind 1).
     */
    public final BookInsertionAdapter __insertionAdapterOfBook_1;
    /**
     * Update adapter that rewrites every column of the row matching a book's url.
     */
    public final BookModifyAdapter __updateAdapterOfBook;
    public final LibraryStatement __preparedStmtOfRemove;
    public final LibraryStatement __preparedStmtOfUpdateCover;
    public final LibraryStatement __preparedStmtOfUpdateLastReadEpochTimeMilli;
    public final LibraryStatement __preparedStmtOfUpdateDescription;
    public final LibraryStatement __preparedStmtOfUpdateLastReadChapter;
    public final LibraryStatement __preparedStmtOfRemoveAllNonLibraryRows;
    public LibraryDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfBook = new BookInsertionAdapter(__db, 0);
        this.__insertionAdapterOfBook_1 = new BookInsertionAdapter(__db, 1);
        // The deletion adapter is created but not kept.
        new BookModifyAdapter(__db, 0);
        this.__updateAdapterOfBook = new BookModifyAdapter(__db, 1);
        // Each kind picks the SQL in LibraryStatement.createQuery; for example kind 2 is the cover
        // update. A field's name and its kind must match, because the callables bind arguments by
        // position for that statement.
        this.__preparedStmtOfRemove = new LibraryStatement(__db, 0);
        this.__preparedStmtOfUpdateCover = new LibraryStatement(__db, 2);
        this.__preparedStmtOfUpdateLastReadEpochTimeMilli = new LibraryStatement(__db, 3);
        this.__preparedStmtOfUpdateDescription = new LibraryStatement(__db, 4);
        this.__preparedStmtOfUpdateLastReadChapter = new LibraryStatement(__db, 5);
        this.__preparedStmtOfRemoveAllNonLibraryRows = new LibraryStatement(__db, 1);
    }

    @Override
    public Object getAll(final Continuation<? super List<Book>> $completion) {
        // The SQL has no placeholders, so the bind count is 0.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Book", 0);
        return CoroutinesRoom.execute(__db, false, new BookQueryCallable(this, _statement, 0), (Continuation) $completion);
    }

    @Override
    public Object getAllInLibrary(final Continuation<? super List<Book>> $completion) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Book WHERE inLibrary == 1", 0);
        return CoroutinesRoom.execute(__db, false, new BookQueryCallable(this, _statement, 1), (Continuation) $completion);
    }

    @Override
    public Object get(final String url, final Continuation<? super Book> $completion) {
        // The second argument is the number of bind slots and must match the single ? in the SQL.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Book WHERE url == ?", 1);
        _statement.bindString(1, url);
        // Kind 2 reads the first match, releases the query, and returns null when no book has this
        // url.
        return CoroutinesRoom.execute(__db, false, new BookQueryCallable(this, _statement, 2), (Continuation) $completion);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Flow<Book> getFlow(final String url) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Book WHERE url == ?", 1);
        _statement.bindString(1, url);
        // Kind 3 keeps the bound query across runs. createFlow runs it again each time the Book
        // table is invalidated, so a change to any book runs this lookup again.
        return (Flow) CoroutinesRoom.createFlow(__db, false, new String[] {"Book"}, new BookQueryCallable(this, _statement, 3));
    }

    @Override
    public Object existInLibrary(final String url, final Continuation<? super Boolean> $completion) {
        // EXISTS yields one row holding 0 or 1, which kind 4 turns into a Boolean.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT EXISTS(SELECT * FROM Book WHERE url == ? AND inLibrary == 1)", 1);
        _statement.bindString(1, url);
        return CoroutinesRoom.execute(__db, false, new BookQueryCallable(this, _statement, 4), (Continuation) $completion);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Flow<List<BookWithContext>> booksInLibraryWithContextFlow() {
        // LEFT JOIN keeps books that have no chapters, with chaptersCount 0, and GROUP BY Book.url
        // gives one row per book. Both tables are watched, so a change to any chapter also
        // re-emits the list.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT Book.*, COUNT(Chapter.url) AS chaptersCount, SUM(Chapter.read) AS chaptersReadCount FROM Book LEFT JOIN Chapter ON Chapter.bookUrl == Book.url WHERE Book.inLibrary == 1 GROUP BY Book.url", 0);
        return (Flow) CoroutinesRoom.createFlow(__db, false, new String[] {"Book", "Chapter"}, new BookQueryCallable(this, _statement, 5));
    }

    @Override
    public Object insert(final Book book, final Continuation<? super Unit> $completion) {
        // true runs the callable in a transaction. BookWriteCallable kind 0 inserts and leaves any
        // conflicting row untouched.
        return CoroutinesRoom.execute(__db, true, new BookWriteCallable(this, book, 0), $completion);
    }

    @Override
    public Object insertReplace(final List<Book> books, final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new DaoWriteCallable(this, 2, books), $completion);
    }

    @Override
    public Object update(final Book book, final Continuation<? super Unit> $completion) {
        // Kind 1 overwrites the row whose url equals book.url.
        return CoroutinesRoom.execute(__db, true, new BookWriteCallable(this, book, 1), $completion);
    }

    @Override
    public Object remove(final String bookUrl, final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new DaoWriteCallable(this, 3, bookUrl), $completion);
    }

    @Override
    public Object updateCover(final String bookUrl, final String coverUrl, final Continuation<? super Unit> $completion) {
        // The argument order differs from this method: ColumnUpdateCallable takes the new value
        // before the book url.
        return CoroutinesRoom.execute(__db, true, new ColumnUpdateCallable(0, this, coverUrl, bookUrl), $completion);
    }

    @Override
    public Object updateDescription(final String bookUrl, final String description, final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new ColumnUpdateCallable(1, this, description, bookUrl), $completion);
    }

    @Override
    public Object updateLastReadChapter(final String bookUrl, final String lastReadChapterUrl, final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new ColumnUpdateCallable(2, this, lastReadChapterUrl, bookUrl), $completion);
    }

    @Override
    public Object updateLastReadEpochTimeMilli(final String bookUrl, final long lastReadEpochTimeMilli, final Continuation<? super Unit> $completion) {
        // The time is passed before the url, in the order the callable's constructor declares.
        return CoroutinesRoom.execute(__db, true, new LastReadEpochUpdateCallable(this, lastReadEpochTimeMilli, bookUrl), $completion);
    }

    @Override
    public Object removeAllNonLibraryRows(final Continuation<? super Unit> $completion) {
        // Deletes every book whose inLibrary is 0 in one statement, following the same acquire,
        // transaction and release order as the other write callables.
        return CoroutinesRoom.execute(__db, true, () -> {
            final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveAllNonLibraryRows.acquire();
            try {
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    // Returning inside the try still runs both finally blocks. The transaction
                    // ends committed first, then the statement is released.
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            } finally {
                __preparedStmtOfRemoveAllNonLibraryRows.release(_stmt);
            }
        }, $completion);
    }
}
