/*
 * Static operations on the objetos_insumo table, built on inherited insert, update, delete, count,
 * list and find helpers, with column names written as literals. situacao drives the flow.
 * atualizarTodosInsumosParaEntrega moves a movement's pending rows (situacao below 2) to 2 and
 * stamps the delivery time. atualizarEntregaByidPonto then writes receiver data only onto rows
 * already at 2. Numeric filter values are formatted directly into the WHERE text.
 */
package br.com.selteren.logcare.dbdiagnostico.db.insumos;

import android.content.ContentValues;
import android.content.Context;

import br.com.selteren.logcare.dbdiagnostico.utils.Utils;

import java.util.List;

public class ObjetoInsumoModel extends ObjetoInsumoSQLHelper {
    public static int countInsumosBySituacao(Context context, int situacao, int idMov) {
        return count(context, "objetos_insumo", "_id", String.format("%s = %s AND %s = %s", "situacao", situacao, "idMov", idMov));
    }

    public static int countInsumosBySituacaoAndIdSolAndIdMov(Context context, int situacao, int idSol, int idMov) {
        return count(context, "objetos_insumo", "_id", String.format("%s = %s AND %s = %s AND %s = %s", "situacao", situacao, "idSol", idSol, "idMov", idMov));
    }

    public static long inserir(Context context, ObjetoInsumo objeto) {
        return insert(context, "objetos_insumo", setValuesData(objeto));
    }

    public static long atualizar(Context context, ObjetoInsumo objeto) {
        // Rewrites the row whose _id matches the object, using the same value mapping as inserir.
        // An object whose _id matches no row changes nothing.
        return update(context, "objetos_insumo", setValuesData(objeto), String.format("%s = %s", "_id", objeto.get_id()));
    }

    public static void atualizarById(Context context, ContentValues values, int id) {
        update(context, "objetos_insumo", values, String.format("%s = %s", "_id", id));
    }

    /**
     * Sets situacao and processo on every row of the movement, regardless of each row's current
     * state. processo travels through ContentValues, so quotes inside it need no escaping.
     */
    public static long atualizarByIdMov(Context context, int idMov, int situacao, String processo) {
        ContentValues values = new ContentValues();
        values.put("situacao", situacao);
        values.put("processo", processo);

        return update(context, "objetos_insumo", values, String.format("%s = %s", "idMov", idMov));
    }

    /**
     * Only rows with situacao below 2 change, so rows that are already delivered keep their
     * original idPonto, idSol and timestamps. For example, rows at situacao 0, 1 and 2 leave the
     * first two at 2 with the current date and time. Date and time come from two separate clock
     * reads.
     */
    public static void atualizarTodosInsumosParaEntrega(Context context, int idMov, int idSol, int idPonto) {
        ContentValues values = new ContentValues();
        values.put("idPonto", idPonto);
        values.put("idSol", idSol);

        values.put("dtEntrega", Utils.getDataHoraAtual("ddMMyyyy"));
        values.put("hrEntrega", Utils.getDataHoraAtual("HHmmss"));
        values.put("situacao", 2);

        update(context, "objetos_insumo", values, String.format("%s = %s AND %s < %s", "idMov", idMov, "situacao", 2));
    }

    /**
     * Affects only rows that are already at situacao 2 for this point and movement, so it must run
     * after those rows have been moved to 2. Otherwise nothing is updated.
     */
    public static void atualizarEntregaByidPonto(Context context, ObjetoInsumo objeto, int idPonto, int idMov) {
        ContentValues values = new ContentValues();
        values.put("nomeRecebe", objeto.getNomeRecebe());
        values.put("rgRecebe", objeto.getRgRecebe());
        values.put("operacaoMobile", objeto.getOperacaoMobile());

        update(context, "objetos_insumo", values, String.format("%s = 2 AND %s = %s AND %s = %s", "situacao", "idPonto", idPonto, "idMov", idMov));
    }

    /**
     * A null WHERE returns every row in the table.
     */
    public static List<ObjetoInsumo> listaObjetos(Context context) {
        return list(context, null);
    }

    public static ObjetoInsumo getObjetoByNumObjeto(Context context, String codObjeto) {
        // aspas simples duplicadas para não quebrar o literal SQL
        return find(context, String.format("%s = '%s'", "codigo", codObjeto == null ? null : codObjeto.replace("'", "''")));
    }

    public static List<ObjetoInsumo> listaObjetosInsumoByIdMov(Context context, int idMov) {
        // Sorted by _id DESC, so the most recently inserted items come first.
        return list(context, String.format("%s = %s", "idMov", idMov), null, String.format("%s DESC", "_id"));
    }

    public static List<ObjetoInsumo> listaObjetosInsumoNaoEntregueByIdSol(Context context, int situacao, int idSol) {
        // Filters by whatever situacao the caller passes, so the name alone does not fix which
        // state is returned.
        return list(context, String.format("%s = %s AND %s = %s", "situacao", situacao, "idSol", idSol));
    }

    public static List<ObjetoInsumo> listaObjetosInsumoNaoEntregue(Context context, int situacao, int idMov) {
        return list(context, String.format("%s = %s AND %s = %s", "situacao", situacao, "idMov", idMov));
    }

    public static void deletarObjeto(Context context, ObjetoInsumo objeto) {
        delete(context, "objetos_insumo", String.format("%s = %s", "_id", objeto.get_id()));
    }

    public static void deletarTodosByIdMov(Context context, int idMov) {
        // Removes every item of the movement, whatever its situacao, including items already
        // delivered.
        delete(context, "objetos_insumo", String.format("%s = %s", "idMov", idMov));
    }
}
