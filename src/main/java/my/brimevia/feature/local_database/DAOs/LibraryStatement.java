/*
 * Holds one reusable SQL statement for the Book table, with kind choosing its text. The statement
 * deletes a row by url, deletes every row not in the library, or sets one column of the row with a
 * given url. In each UPDATE the new value is placeholder 1 and the url is placeholder 2, which is
 * the order the callables bind them.
 */
package my.brimevia.feature.local_database.DAOs;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class LibraryStatement extends SharedSQLiteStatement {
            public final int kind;

            public LibraryStatement(RoomDatabase database, int kind) {
                super(database);
                this.kind = kind;
            }

            @Override
            public final String createQuery() {
                // Any kind not listed, including one above 4 or below 0, falls to the
                // last-read-chapter update. LibraryDao_Impl passes 5 for it.
                switch (kind) {
                    case 0:
                        return "DELETE FROM Book WHERE Book.url = ?";
                    case 1:
                        return "DELETE FROM Book WHERE inLibrary == 0";
                    case 2:
                        return "UPDATE Book SET coverImageUrl = ? WHERE url == ?";
                    case 3:
                        return "UPDATE Book SET lastReadEpochTimeMilli = ? WHERE url == ?";
                    case 4:
                        return "UPDATE Book SET description = ? WHERE url == ?";
                    default:
                        return "UPDATE Book SET lastReadChapter = ? WHERE url == ?";
                }
            }
        }
