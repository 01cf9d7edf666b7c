/*
 * Runs Room read queries for chapters and turns cursor rows into Chapter, ChapterWithContext or
 * Boolean results; call picks the reader method from variant. Variants 0 and 1 map seven columns
 * into a Chapter list, 2 reads one nullable integer as a Boolean, and 3 and 4 read at most one
 * row. Any other value builds ChapterWithContext rows that add the downloaded and lastReadChapter
 * flags. The database is the dao's layoutNode field cast to RoomDatabase, and every cursor is
 * closed in a finally block. Variants 0 to 4 release the query right after reading, so each such
 * instance serves one call; variant 5 releases it from finalize instead.
 */
package my.brimevia.data.database.DAOs;

import android.database.Cursor;

import androidx.compose.ui.node.NodeChain;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import my.brimevia.data.ChapterWithContext;
import my.brimevia.data.database.tables.Chapter;

import org.brotli.dec.Huffman;
import org.brotli.dec.Prefix;

public final class ChapterQueryCallable implements Callable {
    /**
     * Picks the reader: 0 and 1 return a Chapter list, 2 a Boolean, 3 and 4 a single Chapter, and
     * other values a ChapterWithContext list; value 5 also ties query release to finalize.
     */
    public final int variant;

    public final NodeChain dao;

    /**
     * Must already hold its bound arguments, since nothing in this class binds any.
     */
    public final RoomSQLiteQuery query;

    @Override
    public final Object call() {
        // Negative values and values above 4 fall through to queryList, where they take its
        // default branch.
        switch (variant) {
            case 0:
                return queryList();
            case 1:
                return queryList();
            case 2:
                return queryBoolean();
            case 3:
                return queryChapter();
            case 4:
                return queryChapter();
        }
        return queryList();
    }

    /**
     * Reached from call only for variants 0, 1 and values outside 0 to 4. It adds one element per
     * row in cursor order.
     */
    public final ArrayList queryList(){
        switch(variant){
            case 0:
            case 1:{
                 Cursor cursor = Prefix.query((RoomDatabase)dao.layoutNode, query);

                try {
                    // Column indexes are resolved once by name before the loop, not per row.
                    int columnIndexOrThrow = Huffman.getColumnIndexOrThrow(cursor, "title");
                    int columnIndexOrThrow2 = Huffman.getColumnIndexOrThrow(cursor, "url");
                    int columnIndexOrThrow3 = Huffman.getColumnIndexOrThrow(cursor, "bookUrl");
                    int columnIndexOrThrow4 = Huffman.getColumnIndexOrThrow(cursor, "position");
                    int columnIndexOrThrow5 = Huffman.getColumnIndexOrThrow(cursor, "read");
                    int columnIndexOrThrow6 = Huffman.getColumnIndexOrThrow(cursor, "lastReadPosition");
                    int columnIndexOrThrow7 = Huffman.getColumnIndexOrThrow(cursor, "lastReadOffset");
                    // The list is sized from the row count, and an empty result gives an empty
                    // list rather than null.
                    ArrayList arrayList= new ArrayList(cursor.getCount());

                    while (cursor.moveToNext()){

                        String string = null;
                        Chapter chapter = null;

                        String string2 = null;

                        if (!cursor.isNull(columnIndexOrThrow)) {
                            string2 = cursor.getString(columnIndexOrThrow);
                        }
                        String string3 = null;
                        if (!cursor.isNull(columnIndexOrThrow2)) {
                            string3 = cursor.getString(columnIndexOrThrow2);
                        }
                        if (!cursor.isNull(columnIndexOrThrow3)) {
                            string = cursor.getString(columnIndexOrThrow3);
                        }
                        int i = cursor.getInt(columnIndexOrThrow4);
                        boolean z2 = cursor.getInt(columnIndexOrThrow5) != 0;
                        int i2 = cursor.getInt(columnIndexOrThrow6);
                        int i3 = cursor.getInt(columnIndexOrThrow7);

                        // Arguments follow the column order: title, url, bookUrl, position, read,
                        // lastReadPosition, lastReadOffset.
                        chapter = new Chapter(string2,string3,string,i,z2,i2,i3);
                        arrayList.add(chapter);
                    }

                    return arrayList;
                }
                finally {

                        // The cursor is closed and the query released whether reading succeeds or
                        // throws.
                        cursor.close();
                        query.release();

                }
            }
            default: {
                Cursor cursor = Prefix.query((RoomDatabase) dao.layoutNode, query);
                try {
                    int columnIndexOrThrow = Huffman.getColumnIndexOrThrow(cursor, "title");
                    int columnIndexOrThrow2 = Huffman.getColumnIndexOrThrow(cursor, "url");
                    int columnIndexOrThrow3 = Huffman.getColumnIndexOrThrow(cursor, "bookUrl");
                    int columnIndexOrThrow4 = Huffman.getColumnIndexOrThrow(cursor, "position");
                    int columnIndexOrThrow5 = Huffman.getColumnIndexOrThrow(cursor, "read");
                    int columnIndexOrThrow6 = Huffman.getColumnIndexOrThrow(cursor, "lastReadPosition");
                    int columnIndexOrThrow7 = Huffman.getColumnIndexOrThrow(cursor, "lastReadOffset");
                    // These two columns are not Chapter fields; the query must produce them, and
                    // they travel beside the chapter in ChapterWithContext.
                    int columnIndexOrThrow8 = Huffman.getColumnIndexOrThrow(cursor, "downloaded");
                    int columnIndexOrThrow9 = Huffman.getColumnIndexOrThrow(cursor, "lastReadChapter");
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // A nonzero value counts as true, so a downloaded value of 0 gives false
                        // and 1 gives true.
                        boolean downloaded = cursor.getInt(columnIndexOrThrow8) != 0;
                        boolean lastReadChapter = cursor.getInt(columnIndexOrThrow9) != 0;
                        String string2 = cursor.isNull(columnIndexOrThrow) ? null : cursor.getString(columnIndexOrThrow);
                        String string3 = cursor.isNull(columnIndexOrThrow2) ? null : cursor.getString(columnIndexOrThrow2);
                        String string = cursor.isNull(columnIndexOrThrow3) ? null : cursor.getString(columnIndexOrThrow3);
                        int i = cursor.getInt(columnIndexOrThrow4);
                        boolean z2 = cursor.getInt(columnIndexOrThrow5) != 0;
                        int i2 = cursor.getInt(columnIndexOrThrow6);
                        int i3 = cursor.getInt(columnIndexOrThrow7);
                        Chapter chapter = new Chapter(string2, string3, string, i, z2, i2, i3);
                        arrayList.add(new ChapterWithContext(chapter, downloaded, lastReadChapter));
                    }
                    return arrayList;
                } finally {
                    // the query itself is released in finalize() for this variant
                    cursor.close();
                }
            }
        }
    }

    /**
     * Variants 3 and 4 share this single path. Only the first row is read: extra rows are ignored,
     * and an empty result returns null.
     */
    public final Chapter queryChapter(){
        Chapter chapter = null;
        Cursor cursor;
        switch(variant){

            case 3:
            default: {
                cursor = Prefix.query((RoomDatabase) dao.layoutNode, query);
                try {
                    int columnIndexOrThrow = Huffman.getColumnIndexOrThrow(cursor, "title");
                    int columnIndexOrThrow2 = Huffman.getColumnIndexOrThrow(cursor, "url");
                    int columnIndexOrThrow3 = Huffman.getColumnIndexOrThrow(cursor, "bookUrl");
                    int columnIndexOrThrow4 = Huffman.getColumnIndexOrThrow(cursor, "position");
                    int columnIndexOrThrow5 = Huffman.getColumnIndexOrThrow(cursor, "read");
                    int columnIndexOrThrow6 = Huffman.getColumnIndexOrThrow(cursor, "lastReadPosition");
                    int columnIndexOrThrow7 = Huffman.getColumnIndexOrThrow(cursor, "lastReadOffset");
                    // moveToFirst returns false on an empty result, which leaves chapter null.
                    if (cursor.moveToFirst()) {
                        chapter = new Chapter(cursor.isNull(columnIndexOrThrow) ? null : cursor.getString(columnIndexOrThrow), cursor.isNull(columnIndexOrThrow2) ? null : cursor.getString(columnIndexOrThrow2), cursor.isNull(columnIndexOrThrow3) ? null : cursor.getString(columnIndexOrThrow3), cursor.getInt(columnIndexOrThrow4), cursor.getInt(columnIndexOrThrow5) != 0, cursor.getInt(columnIndexOrThrow6), cursor.getInt(columnIndexOrThrow7));
                    }
                    return chapter;
                } finally {
                    cursor.close();
                    query.release();
                }
            }

        }
    }

    /**
     * Reads column 0 of the first row. It returns null when there is no row or the value is SQL
     * NULL; otherwise nonzero gives true, so 3 gives true and 0 gives false.
     */
    private final Boolean queryBoolean() {
        Cursor cursor = Prefix.query((RoomDatabase) dao.layoutNode, query);
        try {
            Boolean valueOf = null;
            if (cursor.moveToFirst()) {
                Integer valueOf2 = cursor.isNull(0) ? null : Integer.valueOf(cursor.getInt(0));
                if (valueOf2 != null) {
                    valueOf = Boolean.valueOf(valueOf2.intValue() != 0);
                }
            }
            return valueOf;
        } finally {
            cursor.close();
            query.release();
        }
    }
    @Override
    public final void finalize() throws Throwable{
        switch(variant){
            case 5:{
                this.query.release();
                break;
            }
            default:{
                super.finalize();

            }
        }
    }
    /**
     * n becomes variant; the database used later is the chapterDao's layoutNode field.
     */
    public ChapterQueryCallable(NodeChain chapterDao, RoomSQLiteQuery roomSQLiteQuery,int n) {
        super();
        variant = n;
        dao = chapterDao;
        query = roomSQLiteQuery;
    }
}
