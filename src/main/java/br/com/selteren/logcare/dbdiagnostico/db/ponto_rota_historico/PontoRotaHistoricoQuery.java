/*
 * Maps PontoRotaHistorico objects to and from rows of the pontorotahistorico table, and runs
 * insert, select and delete statements against it. Each method opens its own handle from a new
 * DataBase and closes it before returning, so calls share no state. Selects pass their cursor to
 * getValuesData, which builds the objects and closes the cursor. Filters are raw SQL fragments.
 */
package br.com.selteren.logcare.dbdiagnostico.db.ponto_rota_historico;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.selteren.logcare.dbdiagnostico.db.DataBase;

import java.util.ArrayList;
import java.util.List;

public class PontoRotaHistoricoQuery {

    protected static final String TABELA = "pontorotahistorico";
    /**
     * getValuesData reads four columns by name, so each of those names must be in this list for
     * the lookups to resolve.
     */
    protected static final String[] COLS = PontoRotaHistoricoSQLHelper.arrCols();

    protected static SQLiteDatabase getWrite(Context context) {
        return new DataBase(context).getWritableDatabase();
    }

    protected static SQLiteDatabase getRead(Context context) {
        return new DataBase(context).getReadableDatabase();
    }

    protected static ContentValues setValuesData(PontoRotaHistorico pontoRotaHistorico) {
        ContentValues values = new ContentValues();


        // No _id is put, so an insert leaves the key for the table to assign.
        values.put("idMov", pontoRotaHistorico.getIdMov());
        values.put("idRotaPonto", pontoRotaHistorico.getIdRotaPonto());
        values.put("idSol", pontoRotaHistorico.getIdSol());
        values.put("tipoOperacao", pontoRotaHistorico.getTipoOperacao());

        return values;
    }


    /**
     * Only idMov, idRotaPonto, idSol and tipoOperacao are copied back into each object. An empty
     * cursor gives an empty list. The cursor is closed before returning.
     */
    protected static List<PontoRotaHistorico> getValuesData(Cursor rs) {

        List<PontoRotaHistorico> pontoRotaHistoricoLista = new ArrayList<>();

        if (rs.moveToFirst()) {
            do {
                    PontoRotaHistorico pontoRotaHistorico = new PontoRotaHistorico();

                    pontoRotaHistorico.setIdMov(rs.getInt(rs.getColumnIndex("idMov")));
                    pontoRotaHistorico.setIdRotaPonto(rs.getInt(rs.getColumnIndex("idRotaPonto")));
                    pontoRotaHistorico.setIdSol(rs.getInt(rs.getColumnIndex("idSol")));
                    pontoRotaHistorico.setTipoOperacao(rs.getInt(rs.getColumnIndex("tipoOperacao")));

                    pontoRotaHistoricoLista.add(pontoRotaHistorico);

            } while (rs.moveToNext());
        }

        rs.close();

        return pontoRotaHistoricoLista;
    }

    protected static long insert(Context context, ContentValues pontoRotaHistoricoData) {
        SQLiteDatabase write = PontoRotaHistoricoQuery.getWrite(context);
        // The result is the new row id, or -1 when SQLiteDatabase.insert fails.
        long id = write.insert(PontoRotaHistoricoQuery.TABELA, null, pontoRotaHistoricoData);
        write.close();
        return id;
    }

    /**
     * Builds every matching row and returns the first, so orderBy chooses the row. Returns null
     * when nothing matches.
     */
    protected static PontoRotaHistorico getPontoRotaHistorico(Context context, String where, String groupBy, String orderBy) {
        SQLiteDatabase read = PontoRotaHistoricoQuery.getRead(context);
        Cursor rs = read.query(PontoRotaHistoricoQuery.TABELA, PontoRotaHistoricoQuery.COLS, where, null, groupBy, null, orderBy);
        List<PontoRotaHistorico> listaPontoRotaHistorico = PontoRotaHistoricoQuery.getValuesData(rs);
        read.close();

        if(listaPontoRotaHistorico.size() > 0) {
            return listaPontoRotaHistorico.get(0);
        }else{
            return null;
        }
    }

    /**
     * Returns an empty list, not null, when no row matches.
     */
    protected static List<PontoRotaHistorico> listarPontoRotaHistorico(Context context, String where, String groupBy, String orderBy) {
        SQLiteDatabase read = PontoRotaHistoricoQuery.getRead(context);
        Cursor rs = read.query(PontoRotaHistoricoQuery.TABELA, PontoRotaHistoricoQuery.COLS, where, null, groupBy, null, orderBy);
        List<PontoRotaHistorico> listaPontoRotaHistorico = PontoRotaHistoricoQuery.getValuesData(rs);
        read.close();

        return listaPontoRotaHistorico;
    }

    protected static void deletar(Context context, String where) {
        SQLiteDatabase write = PontoRotaHistoricoQuery.getWrite(context);
        // A null where removes every row of the table.
        write.delete(PontoRotaHistoricoQuery.TABELA, where, null);
        write.close();
    }
}
