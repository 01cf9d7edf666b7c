package my.brimevia.feature.local_database.DAOs;

import androidx.room.RoomDatabase;


/**
 * Holds one reusable statement per write, all on the same database. The index passed to each
 * helper picks its SQL.
 */
public final class ChapterDao_Impl implements ChapterDao {
    public final RoomDatabase __db;
    public final ChapterDao_Impl$1 __insertionAdapterOfChapter;
    public final ChapterDao_Impl$1 __insertionAdapterOfChapter_1;
    public final ChapterDao_Impl$4 __preparedStmtOfSetAsRead;
    public final ChapterDao_Impl$4 __preparedStmtOfUpdatePosition;
    public final ChapterDao_Impl$4 __preparedStmtOfUpdateTitle;
    public final ChapterDao_Impl$4 __preparedStmtOfRemoveAllFromBook;
    public final ChapterDao_Impl$4 __preparedStmtOfRemoveAllNonLibraryRows;

    public ChapterDao_Impl(RoomDatabase db) {
        this.__db = db;
        // Variant 0 inserts with IGNORE and variant 1 with REPLACE. Swapping them changes whether
        // existing rows survive.
        this.__insertionAdapterOfChapter = new ChapterDao_Impl$1(db, 0);
        this.__insertionAdapterOfChapter_1 = new ChapterDao_Impl$1(db, 1);
        new ChapterDao_Impl$2(db);
        this.__preparedStmtOfSetAsRead = new ChapterDao_Impl$4(db, 0);
        this.__preparedStmtOfUpdatePosition = new ChapterDao_Impl$4(db, 1);
        this.__preparedStmtOfUpdateTitle = new ChapterDao_Impl$4(db, 2);
        this.__preparedStmtOfRemoveAllFromBook = new ChapterDao_Impl$4(db, 3);
        this.__preparedStmtOfRemoveAllNonLibraryRows = new ChapterDao_Impl$4(db, 4);
    }
}
