/*
 * Static operations on mov_fim. Each builds a WHERE text over the sincronizar, id or idMov column
 * and runs it through the inherited MovFimSQLHelper and DataBaseUtils helpers.
 */
package br.com.selteren.logcare.dbdiagnostico.db.fim_movimentacao;

import android.content.Context;

import java.util.List;

public class MovFimModel extends MovFimSQLHelper {

    public static int countPendenteSincronizacao(Context pContext) {
        // Counts rows whose sincronizar equals 100, passing ID as the column to count.
        return count(pContext, TABELA, ID, String.format("%s = %s", SINCRONIZAR, 100));
    }

    public static long insere(Context pContext, MovFim pMovFim) {
        return insert(pContext, TABELA, setValuesData(pMovFim));
    }

    public static void atualizar(Context pContext, MovFim pMovFim) {
        update(pContext, TABELA, setValuesData(pMovFim), String.format("%s = %s", ID, pMovFim.getId()));
    }

    public static MovFim getPendenteSincronizacao(Context pContext) {
        // Among rows with sincronizar 100, ordering by tentativasEnvio ascending returns the row
        // with the fewest recorded attempts. Ties fall in SQLite's order, and the result is null
        // when no row matches.
        return find(pContext, String.format("%s = %s", SINCRONIZAR, 100), null, TENTATIVAS_ENVIO);
    }

    public static List<MovFim> listarTodosSincronizados(Context pContext) {
        return list(pContext, String.format("%s = %s", SINCRONIZAR, 200));
    }

    public static void deleteByIdMov(Context pContext, int pIdMov) {
        // Removes every row with this idMov, since nothing in the table makes idMov unique.
        delete(pContext, TABELA, String.format("%s = %s", ID_MOV, pIdMov));
    }

}
