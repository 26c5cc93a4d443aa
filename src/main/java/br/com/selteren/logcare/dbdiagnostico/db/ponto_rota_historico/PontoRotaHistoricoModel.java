/*
 * Public entry points for the ponto_rota_historico table. They insert one record, fetch the first
 * row matching an idMov and idSol pair, or delete the rows whose idMov equals, or differs from, a
 * given value. Each one builds its WHERE text with String.format and passes it to the inherited
 * helper methods.
 */
package br.com.selteren.logcare.dbdiagnostico.db.ponto_rota_historico;

import android.content.Context;

public class PontoRotaHistoricoModel extends PontoRotaHistoricoSQLHelper{

    public static long inserir(Context context, PontoRotaHistorico Ponto){
        return insert(context, TABELA,setValuesData(Ponto));
    }

    public static PontoRotaHistorico getPontoRotaHistoricoByIdMovAndIdSol(Context context, int idMov, int idSol) {
        // Yields null when no row matches; when several match, only the first row the query
        // returns is used.
        return find(context, String.format("%s = %s AND %s = %s", ID_MOV, idMov, ID_SOL, idSol));
    }

    public static void deletarTodosByIdMov(Context context,int idMov){
        delete(context,TABELA, String.format("%s = %s", ID_MOV, idMov));
    }

    public static void deletarTodosDiferenteByIdMov(Context context,int idMov){
        // Keeps only the rows of the given idMov, e.g. idMov 7 deletes every row whose idMov is
        // not 7.
        delete(context,TABELA, String.format("%s != %s", ID_MOV, idMov));
    }
}
