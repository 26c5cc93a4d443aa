/*
 * Maps PontoCaixa objects to and from the pontos_caixas SQLite table and supplies the table's DDL.
 * setValuesData turns an object into ContentValues for insert or update. find and list run a query
 * over COLS and pass the cursor to getValuesData, which builds one PontoCaixa per row. Column
 * names are shared constants, so the schema in create, the ContentValues keys and the cursor
 * lookups stay in step.
 */
package br.com.selteren.logcare.dbdiagnostico.db.pontos_caixas;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.selteren.logcare.dbdiagnostico.db.DataBaseUtils;

import java.util.ArrayList;
import java.util.List;

public class PontoCaixaSQLHelper extends DataBaseUtils {

    public static final String TABELA     = "pontos_caixas";
    public static final String ID         = "id";
    public static final String ID_MOV     = "idMov";
    public static final String ID_SOL     = "idSol";
    public static final String CAIXA      = "caixa";
    public static final String TIPO_CAIXA = "tipoCaixa";
    public static final String TEMPERATURA = "temperatura";
    public static final String DATA       = "data";
    public static final String OBSERVACAO = "observacao";
    public static final String SITUACAO = "situacao";

    /**
     * This is the projection used by find and list. Values are read back by column name, so this
     * order need not match the column order in create.
     */
    public static final String[] COLS = {
            ID,
            ID_MOV,
            ID_SOL,
            TIPO_CAIXA,
            CAIXA,
            TEMPERATURA,
            DATA,
            OBSERVACAO,
            SITUACAO
    };

    /**
     * ID is not put, so on insert SQLite's AUTOINCREMENT assigns it and on update the existing id
     * is kept.
     */
    protected static ContentValues setValuesData(PontoCaixa pontoCaixa) {
        ContentValues cv = new ContentValues();

        cv.put(ID_MOV,     pontoCaixa.getIdMov());
        cv.put(ID_SOL,     pontoCaixa.getIdSol());
        cv.put(TIPO_CAIXA, pontoCaixa.getTipoCaixa());
        cv.put(CAIXA,      pontoCaixa.getCaixa());
        cv.put(TEMPERATURA, pontoCaixa.getTemperatura());
        cv.put(DATA,       pontoCaixa.getData());
        cv.put(OBSERVACAO, pontoCaixa.getObservacao());
        cv.put(SITUACAO,   pontoCaixa.getSituacao());

        return cv;
    }

    /**
     * Reads every row into a new PontoCaixa and then closes the cursor; an empty result makes
     * moveToFirst false and yields an empty list, with the cursor still closed.
     */
    protected static List<PontoCaixa> getValuesData(Cursor c) {
        List<PontoCaixa> pontoCaixaList = new ArrayList<>();

        if (c.moveToFirst()) {
            do {
                PontoCaixa pontoCaixa = new PontoCaixa();

                pontoCaixa.setId(c.getLong(c.getColumnIndex(ID)));
                pontoCaixa.setIdMov(c.getInt(c.getColumnIndex(ID_MOV)));
                pontoCaixa.setIdSol(c.getInt(c.getColumnIndex(ID_SOL)));
                pontoCaixa.setTipoCaixa(c.getInt(c.getColumnIndex(TIPO_CAIXA)));
                pontoCaixa.setCaixa(c.getString(c.getColumnIndex(CAIXA)));
                pontoCaixa.setTemperatura(c.getString(c.getColumnIndex(TEMPERATURA)));
                pontoCaixa.setData(c.getString(c.getColumnIndex(DATA)));
                pontoCaixa.setObservacao(c.getString(c.getColumnIndex(OBSERVACAO)));
                pontoCaixa.setSituacao(c.getInt(c.getColumnIndex(SITUACAO)));

                pontoCaixaList.add(pontoCaixa);
            } while (c.moveToNext());
        }

        c.close();

        return pontoCaixaList;
    }

    protected static PontoCaixa find(Context ctx, String where) {
        return find(ctx, where, null, null);
    }

    /**
     * The limit "1" makes the query return at most one row; when none matches, the method returns
     * null.
     */
    protected static PontoCaixa find(Context ctx, String where, String groupBy, String orderBy) {
        SQLiteDatabase sqLiteDatabase = getRead(ctx);

        List<PontoCaixa> pontoCaixaList = getValuesData(sqLiteDatabase.query(
                TABELA,
                COLS,
                where,
                null,
                groupBy,
                null,
                orderBy,
                "1"));

        // The database is closed only after getValuesData has read and closed the cursor, since
        // the rows must be copied out first.
        sqLiteDatabase.close();

        PontoCaixa item = null;

        if (pontoCaixaList.size() > 0) {
            item = pontoCaixaList.get(0);
        }

        return item;
    }

    protected static List<PontoCaixa> list(Context ctx, String where) {
        return list(ctx, where, null, null);
    }

    /**
     * Runs the same query as find but without a limit, so every matching row is returned; a null
     * where returns the whole table.
     */
    protected static List<PontoCaixa> list(Context ctx, String where, String groupBy, String orderBy) {
        SQLiteDatabase sqLiteDatabase = getRead(ctx);

        List<PontoCaixa> pontoCaixaList = getValuesData(sqLiteDatabase.query(
                TABELA,
                COLS,
                where,
                null,
                groupBy,
                null,
                orderBy));

        sqLiteDatabase.close();

        return pontoCaixaList;
    }

    /**
     * Returns the DDL text only; the method itself does not run it against a database.
     */
    public static String create() {
        return "CREATE TABLE " + TABELA + "("
                + ID + " integer PRIMARY KEY AUTOINCREMENT, "
                + ID_MOV + " integer, "
                + ID_SOL + " integer, "
                + SITUACAO + " integer, "
                + TIPO_CAIXA + " integer, "
                + CAIXA + " text, "
                + TEMPERATURA + " text, "
                + DATA + " text, "
                + OBSERVACAO + " text"
                + ");";
    }

    public static String drop() {
        return "DROP TABLE IF EXISTS " + TABELA + ";";
    }
}
