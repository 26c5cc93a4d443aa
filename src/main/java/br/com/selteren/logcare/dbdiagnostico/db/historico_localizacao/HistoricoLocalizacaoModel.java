/*
 * Static queries over the historico_localizacao table, built on the inherited insert, update,
 * delete, count, list and find helpers. Rows start with sync 0. atualizaByIdMov marks all rows of
 * a movement with sync 1. countHistorico, getBySync and deletarByIdMovAndSync then act only on
 * rows carrying that mark.
 */
package br.com.selteren.logcare.dbdiagnostico.db.historico_localizacao;

import android.content.ContentValues;
import android.content.Context;

import java.util.List;

public class HistoricoLocalizacaoModel extends HistoricoLocalizacaoSQLHelper {

    public static int countHistorico(Context context) {
        return count(context, TABELA, ID, String.format("%s = 1", SYNC));
    }

    public static void insere(Context context, HistoricoLocalizacao historicoLocal) {
        insert(context, TABELA, setValuesData(historicoLocal));
    }

    /**
     * Flags every row of the movement, whatever its current sync value. Calling
     * deletarByIdMovAndSync afterwards removes exactly those rows.
     */
    public static void atualizaByIdMov(Context context, long idMov) {
        ContentValues values = new ContentValues();
        values.put(SYNC, 1);

        update(context, TABELA, values, String.format("%s = %s", ID_MOV, idMov));
    }

    public static List<HistoricoLocalizacao> getByIdMov(Context context, long idMov) {
        return list(context, String.format("%s = %s", ID_MOV, idMov));
    }

    /**
     * Returns the first row with sync = 1, in whatever order the query yields, or null when no row
     * is flagged.
     */
    public static HistoricoLocalizacao getBySync(Context context) {
        return find(context, String.format("%s = 1", SYNC));
    }

    public static void deletarByIdMovAndSync(Context context, long idMov) {
        delete(context, TABELA, String.format("%s = 1 AND %s = %s", SYNC, ID_MOV, idMov));
    }
}
