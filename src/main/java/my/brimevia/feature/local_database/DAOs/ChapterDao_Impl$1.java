package my.brimevia.feature.local_database.DAOs;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import my.brimevia.feature.local_database.tables.Chapter;

/**
 * Insertion adapter for Chapter rows. Both variants bind the same seven values and differ only in
 * conflict handling.
 */
public final class ChapterDao_Impl$1 extends EntityInsertionAdapter<Chapter> {
    // 0: insert or ignore, otherwise insert or replace
    public final int variant;

    @Override // androidx.room.EntityInsertionAdapter
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Chapter chapter) {
        switch (this.variant) {
            case 0:
                supportSQLiteStatement.bindString(chapter.title, 1);
                supportSQLiteStatement.bindString(chapter.url, 2);
                supportSQLiteStatement.bindString(chapter.bookUrl, 3);
                supportSQLiteStatement.bindLong(chapter.position, 4);
                supportSQLiteStatement.bindLong((long) (chapter.read ? 1 : 0), 5);
                supportSQLiteStatement.bindLong(chapter.lastReadPosition, 6);
                supportSQLiteStatement.bindLong(chapter.lastReadOffset, 7);
                return;
            default:
                supportSQLiteStatement.bindString(chapter.title, 1);
                supportSQLiteStatement.bindString(chapter.url, 2);
                supportSQLiteStatement.bindString(chapter.bookUrl, 3);
                supportSQLiteStatement.bindLong(chapter.position, 4);
                supportSQLiteStatement.bindLong((long) (chapter.read ? 1 : 0), 5);
                supportSQLiteStatement.bindLong(chapter.lastReadPosition, 6);
                supportSQLiteStatement.bindLong(chapter.lastReadOffset, 7);
                return;
        }
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        switch (this.variant) {
            case 0:
                // On conflict the existing row is kept, including its read state and progress.
                return "INSERT OR IGNORE INTO `Chapter` (`title`,`url`,`bookUrl`,`position`,`read`,`lastReadPosition`,`lastReadOffset`) VALUES (?,?,?,?,?,?,?)";
            default:
                // On conflict the row is replaced with the bound values.
                return "INSERT OR REPLACE INTO `Chapter` (`title`,`url`,`bookUrl`,`position`,`read`,`lastReadPosition`,`lastReadOffset`) VALUES (?,?,?,?,?,?,?)";
        }
    }

    public ChapterDao_Impl$1(RoomDatabase roomDatabase, int variant) {
        super(roomDatabase, 0);
        this.variant = variant;
    }
}
