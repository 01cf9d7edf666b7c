package my.brimevia.feature.local_database.DAOs

/**
 * The chapters of the library's books.
 */
interface ChapterDao
