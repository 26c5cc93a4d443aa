/*
 * Builds SQL WHERE clauses over the objetos table and passes them to the inherited ObjetoSQLHelper
 * helpers (count, find, list, insert, update, delete, concat). Most filters start from a
 * movement's idMov and add situacao, semEtiqueta, numCaixa, numObjeto, lotao, and either idSol or
 * idSolEntrega, picked from the Ponto's coleta flag or an operation type. Text arguments go inside
 * quoted literals after escapeSql; numbers are written straight into the clause with %s. Only
 * countItensPrevisto binds ? parameters and opens and closes its own database handle. No state is
 * kept between calls, so the methods can be called in any order.
 */
package br.com.selteren.logcare.dbdiagnostico.db.objetos;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import br.com.selteren.logcare.dbdiagnostico.db.caixa.Caixa;
import br.com.selteren.logcare.dbdiagnostico.db.pontos.Ponto;
import br.com.selteren.logcare.dbdiagnostico.utils.Utils;

import java.util.List;

/**
 * Every method is static and forwards the caller's Context to the inherited helper it calls.
 */
public class ObjetoModel extends ObjetoSQLHelper {

    // Doubles single quotes so the value can be placed inside a quoted SQL literal.
    private static String escapeSql(String value) {
        // A null argument returns null, which String.format then writes as the text null inside
        // the quotes, so the clause compares against the word null rather than SQL NULL.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Returns the distinct non-empty lotao values of the movement's objects that already carry an
     * idSolEntrega, joined into a single string.
     */
    public static String getStrLotoesColetadoByIdMov(Context context, int idMov) {
        // GROUP_CONCAT with DISTINCT separates values with commas; rows whose lotao or
        // idSolEntrega is the empty string are left out before grouping.
        String sqlGroup = String.format("SELECT GROUP_CONCAT(DISTINCT %s) AS %s FROM %s WHERE %s = %s AND %s != '' AND %s != ''",
                "lotao", "lotao", "objetos", "idMov", idMov, "lotao", "idSolEntrega");
        String strLotoes = concat(context, sqlGroup, "lotao");
        // An empty result skips the wrapping and returns "", so callers get "" rather than "##"
        // when nothing matches.
        if (!strLotoes.equals("")) {
            Log.d("_MPS_DB", "getStrLotoesByIdMov: " + strLotoes);
            // Trace: "L1,L2" becomes "#L1#,#L2#", so a search for "#L1#" finds the first entry but
            // does not match inside "#L10#".
            strLotoes = String.format("#%s#",  strLotoes.replace(",", "#,#"));
        }
        return strLotoes;
    }

    /**
     * Returns true when at least one row of the movement has this numObjeto; duplicate rows still
     * give true.
     */
    public static boolean confereEtiqueta(Context context, String numEtiqueta, int idMov) {
        String where = String.format("%s = %s AND %s = '%s'",
                "idMov", idMov, "numObjeto", escapeSql(numEtiqueta));

        int count = count(context, "objetos", "_id", where);

        return count >= 1;
    }

    public static int countObjetoBySituacao(Context context, int idMov, int situacao, boolean isHasNumCaixa) {
        // Counts only labelled objects (semEtiqueta = 0); idMov 7 and situacao 10 give "idMov = 7
        // AND situacao = 10 AND semEtiqueta = 0".
        String whereColetaFinalizada = String.format("%s = %s AND %s = %s AND %s = 0", "idMov", idMov, "situacao", situacao, "semEtiqueta");
        if (isHasNumCaixa) {
            // With the flag set, only loose objects whose numCaixa is the empty string are
            // counted; a NULL numCaixa does not equal '' and is not counted.
            whereColetaFinalizada = String.format("%s AND %s = ''", whereColetaFinalizada ,"numCaixa");
        }
        return count(context, "objetos", "_id", whereColetaFinalizada);
    }

    public static int countObjetoByIdSolAndSituacao(Context context, int idSol, int situacao, boolean isColeta) {
        // isColeta true matches the collection request column idSol; false matches the delivery
        // column idSolEntrega.
        String coluna = isColeta ? "idSol" : "idSolEntrega";

        String whereObjetos = String.format("%s = %s AND %s = %s", coluna, idSol, "situacao", situacao);
        return count(context, "objetos", "_id", whereObjetos);
    }

    /**
     * Builds the same clause as countObjetoBySituacao with isHasNumCaixa false, with the arguments
     * in a different order.
     */
    public static int countObjetoComEtiquetaBySituacao(Context context, int situacao, int idMov) {
        String whereColetaFinalizada = String.format("%s = %s AND %s = %s AND %s = 0",
                "idMov", idMov, "situacao", situacao, "semEtiqueta");
        return count(context, "objetos", "_id", whereColetaFinalizada);
    }

    public static int countObjetoComEtiquetaBySituacaoAndNumCaixa(Context context, int situacao, int idMov, int idPonto, String numCaixa) {
        // Narrows the labelled count to one idPonto and one box number.
        String whereColetaFinalizada = String.format("%s = %s AND %s = %s AND %s = %s AND %s = 0 AND %s = '%s'",
                "idMov", idMov,"idPonto", idPonto, "situacao", situacao, "semEtiqueta", "numCaixa", escapeSql(numCaixa));
        return count(context, "objetos", "_id", whereColetaFinalizada);
    }


    public static int countObjetoSemEtiquetaByIdMov(Context context, int idMov) {
        // Builds the same clause as countObjetoSemEtiqueta: unlabelled rows (semEtiqueta = 1) of
        // the movement.
        String sqlCount = String.format("%s = %s AND %s = 1", "idMov", idMov, "semEtiqueta");
        return count(context, "objetos", "_id", sqlCount);
    }

    public static int countObjeto(Context context, int idMov, int idSol, int tipoOperacao) {
        // Only tipoOperacao 1 selects idSol; any other value, 0 included, selects idSolEntrega.
        String coluna = tipoOperacao == 1 ? "idSol" : "idSolEntrega";
        String sqlCount = String.format("%s = %s AND %s = %s", "idMov", idMov, coluna, idSol);
        return count(context, "objetos", "_id", sqlCount);
    }

    public static int countObjetoSemEtiqueta(Context context, int idMov) {
        String sqlCountObjeto = String.format("%s = %s AND %s = 1", "idMov", idMov, "semEtiqueta");
        return count(context, "objetos", "_id", sqlCountObjeto);
    }

    public static int countObjetoDoPonto(Context context, Ponto ponto) {
        // situacao must lie between 1 and 100 inclusive, so rows still at 0 are skipped; a coleta
        // value of 1 selects idSol, and any other value selects idSolEntrega.
        String sql = String.format("%s = %s AND %s <= %s AND %s > %s AND %s = %s", "idMov", ponto.getIdMov(), "situacao", 100, "situacao", 0, ponto.getColeta() == 1 ? "idSol" : "idSolEntrega", ponto.getIdSol());
        return count(context, "objetos", "_id", sql);
    }

    public static int countCaixasComEtiquetaBySituacao(Context context, int idMov, int situacao, int semEtiqueta) {

        // Matches rows whose semEtiqueta differs from the argument and that have a non-empty
        // numCaixa.
        String where = String.format(
                "%s = %s AND %s = %s AND %s != %s AND %s != ''",
                "idMov", idMov, "situacao", situacao, "semEtiqueta", semEtiqueta, "numCaixa");

        return count(context, "objetos", "_id", where, "numCaixa");
    }

    public static int countObjetoByPontoTipoSituacaoNumCaixaNaoVazio(Context context, Ponto ponto, int tipo, int situacao, String numCaixa) {
        // Only the Ponto's idMov is used, not its request. situacao may be anything up to the
        // given value. Rows whose numObjeto is "-1" or empty are excluded.
        String where = String.format("%s = %s AND %s <= %s AND %s = %s AND %s = '%s' AND %s != '%s' AND %s != ''", "idMov", ponto.getIdMov(),
                "situacao", situacao, "tipo", tipo, "numCaixa", escapeSql(numCaixa), "numObjeto", "-1", "numObjeto");
        return count(context, "objetos", "_id", where);
    }


    public static int countObjetoByPontoTipoSituacaoNumCaixa(Context context, Ponto ponto, int tipo, int situacao, String numCaixa) {
        // Unlike the NaoVazio variant, situacao must match exactly and numObjeto is not filtered.
        String where = String.format("%s = %s AND %s = %s ANd %s = %s AND %s = '%s'", "idMov", ponto.getIdMov(),
                "situacao", situacao, "tipo", tipo, "numCaixa", escapeSql(numCaixa));
        return count(context, "objetos", "_id", where);
    }


    public static int countObjetoByIdSolTipoSituacao(Context context, int idSol, int tipo, int situacao) {
        // No idMov condition is added, so matching rows from every movement are counted.
        String sql = String.format("%s = %s AND %s = %s AND %s = %s", "idSol", idSol, "situacao", situacao, "tipo", tipo);
        return  count(context, "objetos","_id", sql);
    }

    /**
     * Counts the point's items of one tipoItemPrivado and naoPrevisto value. With ateSituacao the
     * situacao may be anything up to the given one (every expected item), otherwise it must equal
     * it (the items already read).
     */
    public static int countItensPrevisto(Context context, Ponto ponto, int situacao, int tipoItemPrivado, int naoPrevisto, boolean ateSituacao) {
        // Only the comparison operator is spliced into the text; the five values are bound as ?
        // parameters. With ateSituacao true and situacao 20, the clause reads "situacao <= ?",
        // bound to "20". The request is always matched on ID_SOL, whatever the point's coleta
        // flag.
        String sql = String.format("SELECT COUNT(%s) FROM %s WHERE %s = ? AND %s = ? AND %s %s ? AND %s = ? AND %s = ?",
                ID, TABELA, ID_MOV, ID_SOL, SITUACAO, ateSituacao ? "<=" : "=", TIPO_ITEM_PRIVADO, NAO_PREVISTO);
        String[] args = new String[]{String.valueOf(ponto.getIdMov()), String.valueOf(ponto.getIdSol()),
                String.valueOf(situacao), String.valueOf(tipoItemPrivado), String.valueOf(naoPrevisto)};
        SQLiteDatabase db = getRead(context);
        // longForQuery returns the first column of the first row, the COUNT, and the long is
        // narrowed to int.
        int total = (int) DatabaseUtils.longForQuery(db, sql, args);
        // The handle obtained from getRead is closed here, before the count is returned.
        db.close();
        return total;
    }

    public static int countObjetoByIdMovAndLotao(Context context, int idMov, String nrLotao) {
        String where = String.format("%s = %s AND %s = '%s'", "idMov", idMov, "lotao", escapeSql(nrLotao));
        return count(context, "objetos", "_id", where);
    }

    public static long inserir(Context context, Objeto objeto) {
        ContentValues values = setValuesData(objeto);
        // Returns the helper's insert result unchanged.
        return insert(context, "objetos", values);
    }

    public static long atualizar(Context context, Objeto objeto) {
        ContentValues values = setValuesData(objeto);
        // Rewrites the row found by _id with every value that setValuesData builds from the
        // Objeto.
        String where = String.format("%s = %s", "_id", objeto.get_id());
        return update(context, "objetos", values, where);
    }

    public static long atualizarByLotao(Context context, int idMov, String nrLotao, ContentValues values) {
        // Only objects of that lotao still in situacao 10 are updated, so objects already moved
        // past 10 keep their values.
        String where = String.format("%s = %s AND %s = '%s' AND %s = %s",
                "idMov", idMov, "lotao", escapeSql(nrLotao), "situacao", 10);
        return update(context, "objetos", values, where);
    }

    public static long atualizarById(Context context, int idObjeto, ContentValues values) {
        String where = String.format("%s = %s", "_id", idObjeto);
        return update(context, "objetos", values, where);
    }

    public static void atualizarByIdMovAndIdSol(Context context, Objeto objeto) {
        ContentValues values = setValuesData(objeto);

        // Every row of the movement and request with this numObjeto receives all of the Objeto's
        // values, duplicates included.
        String where = String.format("%s = %s AND %s = %s AND %s = '%s'",
                "idMov", objeto.getIdMov(),
                "idSol", objeto.getIdSol(),
                "numObjeto", escapeSql(objeto.getNumObjeto()));

        update(context, "objetos", values, where);
    }

    public static void atualizarByIdMovAndIdSolAndCaixa(Context context, Caixa caixa) {
        ContentValues values = new ContentValues();
        // Only ocorrMaterial changes, and it is copied to every object of that box within the
        // request.
        values.put("ocorrMaterial", caixa.getOcorrMaterial());

        String where = String.format("%s = %s AND %s = %s AND %s = '%s'",
                "idMov", caixa.getIdMov(),
                "idSol", caixa.getIdSol(),
                "numCaixa", escapeSql(caixa.getNumCaixa()));

        update(context, "objetos", values, where);
    }

    public static void atualizarByDadosCaixaErrada(Context context, ContentValues values, Objeto objeto, String numCaixaErrada, int situacao) {
        // Applies the values to every row of the movement that sits in the wrong box with the
        // given situacao.
        String where = String.format("%s = %s AND %s = '%s' AND %s = %s",
                "idMov", objeto.getIdMov(), "numCaixa", escapeSql(numCaixaErrada), "situacao", situacao);

        update(context, "objetos", values, where);
    }

    public static void atualizarByDadosLoteErrado(Context context, ContentValues values, Objeto objeto, String numLoteErrado, int situacao) {
        // Matches loose rows (empty numCaixa) whose numObjeto equals the wrong lot number.
        String where = String.format("%s = %s AND %s = '%s' AND %s = '' AND %s = %s",
                "idMov", objeto.getIdMov(), "numObjeto", escapeSql(numLoteErrado), "numCaixa", "situacao", situacao);

        update(context, "objetos", values, where);
    }

    public static void atualizarOperacaoMobileObjeto(Context context, Objeto objeto) {
        ContentValues values = new ContentValues();
        // Every row of the movement that shares the Objeto's numCaixa gets the same key, which
        // getObjetoByOperacaoMobile later searches by.
        values.put("operacaoMobileObjeto", objeto.getOperacaoMobileObjeto());

        String where = String.format("%s = %s AND %s = '%s'",
                "idMov", objeto.getIdMov(), "numCaixa", escapeSql(objeto.getNumCaixa()));

        update(context, "objetos", values, where);
    }

    public static void atualizarObjetoSemEtiquetaEntrega(Context context, Ponto ponto) {
        ContentValues values = new ContentValues();
        values.put("idSolEntrega", ponto.getIdSol());
        values.put("idRotaPontoEntrega", ponto.getIdRotaPonto());
        values.put("idPontoEntrega", ponto.getIdPonto());
        // The read time is written in the ddMMyyyyHHmmss pattern.
        values.put("dtLeituraEntrega", Utils.getDataHoraAtual("ddMMyyyyHHmmss"));
        // Moves every unlabelled object of the movement to situacao 20 and ties it to this point's
        // delivery, whatever its previous situacao was.
        values.put("situacao", 20);

        String where = String.format("%s = %s AND %s = 1", "idMov", ponto.getIdMov(), "semEtiqueta");

        update(context, "objetos", values, where);
    }

    public static void atualizarTodosObjetoParaEntrega(Context context, int idMov, int idSol, int idPonto, int idRotaPonto, boolean isMobileAberto) {
        ContentValues values = new ContentValues();
        values.put("semLeitura", 0);
        values.put("tipo", 1);
        values.put("idSolEntrega", idSol);
        values.put("idPontoEntrega", idPonto);
        values.put("idRotaPontoEntrega", idRotaPonto);
        values.put("situacao", 20);
        // Uses the no-argument overload of Utils.getDataHoraAtual, unlike
        // atualizarObjetoSemEtiquetaEntrega, which passes an explicit pattern.
        values.put("dtLeituraEntrega", Utils.getDataHoraAtual());


        // Trace: idMov 5 with isMobileAberto false gives "idMov = 5 AND situacao < 20 AND
        // semEtiqueta <> 1". With true, the suffix is empty and unlabelled objects are moved too.
        String where = String.format("%s = %s AND %s < %s %s", "idMov", idMov, "situacao", 20, isMobileAberto ? "" : String.format("AND %s <> %s", "semEtiqueta", 1));

        update(context, "objetos", values, where);
    }

    public static void atualizarObjetoByPonto(Context context, Ponto ponto, int situacao, int situacaoNova) {
        ContentValues values = new ContentValues();
        values.put("situacao", situacaoNova);

        // The request column follows ponto.isColeta(), while other methods test getColeta() == 1.
        String where = String.format("%s = %s AND %s = %s AND %s = %s", "idMov", ponto.getIdMov(),  "situacao", situacao, ponto.isColeta() ? "idSol" : "idSolEntrega", ponto.getIdSol());

        update(context, "objetos", values, where);
    }

    public static void atualizarObjetoSemEtiquetaByPonto(Context context, Ponto ponto, int situacao, int situacaoNova, String dtLeitura) {
        ContentValues values = new ContentValues();
        values.put("situacao", situacaoNova);
        values.put("dtLeituraEntrega", dtLeitura);
        values.put("idPontoEntrega", ponto.getPonto());
        values.put("idRotaPontoEntrega", ponto.getIdRotaPonto());
        values.put("idSolEntrega", ponto.getIdSol());
        values.put("tipo", 1);

        // Only unlabelled rows (semEtiqueta = 1) in the given situacao of the movement are moved,
        // whatever their request.
        String where = String.format("%s = %s AND %s = %s AND %s = 1", "idMov", ponto.getIdMov(),  "situacao", situacao, "semEtiqueta");

        update(context, "objetos", values, where);
    }

    public static void atualizarTodosObjetoPendentes(Context context, Ponto ponto, int situacao, int situacaoNova, String dtLeitura) {
        ContentValues values = new ContentValues();
        values.put("situacao", situacaoNova);
        values.put("dtLeituraEntrega", dtLeitura);
        values.put("idPontoEntrega", ponto.getPonto());
        values.put("idRotaPontoEntrega", ponto.getIdRotaPonto());
        values.put("idSolEntrega", ponto.getIdSol());
        values.put("tipo", 1);

        // The values and clause match atualizarObjetoSemEtiquetaByPonto, so only rows with
        // semEtiqueta = 1 change here as well.
        String where = String.format("%s = %s AND %s = %s AND %s = 1", "idMov", ponto.getIdMov(),  "situacao", situacao, "semEtiqueta");

        update(context, "objetos", values, where);
    }

    public static Objeto getObjetoByNumObjetoAndSituacao(Context context, int situacao, String numObjeto, int idMov) {
        // AND binds tighter than OR, so inside the parentheses a row matches when it is a loose
        // object with this numObjeto and an empty lotao, or when its lotao equals the code read.
        // Either way the row must have an empty numCaixa.
        String where = String.format("%s = %s AND %s = %s AND %s = '' AND (%s = '%s' AND %s = '' OR %s = '%s')",
                "idMov", idMov, "situacao", situacao, "numCaixa", "numObjeto", escapeSql(numObjeto), "lotao", "lotao", escapeSql(numObjeto));
        return find(context, where);
    }

    public static Objeto getObjetoByOperacaoMobile(Context context, String chaveOperacaoMobile) {
        // Looks up by the operacaoMobileObjeto key alone, across all movements.
        String where = String.format("%s = '%s'", "operacaoMobileObjeto", escapeSql(chaveOperacaoMobile));
        return find(context, where);
    }

    public static Objeto getObjetoByIdObjeto(Context context, int idObjeto) {
        // Matches the primary key _id.
        String where = String.format("%s = %s", "_id" ,idObjeto);
        return find(context, where);
    }

    public static Objeto getObjetoByNumObjeto(Context context, String numObjeto, int idMov) {
        String where = String.format("%s = %s AND %s = '%s'",
                "idMov", idMov, "numObjeto", escapeSql(numObjeto));
        return find(context, where);
    }

    public static Objeto getObjetoByNumCaixa(Context context, String numCaixa, int idMov) {
        String where = String.format("%s = %s AND %s = '%s'",
                "idMov", idMov, "numCaixa", escapeSql(numCaixa));
        return find(context, where);
    }

    public static Objeto getObjetoByNumObjetoTipo(Context context, String numObjeto, int idMov) {
        // Builds the same clause as getObjetoByNumObjeto.
        String where = String.format("%s = %s AND %s = '%s'",
                "idMov", idMov, "numObjeto", escapeSql(numObjeto));
        return find(context, where);
    }

    public static Objeto getCaixaByNumCaixaTipo(Context context, String numObjeto, int tipo, int idMov) {
        // The numObjeto argument is compared with the numCaixa column, together with tipo.
        String where = String.format("%s = %s AND %s = '%s' AND %s = %s",
                "idMov", idMov, "numCaixa", escapeSql(numObjeto), "tipo", tipo);
        return find(context, where);
    }

    public static Objeto getObjetoByPontoTipoSituacaoNumCaixa(Context context, Ponto ponto, int tipo, int situacao, String numCaixa, int idMov) {
        // idMov comes from the argument, not from the Ponto; the Ponto supplies idSol and
        // tipoOperacao.
        String where = String.format("%s = %s AND %s = %s AND %s = %s AND %s = %s AND %s = %s AND %s = '%s'",
                "idMov", idMov, "idSol", ponto.getIdSol(), "tipo", tipo, "situacao", situacao, "tipoOperacao", ponto.getTipoOperacao(), "numCaixa", escapeSql(numCaixa));
        return find(context, where);
    }

    public static List<Objeto> listaObjetos(Context context) {
        // A null clause asks the helper for the table without filtering.
        return list(context, null);
    }

    public static List<Objeto> listaObjetos(Context context, int idMov) {
        String sql = String.format("%s = %s", "idMov", idMov);
        return list(context, sql);
    }

    public static List<Objeto> listarObejtosColetadosByIdSol(Context context, int idMov, int idSol) {
        // situacao > 0 leaves out objects still at situacao 0; the trailing "situacao" argument
        // has no matching %s and does not appear in the clause.
        String sql = String.format("%s = %s AND %s = %s AND situacao > 0", "idMov", idMov,"idSol", idSol, "situacao");
        return list(context, sql);
    }

    public static List<Objeto> listarObejtosEntreguesByIdSol(Context context, int idMov, int idSol) {
        // Same as the collected list, but matched on the delivery request idSolEntrega.
        String sql = String.format("%s = %s AND %s = %s AND %s > 0", "idMov", idMov,"idSolEntrega", idSol, "situacao");
        return list(context, sql);
    }

    public static List<Objeto> listaObjetoBySituacaoColetaFinalizada(Context context, int situacao, int idMov) {
        // Loose labelled objects: empty numCaixa and semEtiqueta = 0.
        String sqlListObjeto = String.format("%s = %s AND %s = %s AND %s = '' AND %s = 0", "idMov", idMov, "situacao", situacao, "numCaixa", "semEtiqueta");
        return list(context, sqlListObjeto);
    }

    public static List<Objeto> listaObjetoByNumCaixaSituacao(Context context, String numCaixa, int situacao, int idMov) {
        String sql = String.format("%s = %s AND %s = '%s' AND %s = %s", "idMov", idMov, "numCaixa", escapeSql(numCaixa), "situacao", situacao);
        return list(context, sql);
    }

    public static List<Objeto> listaCaixasComEtiqueta(Context context, int idMov) {
        // Labelled objects that are in a box and in situacao 10; numCaixa goes to the helper as
        // the third argument, with null for the fourth.
        String sql = String.format("%s = %s AND %s = 0 AND %s != '' AND %s = %s", "idMov", idMov, "semEtiqueta", "numCaixa", "situacao", 10);
        return list(context, sql,"numCaixa", null);
    }

    public static List<Objeto> listaObjetoByPontoTipoSituacao(Context context, Ponto ponto, int situacao){

        // The request column follows getColeta() == 1, as in countObjetoDoPonto.
        String sql = String.format("%s = %s  AND %s = %s AND %s = %s AND %s = %s",
                "idMov", ponto.getIdMov(), "situacao",  situacao, "tipoOperacao", ponto.getTipoOperacao(),
                ponto.getColeta() == 1 ? "idSol" : "idSolEntrega", ponto.getIdSol());

        return list(context, sql);
    }

    public static List<Objeto> listaObjetoByPontoTipoSituacaoNumCaixa(Context context, Ponto ponto, int situacao, String numCaixa){
        // Always matches idSol, whatever the point's coleta flag.
        String where = String.format(
                "%s = %s AND %s = %s AND %s = %s AND %s = %s AND %s = '%s'",
                "idMov", ponto.getIdMov(),
                "idSol", ponto.getIdSol(),
                "situacao", situacao,
                "tipoOperacao", ponto.getTipoOperacao(),
                "numCaixa", escapeSql(numCaixa));

        return list(context, where);
    }

    public static List<Objeto> listaObjetoByPontoTipoSituacaoNumCaixaNaoVazio(Context context, Ponto ponto, int tipo, int situacao, String numCaixa) {
        String where = String.format(
                "%s = %s AND %s = %s AND %s = %s AND %s = %s AND %s = %s AND %s = '%s' AND %s != '%s' AND %s != ''",
                "idMov", ponto.getIdMov(),
                "idSol", ponto.getIdSol(),
                "tipo", tipo,
                "situacao", situacao,
                "tipoOperacao", ponto.getTipoOperacao(),
                "numCaixa", escapeSql(numCaixa),
                "numObjeto", "-1",
                "numObjeto");

        // The fourth argument, "_id DESC", lists the highest _id first.
        return list(context, where, null, "_id" + " DESC");
    }

    public static List<Objeto> listaObjetoByPontoTipoSituacaoSemEtiqueta(Context context, Ponto ponto, int situacao, int semEtiqueta) {
        // Loose objects (empty numCaixa) on the point's delivery request; semEtiqueta is compared
        // as a quoted literal.
        String where = String.format("%s = %s AND %s = '' AND %s = %s AND %s = %s AND %s = '%s'",
                "idMov", ponto.getIdMov(),
                "numCaixa",
                "idSolEntrega", ponto.getIdSol(),
                "situacao", situacao,
                "semEtiqueta", semEtiqueta);

        return list(context, where);
    }

    public static List<Objeto> listaCaixasByPontoTipoSituacaoSemEtiqueta(Context context, Ponto ponto, int situacao, int semEtiqueta) {
        // No request column is filtered, so boxes from any request in the movement are returned,
        // with numCaixa as the third helper argument.
        String where = String.format("%s = %s AND %s != '' AND %s = %s AND %s = '%s'",
                "idMov", ponto.getIdMov(),
                "numCaixa",
                "situacao", situacao,
                "semEtiqueta", semEtiqueta);

        return list(context, where, "numCaixa", null);
    }

    public static List<Objeto> listaObjetosByCaixa(Context context, String numCaixa, int idMov) {
        // Returns the box's objects in situacao 10 whose numObjeto is not empty.
        String where = String.format("%s = %s AND %s != '' AND %s = '%s' AND %s = %s", "idMov", idMov, "numObjeto", "numCaixa", escapeSql(numCaixa), "situacao", 10);
        return list(context, where);
    }

    public static void deletarObjeto(Context context, Objeto objeto){
        // Deletes a single row by its _id.
        String where = String.format("%s = %s", "_id",  objeto.get_id());
        delete(context, "objetos", where);
    }

    public static void deletarObjetoByNumCaixaAndIdPonto(Context context, int idMov, String numCaixaAtual, int idPontoAtual) {
        // Removes every row of that box at that idPonto within the movement.
        String where = String.format("%s = %s AND %s = '%s' AND %s = %s", "idMov", idMov, "numCaixa", escapeSql(numCaixaAtual), "idPonto", idPontoAtual);
        delete(context, "objetos", where);
    }

    public static void deletarByNumObjeto(Context context, int idMov, String numObjeto) {
        String sql = String.format("%s = %s AND %s = '%s'", "idMov", idMov, "numObjeto", escapeSql(numObjeto));
        // Removes every row of the movement with this numObjeto, duplicates included.
        delete(context, "objetos", sql);
    }

    public static void deletarTodosByIdMov(Context context, int idMov) {
        // Clears all objects of the movement.
        String whereDelete = String.format("%s = %s", "idMov", idMov);
        delete(context, "objetos", whereDelete);

    }
}
