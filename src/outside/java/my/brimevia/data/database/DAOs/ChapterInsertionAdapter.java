package my.brimevia.data.database.DAOs;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import my.brimevia.data.database.tables.Chapter;
import my.brimevia.data.database.tables.ChapterBody;

// Shared insertion adapter; variant selects the target table and conflict strategy.
public final class ChapterInsertionAdapter extends EntityInsertionAdapter {
    /**
     * 0 inserts into Chapter and skips rows that conflict, 1 inserts into Chapter and replaces
     * them, and any other value writes ChapterBody rows, replacing on conflict.
     */
    public final int variant;

    public final Object dao;

    @Override // androidx.room.EntityInsertionAdapter
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        // The cast follows the variant, so passing a ChapterBody to variant 0 or 1, or a Chapter
        // to any other variant, throws ClassCastException.
        switch (variant) {
            case 0:
                bind(supportSQLiteStatement, (Chapter)obj);
                break;
            case 1:
                bind(supportSQLiteStatement, (Chapter)obj);
                break;
            default:
                bind(supportSQLiteStatement, (ChapterBody)obj);
                break;
        }
    }

    /**
     * Indexes are 1-based and must follow the column list in createQuery: title, url, bookUrl,
     * position, read, lastReadPosition, lastReadOffset. Both branches bind the same way; the
     * variant changes only the conflict clause.
     */
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Chapter chapter) {
        switch (variant) {
            case 0:
                // Nullable text fields become SQL NULL instead of being bound as strings.
                if (chapter.title == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(chapter.title, 1);
                }
                if (chapter.url == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(chapter.url, 2);
                }
                if (chapter.bookUrl == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(chapter.bookUrl, 3);
                }
                supportSQLiteStatement.bindLong(chapter.position, 4);
                // The boolean is stored as an integer, 1 for true and 0 for false.
                supportSQLiteStatement.bindLong(chapter.read ? 1L : 0L, 5);
                supportSQLiteStatement.bindLong(chapter.lastReadPosition, 6);
                supportSQLiteStatement.bindLong(chapter.lastReadOffset, 7);
                break;
            default:
                if (chapter.title == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(chapter.title, 1);
                }
                if (chapter.url == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(chapter.url, 2);
                }
                if (chapter.bookUrl == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(chapter.bookUrl, 3);
                }
                supportSQLiteStatement.bindLong(chapter.position, 4);
                supportSQLiteStatement.bindLong(chapter.read ? 1L : 0L, 5);
                supportSQLiteStatement.bindLong(chapter.lastReadPosition, 6);
                supportSQLiteStatement.bindLong(chapter.lastReadOffset, 7);
                break;
        }
    }

    /**
     * Binds url then body, matching the ChapterBody insert's column order.
     */
    private final void bind(SupportSQLiteStatement supportSQLiteStatement, ChapterBody chapterBody) {
        if (chapterBody.url == null) {
            supportSQLiteStatement.bindNull(1);
        } else {
            supportSQLiteStatement.bindString(chapterBody.url, 1);
        }
        if (chapterBody.body == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            supportSQLiteStatement.bindString(chapterBody.body, 2);
        }
    }

    /**
     * With IGNORE a conflicting row keeps all its stored values, including read state and
     * progress. With REPLACE the whole row is overwritten by the new values.
     */
    @Override
    public final String createQuery() {
        switch (variant) {
            case 0:
                return "INSERT OR IGNORE INTO `Chapter` (`title`,`url`,`bookUrl`,`position`,`read`,`lastReadPosition`,`lastReadOffset`) VALUES (?,?,?,?,?,?,?)";
            case 1:
                return "INSERT OR REPLACE INTO `Chapter` (`title`,`url`,`bookUrl`,`position`,`read`,`lastReadPosition`,`lastReadOffset`) VALUES (?,?,?,?,?,?,?)";
            default:
                return "INSERT OR REPLACE INTO `ChapterBody` (`url`,`body`) VALUES (?,?)";
        }
    }

    public ChapterInsertionAdapter(Object chapterDao, RoomDatabase roomDatabase, int n) {
        super(roomDatabase, 0);
        variant = n;
        dao = chapterDao;
    }
}
