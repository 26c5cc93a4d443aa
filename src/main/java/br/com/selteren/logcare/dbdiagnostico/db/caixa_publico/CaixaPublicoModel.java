/*
 * Public entry points for the caixa_publico table: each method builds an SQL condition from a
 * movement id and a box number, then calls the inherited insert, update, query or delete helpers.
 */
package br.com.selteren.logcare.dbdiagnostico.db.caixa_publico;

import android.content.ContentValues;
import android.content.Context;

import java.util.List;

public class CaixaPublicoModel extends CaixaPublicoQuery {
  // Doubles single quotes so the value stays a string literal inside the condition
  private static String escapar(String nValor) {
    // Example: AB'7 becomes AB''7. String.valueOf turns a null value into the text null, so the
    // condition then matches only a box stored under that text.
    return String.valueOf(nValor).replace("'", "''");
  }

  public static long inserir(Context nContext, CaixaPublico nCaixa) {
    return insert(nContext, setValuesData(nCaixa));
  }

  public static long atualizar(Context nContext, int idMov, CaixaPublico nCaixa) {
    // The row is chosen by the idMov argument, but all columns, idMov included, are rewritten from
    // nCaixa, so if the two ids differ the row ends up under nCaixa's id.
    String _condicao = String.format("idMov = %s AND numCaixa = '%s'", idMov, escapar(nCaixa.getNumCaixa()));
    return update(nContext, setValuesData(nCaixa), _condicao);
  }

  public static long registrarEntregaCaixa(Context nContext, int idMov, String nNumCaixa){
    String _condicao = String.format("idMov = %s AND numCaixa = '%s'", idMov, escapar(nNumCaixa));
    ContentValues _contentValuesData = new ContentValues();
    // Only entrega changes, to 1, which removes this box from what listaCaixas returns.
    _contentValuesData.put("entrega", 1);
    return update(nContext, _contentValuesData, _condicao);
  }

  public static CaixaPublico getCaixaByNumCaixa(Context nContext, int nIdMov, String nNumCaixa) {
    String _where = String.format("idMov = %s AND numCaixa = '%s'", nIdMov, escapar(nNumCaixa));
    return getCaixaPublico(nContext, _where, null, null);
  }

  public static List<CaixaPublico> listaCaixas(Context nContext, int nIdMov) {
    // Lists only boxes of this movement not yet marked as delivered.
    String _where = String.format("idMov = %s AND entrega = 0", nIdMov);
    return listarCaixasPublico(nContext, _where, null, null);
  }

  public static void deletarByNumCaixa(Context nContext, int nIdMov, String nNumCaixa) {
    String _condicao = String.format("idMov = %s AND numCaixa = '%s'", nIdMov, escapar(nNumCaixa));
    deletar(nContext, _condicao);
  }
  public static void deletarTodos(Context nContext) {
    // A null condition removes every row of the table.
    deletar(nContext, null);
  }
}
