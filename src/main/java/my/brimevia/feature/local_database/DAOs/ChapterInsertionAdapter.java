/*
 * Binds a Chapter's seven columns into Room's cached INSERT statement. The conflict rule comes
 * from variant: 0 gives INSERT OR IGNORE and any other value gives INSERT OR REPLACE.
 * ChapterDao_Impl creates one instance per rule and reuses it for every insert.
 */
package my.brimevia.feature.local_database.DAOs;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import my.brimevia.feature.local_database.tables.Chapter;

public final class ChapterInsertionAdapter extends EntityInsertionAdapter<Chapter> {
    // 0: insert or ignore, otherwise insert or replace
    public final int variant;

    @Override // androidx.room.EntityInsertionAdapter
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Chapter chapter) {
        // Both branches bind the same way, and bind indexes 1 to 7 must follow the column order in
        // createQuery.
        switch (this.variant) {
            case 0:
                supportSQLiteStatement.bindString(1, chapter.title);
                supportSQLiteStatement.bindString(2, chapter.url);
                supportSQLiteStatement.bindString(3, chapter.bookUrl);
                supportSQLiteStatement.bindLong(4, chapter.position);
                // read is stored as an integer, 1 for true and 0 for false, which the readers
                // decode with != 0.
                supportSQLiteStatement.bindLong(5, chapter.read ? 1 : 0);
                supportSQLiteStatement.bindLong(6, chapter.lastReadPosition);
                supportSQLiteStatement.bindLong(7, chapter.lastReadOffset);
                return;
            default:
                supportSQLiteStatement.bindString(1, chapter.title);
                supportSQLiteStatement.bindString(2, chapter.url);
                supportSQLiteStatement.bindString(3, chapter.bookUrl);
                supportSQLiteStatement.bindLong(4, chapter.position);
                supportSQLiteStatement.bindLong(5, chapter.read ? 1 : 0);
                supportSQLiteStatement.bindLong(6, chapter.lastReadPosition);
                supportSQLiteStatement.bindLong(7, chapter.lastReadOffset);
                return;
        }
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        switch (this.variant) {
            case 0:
                // IGNORE skips a row that conflicts with an existing key and leaves the stored row
                // untouched.
                return "INSERT OR IGNORE INTO `Chapter` (`title`,`url`,`bookUrl`,`position`,`read`,`lastReadPosition`,`lastReadOffset`) VALUES (?,?,?,?,?,?,?)";
            default:
                // REPLACE deletes the conflicting row and then inserts this one.
                return "INSERT OR REPLACE INTO `Chapter` (`title`,`url`,`bookUrl`,`position`,`read`,`lastReadPosition`,`lastReadOffset`) VALUES (?,?,?,?,?,?,?)";
        }
    }

    public ChapterInsertionAdapter(RoomDatabase roomDatabase, int variant) {
        super(roomDatabase);
        this.variant = variant;
    }
}
