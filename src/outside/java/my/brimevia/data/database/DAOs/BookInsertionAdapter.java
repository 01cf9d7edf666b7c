/*
 * Binds a Book's eight columns to a Room insert statement whose conflict rule depends on variant.
 * createQuery supplies the SQL, and bind fills its placeholders in the same column order, from
 * title first to lastReadEpochTimeMilli last. Room's EntityInsertionAdapter calls createQuery when
 * it prepares the statement and calls bind before each execution, so the indexes in bind must keep
 * matching the column list in the SQL. Both branches of bind are the same; only the SQL text
 * differs between variants.
 */
package my.brimevia.data.database.DAOs;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import my.brimevia.data.database.tables.Book;

public final class BookInsertionAdapter extends EntityInsertionAdapter<Book> {
    // 0 inserts or ignores, any other value inserts or replaces.
    public final int variant;

    /**
     * variant is final, so one instance always pairs the same SQL with the same binding;
     * LibraryDao_Impl keeps one instance with 0 and one with 1.
     */
    public BookInsertionAdapter(RoomDatabase database, int variant) {
        super(database);
        this.variant = variant;
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        switch (this.variant) {
            case 0:
                // With OR IGNORE, a row that breaks a constraint, such as a repeated unique key,
                // is skipped without an error and the stored row stays as it was.
                return "INSERT OR IGNORE INTO `Book` (`title`,`url`,`completed`,`lastReadChapter`,`inLibrary`,`coverImageUrl`,`description`,`lastReadEpochTimeMilli`) VALUES (?,?,?,?,?,?,?,?)";
            default:
                // OR REPLACE deletes the conflicting row and inserts this one, so every stored
                // column is overwritten, including lastReadEpochTimeMilli.
                return "INSERT OR REPLACE INTO `Book` (`title`,`url`,`completed`,`lastReadChapter`,`inLibrary`,`coverImageUrl`,`description`,`lastReadEpochTimeMilli`) VALUES (?,?,?,?,?,?,?,?)";
        }
    }

    @Override // androidx.room.EntityInsertionAdapter
    public final void bind(SupportSQLiteStatement statement, Book entity) {
        switch (this.variant) {
            case 0: {
                String title = entity.title;
                // A null field becomes SQL NULL through bindNull instead of being passed to
                // bindString; index 1 is the first column in the SQL, `title`.
                if (title == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, title);
                }
                String url = entity.url;
                if (url == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, url);
                }
                // Booleans are stored as integers, true as 1 and false as 0, which QueryCallable
                // reads back as getInt != 0.
                statement.bindLong(3, entity.completed ? 1L : 0L);
                String lastReadChapter = entity.lastReadChapter;
                if (lastReadChapter == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, lastReadChapter);
                }
                statement.bindLong(5, entity.inLibrary ? 1L : 0L);
                String coverImageUrl = entity.coverImageUrl;
                if (coverImageUrl == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, coverImageUrl);
                }
                String description = entity.description;
                if (description == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, description);
                }
                // The time is bound as a long with no null branch, at the last of the eight
                // placeholders.
                statement.bindLong(8, entity.lastReadEpochTimeMilli);
                return;
            }
            // Same binding as case 0, because both queries list the columns in the same order.
            default: {
                String title = entity.title;
                if (title == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, title);
                }
                String url = entity.url;
                if (url == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, url);
                }
                statement.bindLong(3, entity.completed ? 1L : 0L);
                String lastReadChapter = entity.lastReadChapter;
                if (lastReadChapter == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, lastReadChapter);
                }
                statement.bindLong(5, entity.inLibrary ? 1L : 0L);
                String coverImageUrl = entity.coverImageUrl;
                if (coverImageUrl == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, coverImageUrl);
                }
                String description = entity.description;
                if (description == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, description);
                }
                statement.bindLong(8, entity.lastReadEpochTimeMilli);
                return;
            }
        }
    }
}
