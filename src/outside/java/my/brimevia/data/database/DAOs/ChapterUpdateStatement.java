/*
 * Supplies the SQL text for Room shared statements that update or delete Chapter and ChapterBody
 * rows. The variant, fixed at construction, picks one of six queries. The superclass compiles the
 * text from createQuery, and callers bind the ? placeholders in order.
 */
package my.brimevia.data.database.DAOs;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

// Shared statement holder; variant selects which update/delete query is compiled.
public final class ChapterUpdateStatement extends SharedSQLiteStatement {
    public final int variant;

    public final Object dao;

    @Override
    public final String createQuery() {
        // Variant 1 binds lastReadPosition, lastReadOffset, then url. Variants 4 and 5 take no
        // arguments and delete rows whose book or chapter no longer exists.
        switch (variant) {
            case 0:
                return "UPDATE Chapter SET read = ? WHERE url = ?";
            case 1:
                return "\n        UPDATE Chapter \n        SET lastReadPosition = ?, lastReadOffset = ?\n        WHERE url = ?\n    ";
            case 2:
                return "UPDATE Chapter SET title = ? WHERE url == ?";
            case 3:
                return "DELETE FROM Chapter WHERE Chapter.bookUrl = ?";
            case 4:
                return "DELETE FROM Chapter WHERE Chapter.bookUrl NOT IN (SELECT Book.url FROM Book)";
            default:
                return "DELETE FROM ChapterBody WHERE ChapterBody.url NOT IN (SELECT Chapter.url FROM Chapter)";
        }
    }

    public ChapterUpdateStatement(Object chapterDao, RoomDatabase roomDatabase, int n) {
        super(roomDatabase);
        variant = n;
        dao = chapterDao;
    }
}
