/*
 * Static helpers shared by the table helper classes for querying and writing the form database.
 * Each call builds a new DataBaseFormulario, opens the database, runs one operation and closes it,
 * so no connection is kept between calls. Where clauses arrive as ready SQL text and are used
 * without bound arguments.
 */
package br.com.selteren.logcare.dbdiagnostico.modulo_form_sem_etiqueta.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

public class DataBaseFormularioUtils {

    public static final String TAG = "_MPS_DB";

    protected static SQLiteDatabase getWrite(Context context) {
        return new DataBaseFormulario(context).getWritableDatabase();
    }

    protected static SQLiteDatabase getRead(Context context) {
        return new DataBaseFormulario(context).getReadableDatabase();
    }

    /**
     * Joins the distinct values of column into one quoted list; for example, values 3 and 7 give
     * "'3','7'". No rows or a null result give an empty string.
     */
    protected static String groupConcat(Context context, String table, String where, String column) {
        SQLiteDatabase db = getRead(context);

        Cursor cursor = db.query(
                table,
                new String[]{"GROUP_CONCAT(DISTINCT " + column + ") AS str"},
                where,
                null,
                null,
                null,
                null);

        String strId = "";
        if (cursor.moveToFirst()) {
            strId = cursor.getString(cursor.getColumnIndex("str"));
        }

        cursor.close();
        db.close();

        if (strId != null && !strId.equals("")) {
            strId = String.format("'%s'", strId.replace(",", "','"));
        } else {
            strId = "";
        }

        return strId;
    }

    protected static int count(Context context, String table, String idCampo, String where) {
        return count(context, table, idCampo, where, null);
    }

    /**
     * With groupBy, the result is the number of groups rather than a summed count: three distinct
     * group values give 3. Without it, a single COUNT query runs and any error yields 0. Rows
     * where idCampo is NULL are not counted.
     */
    protected static int count(Context context, String table, String idCampo, String where, String groupBy) {

        SQLiteDatabase db = getRead(context);

        if (groupBy != null) {
            Cursor cursor = db.query(
                    table,
                    new String[]{
                            String.format("COUNT(%s) AS total", idCampo)
                    },
                    where,
                    null,
                    groupBy,
                    null,
                    null);

            int i = 0;
            if (cursor.moveToFirst()) {
                i = cursor.getCount();
            }
            cursor.close();
            db.close();

            return i;
        }


        try {

            int i = (int) DatabaseUtils.longForQuery(db,
                    String.format("SELECT COUNT(%s) AS total FROM %s WHERE %s", idCampo, table, where),
                    null);

            db.close();

            return i;

        } catch (Exception e) {
            e.printStackTrace();
            db.close();

            return 0;
        }
    }

    protected static long insert(Context context, String table, ContentValues values) {
        SQLiteDatabase db = getWrite(context);

        // Returns the new row id, or -1 when the insert fails, as SQLiteDatabase.insert reports.
        long id = db.insert(table, null, values);

        db.close();

        return id;
    }

    protected static long update(Context context, String table, ContentValues values, String where) {
        SQLiteDatabase db = getWrite(context);

        // Number of rows changed by the where clause.
        long i = db.update(table, values, where, null);

        db.close();

        return i;
    }

    protected static void delete(Context context, String table, String where) {
        SQLiteDatabase db = getRead(context);

        db.delete(table, where, null);

        db.close();
    }

}
