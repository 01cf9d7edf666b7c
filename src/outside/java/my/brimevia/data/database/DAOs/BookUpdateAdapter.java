/*
 * Prepares one of three write statements keyed by url: delete a Book, rewrite every Book column,
 * or rewrite every Chapter column, chosen by variant. createQuery and bind switch on the same
 * variant, so an instance always pairs its SQL with matching placeholders. The entity must be a
 * Book for variants 0 and 1 and a Chapter for any other value, or the cast in bind throws
 * ClassCastException. The WHERE placeholder is filled from the entity's own url, so each statement
 * targets the row stored under the url the entity carries.
 */
package my.brimevia.data.database.DAOs;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import my.brimevia.data.database.tables.Book;
import my.brimevia.data.database.tables.Chapter;

public final class BookUpdateAdapter extends EntityInsertionAdapter<Object> {
    // 0 deletes a book, 1 updates a book, any other value updates a chapter.
    public final int variant;
    public final Object owner;

    public BookUpdateAdapter(Object owner, RoomDatabase database, int variant) {
        super(database);
        this.variant = variant;
        this.owner = owner;
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        switch (this.variant) {
            case 0:
                // One placeholder; a null url binds NULL, and `url = NULL` is never true in SQL,
                // so nothing is deleted.
                return "DELETE FROM `Book` WHERE `url` = ?";
            case 1:
                // OR ABORT makes a constraint violation fail this statement and undo its own
                // changes. There are nine placeholders: eight SET values, then the url key.
                return "UPDATE OR ABORT `Book` SET `title` = ?,`url` = ?,`completed` = ?,`lastReadChapter` = ?,`inLibrary` = ?,`coverImageUrl` = ?,`description` = ?,`lastReadEpochTimeMilli` = ? WHERE `url` = ?";
            default:
                // Eight placeholders: seven Chapter columns, then the url key in the WHERE clause.
                return "UPDATE OR ABORT `Chapter` SET `title` = ?,`url` = ?,`bookUrl` = ?,`position` = ?,`read` = ?,`lastReadPosition` = ?,`lastReadOffset` = ? WHERE `url` = ?";
        }
    }

    @Override // androidx.room.EntityInsertionAdapter
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        switch (this.variant) {
            case 0: {
                // A Chapter passed with this variant fails here with ClassCastException.
                Book book = (Book) entity;
                String url = book.url;
                if (url == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, url);
                    return;
                }
                return;
            }
            case 1: {
                Book book = (Book) entity;
                String title = book.title;
                if (title == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, title);
                }
                String url = book.url;
                if (url == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, url);
                }
                // Booleans are bound as 1 or 0.
                statement.bindLong(3, book.completed ? 1L : 0L);
                String lastReadChapter = book.lastReadChapter;
                if (lastReadChapter == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, lastReadChapter);
                }
                statement.bindLong(5, book.inLibrary ? 1L : 0L);
                String coverImageUrl = book.coverImageUrl;
                if (coverImageUrl == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, coverImageUrl);
                }
                String description = book.description;
                if (description == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, description);
                }
                statement.bindLong(8, book.lastReadEpochTimeMilli);
                // url is bound twice, at 2 as the new value and at 9 as the key, so this update
                // never moves a book to another url; with a null url the key is NULL and no row
                // matches.
                if (url == null) {
                    statement.bindNull(9);
                    return;
                } else {
                    statement.bindString(9, url);
                    return;
                }
            }
            default: {
                Chapter chapter = (Chapter) entity;
                String title = chapter.title;
                if (title == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, title);
                }
                String url = chapter.url;
                if (url == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, url);
                }
                // bookUrl links the chapter to its Book row and is written like any other column.
                String bookUrl = chapter.bookUrl;
                if (bookUrl == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, bookUrl);
                }
                // The numeric fields are bound as longs with no null branch.
                statement.bindLong(4, chapter.position);
                statement.bindLong(5, chapter.read ? 1L : 0L);
                statement.bindLong(6, chapter.lastReadPosition);
                statement.bindLong(7, chapter.lastReadOffset);
                // As for a book, the chapter's url is both a SET value (index 2) and the key
                // (index 8).
                if (url == null) {
                    statement.bindNull(8);
                    return;
                } else {
                    statement.bindString(8, url);
                    return;
                }
            }
        }
    }
}
