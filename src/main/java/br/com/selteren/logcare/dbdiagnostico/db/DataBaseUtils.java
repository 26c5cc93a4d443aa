/*
 * Base class for the table helpers. Each static method opens its own connection through a new
 * DataBase, runs one statement and closes the connection before returning, so no connection is
 * held between calls.
 */
package br.com.selteren.logcare.dbdiagnostico.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

public class DataBaseUtils {
    public static final String TAG = "_MPS_DB";

    protected static SQLiteDatabase getWrite(Context context){
        DataBase dataBase = new DataBase(context);
        return dataBase.getWritableDatabase();
    }

    protected static SQLiteDatabase getRead(Context context){
        DataBase dataBase = new DataBase(context);
        return dataBase.getReadableDatabase();
    }

    protected static int count(Context context, String tabela, String coluna, String where){
        return count(context, tabela, coluna, where, null);
    }

    /**
     * With groupby set, the result is the number of groups (cursor rows), not the COUNT value; for
     * example, rows grouped into three idMov values give 3. Without groupby, where is pasted raw
     * after WHERE and must be a full condition, and any query error is printed and yields 0.
     */
    protected static int count(Context context, String tabela, String coluna, String where, String groupby){
        SQLiteDatabase db = getRead(context);
        int total = 0;
        if(groupby != null){
            String[] colunas = new String[]{String.format("COUNT(%s) AS total", coluna)};
            Cursor cursor = db.query(tabela, colunas, where, null, groupby, null, null);
            if(cursor.moveToFirst()){
                total =  cursor.getCount();
            }
            cursor.close();
            db.close();
        }else{
            try {
                String sql = String.format("SELECT COUNT(%s) AS total FROM %s WHERE %s", coluna, tabela, where);
                total = (int) DatabaseUtils.longForQuery(db, sql, null);
                db.close();
            }catch (Exception e){
                e.printStackTrace();
                db.close();
            }
        }
        return total;
    }

    /**
     * Returns the named column of the last row the query yields, or an empty string when there are
     * no rows or that value is null.
     */
    protected static String concat(Context context, String sql, String uuid){
        SQLiteDatabase db = getRead(context);
        Cursor cursor = db.rawQuery(sql, null);
        String d = "";
        if(cursor.moveToFirst()){
            do{
                d = cursor.getString(cursor.getColumnIndex(uuid));
            }while(cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return (d == null) ? "" : d;
    }

    /**
     * SQLiteDatabase.insert returns the new row id, or -1 when the insert fails.
     */
    protected static long insert(Context context, String tabela, ContentValues data){
        SQLiteDatabase db = getWrite(context);
        long id = db.insert(tabela, null, data);
        db.close();
        return id;
    }

    /**
     * The returned number is how many rows matched where, not a row id.
     */
    protected static long update(Context context, String tabela, ContentValues data, String where){
        SQLiteDatabase db = getWrite(context);
        long id = db.update(tabela, data, where, null);
        db.close();
        return id;
    }

    protected static void delete(Context context, String tabela, String where){
        SQLiteDatabase db = getRead(context);
        db.delete(tabela, where, null);
        db.close();
    }
}
