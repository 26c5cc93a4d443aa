/*
 * Holds generic single-statement helpers for the logs database that take a table name and a raw
 * where string. Each call builds a new DataBaseLogs helper and opens a writable connection.
 * insert, update and deletar close that connection before returning. select leaves it open until
 * the returned cursor is closed.
 */
package br.com.selteren.logcare.dbdiagnostico.db.logs;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.database.sqlite.SQLiteDatabase;

public class LogsQuery {

    /**
     * Returns the new row id as given by SQLiteDatabase.insert, which is -1 when the insert fails.
     */
    protected static long insert(Context context, String tabela, ContentValues values) {
        DataBaseLogs dbHelper = new DataBaseLogs(context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        long resp = db.insert(tabela, null, values);
        db.close();
        return resp;
    }

    /**
     * Returns how many rows matched where and were changed; a null where applies the values to
     * every row.
     */
    protected static long update(Context context, String tabela, ContentValues values, String where) {
        DataBaseLogs dbHelper = new DataBaseLogs(context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues objValues = new ContentValues();
        long rows = db.update(tabela, values, where, null);
        db.close();
        return rows;
    }

    // The database stays open until the returned cursor is closed: the cursor still needs it
    protected static Cursor select(Context context, String tabela, String[] cols, String where,
                                   String groupBy, String orderBy) {
        DataBaseLogs dbHelper = new DataBaseLogs(context);
        final SQLiteDatabase database = dbHelper.getWritableDatabase();
        return new CursorWrapper(database.query(tabela, cols, where, null, groupBy, null, orderBy)) {
            @Override
            public void close() {
                super.close();
                database.close();
            }
        };
    }

    /**
     * The count of deleted rows is discarded; a null where deletes every row of the table.
     */
    protected static void deletar(Context context, String tabela, String where) {
        DataBaseLogs dbHelper = new DataBaseLogs(context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.delete(tabela, where, null);
        db.close();
    }

}
