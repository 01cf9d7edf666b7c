/*
 * Binds a Book to Room's delete-or-update statement for the Book table, with kind choosing the
 * statement. Kind 0 deletes the row whose url matches. Any other kind rewrites all eight columns
 * of that row. bind and createQuery must agree: kind 0 fills the single placeholder of the DELETE,
 * while the update binds nine values.
 */
package my.brimevia.feature.local_database.DAOs;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import my.brimevia.feature.local_database.tables.Book;

public final class BookModifyAdapter extends EntityDeletionOrUpdateAdapter<Book> {
            // 0 deletes by url, any other value updates the whole row.
            public final int kind;

            public BookModifyAdapter(RoomDatabase database, int kind) {
                super(database);
                this.kind = kind;
            }

            @Override
            public final void bind(SupportSQLiteStatement stmt, Book bound) {
                switch (kind) {
                    case 0:
                        // Only the url is needed for the WHERE clause; the other fields of bound
                        // are ignored.
                        stmt.bindString(1, bound.url);
                        return;
                    default: {
                        stmt.bindString(1, bound.title);
                        stmt.bindString(2, bound.url);
                        final int _tmp;
                        _tmp = bound.completed ? 1 : 0;
                        stmt.bindLong(3, _tmp);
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
                        stmt.bindLong(8, bound.lastReadEpochTimeMilli);
                        // The ninth value selects the row, and url is also bound at 2 as the new
                        // column value. Both come from the same field, so the url is rewritten to
                        // itself and this update cannot move a book to a different url.
                        stmt.bindString(9, bound.url);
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
                        // OR ABORT makes a constraint violation fail this statement and roll back
                        // its change, so the error reaches the caller.
                        return "UPDATE OR ABORT `Book` SET `title` = ?,`url` = ?,`completed` = ?,`lastReadChapter` = ?,`inLibrary` = ?,`coverImageUrl` = ?,`description` = ?,`lastReadEpochTimeMilli` = ? WHERE `url` = ?";
                }
            }
        }
