/*
 * Maps PontoRetornar beans to the pontos_retornos SQLite table, with column constants, CREATE and
 * DROP text, and conversions between beans and ContentValues or cursors. The find and list queries
 * open a readable database through getRead and turn the cursor into beans with getValuesData,
 * which closes the cursor. They then close the database, so callers get plain objects and no open
 * handles.
 */
package br.com.selteren.logcare.dbdiagnostico.db.pontos_retornar;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.selteren.logcare.dbdiagnostico.db.DataBaseUtils;

import java.util.ArrayList;
import java.util.List;

public class PontoRetornarSQLHelper extends DataBaseUtils
{
    // Declarando tabela e colunas
    public static final String TABELA = "pontos_retornos";
    public static final String ID = "id";
    public static final String ID_MOV = "idMov";
    public static final String ID_SOL = "idSol";
    public static final String ID_PONTO = "idPonto";
    public static final String LAT = "lat";
    public static final String LON = "lon";
    public static final String DATA = "data";
    public static final String OBSERVACAO = "observacao";
    /**
     * Every query selects these columns and getValuesData looks each one up by name, so a column
     * added in create must also be added here to be read.
     */
    public static final String[] COLS = new String[] { ID, ID_MOV, ID_SOL, ID_PONTO, LAT, LON, DATA, OBSERVACAO };

    /**
     * ID is left out so SQLite assigns it through AUTOINCREMENT on insert.
     */
    protected static ContentValues setValuesData(PontoRetornar pontoRetornar)
    {
        ContentValues values = new ContentValues();

        values.put(ID_MOV, pontoRetornar.getIdMov());
        values.put(ID_SOL, pontoRetornar.getIdSol());
        values.put(ID_PONTO, pontoRetornar.getIdPonto());
        values.put(LAT, pontoRetornar.getLat());
        values.put(LON, pontoRetornar.getLon());
        values.put(DATA, pontoRetornar.getData());
        values.put(OBSERVACAO, pontoRetornar.getObservacao());

        return values;
    }

    protected static List<PontoRetornar> getValuesData(Cursor cursor)
    {
        List<PontoRetornar> lista = new ArrayList<>();

        // moveToFirst returns false on an empty cursor, so the do-while only runs when at least
        // one row exists; otherwise an empty list is returned.
        if (cursor.moveToFirst())
        {
            do
            {
                PontoRetornar pontoRetornar = new PontoRetornar();

                pontoRetornar.setId(cursor.getInt(cursor.getColumnIndex(ID)));
                pontoRetornar.setIdMov(cursor.getInt(cursor.getColumnIndex(ID_MOV)));
                pontoRetornar.setIdSol(cursor.getInt(cursor.getColumnIndex(ID_SOL)));
                pontoRetornar.setIdPonto(cursor.getInt(cursor.getColumnIndex(ID_PONTO)));
                pontoRetornar.setLat(cursor.getString(cursor.getColumnIndex(LAT)));
                pontoRetornar.setLon(cursor.getString(cursor.getColumnIndex(LON)));
                pontoRetornar.setData(cursor.getString(cursor.getColumnIndex(DATA)));
                pontoRetornar.setObservacao(cursor.getString(cursor.getColumnIndex(OBSERVACAO)));
                lista.add(pontoRetornar);
            }
            while (cursor.moveToNext());
        }

        // The cursor is closed here, so find and list must not use it after this call.
        cursor.close();
        return lista;
    }

    protected static PontoRetornar find(Context context, String where)
    {
        return find(context, where, null, null);
    }

    protected static PontoRetornar find(Context context, String where, String groupBy, String orderBy)
    {
        List<PontoRetornar> lista = null;
        SQLiteDatabase db = getRead(context);
        // The last argument is the LIMIT, so at most one row is fetched even when where matches
        // several. With no orderBy, the query does not fix which row comes first.
        Cursor c = db.query(TABELA, COLS, where, null, groupBy, null, orderBy, "1");
        lista = getValuesData(c);
        db.close();

        return lista.size() > 0 ? lista.get(0) : null;
    }

    protected static List<PontoRetornar> list(Context context, String where)
    {
        return list(context, where, null, null);
    }

    protected static List<PontoRetornar> list(Context context, String where, String groupBy, String orderBy)
    {
        List<PontoRetornar> lista = null;
        SQLiteDatabase db = getRead(context);
        // No limit is passed here, so every matching row is loaded into memory before the database
        // is closed.
        Cursor c = db.query(TABELA, COLS, where, null, groupBy, null, orderBy);
        lista = getValuesData(c);
        db.close();

        return lista;
    }

    public static String create()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE ").append(TABELA).append("(");
        // AUTOINCREMENT gives ids starting at 1, which is why the model's ID > 0 filter selects
        // all rows.
        sb.append(ID).append(" integer ").append("PRIMARY KEY AUTOINCREMENT, ");
        sb.append(ID_MOV).append(" integer, ");
        sb.append(ID_SOL).append(" integer, ");
        sb.append(ID_PONTO).append(" integer, ");
        sb.append(LAT).append(" text, ");
        sb.append(LON).append(" text, ");
        sb.append(DATA).append(" text, ");
        sb.append(OBSERVACAO).append(" text);");

        return sb.toString();
    }

    public static String drop()
    {
        return "DROP TABLE IF EXISTS " + TABELA + ";";
    }
}
