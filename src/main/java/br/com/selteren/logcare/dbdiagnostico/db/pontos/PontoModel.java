/*
 * Static helpers for the "pontos" table. Each builds a WHERE clause (and sometimes an ORDER BY)
 * with String.format and passes it to the count, insert, update, find, list or delete methods
 * inherited from PontoSQLHelper. Argument values are formatted straight into the clause text, not
 * bound as parameters. IGNORAR is the shared sentinel that lets listaPontosBySituacao drop
 * optional filters. deletarPontosFinaisDuplicados first looks up the final point to keep and only
 * then deletes the others.
 */
package br.com.selteren.logcare.dbdiagnostico.db.pontos;

import android.content.ContentValues;
import android.content.Context;

import java.util.List;

public class PontoModel extends PontoSQLHelper {

    /**
     * Sentinel for listaPontosBySituacao: when passed as sincronizar or idMov, that condition is
     * left out of the clause, so -1 can never be used as a real filter value.
     */
    public static final int IGNORAR = -1;

    /**
     * Counts across all movements, using the same situacao 8 or 10 and sincronizar 100 filter as
     * getPontoPendenteSincronizacao.
     */
    public static int countPontosPendenteSincronizacao(Context context) {

        return count(context, "pontos", "_id", String.format("%s IN (%s, %s) AND %s = %s",
            "situacao", 8, 10, "sincronizar", 100));
    }

    public static int countPontosBySituacao(Context context, int idMov, int situacao, boolean getSituacaoMaior) {
        // The flag switches the comparison to "<=", not ">". For example, idMov 5, situacao 3 and
        // true give "idMov = 5 AND situacao  <=  3", so points at or below that situation are
        // counted.
        String sql = String.format("%s = %s AND %s %s %s", "idMov", idMov, "situacao", getSituacaoMaior ? " <= " : " = ", situacao);

        return count(context, "pontos", "_id", sql);
    }

    public static int countPontosPendenteFinalizacao(Context context, int idMov) {

        // Counts rows with situacao below 10, the same upper bound listarPontosParaAtendimento
        // uses.
        return count(context, "pontos", "_id", String.format("%s = %s AND %s < %s", "idMov", idMov, "situacao", 10));
    }

    public static int countPontosBySituacaoAndSincronizar(Context context, int idMov, int situacao, int estadoSinc) {
        String sql = String.format("%s = %s AND %s = %s AND %s = %s", "idMov", idMov, "situacao", situacao, "sincronizar", estadoSinc);

        return count(context, "pontos", "_id", sql);
    }

    public static int countPontoFinal(Context context, int idMov) {

        // tipoPonto 9 marks the final point here, as in getPontoFinalByIdMov and
        // deletarPontosFinaisDuplicados, but this count also requires situacao 1.
        return count(context, "pontos", "_id", String.format("%s = %s AND %s = 1 AND %s = %s", "idMov", idMov, "situacao", "tipoPonto", 9));
    }

    public static int countPontos(Context context, int idMov) {

        return count(context, "pontos", "_id", String.format("%s = %s", "idMov", idMov));
    }

    public static int countPontosSincronizados(Context context, int idMov) {

        return count(context, "pontos", "_id", String.format("%s = %s AND %s = %s", "idMov", idMov, "sincronizar", 200));
    }


    public static int countPontosByIdMov(Context context, int idMov) {

        // Rows with situacao 0 or less are excluded, unlike countPontos, which counts every row of
        // the movement.
        return count(context, "pontos", "_id", String.format("%s = %s AND %s >= %s", "idMov", idMov, "situacao", 1));
    }

    public static int countPontosOcorrenciaByIdMov(Context context, int idMov) {

        return count(context, "pontos", "_id", String.format("%s = %s AND %s > 0", "idMov", idMov, "idOcorrencia"));
    }

    public static int countPontosColetaEmAtendimento(Context context, int idMov) {
        return count(context, "pontos", "_id", String.format("%s = %s AND %s = %s AND %s = 1", "idMov", idMov, "situacao", 2, "coleta"));
    }

    public static long inserir(Context context, Ponto ponto) {

        // setValuesData maps every field of the Ponto to columns; the helper's long result is
        // returned unchanged.
        return insert(context, "pontos", setValuesData(ponto));
    }

    /**
     * Atualiza um ponto específico
     * @param idPonto o _id do ponto
     */
    public static long atualizar(Context context, int idPonto, ContentValues values) {
        // Only the columns present in values are written, and the row is selected by _id.
        return update(context, "pontos", values, String.format("%s = %s", "_id", idPonto));
    }

    public static long atualizar(Context context, Ponto ponto) {
        // Rewrites all mapped fields of the row whose _id equals ponto.get_id().
        return update(context, "pontos", setValuesData(ponto), String.format("%s = %s", "_id", ponto.get_id()));
    }

    public static void atualizarByContentValues(Context context, int idSol, ContentValues valuesAssinatura) {
        // Although the parameter is named idSol, it is matched against the _id column.
        update(context, "pontos", valuesAssinatura, String.format("%s = %s", "_id", idSol));
    }

    public static void atualizarOdoFinal(Context context, Ponto ponto) {
        ContentValues values = new ContentValues();
        values.put("odometroFinal", ponto.getOdometroFinal());
        update(context, "pontos", values, String.format("%s = %s", "_id", ponto.get_id()));
    }

    public static void iniciarAtendimento(Context context, int idSol, int situacao, String horario) {
        ContentValues values = new ContentValues();
        values.put("situacao", situacao);
        values.put("horarioInicioAtendimento", horario);

        // The row is selected by _id, so idSol must hold the local row id.
        update(context, "pontos", values, String.format("%s = %s", "_id", idSol));
    }

    public static void atualizarHorarioChegada(Context context, int idSol, String horarioChegadaAtual,
                                               int situacao, String latitudeInicio, String longitudeInicio) {

        ContentValues values = new ContentValues();
        values.put("horarioChegada", horarioChegadaAtual);
        values.put("situacao", situacao);
        values.put("latitudeInicio", latitudeInicio);
        values.put("longitudeInicio", longitudeInicio);

        // Unlike the other updates, this one matches the idSol column, so every row sharing that
        // idSol gets the arrival time, situacao and start coordinates.
        update(context, "pontos", values, String.format("%s = %s", "idSol", idSol));
    }

    public static void removerAssinaturaDoPonto(Context context, Ponto ponto) {

        ContentValues values = new ContentValues();
        // Blanks the signature column by writing an empty string while keeping the row.
        values.put("assinaturaInsumo", "");

        update(context, "pontos", values, String.format("%s = %s", "_id", ponto.get_id()));
    }

    public static Ponto getPontoEmAtendimento(Context context, int idMov) {

        // Candidates in situacao 2 or 8 are sorted by tipoPonto before find returns a single
        // Ponto.
        return find(context, String.format("%s = %s AND %s IN (%s,%s)", "idMov", idMov, "situacao", 2, 8), null, "tipoPonto");
    }

    public static Ponto getPontoById(Context context, int idSol) {

        return find(context, String.format("%s = %s", "_id", idSol));
    }

    public static Ponto getPontoPendenteSincronizacao(Context context) {

        // Sorted by movement, then point type, then window start.
        return find(context,
            String.format("%s IN (%s, %s) AND %s = %s", "situacao", 8, 10, "sincronizar", 100),
            null,
            String.format("%s, %s, %s", "idMov", "tipoPonto", "janelaInicio"));
    }

    public static Ponto getPontoByIdIdMovAndIdSol(Context context, int idMov, int idSol) {

        return find(context, String.format("%s = %s AND %s = %s", "idMov", idMov, "idSol", idSol));
    }

    public static Ponto getPontoByIdSol(Context context, int idSol) {

        return find(context, String.format("%s = %s", "idSol", idSol));
    }

    public static Ponto getPontoByIdMovAndSituacao(Context context, int idMov, int situacao) {
        return find(context, String.format("%s = %s AND %s = %s", "idMov", idMov, "situacao", situacao));
    }

    public static List<Ponto> listaPontos(Context context) {

        // Matches every row with a positive _id.
        return list(context, String.format("%s > 0", "_id"));
    }


    public static List<Ponto> listaPontosBySituacao(Context context, int situacao) {

        // Passes both sentinels, so only the situacao condition is applied.
        return listaPontosBySituacao(context, situacao, IGNORAR, IGNORAR);
    }

    public static List<Ponto> listaPontosBySituacao(Context context, int situacao, int sincronizar, int idMov) {

        // The clause is extended step by step. For example, situacao 10, sincronizar 100 and idMov
        // IGNORAR give "situacao = 10 AND sincronizar = 100".
        String sql = String.format("%s = %s", "situacao", situacao);

        if (sincronizar != IGNORAR)
            sql = String.format("%s AND %s = %s", sql, "sincronizar", sincronizar);

        if (idMov != IGNORAR)
            sql = String.format("%s AND %s = %s", sql, "idMov", idMov);

        return list(context, sql, null, String.format("%s, %s", "tipoPonto", "janelaInicio"));
    }

    public static List<Ponto> listarPontosParaAtendimento(Context context, int idMov) {
        // Keeps points with situacao from 1 up to but not including 10.
        String sql = String.format("%s = %s AND %s >= %s AND %s < %s", "idMov", idMov, "situacao", 1, "situacao", 10);
        // Within the same type and window, coleta DESC puts rows with coleta 1 ahead of rows with
        // 0.
        String orderBy = String.format("%s, %s, %s DESC", "tipoPonto", "janelaInicio", "coleta");

        return list(context, sql, null, orderBy);
    }

    public static Ponto getPontoFinalByIdMov(Context context, int idMov) {
        // No situacao filter here, unlike countPontoFinal.
        String sql = String.format("%s = %s AND %s = %s", "idMov", idMov, "tipoPonto", 9);
        return find(context, sql);
    }

    public static void deletarBySituacao(Context context, int situacao) {

        delete(context, "pontos", String.format("%s = %s", "situacao", situacao));
    }

    public static void deletarTodosByIdMov(Context context, int idMov) {

        delete(context, "pontos", String.format("%s = %s", "idMov", idMov));
    }

    public static void deletarPontosFinaisDuplicados(Context context, int idMov) {
        // getPontoFinalByMinId is inherited; its returned _id is the final point that is kept.
        final long _id = getPontoFinalByMinId(context, idMov);

        // When the returned id is 0 or less, nothing is deleted. Otherwise other final points of
        // the movement with situacao 1 are removed. For example, with final rows _id 4 and 7 and 4
        // returned, row 7 is deleted if its situacao is 1.
        if (_id > 0)
            delete(context, "pontos", String.format("%s = %s AND %s = %s AND %s != %s AND %s = 1", "idMov", idMov, "tipoPonto", 9, "_id", _id, "situacao"));

    }
}
