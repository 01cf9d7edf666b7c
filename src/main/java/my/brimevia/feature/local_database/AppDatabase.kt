/*
 * AppRoomDatabase is the Room database that also implements the empty AppDatabase interface and
 * hands out the library, chapter and chapter-body DAOs; AppRoomDatabase_Impl supplies each
 * accessor.
 */
package my.brimevia.feature.local_database

import androidx.room.RoomDatabase
import my.brimevia.feature.local_database.DAOs.ChapterBodyDao_Impl
import my.brimevia.feature.local_database.DAOs.ChapterDao
import my.brimevia.feature.local_database.DAOs.LibraryDao_Impl

/**
 * The library database as the repositories see it.
 */
interface AppDatabase

abstract class AppRoomDatabase : RoomDatabase(), AppDatabase {
    @JvmField
    var name: String = ""

    abstract fun libraryDao(): LibraryDao_Impl
    abstract fun chapterDao(): ChapterDao
    abstract fun chapterBodyDao(): ChapterBodyDao_Impl
}
