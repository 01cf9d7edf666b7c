package my.brimevia.feature.local_database.DAOs;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import my.brimevia.feature.local_database.tables.Book;

/**
 * Binds a Book either for a delete by url (kind 0) or for a full-row update (any other kind). The
 * bind positions must match the placeholders createQuery returns for the same kind.
 */
public final class BookModifyAdapter extends EntityInsertionAdapter<Book> {
            // 0 deletes by url, any other value updates the whole row.
            public final int kind;

            public BookModifyAdapter(RoomDatabase database, int kind) {
                super(database, 1);
                this.kind = kind;
            }

            @Override
            public final void bind(SupportSQLiteStatement stmt, Book bound) {
                switch (kind) {
                    case 0:
                        // The delete only needs the url, so no other field is bound.
                        stmt.bindString(bound.url, 1);
                        return;
                    default: {
                        stmt.bindString(bound.title, 1);
                        stmt.bindString(bound.url, 2);
                        final int _tmp;
                        _tmp = bound.completed ? 1 : 0;
                        stmt.bindLong(_tmp, 3);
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
                        // Parameter 9 is the url in the WHERE clause. Position 2 sets the url
                        // column to the same value, so a row is always matched and updated by its
                        // current url.
                        stmt.bindString(bound.url, 9);
                        return;
                    }
                }
            }
            @Override
            public final String createQuery() {
                switch (kind) {
                    case 0:
                        return "DELETE FROM `Book` WHERE `url` = ?";
                    default:
                        // OR ABORT makes a constraint conflict fail this statement with an error,
                        // instead of replacing or ignoring the row.
                        return "UPDATE OR ABORT `Book` SET `title` = ?,`url` = ?,`completed` = ?,`lastReadChapter` = ?,`inLibrary` = ?,`coverImageUrl` = ?,`description` = ?,`lastReadEpochTimeMilli` = ? WHERE `url` = ?";
                }
            }
        }
