/*
 * Query and delete helpers for the fotos_historicos table, each building a WHERE string and
 * passing it to the inherited groupConcat, count, insert, list and delete routines. Numeric
 * filters are formatted straight into the SQL. Single strings are quoted with
 * DatabaseUtils.sqlEscapeString, while the IN-list methods paste a caller-built list unchanged.
 * deletarTudoByStrOperacaoMobile also reaches into the photo-part and full-image tables.
 */
package br.com.selteren.logcare.dbdiagnostico.modulo_fotos.db.fotos_historico;

import android.content.Context;
import android.database.DatabaseUtils;

import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.db.fotos_partes.FotosModel;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.db.imagens_completas.ImagemCompletaModel;

import java.util.List;

public class FotosHistoricoModel extends FotosHistoricoSQLHelper {

  public static String getOperacoesMobileByIdObjeto(Context context, int idObjeto){
    return groupConcat(context, TABELA, String.format("%s = %s", ID_OBJETO, idObjeto), OPERACAO_MOBILE);
  }

  public static String concatOperacaoMobileByIdObjetoAndIdsBag(Context context, long idObjeto, long idObjetoBag){
    return groupConcat(context, TABELA, String.format("%s = %s AND %s = %s", ID_OBJETO, idObjeto, ID_OBJETO_BAG, idObjetoBag), OPERACAO_MOBILE);
  }

  public static int countByIdObjetoAndIdBag(Context context, long idObjeto, long idObjetoBag){
    return count(context, TABELA, ID_OBJETO, String.format("%s = %s AND %s = %s", ID_OBJETO, idObjeto, ID_OBJETO_BAG, idObjetoBag));
  }

  public static int countByIdObjetoAndIdsBag(Context context, long idObjeto, String idsBag){
    // idsBag goes into IN (...) as is, so it must be a non-empty comma-separated list such as
    // "7,9"; this method has no empty-string guard.
    return count(context, TABELA, ID_OBJETO, String.format("%s = %s AND %s IN (%s)", ID_OBJETO, idObjeto, ID_OBJETO_BAG, idsBag));
  }

  public static int countByIdObjetoAndIdsBagGroupIdBags(Context context, long idObjeto, String idsBag){
    // An empty list returns 0 without querying, since "IN ()" would otherwise be sent to SQLite.
    if(idsBag.equals("")) return 0;
    return count(context, TABELA, ID_OBJETO, String.format("%s = %s AND %s IN (%s)", ID_OBJETO, idObjeto, ID_OBJETO_BAG, idsBag), ID_OBJETO_BAG);
  }

  public static void inserir(Context context, FotosHistorico fotosHistorico){
    insert(context, TABELA, setValuesData(fotosHistorico));
  }

  public static List<FotosHistorico> listarFotoHistByTipoFoto(Context context, int idMov, int tipoFoto){
    return list(context, String.format("%s = %s AND %s = %s", ID_MOV, idMov, TIPO_FOTO, tipoFoto));
  }

  public static void deletarByOperacaoMobile(Context context, String operacaoMobile){
    // sqlEscapeString wraps the value in single quotes and doubles any inner quote, so O'X becomes
    // 'O''X'.
    delete(context, TABELA, String.format("%s = %s", OPERACAO_MOBILE, DatabaseUtils.sqlEscapeString(operacaoMobile)));
  }

  public static void deletarByChave(Context context, String chave){
    delete(context, TABELA, String.format("%s = %s", CHAVE, DatabaseUtils.sqlEscapeString(chave)));
  }

  public static void deletarByIdMov(Context context, int idMov) {
    delete(context, TABELA, String.format("%s = %s", ID_MOV, idMov));
  }
  /**
   * strOperacaoMobile must already be a list of quoted values, like the "'a','b'" built by
   * FotosModel.getAllOperacaoMobileByConcat. Parts and full images go first, then the history
   * rows, with the same list.
   */
  public static void deletarTudoByStrOperacaoMobile(Context context, String strOperacaoMobile){
    FotosModel.deletarInOperacaoMobile(context, strOperacaoMobile);
    ImagemCompletaModel.deletarInOperacaoMobile(context, strOperacaoMobile);
    delete(context, TABELA, String.format("%s IN (%s)", OPERACAO_MOBILE, strOperacaoMobile));
  }
}
