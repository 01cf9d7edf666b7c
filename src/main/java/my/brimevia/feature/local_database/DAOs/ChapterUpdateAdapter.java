/*
 * Supplies Room with the SQL text and the per-row binding for updating Chapter rows. Room's
 * EntityDeletionOrUpdateAdapter prepares createQuery's statement and calls bind once for each
 * Chapter it updates.
 */
package my.brimevia.feature.local_database.DAOs;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import my.brimevia.feature.local_database.tables.Chapter;

/**
 * Full-row update of a Chapter matched by its url; the last parameter is the url of the WHERE
 * clause.
 */
public final class ChapterUpdateAdapter extends EntityDeletionOrUpdateAdapter<Chapter> {
    public ChapterUpdateAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        // UPDATE OR ABORT makes a constraint failure abort the statement and throw. An example is
        // a url already held by another row, since url is the primary key.
        return "UPDATE OR ABORT `Chapter` SET `title` = ?,`url` = ?,`bookUrl` = ?,`position` = ?,`read` = ?,`lastReadPosition` = ?,`lastReadOffset` = ? WHERE `url` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Chapter chapter) {
        supportSQLiteStatement.bindString(1, chapter.title);
        // Positions 2 and 8 both take chapter.url, so this update never changes which url a row
        // has.
        supportSQLiteStatement.bindString(2, chapter.url);
        supportSQLiteStatement.bindString(3, chapter.bookUrl);
        supportSQLiteStatement.bindLong(4, chapter.position);
        // The read column is INTEGER, so the boolean is stored as 1 or 0.
        supportSQLiteStatement.bindLong(5, chapter.read ? 1 : 0);
        supportSQLiteStatement.bindLong(6, chapter.lastReadPosition);
        supportSQLiteStatement.bindLong(7, chapter.lastReadOffset);
        supportSQLiteStatement.bindString(8, chapter.url);
    }
}
