/*
 * Supplies the SQL for one reusable Book statement chosen by variant, which SharedSQLiteStatement
 * prepares and hands out through acquire and release. Variant 0 deletes by url and 1 deletes every
 * row not in the library. Variants 2 to 4 and the default each set one column on the row whose url
 * matches the second placeholder, and any value outside 0 to 4 gives the lastReadChapter update.
 */
package my.brimevia.data.database.DAOs;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class LibraryStatement extends SharedSQLiteStatement {
    public final int variant;

    public LibraryStatement(RoomDatabase roomDatabase, int variant) {
        super(roomDatabase);
        this.variant = variant;
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        switch (this.variant) {
            case 0:
                return "DELETE FROM Book WHERE Book.url = ?";
            case 1:
                // No placeholders, so nothing is bound; the adapters store inLibrary as 0 or 1.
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
