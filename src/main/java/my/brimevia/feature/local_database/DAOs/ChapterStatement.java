/*
 * Supplies the SQL for ChapterDao_Impl's shared write statements, chosen by variant.
 * SharedSQLiteStatement compiles the SQL when needed and lends the compiled statement through
 * acquire and release.
 */
package my.brimevia.feature.local_database.DAOs;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ChapterStatement extends SharedSQLiteStatement {
    public final int variant;

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        switch (this.variant) {
            case 0:
                return "UPDATE Chapter SET read = ? WHERE url = ?";
            case 1:
                // Placeholder order is position, offset, then url; SQLite ignores the leading and
                // trailing whitespace.
                return "\n        UPDATE Chapter \n        SET lastReadPosition = ?, lastReadOffset = ?\n        WHERE url = ?\n    ";
            case 2:
                return "UPDATE Chapter SET title = ? WHERE url == ?";
            case 3:
                return "DELETE FROM Chapter WHERE Chapter.bookUrl = ?";
            default:
                // Removes chapters whose book no longer has a row in Book; this statement takes no
                // bind arguments.
                return "DELETE FROM Chapter WHERE Chapter.bookUrl NOT IN (SELECT Book.url FROM Book)";
        }
    }

    public ChapterStatement(RoomDatabase roomDatabase, int variant) {
        super(roomDatabase);
        this.variant = variant;
    }
}
