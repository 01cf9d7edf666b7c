/*
 * Runs ChapterDao_Impl's list-based writes, chosen by variant. Variant 0 inserts with the ignore
 * adapter, 1 with the replace adapter, 2 marks the given URLs read, and any other value marks them
 * unread. call forwards to execute and returns Unit so CoroutinesRoom can resume the caller. The
 * chapters field holds Chapter objects for variants 0 and 1 and URL strings for the rest, and it
 * is cast to match.
 */
package my.brimevia.feature.local_database.DAOs;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

import androidx.room.util.StringUtil;

public final class ChapterListWriteCallable implements Callable {
    public final int variant;
    public final ChapterDao_Impl dao;
    public final List chapters;

    @Override // java.util.concurrent.Callable
    public final Object call() {
        // Every branch behaves the same; the variant is only acted on inside execute.
        Unit unit = Unit.INSTANCE;
        switch (this.variant) {
            case 0:
                execute();
                return unit;
            case 1:
                execute();
                return unit;
            case 2:
                execute();
                return unit;
            default:
                execute();
                return unit;
        }
    }

    public ChapterListWriteCallable(ChapterDao_Impl chapterDao_Impl, List list, int variant) {
        this.variant = variant;
        this.dao = chapterDao_Impl;
        this.chapters = list;
    }

    public final Unit execute() {
        Unit unit = Unit.INSTANCE;
        switch (this.variant) {
            case 0: {
                RoomDatabase roomDatabase = this.dao.__db;
                // The adapter inserts the whole list inside this one transaction, so if any row
                // throws, every row is rolled back.
                roomDatabase.beginTransaction();
                try {
                    this.dao.__insertionAdapterOfChapter.insert(this.chapters);
                    roomDatabase.setTransactionSuccessful();
                    return unit;
                } finally {
                    roomDatabase.endTransaction();
                }
            }
            case 1: {
                RoomDatabase roomDatabase = this.dao.__db;
                roomDatabase.beginTransaction();
                try {
                    this.dao.__insertionAdapterOfChapter_1.insert(this.chapters);
                    roomDatabase.setTransactionSuccessful();
                    return unit;
                } finally {
                    roomDatabase.endTransaction();
                }
            }
            case 2: {
                StringBuilder builder = new StringBuilder();
                builder.append("UPDATE Chapter SET read = 1 WHERE url in (");
                // Appends one placeholder per URL, separated by commas; for three URLs the SQL
                // becomes UPDATE Chapter SET read = 1 WHERE url in (?,?,?). An empty list gives in
                // (), which SQLite accepts and which matches no rows.
                StringUtil.appendPlaceholders(builder, this.chapters.size());
                builder.append(")");
                String sql = builder.toString();
                // Compiled fresh on each call because the placeholder count depends on the list
                // size.
                SupportSQLiteStatement compileStatement = this.dao.__db.compileStatement(sql);
                // SQLite bind indexes start at 1, so the i-th URL in the list goes to index i+1.
                int index = 1;
                for (String url : (List<String>) this.chapters) {
                    compileStatement.bindString(index, url);
                    index++;
                }
                RoomDatabase roomDatabase = this.dao.__db;
                roomDatabase.beginTransaction();
                try {
                    compileStatement.executeUpdateDelete();
                    roomDatabase.setTransactionSuccessful();
                    return unit;
                } finally {
                    roomDatabase.endTransaction();
                }
            }
            default: {
                StringBuilder builder = new StringBuilder();
                // Same steps as variant 2, but writes read = 0.
                builder.append("UPDATE Chapter SET read = 0 WHERE url in (");
                StringUtil.appendPlaceholders(builder, this.chapters.size());
                builder.append(")");
                String sql = builder.toString();
                SupportSQLiteStatement compileStatement = this.dao.__db.compileStatement(sql);
                int index = 1;
                for (String url : (List<String>) this.chapters) {
                    compileStatement.bindString(index, url);
                    index++;
                }
                RoomDatabase roomDatabase = this.dao.__db;
                roomDatabase.beginTransaction();
                try {
                    compileStatement.executeUpdateDelete();
                    roomDatabase.setTransactionSuccessful();
                    return unit;
                } finally {
                    roomDatabase.endTransaction();
                }
            }
        }
    }
}
