/*
 * Inserts, fetches and deletes pontos_caixas_duplicadas rows by building WHERE clauses with
 * String.format. getByIdSol returns the first row for that idSol, or null when there is none.
 */
package br.com.selteren.logcare.dbdiagnostico.db.pontos_caixas_duplicadas;

import android.content.Context;

public class PontoCaixaDuplicadaModel extends PontoCaixaDuplicadaSQLHelper {

    public static long inserir(Context ctx, PontoCaixaDuplicada pontoCaixaDuplicada) {
        return insert(ctx, TABELA, setValuesData(pontoCaixaDuplicada));
    }

    public static PontoCaixaDuplicada getByIdSol(Context ctx, int idSol) {
        return find(ctx, String.format("%s = %s", ID_SOL, idSol));
    }

    public static void deleteByIdSol(Context ctx, int idSol) {
        delete(ctx, TABELA, String.format("%s = %s", ID_SOL, idSol));
    }

    public static void deleteByIdMov(Context ctx, int idMov) {
        delete(ctx, TABELA, String.format("%s = %s", ID_MOV, idMov));
    }
}
