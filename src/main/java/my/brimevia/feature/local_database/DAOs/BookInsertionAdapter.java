/*
 * Turns a Book into one row of the Book table for Room's insertion adapter. createQuery picks the
 * SQL text from kind, and bind fills its eight placeholders in the same column order that text
 * lists. With kind 0 a row that breaks a table constraint is skipped. Any other kind replaces the
 * existing row.
 */
package my.brimevia.feature.local_database.DAOs;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import my.brimevia.feature.local_database.tables.Book;

public final class BookInsertionAdapter extends EntityInsertionAdapter<Book> {
            // 0 inserts or ignores, any other value inserts or replaces.
            public final int kind;

            public BookInsertionAdapter(RoomDatabase database, int kind) {
                super(database);
                this.kind = kind;
            }

            /**
             * kind is final, so the text returned here is the same for every statement this
             * adapter hands out.
             */
            @Override
            public final String createQuery() {
                switch (kind) {
                    case 0:
                        return "INSERT OR IGNORE INTO `Book` (`title`,`url`,`completed`,`lastReadChapter`,`inLibrary`,`coverImageUrl`,`description`,`lastReadEpochTimeMilli`) VALUES (?,?,?,?,?,?,?,?)";
                    default:
                        return "INSERT OR REPLACE INTO `Book` (`title`,`url`,`completed`,`lastReadChapter`,`inLibrary`,`coverImageUrl`,`description`,`lastReadEpochTimeMilli`) VALUES (?,?,?,?,?,?,?,?)";
                }
            }
            @Override
            public final void bind(SupportSQLiteStatement stmt, Book bound) {
                // Placeholder numbers must match the column list in createQuery. Reordering one
                // without the other puts values into the wrong columns.
                stmt.bindString(1, bound.title);
                stmt.bindString(2, bound.url);
                final int _tmp;
                // Booleans are stored as integers; for example completed = true binds 1 and false
                // binds 0.
                _tmp = bound.completed ? 1 : 0;
                stmt.bindLong(3, _tmp);
                // lastReadChapter is the one field here that binds NULL when absent. The other
                // strings go straight to bindString.
                if (bound.lastReadChapter == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, bound.lastReadChapter);
                }
                final int _tmp_1;
                _tmp_1 = bound.inLibrary ? 1 : 0;
                stmt.bindLong(5, _tmp_1);
                stmt.bindString(6, bound.coverImageUrl);
                stmt.bindString(7, bound.description);
                // The read time is stored as a long count of epoch milliseconds.
                stmt.bindLong(8, bound.lastReadEpochTimeMilli);
            }
        }
