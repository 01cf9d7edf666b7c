package my.brimevia.feature.local_database.DAOs;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import my.brimevia.feature.local_database.tables.Book;

/**
 * Binds a Book into an eight-column insert on the Book table. The positions used in bind must
 * follow the column order in createQuery.
 */
public final class BookInsertionAdapter extends EntityInsertionAdapter<Book> {
            // 0 inserts or ignores, any other value inserts or replaces.
            public final int kind;

            public BookInsertionAdapter(RoomDatabase database, int kind) {
                super(database, 0);
                this.kind = kind;
            }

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
                stmt.bindString(bound.title, 1);
                stmt.bindString(bound.url, 2);
                final int _tmp;
                // Booleans are stored as 1 or 0, which the != 0 test used when reading rows turns
                // back into the same value.
                _tmp = bound.completed ? 1 : 0;
                stmt.bindLong(_tmp, 3);
                // lastReadChapter is the only nullable column here, so a null value is bound as
                // SQL NULL.
                if (bound.lastReadChapter == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(bound.lastReadChapter, 4);
                }
                final int _tmp_1;
                _tmp_1 = bound.inLibrary ? 1 : 0;
                stmt.bindLong(_tmp_1, 5);
                stmt.bindString(bound.coverImageUrl, 6);
                stmt.bindString(bound.description, 7);
                stmt.bindLong(bound.lastReadEpochTimeMilli, 8);
            }
        }
