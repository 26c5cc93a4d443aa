/*
 * Maps PontoRotaHistorico objects to and from the ponto_rota_historico SQLite table, and supplies
 * the DDL to create and drop it. Writes go through setValuesData, which builds ContentValues keyed
 * by the column constants. Reads run db.query with COLS and a raw WHERE string, then getValuesData
 * walks the cursor into objects and closes it. find and list each open a readable database through
 * getRead and close it after reading. They differ only in returning the first row or the whole
 * list.
 */
package br.com.selteren.logcare.dbdiagnostico.db.ponto_rota_historico;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.selteren.logcare.dbdiagnostico.db.DataBaseUtils;

import java.util.ArrayList;
import java.util.List;

public class PontoRotaHistoricoSQLHelper extends DataBaseUtils {

    public static final String TABELA = "ponto_rota_historico";

    public static final String ID_MOV = "idMov";
    public static final String ID_ROTA_PONTO = "idRotaPonto";
    public static final String ID_SOL = "idSol";
    public static final String TIPO_OPERACAO= "tipoOperacao";

    /**
     * Projection used by every query here. getValuesData looks each column up by name, so it must
     * list every column read there.
     */
    public static String[] COLS = {   ID_MOV,
            ID_ROTA_PONTO,
            ID_SOL,
            TIPO_OPERACAO
    };
    
    /**
     * Key names come from the same constants used by create(), so the ContentValues keys match the
     * table's columns.
     */
    protected static ContentValues setValuesData(PontoRotaHistorico Ponto){
        ContentValues values = new ContentValues();

        values.put(ID_MOV, Ponto.getIdMov());
        values.put(ID_ROTA_PONTO, Ponto.getIdRotaPonto());
        values.put(ID_SOL, Ponto.getIdSol());
        values.put(TIPO_OPERACAO, Ponto.getTipoOperacao());

        return values;
    }

    /**
     * Builds one object per cursor row, in cursor order; a cursor with no rows gives an empty
     * list, not null. The cursor is closed here, so callers must not read from it afterwards.
     */
    protected static List<PontoRotaHistorico> getValuesData(Cursor cursor){

        List<PontoRotaHistorico> pontos = new ArrayList<>();

        if (cursor.moveToFirst()) {
            do
            {
                PontoRotaHistorico Ponto = new PontoRotaHistorico();

                Ponto.setIdMov(cursor.getInt(cursor.getColumnIndex(ID_MOV)));
                Ponto.setIdRotaPonto(cursor.getInt(cursor.getColumnIndex(ID_ROTA_PONTO)));
                Ponto.setIdSol(cursor.getInt(cursor.getColumnIndex(ID_SOL)));
                Ponto.setTipoOperacao(cursor.getInt(cursor.getColumnIndex(TIPO_OPERACAO)));

                pontos.add(Ponto);

            } while (cursor.moveToNext());
        }

        // Closing happens after the loop in both the empty and non-empty cases, because
        // moveToFirst simply returns false on an empty result.
        cursor.close();

        return pontos;
    }

    /**
     * Passes null for groupBy and orderBy, so the row order is whatever SQLite returns.
     */
    protected static PontoRotaHistorico find(Context context, String valuesWhere){
        return  find(context,valuesWhere,null,null);
    }

    protected static PontoRotaHistorico find(Context context, String valuesWhere, String groupBy, String orderBy){
        SQLiteDatabase db = getRead(context);
        Cursor cursor = db.query(TABELA, COLS, valuesWhere, null, groupBy, null, orderBy);
        List<PontoRotaHistorico> pontos = getValuesData(cursor);
        // The list is already built and the cursor closed before the database is closed, so the
        // returned objects don't depend on either.
        db.close();

        // Only the first matching row is returned; null means nothing matched.
        return pontos.size() > 0 ? pontos.get(0) : null;
    }

    /**
     * Same query as find, but every matching row is returned; the list is empty when nothing
     * matches.
     */
    protected static List<PontoRotaHistorico> list(Context context, String valuesWhere){
        return list(context,valuesWhere,null,null);
    }

    protected static List<PontoRotaHistorico> list(Context context, String valuesWhere, String groupBy, String orderBy){
        SQLiteDatabase db = getRead(context);
        Cursor cursor = db.query(TABELA, COLS, valuesWhere, null, groupBy, null, orderBy);
        List<PontoRotaHistorico> pontos = getValuesData(cursor);
        db.close();

        return pontos;
    }

    //Static script SQL
    public static String create(){
        // Produces "CREATE TABLE ponto_rota_historico(idMov integer, idRotaPonto integer, idSol
        // integer, tipoOperacao integer);", with no key or constraint, so duplicate rows are
        // accepted.
        StringBuilder create = new StringBuilder();

        create.append("CREATE TABLE "+ TABELA +"(");
        create.append(ID_MOV + " integer, ");
        create.append(ID_ROTA_PONTO + " integer, ");
        create.append(ID_SOL + " integer, ");
        create.append(TIPO_OPERACAO + " integer");
        create.append(");");

        return create.toString();
    }

    public static String drop(){
        StringBuilder drop = new StringBuilder();

        // IF EXISTS lets the script run even before the table was ever created.
        drop.append("DROP TABLE IF EXISTS "+ TABELA +";");

        return drop.toString();
    }

}
