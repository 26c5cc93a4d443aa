/*
 * Stores Rota objects in SQLite through static helpers, each of which opens its own database, runs
 * one insert, update, query or delete, and closes it. Column names come from
 * RotaSQLHelper.arrCols(), and every mapping uses their array index, so both directions (Rota to
 * ContentValues, Cursor to Rota) depend on that order. Filters are plain where strings built from
 * the _id value.
 */
package br.com.selteren.logcare.dbdiagnostico.db.rota;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.selteren.logcare.dbdiagnostico.db.DataBase;

import java.util.ArrayList;
import java.util.List;

public class RotaModel {
    /**
     * COLS is fetched once when the class loads; index 0 is _id and index 8 is rotinaBiologico,
     * matching the order in arrCols().
     */
    private static final String
            TABELA = RotaSQLHelper.TABELA,
            COLS[] = RotaSQLHelper.arrCols();

    /**
     * Each call builds a new DataBase helper, and callers close the database when their operation
     * ends.
     */
    protected static SQLiteDatabase getWrite(Context context) {
        return new DataBase(context).getWritableDatabase();
    }

    protected static SQLiteDatabase getRead(Context context) {
        return new DataBase(context).getReadableDatabase();
    }

    /**
     * Includes _id, so an insert stores the caller's id rather than leaving the value to SQLite.
     */
    private static ContentValues setValuesData(Rota rota) {
        ContentValues values = new ContentValues();
        values.put(COLS[0], rota.get_id());
        values.put(COLS[1], rota.getIdRotaPonto());
        values.put(COLS[2], rota.getRota());
        values.put(COLS[3], rota.getTipoOperacao());
        values.put(COLS[4], rota.getCaixa());
        values.put(COLS[5], rota.getFolhaRotina());
        values.put(COLS[6], rota.getDtRota());
        values.put(COLS[7], rota.getRotinaInsumo());
        values.put(COLS[8], rota.getRotinaBiologico());
        return values;
    }

    /**
     * Walks the cursor from its first row; an empty result gives an empty list. The cursor is
     * closed here, so callers must not read it afterwards.
     */
    private static List<Rota> getValuesData(Cursor cursor) {
        List<Rota> listaRotas = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                Rota rota = new Rota();
                rota.set_id(cursor.getInt(cursor.getColumnIndex(COLS[0])));
                rota.setIdRotaPonto(cursor.getInt(cursor.getColumnIndex(COLS[1])));
                rota.setRota(cursor.getString(cursor.getColumnIndex(COLS[2])));
                rota.setTipoOperacao(cursor.getInt(cursor.getColumnIndex(COLS[3])));
                rota.setCaixa(cursor.getInt(cursor.getColumnIndex(COLS[4])));
                rota.setFolhaRotina(cursor.getInt(cursor.getColumnIndex(COLS[5])));
                rota.setDtRota(cursor.getString(cursor.getColumnIndex(COLS[6])));
                rota.setRotinaInsumo(cursor.getInt(cursor.getColumnIndex(COLS[7])));
                rota.setRotinaBiologico(cursor.getInt(cursor.getColumnIndex(COLS[8])));
                listaRotas.add(rota);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return listaRotas;
    }

    public static long inserir(Context context, Rota rota) {
        SQLiteDatabase db = getWrite(context);
        // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails.
        long id = db.insert(TABELA, null, setValuesData(rota));
        db.close();
        return id;
    }

    private static long update(Context context, ContentValues contentValues, String where) {
        SQLiteDatabase db = getWrite(context);
        // update returns the number of rows changed, so 0 means no row matched the where clause.
        long id = db.update(TABELA, contentValues, where, null);
        db.close();
        return id;
    }

    public static long atualizar(Context context, Rota rota) {
        // For a Rota with _id 7, the where clause is "_id = 7".
        return update(context, setValuesData(rota), COLS[0] + " = " + rota.get_id());
    }

    /**
     * Runs the same query as listarRota but keeps only the first row, returning null when nothing
     * matches.
     */
    private static Rota getRota(Context context, String where, String groupBy, String orderBy) {
        SQLiteDatabase db = getRead(context);
        Cursor cursor = db.query(TABELA, COLS, where, null, groupBy, null, orderBy);
        List<Rota> lista = getValuesData(cursor);
        db.close();
        if (lista.size() > 0) {
            return lista.get(0);
        }
        return null;
    }

    private static List<Rota> listarRota(Context context, String where, String groupBy, String orderBy) {
        SQLiteDatabase db = getRead(context);
        Cursor cursor = db.query(TABELA, COLS, where, null, groupBy, null, orderBy);
        List<Rota> listaRotas = getValuesData(cursor);
        db.close();
        return listaRotas;
    }

    public static List<Rota> listaRotas(Context context) {
        // With a null where, groupBy and orderBy, every row comes back in whatever order SQLite
        // returns.
        return listarRota(context, null, null, null);
    }

    public static Rota getRotaById(Context context, int id) {
        return getRota(context, COLS[0] + " = " + id, null, null);
    }

    /**
     * A null where clause makes SQLite delete every row, which is how deletarTodos empties the
     * table.
     */
    private static void deletar(Context context, String where) {
        SQLiteDatabase db = getWrite(context);
        db.delete(TABELA, where, null);
        db.close();
    }

    public static void deletarRota(Context context, Rota rota) {
        deletar(context, COLS[0] + " = " + rota.get_id());
    }

    public static void deletarTodos(Context context) {
        deletar(context, null);
    }
}
