package my.brimevia.feature.local_database.DAOs;

import androidx.room.RoomDatabase;

/**
 * Holds one adapter or shared statement for each write the library table needs. All of them use
 * the same database, so the callables reach them through this object.
 */
public final class LibraryDao_Impl {
    public final RoomDatabase __db;
    public final BookInsertionAdapter __insertionAdapterOfBook;
    public final BookInsertionAdapter __insertionAdapterOfBook_1;
    public final BookModifyAdapter __updateAdapterOfBook;
    public final LibraryStatement __preparedStmtOfRemove;
    public final LibraryStatement __preparedStmtOfUpdateCover;
    public final LibraryStatement __preparedStmtOfUpdateLastReadEpochTimeMilli;
    public final LibraryStatement __preparedStmtOfUpdateDescription;
    public final LibraryStatement __preparedStmtOfUpdateLastReadChapter;
    public final LibraryStatement __preparedStmtOfRemoveAllNonLibraryRows;
    public LibraryDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        // Kind 0 inserts or ignores on conflict, and kind 1 inserts or replaces.
        this.__insertionAdapterOfBook = new BookInsertionAdapter(__db, 0);
        this.__insertionAdapterOfBook_1 = new BookInsertionAdapter(__db, 1);
        // The deletion adapter is created but not kept.
        new BookModifyAdapter(__db, 0);
        this.__updateAdapterOfBook = new BookModifyAdapter(__db, 1);
        // These kind numbers select queries in the LibraryStatement switch, so the two must stay
        // in step.
        this.__preparedStmtOfRemove = new LibraryStatement(__db, 0);
        this.__preparedStmtOfUpdateCover = new LibraryStatement(__db, 2);
        this.__preparedStmtOfUpdateLastReadEpochTimeMilli = new LibraryStatement(__db, 3);
        this.__preparedStmtOfUpdateDescription = new LibraryStatement(__db, 4);
        this.__preparedStmtOfUpdateLastReadChapter = new LibraryStatement(__db, 5);
        this.__preparedStmtOfRemoveAllNonLibraryRows = new LibraryStatement(__db, 1);
    }

}
