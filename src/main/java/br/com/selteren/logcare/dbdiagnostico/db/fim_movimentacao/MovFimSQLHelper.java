/*
 * Maps MovFim objects to and from the mov_fim table. setValuesData builds the ContentValues for
 * inserts and updates. find and list open a readable database, query the COLS projection and pass
 * the Cursor to getValuesData, which builds one MovFim per row and closes the cursor. create and
 * drop return the DDL strings.
 */
package br.com.selteren.logcare.dbdiagnostico.db.fim_movimentacao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.selteren.logcare.dbdiagnostico.db.DataBaseUtils;

import java.util.ArrayList;
import java.util.List;

public class MovFimSQLHelper extends DataBaseUtils {

    public static final String TABELA = "mov_fim";
    /**
     * This key column is named id, unlike _id in entregadores.
     */
    public static final String ID = "id";
    public static final String ID_MOV = "idMov";
    public static final String ID_SOL = "idSol";
    public static final String ID_ROTA = "idRota";
    public static final String ROTA = "rota";
    public static final String DATA_FINALIZA = "dataFinaliza";
    public static final String SINCRONIZAR = "sincronizar";
    public static final String TENTATIVAS_ENVIO = "tentativasEnvio";

    /**
     * The order here differs from the order in create, which is harmless because getValuesData
     * reads each column by name.
     */
    public static final String[] COLS = {
            ID,
            ID_MOV,
            ID_SOL,
            ID_ROTA,
            ROTA,
            DATA_FINALIZA,
            TENTATIVAS_ENVIO,
            SINCRONIZAR
    };

    /**
     * ID is left out, so an insert lets AUTOINCREMENT assign it and an update never rewrites the
     * key. MovFimModel.atualizar matches the key in the WHERE instead.
     */
    protected static ContentValues setValuesData(MovFim pMovFim) {
        ContentValues vMovFim = new ContentValues();
        vMovFim.put(ID_MOV, pMovFim.getIdMov());
        vMovFim.put(ID_SOL, pMovFim.getIdSol());
        vMovFim.put(ID_ROTA, pMovFim.getIdRota());
        vMovFim.put(ROTA, pMovFim.getRota());
        vMovFim.put(DATA_FINALIZA, pMovFim.getDataFinaliza());
        vMovFim.put(SINCRONIZAR, pMovFim.getSincronizar());
        vMovFim.put(TENTATIVAS_ENVIO, pMovFim.getTentativasEnvio());

        return vMovFim;
    }

    /**
     * Returns an empty list when the cursor has no rows. The cursor is always closed here. id is
     * read with getInt and widened to the long field.
     */
    protected static List<MovFim> getValuesData(Cursor pCursor) {
        List<MovFim> vMovFim = new ArrayList<>();
        if (pCursor.moveToFirst()) {
            do {
                MovFim vTmpMovFim = new MovFim();
                vTmpMovFim.setId(pCursor.getInt(pCursor.getColumnIndex(ID)));
                vTmpMovFim.setIdMov(pCursor.getInt(pCursor.getColumnIndex(ID_MOV)));
                vTmpMovFim.setIdSol(pCursor.getInt(pCursor.getColumnIndex(ID_SOL)));
                vTmpMovFim.setIdRota(pCursor.getInt(pCursor.getColumnIndex(ID_ROTA)));
                vTmpMovFim.setRota(pCursor.getString(pCursor.getColumnIndex(ROTA)));
                vTmpMovFim.setDataFinaliza(pCursor.getString(pCursor.getColumnIndex(DATA_FINALIZA)));
                vTmpMovFim.setSincronizar(pCursor.getInt(pCursor.getColumnIndex(SINCRONIZAR)));
                vTmpMovFim.setTentativasEnvio(pCursor.getInt(pCursor.getColumnIndex(TENTATIVAS_ENVIO)));

                vMovFim.add(vTmpMovFim);
            } while (pCursor.moveToNext());
        }
        pCursor.close();

        return vMovFim;
    }

    protected static MovFim find(Context pContext, String pWhere) {
        return find(pContext, pWhere, null, null);
    }

    protected static MovFim find(Context pContext, String pWhere, String pGroupBy, String pOrderBy) {
        List<MovFim> vMovFim;
        SQLiteDatabase db = getRead(pContext);
        vMovFim = MovFimSQLHelper.getValuesData(db.query(TABELA, COLS, pWhere, null, pGroupBy, null, pOrderBy));
        db.close();

        // Keeps only the first row in the order given by pOrderBy, or null when nothing matches.
        return vMovFim.size() > 0 ? vMovFim.get(0) : null;
    }

    protected static List<MovFim> list(Context pContext, String pWhere) {
        return list(pContext, pWhere, null, null, null);
    }

    protected static List<MovFim> list(Context pContext, String pWhere, String pGroupBy, String pOrderBy, String pLimit) {
        List<MovFim> vMovFim;
        SQLiteDatabase db = getRead(pContext);
        // pLimit is passed as the LIMIT clause, and null means no limit, as the two-argument list
        // uses.
        vMovFim = MovFimSQLHelper.getValuesData(db.query(TABELA, COLS, pWhere, null, pGroupBy, null, pOrderBy, pLimit));
        db.close();

        return vMovFim;
    }

    public static String create() {
        // id is an AUTOINCREMENT primary key, so it is never reused after a delete. Eight
        // placeholders follow TABELA, and sincronizar is declared before tentativasEnvio.
        return String.format("CREATE TABLE %s(%s integer PRIMARY KEY AUTOINCREMENT, %s integer, %s integer, %s integer, %s text, %s text, %s integer, %s integer);",
                TABELA,
                ID,
                ID_MOV,
                ID_SOL,
                ID_ROTA,
                ROTA,
                DATA_FINALIZA,
                SINCRONIZAR,
                TENTATIVAS_ENVIO
        );
    }

    public static String drop() {
        // IF EXISTS keeps this from failing when the table is absent.
        return String.format("DROP TABLE IF EXISTS %s;", TABELA);
    }

}
