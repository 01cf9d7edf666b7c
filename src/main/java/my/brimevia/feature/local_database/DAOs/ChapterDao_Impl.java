/*
 * Implements ChapterDao on a Room database. Each method builds a query or picks a shared prepared
 * statement, wraps the work in a Callable, and hands it to CoroutinesRoom, which runs it and
 * resumes the caller with the result. Reads go through ChapterQueryCallable, selected by an
 * integer variant that must match the SQL built here. Writes go through the list, read-flag,
 * position and DaoWriteCallable helpers and one inline lambda, and those helpers read the public
 * fields below. The adapters and prepared statements are created once per DAO and reused on every
 * call, so they are state shared with the helper classes.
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

import my.brimevia.feature.local_database.ChapterWithContext;
import my.brimevia.feature.local_database.tables.Chapter;


public final class ChapterDao_Impl implements ChapterDao {
    /**
     * Public so the helper callables in this package can begin transactions and compile statements
     * on this database.
     */
    public final RoomDatabase __db;
    /**
     * Variant 0 issues INSERT OR IGNORE and serves insert; variant 1, in the _1 field, issues
     * INSERT OR REPLACE and serves insertReplace.
     */
    public final ChapterInsertionAdapter __insertionAdapterOfChapter;
    public final ChapterInsertionAdapter __insertionAdapterOfChapter_1;
    /**
     * The number passed to each ChapterStatement selects its SQL in ChapterStatement.createQuery:
     * 0 sets read, 1 sets position, 2 sets title, 3 deletes by book, 4 deletes orphans. Changing a
     * number here without changing that switch runs the wrong SQL.
     */
    public final ChapterStatement __preparedStmtOfSetAsRead;
    public final ChapterStatement __preparedStmtOfUpdatePosition;
    public final ChapterStatement __preparedStmtOfUpdateTitle;
    public final ChapterStatement __preparedStmtOfRemoveAllFromBook;
    public final ChapterStatement __preparedStmtOfRemoveAllNonLibraryRows;

    public ChapterDao_Impl(RoomDatabase db) {
        this.__db = db;
        this.__insertionAdapterOfChapter = new ChapterInsertionAdapter(db, 0);
        this.__insertionAdapterOfChapter_1 = new ChapterInsertionAdapter(db, 1);
        new ChapterUpdateAdapter(db);
        this.__preparedStmtOfSetAsRead = new ChapterStatement(db, 0);
        this.__preparedStmtOfUpdatePosition = new ChapterStatement(db, 1);
        this.__preparedStmtOfUpdateTitle = new ChapterStatement(db, 2);
        this.__preparedStmtOfRemoveAllFromBook = new ChapterStatement(db, 3);
        this.__preparedStmtOfRemoveAllNonLibraryRows = new ChapterStatement(db, 4);
    }

    @Override
    public Object getAll(final Continuation<? super List<Chapter>> $completion) {
        // Acquires a pooled query with zero bind arguments; ChapterQueryCallable variant 0 reads
        // every row into a list and then releases the query back to the pool.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Chapter", 0);
        // The false argument runs this read outside a transaction.
        return CoroutinesRoom.execute(__db, false, new ChapterQueryCallable(this, _statement, 0), (Continuation) $completion);
    }

    @Override
    public Object chapters(final String bookUrl, final Continuation<? super List<Chapter>> $completion) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Chapter WHERE bookUrl == ? ORDER BY position ASC", 1);
        _statement.bindString(1, bookUrl);
        // Variant 1 maps the rows to a list in position order; an unknown bookUrl yields an empty
        // list.
        return CoroutinesRoom.execute(__db, false, new ChapterQueryCallable(this, _statement, 1), (Continuation) $completion);
    }

    @Override
    public Object hasChapters(final String bookUrl, final Continuation<? super Boolean> $completion) {
        // EXISTS yields a single row holding 0 or 1; variant 2 turns it into a Boolean.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT EXISTS(SELECT * FROM Chapter WHERE bookUrl == ?)", 1);
        _statement.bindString(1, bookUrl);
        return CoroutinesRoom.execute(__db, false, new ChapterQueryCallable(this, _statement, 2), (Continuation) $completion);
    }

    @Override
    public Object get(final String url, final Continuation<? super Chapter> $completion) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Chapter WHERE url == ?", 1);
        _statement.bindString(1, url);
        // Variant 3 returns the matching row as a Chapter, or null when no row has this url.
        return CoroutinesRoom.execute(__db, false, new ChapterQueryCallable(this, _statement, 3), (Continuation) $completion);
    }

    @Override
    public Object getFirstChapter(final String bookUrl, final Continuation<? super Chapter> $completion) {
        // Ascending position with LIMIT 1 picks the lowest-position chapter; variant 4 returns it,
        // or null for a book with no chapters.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Chapter WHERE bookUrl == ? ORDER BY position ASC LIMIT 1", 1);
        _statement.bindString(1, bookUrl);
        return CoroutinesRoom.execute(__db, false, new ChapterQueryCallable(this, _statement, 4), (Continuation) $completion);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Flow<List<ChapterWithContext>> getChaptersWithContextFlow(final String bookUrl) {
        // downloaded is 1 when a ChapterBody row shares the chapter's url. lastReadChapter uses
        // IS, so it compares with NULL treated as a value and gives 0 or 1 rather than NULL. The
        // LEFT JOINs keep chapters that have no body or no Book row.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT Chapter.*, ChapterBody.url IS NOT NULL AS downloaded, Book.lastReadChapter IS Chapter.url AS lastReadChapter FROM Chapter LEFT JOIN ChapterBody ON ChapterBody.url == Chapter.url LEFT JOIN Book ON Book.url == Chapter.bookUrl WHERE Chapter.bookUrl == ? ORDER BY Chapter.position ASC", 1);
        _statement.bindString(1, bookUrl);
        // createFlow reruns the callable whenever Chapter, ChapterBody or Book changes and emits
        // the fresh list; the same statement serves every run.
        return (Flow) CoroutinesRoom.createFlow(__db, false, new String[] {"Chapter", "ChapterBody", "Book"}, new ChapterQueryCallable(this, _statement, 5));
    }

    @Override
    public Object insert(final List<Chapter> chapters, final Continuation<? super Unit> $completion) {
        // The true argument runs the write in a transaction context. Variant 0 uses the IGNORE
        // adapter, so a chapter that conflicts with an existing key is skipped.
        return CoroutinesRoom.execute(__db, true, new ChapterListWriteCallable(this, chapters, 0), $completion);
    }

    @Override
    public Object insertReplace(final List<Chapter> chapters, final Continuation<? super Unit> $completion) {
        // Variant 1 uses the REPLACE adapter, so a conflicting stored row is removed and the new
        // one written, overwriting its read flag and reading position too.
        return CoroutinesRoom.execute(__db, true, new ChapterListWriteCallable(this, chapters, 1), $completion);
    }

    @Override
    public Object setAsRead(final List<String> chaptersUrl, final Continuation<? super Unit> $completion) {
        // Variants 2 and 3 build an IN list sized to chaptersUrl on each call, so no shared
        // prepared statement backs them.
        return CoroutinesRoom.execute(__db, true, new ChapterListWriteCallable(this, chaptersUrl, 2), $completion);
    }

    @Override
    public Object setAsUnread(final List<String> chaptersUrl, final Continuation<? super Unit> $completion) {
        // Same path as the list setAsRead, but writes read = 0.
        return CoroutinesRoom.execute(__db, true, new ChapterListWriteCallable(this, chaptersUrl, 3), $completion);
    }

    @Override
    public Object setAsRead(final String chapterUrl, final Continuation<? super Unit> $completion) {
        // ChapterReadUpdateCallable fixes the flag to true and binds it into the shared SetAsRead
        // statement.
        return CoroutinesRoom.execute(__db, true, new ChapterReadUpdateCallable(this, chapterUrl), $completion);
    }

    @Override
    public Object updatePosition(final String chapterUrl, final int lastReadPosition, final int lastReadOffset, final Continuation<? super Unit> $completion) {
        // The callable takes position, offset and url in that order, matching the bind order of
        // ChapterStatement variant 1.
        return CoroutinesRoom.execute(__db, true, new ChapterPositionUpdateCallable(this, lastReadPosition, lastReadOffset, chapterUrl), $completion);
    }

    @Override
    public Object updateTitle(final String chapterUrl, final String title, final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new ColumnUpdateCallable(3, this, title, chapterUrl), $completion);
    }

    @Override
    public Object removeAllFromBook(final String bookUrl, final Continuation<? super Unit> $completion) {
        // DaoWriteCallable variant 0 casts this DAO back from Object and deletes every chapter row
        // whose bookUrl matches.
        return CoroutinesRoom.execute(__db, true, new DaoWriteCallable(this, 0, bookUrl), $completion);
    }

    @Override
    public Object removeAllNonLibraryRows(final Continuation<? super Unit> $completion) {
        // Deletes chapters whose bookUrl has no Book row, done inline rather than through a helper
        // callable.
        return CoroutinesRoom.execute(__db, true, () -> {
            // The statement is acquired before the transaction and released in the outer finally,
            // so it goes back to its owner even if the delete throws.
            final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveAllNonLibraryRows.acquire();
            try {
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    // Without setTransactionSuccessful, endTransaction would roll the delete back.
                    __db.setTransactionSuccessful();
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
