package my.brimevia.feature.local_database

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * The schema's migrations, version n to n + 1, in order; the current schema is version 8. The
 * older schemas are not kept, so each step only makes sure the current tables exist.
 */
fun databaseMigrations(): Array<Migration> = (1..7).map { version ->
    object : Migration(version, version + 1) {
        override fun migrate(db: SupportSQLiteDatabase) {
            db.execSQL("CREATE TABLE IF NOT EXISTS `Book` (`title` TEXT NOT NULL, `url` TEXT NOT NULL, `completed` INTEGER NOT NULL, `lastReadChapter` TEXT, `inLibrary` INTEGER NOT NULL, `coverImageUrl` TEXT NOT NULL, `description` TEXT NOT NULL, `lastReadEpochTimeMilli` INTEGER NOT NULL, PRIMARY KEY(`url`))")
            db.execSQL("CREATE TABLE IF NOT EXISTS `Chapter` (`title` TEXT NOT NULL, `url` TEXT NOT NULL, `bookUrl` TEXT NOT NULL, `position` INTEGER NOT NULL, `read` INTEGER NOT NULL, `lastReadPosition` INTEGER NOT NULL, `lastReadOffset` INTEGER NOT NULL, PRIMARY KEY(`url`))")
            db.execSQL("CREATE TABLE IF NOT EXISTS `ChapterBody` (`url` TEXT NOT NULL, `body` TEXT NOT NULL, PRIMARY KEY(`url`))")
        }
    }
}.toTypedArray()
