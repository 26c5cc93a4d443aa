/*
 * Provides the count, query, insert, update and delete operations on pontos_caixas. Each one
 * builds a WHERE clause with String.format and hands it to the inherited count, find, list,
 * insert, update or delete helpers. Numeric ids are written straight into the clause, so idSol 7
 * and situacao 10 give "idSol = 7 AND situacao = 10". Deletes by idSol or idMov also remove the
 * matching rows of pontos_caixas_duplicadas.
 */
package br.com.selteren.logcare.dbdiagnostico.db.pontos_caixas;

import android.content.Context;

import br.com.selteren.logcare.dbdiagnostico.db.pontos_caixas_duplicadas.PontoCaixaDuplicadaModel;

import java.util.List;

public class PontoCaixaModel extends PontoCaixaSQLHelper {

    public static int quantidadeByIdSolAndTipoCaixaAndSituacao(Context ctx, long idSol, int tipoCaixa, int situacao) {
        return count(ctx, TABELA, ID, String.format("%s = %s AND %s = %s AND %s = %s", ID_SOL, idSol, TIPO_CAIXA, tipoCaixa, SITUACAO, situacao));
    }

    public static int quantidadeByIdSolAndSituacao(Context ctx, long idSol, int situacao) {
        return count(ctx, TABELA, ID, String.format("%s = %s AND %s = %s", ID_SOL, idSol, SITUACAO, situacao));
    }

    public static int quantidadeByIdSolAndSituacaoAndSemTemperatura(Context ctx, long idSol, int situacao) {
        // Matches rows whose temperatura is the empty string; because setTemperatura stores "" for
        // null, a box saved without a temperature is counted here.
        return count(ctx, TABELA, ID, String.format("%s = %s AND %s = %s AND %s = ''", ID_SOL, idSol, SITUACAO, situacao, TEMPERATURA));
    }

    /**
     * The returned value is not written back into pontoCaixa, so its id stays as it was and
     * atualizar needs setId first.
     */
    public static long inserir(Context ctx, PontoCaixa pontoCaixa) {
        return insert(ctx, TABELA, setValuesData(pontoCaixa));
    }

    public static long atualizar(Context ctx, PontoCaixa pontoCaixa) {
        // The id is used only in the WHERE clause; setValuesData leaves it out, so the id column
        // itself is never rewritten.
        return update(ctx, TABELA, setValuesData(pontoCaixa), String.format("%s = %s", ID, pontoCaixa.getId()));
    }

    public static List<PontoCaixa> listaCaixaByIdSolAndTipoCaixa(Context ctx, int idSol, int tipoCaixa) {
        return list(ctx, String.format("%s = %s AND %s = %s", ID_SOL, idSol, TIPO_CAIXA, tipoCaixa));
    }

    public static PontoCaixa getByCaixaAndIdSol(Context ctx, String caixa, int idSol) {
        // Single quotes are doubled so the value stays inside the SQL string literal
        String caixaEscapada = caixa == null ? null : caixa.replace("'", "''");
        return find(ctx, String.format("%s = '%s' AND %s = %s", CAIXA, caixaEscapada, ID_SOL, idSol));
    }

    /**
     * Filters on idSol alone and returns every box of that idSol.
     */
    public static List<PontoCaixa> listByCaixaAndIdSol(Context ctx, int idSol) {
        return list(ctx, String.format("%s = %s", ID_SOL, idSol));
    }

    public static List<PontoCaixa> getByIdMovAndNotIdSol(Context ctx, int idMov, int idSol) {
        // CAIXA is passed as groupBy and DATA as orderBy, giving one row per distinct caixa,
        // ordered by the data text.
        return list(ctx, String.format("%s != %s AND %s = %s", ID_SOL, idSol, ID_MOV, idMov), CAIXA, DATA);
    }

    public static List<PontoCaixa> getByIdMovAndTipoCaixaAndNotIdSol(Context ctx, int idMov, int tipoCaixa, int idSol) {
        return list(ctx, String.format("%s != %s AND %s = %s AND %s = %s", ID_SOL, idSol, ID_MOV, idMov, TIPO_CAIXA, tipoCaixa), CAIXA, DATA);
    }

    public static void deletarById(Context ctx, long id) {
        delete(ctx, TABELA, String.format("%s = %s", ID, id));
    }

    public static void deletarByIdSol(Context ctx, int idSol) {
        PontoCaixaDuplicadaModel.deleteByIdSol(ctx, idSol);
        delete(ctx, TABELA, String.format("%s = %s", ID_SOL, idSol));
    }

    public static void deletarByIdSolAndSituacao(Context ctx, int idSol, int situacao) {
        delete(ctx, TABELA, String.format("%s = %s AND %s = %s", ID_SOL, idSol, SITUACAO, situacao));
    }

    public static void deletarByIdMov(Context ctx, int idMov) {
        PontoCaixaDuplicadaModel.deleteByIdMov(ctx, idMov);
        delete(ctx, TABELA, String.format("%s = %s", ID_MOV, idMov));
    }
}
