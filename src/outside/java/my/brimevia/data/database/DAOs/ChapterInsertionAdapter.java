/*
 * Binds Chapter or ChapterBody fields into Room insert statements. The integer variant is fixed at
 * construction and picks both the SQL from createQuery and the bind path. Room's
 * EntityInsertionAdapter compiles the createQuery text and calls the Object bind for each entity.
 * That bind dispatches on variant: 0 and 1 cast the entity to Chapter, and any other value casts
 * it to ChapterBody. The placeholder order in each bind path must match the column list of the
 * matching INSERT text.
 */
package my.brimevia.data.database.DAOs;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import my.brimevia.data.database.tables.Chapter;
import my.brimevia.data.database.tables.ChapterBody;

// Shared insertion adapter; variant selects the target table and conflict strategy.
public final class ChapterInsertionAdapter extends EntityInsertionAdapter {
    /**
     * Never changes after construction: 0 means insert-or-ignore into Chapter, 1 means
     * insert-or-replace into Chapter, and any other value means insert-or-replace into
     * ChapterBody.
     */
    public final int variant;

    public final Object dao;

    @Override // androidx.room.EntityInsertionAdapter
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        // The entity must match the variant, or the cast throws ClassCastException; for example, a
        // Chapter passed with variant 2 fails here.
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
     * Fills seven placeholders in the column order of the Chapter INSERT; absent strings become
     * SQL NULL and the ints widen to long.
     */
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Chapter chapter) {
        switch (variant) {
            case 0:
                if (chapter.title == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, chapter.title);
                }
                if (chapter.url == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, chapter.url);
                }
                if (chapter.bookUrl == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, chapter.bookUrl);
                }
                supportSQLiteStatement.bindLong(4, chapter.position);
                // Stored as an integer flag, so a read chapter binds 1 at placeholder 5; the
                // readers in ChapterQueryCallable treat any nonzero value as true.
                supportSQLiteStatement.bindLong(5, chapter.read ? 1L : 0L);
                supportSQLiteStatement.bindLong(6, chapter.lastReadPosition);
                supportSQLiteStatement.bindLong(7, chapter.lastReadOffset);
                break;
            default:
                if (chapter.title == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, chapter.title);
                }
                if (chapter.url == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, chapter.url);
                }
                if (chapter.bookUrl == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, chapter.bookUrl);
                }
                supportSQLiteStatement.bindLong(4, chapter.position);
                supportSQLiteStatement.bindLong(5, chapter.read ? 1L : 0L);
                supportSQLiteStatement.bindLong(6, chapter.lastReadPosition);
                supportSQLiteStatement.bindLong(7, chapter.lastReadOffset);
                break;
        }
    }

    /**
     * Binds url at placeholder 1 and body at placeholder 2, matching the ChapterBody column list
     * used for variants other than 0 and 1.
     */
    private final void bind(SupportSQLiteStatement supportSQLiteStatement, ChapterBody chapterBody) {
        if (chapterBody.url == null) {
            supportSQLiteStatement.bindNull(1);
        } else {
            supportSQLiteStatement.bindString(1, chapterBody.url);
        }
        if (chapterBody.body == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            supportSQLiteStatement.bindString(2, chapterBody.body);
        }
    }

    @Override
    public final String createQuery() {
        // With IGNORE, a row that breaks a uniqueness constraint is skipped and the stored row
        // kept; with REPLACE, the clashing row is deleted and the new one written.
        switch (variant) {
            case 0:
                return "INSERT OR IGNORE INTO `Chapter` (`title`,`url`,`bookUrl`,`position`,`read`,`lastReadPosition`,`lastReadOffset`) VALUES (?,?,?,?,?,?,?)";
            case 1:
                return "INSERT OR REPLACE INTO `Chapter` (`title`,`url`,`bookUrl`,`position`,`read`,`lastReadPosition`,`lastReadOffset`) VALUES (?,?,?,?,?,?,?)";
            default:
                return "INSERT OR REPLACE INTO `ChapterBody` (`url`,`body`) VALUES (?,?)";
        }
    }

    /**
     * The database goes to EntityInsertionAdapter, and n becomes variant, which must suit the
     * entities later passed to insert.
     */
    public ChapterInsertionAdapter(Object chapterDao, RoomDatabase roomDatabase, int n) {
        super(roomDatabase);
        variant = n;
        dao = chapterDao;
    }
}
