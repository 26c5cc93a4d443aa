/*
 * Static base class for the per-table SQL helpers. Each method opens a new DataBaseFotos helper,
 * runs one query or write, closes the cursor and the database, and returns a plain value. WHERE
 * clauses, table names and columns arrive as ready-made SQL text and are formatted straight into
 * the statement, with no bound arguments. Subclasses such as AssinaturasSQLHelper build their
 * queries on these methods.
 */
package br.com.selteren.logcare.dbdiagnostico.modulo_fotos.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

public class DataBaseFotosUtils {

    public static final String TAG = "_MPS_DB";

    protected static SQLiteDatabase getWrite(Context context) {

        return new DataBaseFotos(context).getWritableDatabase();
    }

    protected static SQLiteDatabase getRead(Context context) {

        return new DataBaseFotos(context).getReadableDatabase();
    }

    /**
     * Returns the distinct values of one column as a quoted list ready for an SQL IN clause, for
     * example rows holding a, b, a become 'a','b'. An empty string comes back when nothing
     * matches.
     */
    protected static String groupConcat(Context context, String tabela, String where, String field) {

        log("groupConcat", where);

        SQLiteDatabase db = getRead(context);
        String[] cols = { "GROUP_CONCAT(DISTINCT " + field + ") AS str" };
        Cursor c = db.query(tabela, cols, where, null, null, null, null);
        // GROUP_CONCAT is an aggregate, so a row always comes back, but its value is null when no
        // row matches; the null check below covers that.
        String ret = c.moveToFirst() ? c.getString(c.getColumnIndex("str")) : "";
        c.close();
        db.close();

        return (ret != null && !ret.equals("")) ? String.format("'%s'", ret.replace(",", "','")) : "";
    }

    protected static int count(Context context, String tabela, String campo, String where) {

        log("count", where);

        return count(context, tabela, campo, where, null);
    }

    /**
     * With groupBy, the result has one row per group, so the number returned is the count of
     * distinct groups, not a sum of COUNT values. For example, rows with operacaoMobile A, A, B
     * grouped by operacaoMobile give 2.
     */
    protected static int count(Context context, String tabela, String campo, String where, String groupBy) {

        log("count", where);

        SQLiteDatabase db = getRead(context);

        if (groupBy != null) {
            String[] cols = { String.format("COUNT(%s) AS total", campo) };
            Cursor c = db.query(tabela, cols, where, null, groupBy, null, null);
            int total = c.moveToFirst() ? c.getCount() : 0;
            c.close();
            db.close();

            return total;
        } else {
            // Any failure from the plain count query is printed and reported as 0.
            try {
                String query = String.format("SELECT COUNT(%s) AS total FROM %s WHERE %s", campo, tabela, where);
                // longForQuery reads the first column of the first row; the long is narrowed to
                // int.
                int total = (int) DatabaseUtils.longForQuery(db, query, null);
                db.close();

                return total;
            } catch (Exception e) {
                e.printStackTrace();
                db.close();

                return 0;
            }
        }
    }

    /**
     * Retorna o valor do campo na última linha do resultado da query.
     */
    protected static String concat(Context context, String query, String campo) {

        log("concat", query);

        SQLiteDatabase db = getRead(context);
        Cursor c = db.rawQuery(query, null);
        String ret = "";
        if (c.moveToFirst()) {
            do {
                ret = c.getString(c.getColumnIndex(campo));
            } while (c.moveToNext());
        }
        c.close();
        db.close();

        // No rows, or a null value in the last row, both give an empty string.
        return (ret != null) ? ret : "";
    }

    protected static void insert(Context context, String tabela, ContentValues values) {

        SQLiteDatabase db = getWrite(context);
        // The row id returned by insert is not passed back to the caller.
        db.insert(tabela, null, values);
        db.close();
    }

    protected static void update(Context context, String tabela, ContentValues values, String where) {

        log("update", where);

        SQLiteDatabase db = getWrite(context);
        db.update(tabela, values, where, null);
        db.close();
    }

    protected static void delete(Context context, String tabela, String where) {

        log("delete: ", String.format("delete from %s where %s", tabela, where));

        SQLiteDatabase db = getRead(context);
        db.delete(tabela, where, null);
        db.close();
    }

    protected static void log(String tipo, String sql) {
    }
}
