/*
 * Writes one Book inside its own transaction. Kind 0 inserts it through the DAO's insert-or-ignore
 * adapter, so a conflicting row is left untouched. Any other kind overwrites the row with the same
 * url through the update adapter. Both paths mark the transaction successful only after the write
 * returns, so if the write throws, endTransaction rolls it back.
 */
package my.brimevia.feature.local_database.DAOs;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

import my.brimevia.feature.local_database.tables.Book;

public final class BookWriteCallable implements Callable<Unit> {
      public BookWriteCallable(LibraryDao_Impl dao, Book book, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.book = book;
      }

      private Unit update() {
        this.dao.__db.beginTransaction();
        try {
          BookModifyAdapter adapter = this.dao.__updateAdapterOfBook;
          // The statement is borrowed from the adapter and handed back in finally, even when
          // binding or executing throws.
          SupportSQLiteStatement _stmt = adapter.acquire();
          try {
            adapter.bind(_stmt, this.book);
            // The affected row count is dropped. Updating a url that has no row changes nothing
            // and still commits.
            _stmt.executeUpdateDelete();
          } finally {
            adapter.release(_stmt);
          }
          this.dao.__db.setTransactionSuccessful();
          return kotlin.Unit.INSTANCE;
        } finally {
          this.dao.__db.endTransaction();
        }
      }

      private Unit insert() {
        this.dao.__db.beginTransaction();
        try {
          this.dao.__insertionAdapterOfBook.insert(this.book);
          this.dao.__db.setTransactionSuccessful();
          return kotlin.Unit.INSTANCE;
        } finally {
          this.dao.__db.endTransaction();
        }
      }

      // 0 inserts the book, any other value updates it.
      public final int kind;
      public final LibraryDao_Impl dao;
      public final Book book;

    @Override
    public final Unit call() {
        switch (kind) {
            case 0: {
                return this.insert();
            }
            default: {
                return this.update();
            }
        }
    }
  }
