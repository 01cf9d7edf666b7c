/*
 * Sets one text column of a row matched by url, with kind choosing which shared statement of the
 * target DAO is used. Kinds 0 to 2 update the cover, the description or the last read chapter on
 * the Book table; any other kind updates a chapter title through the chapter DAO. Every path
 * follows the same order. It acquires the statement, binds the value and then the url, and runs
 * the update in a transaction. An outer finally then returns the statement to the DAO that owns
 * it.
 */
package my.brimevia.feature.local_database.DAOs;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Updates a single column of one book or chapter, by url. target must be a LibraryDao_Impl for
 * kinds 0 to 2 and a ChapterDao_Impl for any other kind, or the cast throws ClassCastException.
 */
public final class ColumnUpdateCallable implements Callable<Unit> {
      public ColumnUpdateCallable(final int kind, Object target, final String value, final String url) {
        this.kind = kind;
        this.target = target;
        this.value = value;
        this.url = url;
      }

      /**
       * This depends on the chapter DAO's title statement taking the new title as argument 1 and
       * the url as argument 2.
       */
      private Unit updateChapterTitle() {
        SupportSQLiteStatement _stmt = ((ChapterDao_Impl) target).__preparedStmtOfUpdateTitle.acquire();
        // For every kind, value is the new column value and is bound first. url is bound
        // second as the WHERE key.
        _stmt.bindString(1, this.value);
        _stmt.bindString(2, this.url);
        // Binding happens before the transaction begins. The outer try releases the statement even
        // if beginTransaction or the update throws.
        try {
          ((ChapterDao_Impl) target).__db.beginTransaction();
          try {
            // If the update throws, setTransactionSuccessful is skipped and endTransaction rolls
            // the change back.
            _stmt.executeUpdateDelete();
            ((ChapterDao_Impl) target).__db.setTransactionSuccessful();
          } finally {
            ((ChapterDao_Impl) target).__db.endTransaction();
          }
        } finally {
          ((ChapterDao_Impl) target).__preparedStmtOfUpdateTitle.release(_stmt);
        }
        return kotlin.Unit.INSTANCE;
      }

      private Unit updateCover() {
        SupportSQLiteStatement _stmt = ((LibraryDao_Impl) target).__preparedStmtOfUpdateCover.acquire();
        // Fills UPDATE Book SET coverImageUrl = ? WHERE url == ?, so the new cover url goes first
        // and the book url second.
        _stmt.bindString(1, this.value);
        _stmt.bindString(2, this.url);
        try {
          ((LibraryDao_Impl) target).__db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            ((LibraryDao_Impl) target).__db.setTransactionSuccessful();
          } finally {
            ((LibraryDao_Impl) target).__db.endTransaction();
          }
        } finally {
          ((LibraryDao_Impl) target).__preparedStmtOfUpdateCover.release(_stmt);
        }
        return kotlin.Unit.INSTANCE;
      }

      private Unit updateDescription() {
        SupportSQLiteStatement _stmt = ((LibraryDao_Impl) target).__preparedStmtOfUpdateDescription.acquire();
        // A url that matches no book updates zero rows, without an error.
        _stmt.bindString(1, this.value);
        _stmt.bindString(2, this.url);
        try {
          ((LibraryDao_Impl) target).__db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            ((LibraryDao_Impl) target).__db.setTransactionSuccessful();
          } finally {
            ((LibraryDao_Impl) target).__db.endTransaction();
          }
        } finally {
          ((LibraryDao_Impl) target).__preparedStmtOfUpdateDescription.release(_stmt);
        }
        return kotlin.Unit.INSTANCE;
      }

      private Unit updateLastReadChapter() {
        SupportSQLiteStatement _stmt = ((LibraryDao_Impl) target).__preparedStmtOfUpdateLastReadChapter.acquire();
        // This path always binds a string. The update adapter is different, because it binds NULL
        // when a book has no last read chapter.
        _stmt.bindString(1, this.value);
        _stmt.bindString(2, this.url);
        try {
          ((LibraryDao_Impl) target).__db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            ((LibraryDao_Impl) target).__db.setTransactionSuccessful();
          } finally {
            ((LibraryDao_Impl) target).__db.endTransaction();
          }
        } finally {
          ((LibraryDao_Impl) target).__preparedStmtOfUpdateLastReadChapter.release(_stmt);
        }
        return kotlin.Unit.INSTANCE;
      }

      // 0 cover, 1 description, 2 last read chapter, any other value chapter title.
      public final int kind;
      /**
       * Cast to LibraryDao_Impl or ChapterDao_Impl according to kind.
       */
      public final Object target;
      public final String value;
      public final String url;

    @Override
    public final Unit call() {
        // kind picks both the statement and the type target must have. For example, kind 1 with a
        // LibraryDao_Impl runs the description update.
        switch (kind) {
            case 0: {
                return this.updateCover();
            }
            case 1: {
                return this.updateDescription();
            }
            case 2: {
                return this.updateLastReadChapter();
            }
            default: {
                return this.updateChapterTitle();
            }
        }
    }
  }
