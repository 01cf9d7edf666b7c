/*
 * Holds one RoomDatabase and builds, once for each dao, every adapter and shared statement that
 * the callables in this package borrow through its public fields. Each field's variant number
 * picks its SQL. The two Book insertion adapters differ only in conflict rule: 0 ignores and 1
 * replaces. The update adapter rewrites a whole Book row by url, and each LibraryStatement maps to
 * one DELETE or UPDATE.
 */
package my.brimevia.data.database.DAOs;

import androidx.room.RoomDatabase;

public final class LibraryDao_Impl implements LibraryDao {
  public final RoomDatabase __db;

  public final BookInsertionAdapter __insertionAdapterOfBook;

  public final BookInsertionAdapter __insertionAdapterOfBook_1;

  public final BookUpdateAdapter __updateAdapterOfBook;

  public final LibraryStatement __preparedStmtOfUpdateCover;

  public final LibraryStatement __preparedStmtOfUpdateDescription;

  public final LibraryStatement __preparedStmtOfUpdateLastReadChapter;

  public final LibraryStatement __preparedStmtOfUpdateLastReadEpochTimeMilli;

  public final LibraryStatement __preparedStmtOfRemove;

  public final LibraryStatement __preparedStmtOfRemoveAllNonLibraryRows;

  public LibraryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBook = new BookInsertionAdapter(__db, 0);
    // Variant 1 gives INSERT OR REPLACE, which overwrites a conflicting row instead of skipping
    // it.
    this.__insertionAdapterOfBook_1 = new BookInsertionAdapter(__db, 1);
    // The deletion adapter is created but not kept.
    new BookUpdateAdapter(this, __db, 0);
    this.__updateAdapterOfBook = new BookUpdateAdapter(this, __db, 1);
    this.__preparedStmtOfUpdateCover = new LibraryStatement(__db, 2);
    this.__preparedStmtOfUpdateDescription = new LibraryStatement(__db, 4);
    this.__preparedStmtOfUpdateLastReadChapter = new LibraryStatement(__db, 5);
    // The LibraryStatement variants do not follow field order: here 3 is the
    // lastReadEpochTimeMilli update.
    this.__preparedStmtOfUpdateLastReadEpochTimeMilli = new LibraryStatement(__db, 3);
    this.__preparedStmtOfRemove = new LibraryStatement(__db, 0);
    this.__preparedStmtOfRemoveAllNonLibraryRows = new LibraryStatement(__db, 1);
  }
}
