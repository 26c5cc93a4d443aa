/*
 * Maps PontoCaixaDuplicada objects to and from the pontos_caixas_duplicadas table, in the same way
 * as the pontos_caixas helper. setValuesData builds ContentValues, find and list query the two
 * columns, and getValuesData turns the cursor rows into objects and closes the cursor. find limits
 * the query to one row and returns null on no match, and the database is closed after the rows are
 * copied.
 */
package br.com.selteren.logcare.dbdiagnostico.db.pontos_caixas_duplicadas;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.selteren.logcare.dbdiagnostico.db.DataBaseUtils;

import java.util.ArrayList;
import java.util.List;

public class PontoCaixaDuplicadaSQLHelper extends DataBaseUtils {

    public static final String TABELA         = "pontos_caixas_duplicadas";
    public static final String ID_MOV         = "idMov";
    public static final String ID_SOL         = "idSol";

    /**
     * The table has no id column, so rows are known only by this idMov and idSol pair.
     */
    public static final String[] COLS = {
            ID_MOV,
            ID_SOL
    };

    protected static ContentValues setValuesData(PontoCaixaDuplicada pontoCaixaDuplicada) {
        ContentValues cv = new ContentValues();

        cv.put(ID_MOV, pontoCaixaDuplicada.getIdMov());
        cv.put(ID_SOL, pontoCaixaDuplicada.getIdSol());

        return cv;
    }

    protected static List<PontoCaixaDuplicada> getValuesData(Cursor c) {
        List<PontoCaixaDuplicada> pontoCaixaDuplicadaList = new ArrayList<>();

        // An empty cursor skips the loop and gives an empty list; the cursor is closed in both
        // cases.
        if (c.moveToFirst()) {
            do {
                PontoCaixaDuplicada pontoCaixaDuplicada = new PontoCaixaDuplicada();

                pontoCaixaDuplicada.setIdMov(c.getInt(c.getColumnIndex(ID_MOV)));
                pontoCaixaDuplicada.setIdSol(c.getInt(c.getColumnIndex(ID_SOL)));

                pontoCaixaDuplicadaList.add(pontoCaixaDuplicada);
            } while (c.moveToNext());
        }

        c.close();

        return pontoCaixaDuplicadaList;
    }

    protected static PontoCaixaDuplicada find(Context ctx, String where) {
        return find(ctx, where, null, null);
    }

    protected static PontoCaixaDuplicada find(Context ctx, String where, String groupBy, String orderBy) {
        SQLiteDatabase sqLiteDatabase = getRead(ctx);

        // There is no orderBy, so when several rows match the where clause, SQLite decides which
        // one comes back first.
        List<PontoCaixaDuplicada> pontoCaixaDuplicadaList = getValuesData(sqLiteDatabase.query(
                TABELA,
                COLS,
                where,
                null,
                groupBy,
                null,
                orderBy,
                "1"));

        sqLiteDatabase.close();

        PontoCaixaDuplicada item = null;

        if (pontoCaixaDuplicadaList.size() > 0) {
            item = pontoCaixaDuplicadaList.get(0);
        }

        return item;
    }

    protected static List<PontoCaixaDuplicada> list(Context ctx, String where) {
        return list(ctx, where, null, null);
    }

    protected static List<PontoCaixaDuplicada> list(Context ctx, String where, String groupBy, String orderBy) {
        SQLiteDatabase sqLiteDatabase = getRead(ctx);

        List<PontoCaixaDuplicada> pontoCaixaDuplicadaList = getValuesData(sqLiteDatabase.query(
                TABELA,
                COLS,
                where,
                null,
                groupBy,
                null,
                orderBy));

        sqLiteDatabase.close();

        return pontoCaixaDuplicadaList;
    }

    /**
     * No primary key or unique constraint is declared, so inserting the same idMov and idSol twice
     * stores two identical rows, and deleteByIdSol or deleteByIdMov removes all of them.
     */
    public static String create() {
        return "CREATE TABLE " + TABELA + "("
                + ID_MOV + " integer, "
                + ID_SOL + " integer"
                + ");";
    }

    public static String drop() {
        return "DROP TABLE IF EXISTS " + TABELA + ";";
    }
}
