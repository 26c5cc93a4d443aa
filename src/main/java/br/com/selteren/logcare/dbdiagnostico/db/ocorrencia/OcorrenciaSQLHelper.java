/*
 * Maps Ocorrencia objects to and from rows of the ocorrencia table. setValuesData turns an object
 * into ContentValues for writes, and getValuesData turns a Cursor into objects for reads. Each
 * overload of find and list opens a readable database through getRead, queries the COLS projection
 * with a raw WHERE string, maps the rows and then closes the database. create and drop return the
 * DDL text that is used to build or remove the table.
 */
package br.com.selteren.logcare.dbdiagnostico.db.ocorrencia;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.selteren.logcare.dbdiagnostico.db.DataBaseUtils;

import java.util.ArrayList;
import java.util.List;

public class OcorrenciaSQLHelper extends DataBaseUtils {
    public static final String TABELA = "ocorrencia";
    public static final String ID = "_id";
    public static final String TIPO = "tipo";
    public static final String OCORRENCIA = "ocorrencia";
    public static final String CLIENTE_SOLICITA = "clienteSolicita";
    public static final String SEM_MATERIAL = "semMaterial";
    public static final String TIPO_OPERACAO = "tipoOperacao";
    public static final String FOTO_OBRIGATORIA = "fotoObrigatoria";

    /**
     * The projection for every query in this class. getValuesData looks columns up by name, so
     * their order does not matter, but every column it reads must be listed here.
     */
    public static String[] COLS = {ID, TIPO, OCORRENCIA, CLIENTE_SOLICITA, SEM_MATERIAL, TIPO_OPERACAO, FOTO_OBRIGATORIA};

    /**
     * All seven fields are written, _id included, so inserts and updates carry the caller's id.
     */
    protected static ContentValues setValuesData(Ocorrencia ocorrencia) {
        ContentValues values = new ContentValues();
        values.put(ID, ocorrencia.get_id());
        values.put(OCORRENCIA, ocorrencia.getOcorrencia());
        values.put(TIPO, ocorrencia.getTipo());
        values.put(CLIENTE_SOLICITA, ocorrencia.getClienteSolicita());
        values.put(TIPO_OPERACAO, ocorrencia.getTipoOperacao());
        values.put(SEM_MATERIAL, ocorrencia.getSemMaterial());
        values.put(FOTO_OBRIGATORIA, ocorrencia.getFotoObrigatoria());
        return values;
    }

    /**
     * Reads the cursor to its end and closes it, so the caller must not use it again. When the
     * cursor is empty, moveToFirst is false and the method returns an empty list.
     */
    protected static List<Ocorrencia> getValuesData(Cursor cursor) {
        List<Ocorrencia> lista = new ArrayList<>();

        if (cursor.moveToFirst()) {
            do {
                Ocorrencia ocorrencia = new Ocorrencia();
                ocorrencia.set_id(cursor.getInt(cursor.getColumnIndex(ID)));
                ocorrencia.setOcorrencia(cursor.getString(cursor.getColumnIndex(OCORRENCIA)));
                ocorrencia.setTipo(cursor.getInt(cursor.getColumnIndex(TIPO)));
                ocorrencia.setClienteSolicita(cursor.getInt(cursor.getColumnIndex(CLIENTE_SOLICITA)));
                ocorrencia.setTipoOperacao(cursor.getString(cursor.getColumnIndex(TIPO_OPERACAO)));
                ocorrencia.setSemMaterial(cursor.getInt(cursor.getColumnIndex(SEM_MATERIAL)));
                ocorrencia.setFotoObrigatoria(cursor.getInt(cursor.getColumnIndex(FOTO_OBRIGATORIA)));
                lista.add(ocorrencia);
            } while (cursor.moveToNext());
        }
        // The cursor is closed on the empty path too, before the database is closed by find or
        // list.
        cursor.close();
        return lista;
    }

    protected static Ocorrencia find(Context context, String sql){
        return find(context, sql, null, null);
    }

    /**
     * selectionArgs and having are passed as null, so sql must hold literal values. Without
     * orderBy, which matching row comes first is left to SQLite.
     */
    protected static Ocorrencia find(Context context, String sql, String groupBy, String orderBy){
        SQLiteDatabase db = getRead(context);
        List<Ocorrencia> data = getValuesData(db.query(TABELA, COLS, sql, null, groupBy, null, orderBy));
        db.close();
        // Returns only the first mapped row and discards any others.
        return data.size() > 0 ? data.get(0) : null;
    }

    protected static List<Ocorrencia> list(Context context, String sql){
        return list(context, sql, null, null);
    }
    protected static List<Ocorrencia> list(Context context, String sql, String groupBy, String orderBy){
        SQLiteDatabase db = getRead(context);
        // The cursor is fully read and closed inside getValuesData before db.close runs.
        List<Ocorrencia> data = getValuesData(db.query(TABELA, COLS, sql, null, groupBy, null, orderBy));
        db.close();
        return data;
    }

    /**
     * No PRIMARY KEY or UNIQUE is declared, so inserting the same _id twice stores two rows.
     */
    public static String create() {
        return "CREATE TABLE " + TABELA + "(" + ID + " integer," +
                TIPO + " integer," +
                OCORRENCIA + " integer," +
                CLIENTE_SOLICITA + " text, " +
                SEM_MATERIAL + " integer, " +
                TIPO_OPERACAO + " integer, " +
                FOTO_OBRIGATORIA + " text);";
    }

    /**
     * IF EXISTS lets this statement run even when the table is absent.
     */
    public static String drop() {
        return "DROP TABLE IF EXISTS " + TABELA + ";";
    }
}
