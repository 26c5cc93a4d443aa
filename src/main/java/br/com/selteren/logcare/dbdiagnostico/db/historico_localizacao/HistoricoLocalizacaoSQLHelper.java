/*
 * Defines the historico_localizacao table and converts between HistoricoLocalizacao objects,
 * ContentValues and cursor rows. find and list open a readable database through getRead and query
 * all COLS. They map the rows with getValuesData, which closes the cursor, and then close the
 * database. WHERE clauses arrive as ready-made SQL strings and are passed with null selection
 * arguments, so values must already be formatted into them.
 */
package br.com.selteren.logcare.dbdiagnostico.db.historico_localizacao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.selteren.logcare.dbdiagnostico.db.DataBaseUtils;

import java.util.ArrayList;
import java.util.List;

public class HistoricoLocalizacaoSQLHelper extends DataBaseUtils {

    public static final String TABELA = "historico_localizacao";

    public static final String ID = "id";
    public static final String LAT = "lat";
    public static final String LON = "lon";
    public static final String SYNC = "sync";
    public static final String ID_MOV = "idMov";
    public static final String ID_SOL = "idSol";
    public static final String ID_PONTO = "idPonto";
    public static final String DT_CADASTRO = "dtCadastro";
    public static final String TP_GET_LOCATION = "tpGetLocation";

    /**
     * Projection used by find and list. getValuesData looks each column up by name, so every name
     * it reads must appear here, though their order does not matter.
     */
    public static final String[] COLS = new String[]{
            ID, LAT, LON, SYNC, ID_MOV, ID_SOL, ID_PONTO, DT_CADASTRO, TP_GET_LOCATION
    };

    /**
     * Because id is INTEGER PRIMARY KEY, SQLite assigns it when an insert leaves it out, as
     * setValuesData does. The tpGetLocation default of 1 applies only to inserts that omit that
     * column.
     */
    public static String create() {
        return "CREATE TABLE " + TABELA + " (" + ID + " INTEGER PRIMARY KEY,"
                + LAT + " INTEGER,"
                + LON + " INTEGER,"
                + SYNC + " INTEGER,"
                + ID_MOV + " INTEGER,"
                + ID_SOL + " INTEGER,"
                + ID_PONTO + " INTEGER,"
                + DT_CADASTRO + " TEXT,"
                + TP_GET_LOCATION + " INTEGER DEFAULT 1" + ")";
    }

    public static String drop() {
        return "DROP TABLE IF EXISTS " + TABELA + ";";
    }

    /**
     * Writes every column except ID, so inserting these values always creates a new row with a
     * database-assigned key instead of reusing the object's id.
     */
    protected static ContentValues setValuesData(HistoricoLocalizacao historicoLocal) {
        ContentValues values = new ContentValues();
        values.put(LAT, historicoLocal.getLat());
        values.put(LON, historicoLocal.getLon());
        values.put(SYNC, historicoLocal.getSync());
        values.put(ID_MOV, historicoLocal.getIdMov());
        values.put(ID_SOL, historicoLocal.getIdSol());
        values.put(ID_PONTO, historicoLocal.getIdPonto());
        values.put(DT_CADASTRO, historicoLocal.getDtCadastro());
        values.put(TP_GET_LOCATION, historicoLocal.getTpGetLocation());
        return values;
    }

    /**
     * Returns an empty list when the cursor has no rows. It always closes the cursor, so the
     * caller must not read from it afterwards.
     */
    protected static List<HistoricoLocalizacao> getValuesData(Cursor c) {
        List<HistoricoLocalizacao> listaHist = new ArrayList<HistoricoLocalizacao>();
        if (c.moveToFirst()) {
            do {
                HistoricoLocalizacao historico = new HistoricoLocalizacao();
                historico.setId(c.getInt(c.getColumnIndex(ID)));
                historico.setLat(c.getString(c.getColumnIndex(LAT)));
                historico.setLon(c.getString(c.getColumnIndex(LON)));
                historico.setSync(c.getInt(c.getColumnIndex(SYNC)));
                historico.setIdMov(c.getInt(c.getColumnIndex(ID_MOV)));
                historico.setIdSol(c.getInt(c.getColumnIndex(ID_SOL)));
                historico.setIdPonto(c.getInt(c.getColumnIndex(ID_PONTO)));
                historico.setDtCadastro(c.getString(c.getColumnIndex(DT_CADASTRO)));
                historico.setTpGetLocation(c.getInt(c.getColumnIndex(TP_GET_LOCATION)));

                listaHist.add(historico);
            } while (c.moveToNext());
        }

        c.close();

        return listaHist;
    }

    /**
     * Walks all matching rows and overwrites idMov each time, so the result is the last row's
     * value. For example, rows returned with idMov 5 and then 7 give 7, and no rows give 0. There
     * is no ORDER BY, so "last" follows the query's natural order.
     */
    protected static long buscaIdMov(Context context, String where) {
        long idMov = 0;

        SQLiteDatabase db = getRead(context);

        String select = String.format("SELECT %s FROM %s WHERE %s", ID_MOV, TABELA, where);
        Cursor c = db.rawQuery(select, null);

        if (c.moveToFirst()) {
            do {
                idMov = c.getInt(c.getColumnIndex(ID_MOV));
            } while (c.moveToNext());
        }

        c.close();
        db.close();

        return idMov;
    }

    protected static HistoricoLocalizacao find(Context context, String where) {
        return find(context, where, null, null);
    }

    /**
     * Maps every matching row and then keeps only the first one. It returns null when nothing
     * matches. Passing orderBy decides which row counts as first.
     */
    protected static HistoricoLocalizacao find(Context context, String where, String groupBy, String orderBy) {
        HistoricoLocalizacao hist = null;

        SQLiteDatabase db = getRead(context);
        Cursor c = db.query(TABELA, COLS, where, null, groupBy, null, orderBy);
        List<HistoricoLocalizacao> listHistoricoLocal = getValuesData(c);
        db.close();

        if (listHistoricoLocal.size() > 0) {
            hist = listHistoricoLocal.get(0);
        }
        return hist;
    }

    /**
     * Passes null groupBy, orderBy and limit, so all matching rows come back in unspecified order.
     */
    protected static List<HistoricoLocalizacao> list(Context context, String where) {
        return list(context, where, null, null, null);
    }

    protected static List<HistoricoLocalizacao> list(Context context, String where, String groupBy, String orderBy, String limit) {
        SQLiteDatabase db = getRead(context);
        Cursor c = db.query(TABELA, COLS, where, null, groupBy, null, orderBy, limit);
        List<HistoricoLocalizacao> listHistoricoLocal = getValuesData(c);
        db.close();
        return listHistoricoLocal;
    }
}
