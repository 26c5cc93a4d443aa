/*
 * Row operations on the fotos table of photo parts, built as WHERE strings for the inherited
 * count, insert, update, find, concat and delete helpers. Photos go in as fifteen rows per photo
 * through inserirEmLote, each row keeping the chave, operacaoMobile, tipo and situacao it was
 * given. The update methods set situacao to 2, some only for rows still at 1.
 * getAllOperacaoMobileByConcat returns a quoted list of operations that the IN-based update and
 * delete methods, and FotosHistoricoModel, take unchanged.
 */
package br.com.selteren.logcare.dbdiagnostico.modulo_fotos.db.fotos_partes;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;

public class FotosModel extends FotosSQLHelper {

  public static int countFotoBySituacao(Context context, int situacao){
    return count(context, TABELA, OPERACAO_MOBILE, String.format("%s = %s", SITUACAO, situacao), OPERACAO_MOBILE);
  }

  public static int countFotoByChave(Context context, String chave){
    return count(context, TABELA, OPERACAO_MOBILE, String.format("%s = %s", CHAVE, DatabaseUtils.sqlEscapeString(chave)), OPERACAO_MOBILE);
  }

  // Each photo is stored as 15 parts, one row per part.
  public static void inserirEmLote(Context context, String[] fotoDividida, String operacaoMobile, String chave, int tipo, int situacao){
    // fotoDividida needs at least 15 non-null entries, or an index or null-pointer exception is
    // thrown partway, after earlier parts were inserted; extra entries are ignored.
    for(int i = 0; i < 15; i++){
      Fotos foto = new Fotos();
      foto.setParte(i+1);
      foto.setPartes(15);
      foto.setTamanho(fotoDividida[i].length());
      foto.setTipo(tipo);
      foto.setFoto(fotoDividida[i]);
      foto.setChave(chave);
      foto.setOperacaoMobile(operacaoMobile);
      foto.setSituacao(situacao);

      insert(context, TABELA, setValuesData(foto));
    }
  }

  public static void atualizarParaSincronizarByChave(Context context, String chave){
    ContentValues content = new ContentValues();
    content.put(SITUACAO, 2);

    // Rows already at any situacao other than 1 are left as they are.
    update(context, TABELA, content, String.format("%s = %s AND %s = %s", CHAVE, DatabaseUtils.sqlEscapeString(chave), SITUACAO, 1));
  }

  public static void atualizaParaTransmitirByOperacaoMobile(Context context, String strOperacaoMobile) {
    ContentValues contentValues = new ContentValues();
    contentValues.put(SITUACAO, 2);
    // strOperacaoMobile is pasted into IN (...) unescaped, so it must be a quoted list such as
    // getAllOperacaoMobileByConcat returns.
    update(context, TABELA, contentValues, String.format("%s IN (%s)", OPERACAO_MOBILE, strOperacaoMobile));
  }

  public static void atualizarParaSincronizarInChave(Context context, String... chaves){
    ContentValues contentValues = new ContentValues();
    contentValues.put(SITUACAO, 2);
    String strChaves = "";
    for(String chave: chaves){
      // Empty keys are skipped and others are quoted with a trailing comma: "a", "", "b" gives
      // "'a','b',".
      if(!chave.equals("")) strChaves += String.format("%s,", DatabaseUtils.sqlEscapeString(chave));
    }

    // Runs only when at least one non-empty key was given; the substring removes the last comma,
    // turning "'a','b'," into "'a','b'".
    if(!strChaves.equals("")) update(context, TABELA, contentValues, String.format("%s IN (%s) AND %s = %s", CHAVE, strChaves.substring(0, strChaves.length()-1), SITUACAO, 1));
  }

  public static void atualizarParaSincronizarByChaveAndTipo(Context context, String chave, int tipo){
    ContentValues contentValues = new ContentValues();
    contentValues.put(SITUACAO, 2);
    // Unlike the other chave updates, rows at any situacao are set to 2 here.
    update(context, TABELA, contentValues, String.format("%s = %s AND %s = %s", CHAVE, DatabaseUtils.sqlEscapeString(chave), TIPO, tipo));
  }

  public static Fotos getBySituacao(Context context, int situacao){
    // No groupBy; ordering by tentativasEnvio ascending makes the first row the one with the
    // fewest send attempts, or null when none has that situacao.
    return find(context, String.format("%s = %s", SITUACAO, situacao), null, TENTATIVAS_ENVIO);
  }

  public static String getAllOperacaoMobileByConcat(Context context){
    // Collects the distinct operacaoMobile values of rows with id > 0 into one comma-joined string
    // under the alias "ops".
    String ret = concat(context, String.format("SELECT GROUP_CONCAT(DISTINCT %s) AS %s FROM %s WHERE %s > 0", OPERACAO_MOBILE, "ops", TABELA, ID), "ops");

    if(!ret.equals("")){
      StringBuilder sb = new StringBuilder();
      // Each piece is quoted for use in an IN list: "op1,op2" becomes "'op1','op2'". The -1 limit
      // keeps empty trailing pieces, each becoming ''.
      for(String op : ret.split(",", -1)){
        if(sb.length() > 0) sb.append(',');
        sb.append(DatabaseUtils.sqlEscapeString(op));
      }
      return sb.toString();
    }

    // When concat yields "", an empty string is returned and nothing is quoted.
    return "";
  }

  public static void deletarByParteAndOperacaoMobile(Context context, int parte, String operacaoMobile) {
    // Removes a single part of one operation, leaving the other parts in place.
    delete(context, TABELA, String.format("%s = %s AND %s = %s", OPERACAO_MOBILE, DatabaseUtils.sqlEscapeString(operacaoMobile), PARTE, parte));
  }

  public static void deletarByOperacaoMobile(Context context, String operacaoMobile) {
    delete(context, TABELA, String.format("%s = %s", OPERACAO_MOBILE, DatabaseUtils.sqlEscapeString(operacaoMobile)));
  }

  public static void deletarInOperacaoMobile(Context context, String operacaoMobile) {
    // Unlike deletarByOperacaoMobile, the value is not escaped: it must be an already quoted,
    // comma-separated list.
    delete(context, TABELA, String.format("%s IN (%s)", OPERACAO_MOBILE, operacaoMobile));
  }

  public static void deletarByChave(Context context, String chave){
    delete(context, TABELA, String.format("%s = %s", CHAVE, DatabaseUtils.sqlEscapeString(chave)));
  }

  public static void deletarByChaveAndSituacao(Context context, String chave, int situacao){
    delete(context, TABELA, String.format("%s = %s AND %s = %s", CHAVE, DatabaseUtils.sqlEscapeString(chave), SITUACAO, situacao));
  }

  public static void deletarByChaveAndTipo(Context context, String chave, int tipo){
    delete(context, TABELA, String.format("%s = %s AND %s = %s", CHAVE, DatabaseUtils.sqlEscapeString(chave), TIPO, tipo));
  }
}
