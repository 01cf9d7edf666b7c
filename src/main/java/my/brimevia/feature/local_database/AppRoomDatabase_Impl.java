/*
 * Backs AppRoomDatabase with Room. createOpenHelper gives the file a RoomOpenHelper whose delegate
 * builds or drops the tables and stamps the identity hash. createInvalidationTracker names the
 * same three tables so Room can tell observers when they change. clearAllTables empties them while
 * keeping the schema.
 */
package my.brimevia.feature.local_database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;

import my.brimevia.feature.local_database.DAOs.ChapterBodyDao_Impl;
import my.brimevia.feature.local_database.DAOs.ChapterDao;
import my.brimevia.feature.local_database.DAOs.ChapterDao_Impl;
import my.brimevia.feature.local_database.DAOs.LibraryDao_Impl;

/**
 * Schema version 8: the Book, Chapter and ChapterBody tables, each keyed by its url. The DAOs are
 * made once, on first request.
 */
public final class AppRoomDatabase_Impl extends AppRoomDatabase {
    /**
     * volatile so a DAO assigned inside the synchronized block is seen fully built by threads that
     * read the field without the lock.
     */
    public volatile LibraryDao_Impl _libraryDao;
    public volatile ChapterDao_Impl _chapterDao;
    public volatile ChapterBodyDao_Impl _chapterBodyDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // RoomOpenHelper checks the version and the hash strings passed here against the opened
        // file before the database is used.
        SupportSQLiteOpenHelper.Callback callback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(8) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // IF NOT EXISTS lets creation run on a file that already holds a table without
                // failing; booleans such as completed and inLibrary are stored as INTEGER.
                db.execSQL("CREATE TABLE IF NOT EXISTS `Book` (`title` TEXT NOT NULL, `url` TEXT NOT NULL, `completed` INTEGER NOT NULL, `lastReadChapter` TEXT, `inLibrary` INTEGER NOT NULL, `coverImageUrl` TEXT NOT NULL, `description` TEXT NOT NULL, `lastReadEpochTimeMilli` INTEGER NOT NULL, PRIMARY KEY(`url`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `Chapter` (`title` TEXT NOT NULL, `url` TEXT NOT NULL, `bookUrl` TEXT NOT NULL, `position` INTEGER NOT NULL, `read` INTEGER NOT NULL, `lastReadPosition` INTEGER NOT NULL, `lastReadOffset` INTEGER NOT NULL, PRIMARY KEY(`url`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `ChapterBody` (`url` TEXT NOT NULL, `body` TEXT NOT NULL, PRIMARY KEY(`url`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on the fixed id keeps room_master_table at one row, holding
                // the identity hash that later opens compare.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f2b1c6a8d9e04d3b8e7a5c1f0b9d2e38')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Drops only the three data tables and leaves room_master_table in place.
                db.execSQL("DROP TABLE IF EXISTS `Book`");
                db.execSQL("DROP TABLE IF EXISTS `Chapter`");
                db.execSQL("DROP TABLE IF EXISTS `ChapterBody`");
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // Each open stores the handle for RoomDatabase and then sets up change tracking on
                // that same handle.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Reports every opened schema as valid without reading its columns.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "f2b1c6a8d9e04d3b8e7a5c1f0b9d2e38", "9c1e7b3a5d2f4e6a8b0c1d3e5f7a9b2c");
        SupportSQLiteOpenHelper.Configuration configuration = SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(callback).build();
        return config.sqliteOpenHelperFactory.create(configuration);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // The two empty maps declare no shadow tables and no views.
        return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), "Book", "Chapter", "ChapterBody");
    }

    @Override
    public void clearAllTables() {
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        db.execSQL("DELETE FROM `Book`");
        db.execSQL("DELETE FROM `Chapter`");
        db.execSQL("DELETE FROM `ChapterBody`");
    }

    @Override
    public LibraryDao_Impl libraryDao() {
        // The unlocked check skips the lock once the DAO exists; the second check inside stops two
        // threads that both saw null from each building one.
        if (_libraryDao == null) {
            synchronized (this) {
                if (_libraryDao == null) {
                    _libraryDao = new LibraryDao_Impl(this);
                }
            }
        }
        return _libraryDao;
    }

    @Override
    public ChapterDao chapterDao() {
        if (_chapterDao == null) {
            synchronized (this) {
                if (_chapterDao == null) {
                    // The field keeps the ChapterDao_Impl type while callers get the ChapterDao
                    // interface.
                    _chapterDao = new ChapterDao_Impl(this);
                }
            }
        }
        return _chapterDao;
    }

    @Override
    public ChapterBodyDao_Impl chapterBodyDao() {
        if (_chapterBodyDao == null) {
            synchronized (this) {
                if (_chapterBodyDao == null) {
                    _chapterBodyDao = new ChapterBodyDao_Impl(this);
                }
            }
        }
        return _chapterBodyDao;
    }
}
