/*
 * Maps MovimentacaoDedicada objects to and from the dedicada_movimentacao SQLite table.
 * setValuesData writes an object as ContentValues, and getValuesData turns a cursor into a list
 * and closes it. find and list open a readable database, query with the COLS projection, convert
 * the rows and close the database. create and drop return SQL text for the caller to run, so the
 * names in create must stay the same as those in COLS and in both conversions.
 */
package br.com.selteren.logcare.dbdiagnostico.db.dedicada_movimentacao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.selteren.logcare.dbdiagnostico.db.DataBaseUtils;

import java.util.ArrayList;
import java.util.List;

public class MovimentacaoDedicadaSQLHelper extends DataBaseUtils
{
    protected static final String TAG = "_MPS_DB";

    public static final String TABELA = "dedicada_movimentacao";

    public static final String ID = "id";
    public static final String ID_MOV = "idMov";
    public static final String ID_CELULAR = "idCelular";
    public static final String CELULAR = "celular";
    public static final String ID_ENTREGADOR = "idEntregador";
    public static final String ENTREGADOR = "entregador";
    public static final String PLACA = "placa";
    public static final String ODOMETRO = "odometro";
    public static final String PONTOS_COLETA = "pontosColeta";
    public static final String PONTOS_ENTREGA = "pontosEntrega";
    public static final String ID_ROTA_DEDICADO = "idRotaDedicado";
    public static final String ROTA_DEDICADO = "rotaDedicado";
    public static final String OPERACAO_MOBILE = "operacaoMobile";

    /**
     * Query projection; reads look columns up by name, so each name used in getValuesData must
     * appear here, whatever its position.
     */
    public static final String[] COLS = { ID, ID_MOV, ID_CELULAR, CELULAR, ID_ENTREGADOR, ENTREGADOR, PLACA,
            ODOMETRO, PONTOS_COLETA, PONTOS_ENTREGA, ID_ROTA_DEDICADO, ROTA_DEDICADO, OPERACAO_MOBILE };

    /**
     * Leaves out ID so SQLite generates it; every other field is written, with text fields already
     * "" instead of null because of the setters.
     */
    protected static ContentValues setValuesData(MovimentacaoDedicada movimentacaoDedicada)
    {
        ContentValues values = new ContentValues();

        values.put(ID_MOV, movimentacaoDedicada.getIdMov());
        values.put(ID_CELULAR, movimentacaoDedicada.getIdCelular());
        values.put(CELULAR, movimentacaoDedicada.getCelular());
        values.put(ID_ENTREGADOR, movimentacaoDedicada.getIdEntregador());
        values.put(ENTREGADOR, movimentacaoDedicada.getEntregador());
        values.put(PLACA, movimentacaoDedicada.getPlaca());
        values.put(ODOMETRO, movimentacaoDedicada.getOdometro());
        values.put(PONTOS_COLETA, movimentacaoDedicada.getPontosColeta());
        values.put(PONTOS_ENTREGA, movimentacaoDedicada.getPontosEntrega());
        values.put(ID_ROTA_DEDICADO, movimentacaoDedicada.getIdRotaDedicado());
        values.put(ROTA_DEDICADO, movimentacaoDedicada.getRotaDedicado());
        values.put(OPERACAO_MOBILE, movimentacaoDedicada.getOperacaoMobile());

        return values;
    }

    /**
     * One object per cursor row in cursor order; an empty cursor gives an empty list.
     */
    protected static List<MovimentacaoDedicada> getValuesData(Cursor cursor)
    {
        List<MovimentacaoDedicada> list = new ArrayList<>();

        if (cursor.moveToFirst())
        {
            do {
                MovimentacaoDedicada movimentacaoDedicada = new MovimentacaoDedicada();

                movimentacaoDedicada.setId(cursor.getLong(cursor.getColumnIndex(ID)));
                movimentacaoDedicada.setIdMov(cursor.getInt(cursor.getColumnIndex(ID_MOV)));
                movimentacaoDedicada.setIdCelular(cursor.getInt(cursor.getColumnIndex(ID_CELULAR)));
                // NULL text columns arrive as null from getString and are stored as "" by the
                // setter.
                movimentacaoDedicada.setCelular(cursor.getString(cursor.getColumnIndex(CELULAR)));
                movimentacaoDedicada.setIdEntregador(cursor.getInt(cursor.getColumnIndex(ID_ENTREGADOR)));
                movimentacaoDedicada.setEntregador(cursor.getString(cursor.getColumnIndex(ENTREGADOR)));
                movimentacaoDedicada.setPlaca(cursor.getString(cursor.getColumnIndex(PLACA)));
                movimentacaoDedicada.setOdometro(cursor.getString(cursor.getColumnIndex(ODOMETRO)));
                movimentacaoDedicada.setPontosColeta(cursor.getString(cursor.getColumnIndex(PONTOS_COLETA)));
                movimentacaoDedicada.setPontosEntrega(cursor.getString(cursor.getColumnIndex(PONTOS_ENTREGA)));
                movimentacaoDedicada.setIdRotaDedicado(cursor.getInt(cursor.getColumnIndex(ID_ROTA_DEDICADO)));
                movimentacaoDedicada.setRotaDedicado(cursor.getString(cursor.getColumnIndex(ROTA_DEDICADO)));

                movimentacaoDedicada.setOperacaoMobile(cursor.getString(cursor.getColumnIndex(OPERACAO_MOBILE)));

                // (3) Adiciona o registro na lista
                list.add(movimentacaoDedicada);
            }
            while (cursor.moveToNext());
        }

        // Closed on every path, so the caller's cursor is spent once this returns.
        cursor.close();

        return list;
    }

    // FUNÇÕES ESPECIAIS
    protected static MovimentacaoDedicada find(Context context, String where)
    {
        // With no ordering, "first" means whatever row SQLite yields first for the filter.
        return find(context, where, null, null);
    }

    protected static MovimentacaoDedicada find(Context context, String where, String groupBy, String orderBy)
    {
        SQLiteDatabase db = getRead(context);

        // The WHERE string is used as given, with no bound arguments, so any quoting is the
        // caller's job.
        Cursor c = db.query(TABELA, COLS, where, null, groupBy, null, orderBy);

        List<MovimentacaoDedicada> list = getValuesData(c);

        // (4) Fecha o conexão com o banco de dados
        db.close();

        // null for no match; extra matching rows are discarded.
        return (list.size() > 0) ? list.get(0) : null;
    }

    protected static List<MovimentacaoDedicada> list(Context context, String where)
    {
        return list(context, where, null, null);
    }

    /**
     * Same connection lifecycle as find: open, query, convert, close, then return every row.
     */
    protected static List<MovimentacaoDedicada> list(Context context, String where, String groupBy, String orderBy)
    {
        SQLiteDatabase db = getRead(context);

        Cursor c = db.query(TABELA, COLS, where, null, groupBy, null, orderBy);

        List<MovimentacaoDedicada> list = getValuesData(c);

        // (4) Fecha o conexão com o banco de dados
        db.close();

        return list;
    }

    /**
     * Builds "CREATE TABLE dedicada_movimentacao(id integer PRIMARY KEY AUTOINCREMENT, idMov
     * integer, idCelular integer, idEntregador integer, celular text, ..., operacaoMobile text
     * );". The order differs from COLS without effect, since access is by name.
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

        sb.append(ID_MOV);
        sb.append(" integer, ");
        sb.append(ID_CELULAR);
        sb.append(" integer, ");
        sb.append(ID_ENTREGADOR);
        sb.append(" integer, ");

        sb.append(CELULAR);
        sb.append(" text, ");
        sb.append(ENTREGADOR);
        sb.append(" text, ");
        sb.append(PLACA);
        sb.append(" text, ");
        sb.append(ODOMETRO);
        sb.append(" text, ");
        sb.append(PONTOS_COLETA);
        sb.append(" text, ");
        sb.append(PONTOS_ENTREGA);
        sb.append(" text, ");

        sb.append(ID_ROTA_DEDICADO);
        sb.append(" integer, ");
        sb.append(ROTA_DEDICADO);
        sb.append(" text, ");

        // operacaoMobile closes the statement, so any added column must be appended before it with
        // a trailing ", ".
        sb.append(OPERACAO_MOBILE);
        sb.append(" text );");

        return sb.toString();
    }

    public static String drop()
    {
        StringBuilder sb = new StringBuilder();

        // IF EXISTS makes the drop a no-op when the table is absent.
        sb.append("DROP TABLE IF EXISTS ");
        sb.append(TABELA);

        return sb.toString();
    }
}
