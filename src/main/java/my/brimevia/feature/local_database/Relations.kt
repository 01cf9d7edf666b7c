/*
 * Result shapes that pair a row with values counted or looked up around it. They carry no @Entity,
 * so Room creates no table for them.
 */
package my.brimevia.feature.local_database

import my.brimevia.feature.local_database.tables.Book
import my.brimevia.feature.local_database.tables.Chapter

data class BookWithContext(
    val book: Book,
    val chaptersCount: Int,
    val chaptersReadCount: Int,
)

data class ChapterWithContext(
    val chapter: Chapter,
    val downloaded: Boolean,
    val lastReadChapter: Boolean,
)

data class BookMetadata(
    val title: String,
    val url: String,
)
