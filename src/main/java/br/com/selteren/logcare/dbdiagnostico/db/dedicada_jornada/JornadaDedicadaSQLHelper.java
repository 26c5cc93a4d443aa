/*
 * Maps JornadaDedicada objects to and from the dedicada_jornada SQLite table: column names, the
 * query projection, object-to-ContentValues and cursor-to-object conversion, read helpers, and
 * CREATE/DROP statement text. find and list follow the same path: open a readable database with
 * getRead, query with COLS and a raw WHERE string, convert the rows with getValuesData, which also
 * closes the cursor, and then close the database. create and drop only return SQL text for the
 * caller to execute. The column names therefore have to match across create, COLS, setValuesData
 * and getValuesData.
 */
package br.com.selteren.logcare.dbdiagnostico.db.dedicada_jornada;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.selteren.logcare.dbdiagnostico.db.DataBaseUtils;

import java.util.ArrayList;
import java.util.List;

public class JornadaDedicadaSQLHelper extends DataBaseUtils
{
    protected static final String TAG = "_MPS_DB";

    public static final String TABELA = "dedicada_jornada";

    public static final String ID = "id";
    public static final String ID_JORNADA = "idJornada";
    public static final String ID_BASE = "idBase";
    public static final String ID_CELULAR = "idCelular";
    public static final String NUM_CEL = "numCel";
    public static final String OPERACAO_MOBILE = "operacaoMobile";
    public static final String SITUACAO = "situacao";
    public static final String ID_ENTREGADOR_INI = "idEntregadorIni";
    public static final String ENTREGADOR_INI = "entregadorIni";
    public static final String LAT_INI = "latIni";
    public static final String LON_INI = "lonIni";
    public static final String DATA_INI = "dataIni";
    public static final String ID_ENTREGADOR_FIM = "idEntregadorFim";
    public static final String ENTREGADOR_FIM = "entregadorFim";
    public static final String LAT_FIM = "latFim";
    public static final String LON_FIM = "lonFim";
    public static final String DATA_FIM = "dataFim";

    /**
     * Projection for every query. getValuesData looks columns up by name, so the order here does
     * not matter, but any name it reads must appear here or getColumnIndex returns -1.
     */
    public static final String[] COLS = { ID, ID_JORNADA, ID_BASE, ID_CELULAR, NUM_CEL, OPERACAO_MOBILE, SITUACAO, ID_ENTREGADOR_INI,
            ENTREGADOR_INI, LAT_INI, LON_INI, DATA_INI, ID_ENTREGADOR_FIM, ENTREGADOR_FIM, LAT_FIM, LON_FIM, DATA_FIM };

    /**
     * Puts every column except ID, so SQLite assigns the id on insert and an update never changes
     * it. The same values serve insert and update, so an update writes all columns, including
     * operacaoMobile.
     */
    protected static ContentValues setValuesData(JornadaDedicada jornadaDedicada)
    {
        ContentValues values = new ContentValues();

        values.put(ID_JORNADA, jornadaDedicada.getIdJornada());
        values.put(ID_BASE, jornadaDedicada.getIdBase());
        values.put(ID_CELULAR, jornadaDedicada.getIdCelular());
        values.put(NUM_CEL, jornadaDedicada.getNumCel());
        values.put(SITUACAO, jornadaDedicada.getSituacao());

        values.put(ID_ENTREGADOR_INI, jornadaDedicada.getIdEntregadorIni());
        values.put(ENTREGADOR_INI, jornadaDedicada.getEntregadorIni());
        values.put(LAT_INI, jornadaDedicada.getLatIni());
        values.put(LON_INI, jornadaDedicada.getLonIni());
        values.put(DATA_INI, jornadaDedicada.getDataIni());

        values.put(ID_ENTREGADOR_FIM, jornadaDedicada.getIdEntregadorFim());
        values.put(ENTREGADOR_FIM, jornadaDedicada.getEntregadorFim());
        values.put(LAT_FIM, jornadaDedicada.getLatFim());
        values.put(LON_FIM, jornadaDedicada.getLonFim());
        values.put(DATA_FIM, jornadaDedicada.getDataFim());

        values.put(OPERACAO_MOBILE, jornadaDedicada.getOperacaoMobile());

        return values;
    }

    /**
     * Builds one object per row, in cursor order, reading each column by name.
     */
    protected static List<JornadaDedicada> getValuesData(Cursor cursor)
    {
        List<JornadaDedicada> list = new ArrayList<>();

        // When the cursor is empty, moveToFirst is false and the loop is skipped, so the result is
        // an empty list and never null.
        if (cursor.moveToFirst())
        {
            do {
                JornadaDedicada jornadaDedicada = new JornadaDedicada();

                jornadaDedicada.setId(cursor.getLong(cursor.getColumnIndex(ID)));
                jornadaDedicada.setIdJornada(cursor.getInt(cursor.getColumnIndex(ID_JORNADA)));
                jornadaDedicada.setIdBase(cursor.getInt(cursor.getColumnIndex(ID_BASE)));
                jornadaDedicada.setIdCelular(cursor.getInt(cursor.getColumnIndex(ID_CELULAR)));
                // A NULL text column comes back from getString as null and the setter stores ""
                // instead.
                jornadaDedicada.setNumCel(cursor.getString(cursor.getColumnIndex(NUM_CEL)));
                jornadaDedicada.setSituacao(cursor.getInt(cursor.getColumnIndex(SITUACAO)));

                jornadaDedicada.setIdEntregadorIni(cursor.getInt(cursor.getColumnIndex(ID_ENTREGADOR_INI)));
                jornadaDedicada.setEntregadorIni(cursor.getString(cursor.getColumnIndex(ENTREGADOR_INI)));
                jornadaDedicada.setLatIni(cursor.getString(cursor.getColumnIndex(LAT_INI)));
                jornadaDedicada.setLonIni(cursor.getString(cursor.getColumnIndex(LON_INI)));
                jornadaDedicada.setDataIni(cursor.getString(cursor.getColumnIndex(DATA_INI)));

                jornadaDedicada.setIdEntregadorFim(cursor.getInt(cursor.getColumnIndex(ID_ENTREGADOR_FIM)));
                jornadaDedicada.setEntregadorFim(cursor.getString(cursor.getColumnIndex(ENTREGADOR_FIM)));
                jornadaDedicada.setLatFim(cursor.getString(cursor.getColumnIndex(LAT_FIM)));
                jornadaDedicada.setLonFim(cursor.getString(cursor.getColumnIndex(LON_FIM)));
                jornadaDedicada.setDataFim(cursor.getString(cursor.getColumnIndex(DATA_FIM)));

                jornadaDedicada.setOperacaoMobile(cursor.getString(cursor.getColumnIndex(OPERACAO_MOBILE)));

                // (3) Adiciona o registro na lista
                list.add(jornadaDedicada);
            }
            while (cursor.moveToNext());
        }

        // Closes the cursor on both the empty path and the filled path; callers get a list and
        // must not touch the cursor afterwards.
        cursor.close();

        return list;
    }

    // FUNÇÕES ESPECIAIS
    protected static JornadaDedicada find(Context context, String where)
    {
        // Without orderBy, the row that find keeps is whichever row SQLite returns first.
        return find(context, where, null, null);
    }

    protected static JornadaDedicada find(Context context, String where, String groupBy, String orderBy)
    {
        // Each call opens its own connection and closes it before returning, so no connection is
        // shared between calls.
        SQLiteDatabase db = getRead(context);

        // The WHERE text goes in verbatim with no selection arguments, so callers must quote and
        // escape any text values themselves, as the Model class does.
        Cursor c = db.query(TABELA, COLS, where, null, groupBy, null, orderBy);

        List<JornadaDedicada> list = getValuesData(c);

        // (4) Fecha o conexão com o banco de dados
        db.close();

        // Returns null when nothing matches; when several rows match, all are converted but only
        // the first is kept.
        return (list.size() > 0) ? list.get(0) : null;
    }

    protected static List<JornadaDedicada> list(Context context, String where)
    {
        return list(context, where, null, null);
    }

    /**
     * Same flow as find, but returns every converted row; an empty result is an empty list.
     */
    protected static List<JornadaDedicada> list(Context context, String where, String groupBy, String orderBy)
    {
        SQLiteDatabase db = getRead(context);

        Cursor c = db.query(TABELA, COLS, where, null, groupBy, null, orderBy);

        List<JornadaDedicada> list = getValuesData(c);

        // (4) Fecha o conexão com o banco de dados
        db.close();

        return list;
    }

    /**
     * Produces "CREATE TABLE dedicada_jornada(id integer PRIMARY KEY AUTOINCREMENT, idJornada
     * integer, ..., dataFim text, operacaoMobile text );". The column order differs from COLS,
     * which is harmless because reads go by name.
     */
    public static String create()
    {
        StringBuilder sb = new StringBuilder();

        sb.append("CREATE TABLE ");
        sb.append(TABELA);
        sb.append("(");
        sb.append(ID);
        sb.append(" integer");
        sb.append(" PRIMARY KEY AUTOINCREMENT, ");

        sb.append(ID_JORNADA);
        sb.append(" integer, ");
        sb.append(ID_BASE);
        sb.append(" integer, ");
        sb.append(ID_CELULAR);
        sb.append(" integer, ");
        sb.append(NUM_CEL);
        sb.append(" text, ");
        sb.append(SITUACAO);
        sb.append(" integer, ");

        sb.append(ID_ENTREGADOR_INI);
        sb.append(" integer, ");
        sb.append(ENTREGADOR_INI);
        sb.append(" text, ");
        sb.append(LAT_INI);
        sb.append(" text, ");
        sb.append(LON_INI);
        sb.append(" text, ");
        sb.append(DATA_INI);
        sb.append(" text, ");

        sb.append(ID_ENTREGADOR_FIM);
        sb.append(" integer, ");
        sb.append(ENTREGADOR_FIM);
        sb.append(" text, ");
        sb.append(LAT_FIM);
        sb.append(" text, ");
        sb.append(LON_FIM);
        sb.append(" text, ");
        sb.append(DATA_FIM);
        sb.append(" text, ");

        // operacaoMobile is last and closes the parenthesis, so a new column must go before it and
        // end with ", ".
        sb.append(OPERACAO_MOBILE);
        sb.append(" text );");

        return sb.toString();
    }

    public static String drop()
    {
        StringBuilder sb = new StringBuilder();

        // IF EXISTS lets the statement run without error when the table was never created.
        sb.append("DROP TABLE IF EXISTS ");
        sb.append(TABELA);

        return sb.toString();
    }
}
