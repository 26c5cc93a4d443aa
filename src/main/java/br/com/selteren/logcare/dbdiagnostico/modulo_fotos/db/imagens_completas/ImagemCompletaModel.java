/*
 * Static queries over the full-image table, built on ImagemCompletaSQLHelper's insert, find, list
 * and delete helpers. Every filter binds its values through ? placeholders. The two methods that
 * take a quoted list such as 'a','b' first split it back into separate values with valoresDaLista,
 * then bind one placeholder per value, built by marcadores. limparDadosAntigos uses the same
 * parsing on the pending list from FotosModel to decide which old rows to keep.
 */
package br.com.selteren.logcare.dbdiagnostico.modulo_fotos.db.imagens_completas;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.db.fotos_partes.FotosModel;
import br.com.selteren.logcare.dbdiagnostico.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ImagemCompletaModel extends ImagemCompletaSQLHelper {

  public static void insere(Context context, ImagemCompleta imagem){
    insert(context, TABELA, setValuesData(imagem));
  }

  public static ImagemCompleta getImagemByChaves(Context context, String chave){
    return find(context, CHAVE + " = ?", chave);
  }

  public static ImagemCompleta getImagemByChavesAndTipo(Context context, String chave, int tipo){
    // tipo is bound as its decimal text, as in every chave-and-tipo filter here.
    return find(context, CHAVE + " = ? AND " + TIPO + " = ?", chave, String.valueOf(tipo));
  }

  public static ImagemCompleta getImagemByOperacaoMobile(Context context, String operacaoMobile){
    return find(context, OPERACAO_MOBILE + " = ?", operacaoMobile);
  }

  /**
   * The list is a fresh ArrayList, so callers may add to it and remove from it.
   */
  public static List<ImagemCompleta> listarFotosByChaveAndTipo(Context context, String chave, int tipo){
    return list(context, CHAVE + " = ? AND " + TIPO + " = ?", chave, String.valueOf(tipo));
  }

  /**
   * strOperacaoMobile is a quoted list as FotosHistoricoModel builds it ('a','b'); "" gives an
   * empty list.
   */
  public static List<ImagemCompleta> listarFotosByMultOperacaoMobile(Context context, String strOperacaoMobile){
    String[] ops = valoresDaLista(strOperacaoMobile);
    // Empty or null input returns a new empty list without touching the database.
    if (ops.length == 0) return new ArrayList<>();
    return list(context, OPERACAO_MOBILE + " IN (" + marcadores(ops.length) + ")", ops);
  }

  public static int countByChaveAndTipo(Context context, String chave, int tipo){
    SQLiteDatabase db = getRead(context);
    // queryNumEntries counts the matching rows; the database opened for reading is closed before
    // returning.
    int total = (int) DatabaseUtils.queryNumEntries(db, TABELA, CHAVE + " = ? AND " + TIPO + " = ?", new String[]{chave, String.valueOf(tipo)});
    db.close();
    return total;
  }

  public static void deletarByOperacaoMobile(Context context, String operacaoMobile){
    delete(context, OPERACAO_MOBILE + " = ?", new String[]{operacaoMobile});
  }

  public static void deletarByChave(Context context, String chave){
    delete(context, CHAVE + " = ?", new String[]{chave});
  }

  public static void deletarByChaveAndTipo(Context context, String chave, int tipo){
    delete(context, CHAVE + " = ? AND " + TIPO + " = ?", new String[]{chave, String.valueOf(tipo)});
  }

  /**
   * strOperacaoMobile is a quoted list ('a','b'), as FotosHistoricoModel passes it.
   */
  public static void deletarInOperacaoMobile(Context context, String strOperacaoMobile){
    String[] ops = valoresDaLista(strOperacaoMobile);
    // Nothing is deleted when the parsed list is empty.
    if (ops.length > 0) delete(context, OPERACAO_MOBILE + " IN (" + marcadores(ops.length) + ")", ops);
  }

  /**
   * Drops the images registered on an earlier day whose parts are no longer waiting for upload.
   */
  public static void limparDadosAntigos(Context context){
    // FotosModel's pending operations arrive in the same quoted form and are parsed the same way.
    List<String> pendentes = Arrays.asList(valoresDaLista(FotosModel.getAllOperacaoMobileByConcat(context)));
    for (ImagemCompleta imagem : list(context, null)) {
      // Rows whose age in days is at least 1 and whose operation is not in the pending list are
      // deleted one by one by id; for example, an age of 1 with an unlisted operation is deleted,
      // while an age of 0 keeps the row whatever its status.
      if (Utils.difDateInDay(imagem.getDtCadastro()) >= 1 && !pendentes.contains(imagem.getOperacaoMobile())) {
        delete(context, ID + " = ?", new String[]{String.valueOf(imagem.getId())});
      }
    }
  }

  private static String[] valoresDaLista(String lista){
    // Null, or text shorter than two characters, yields no values.
    if (lista == null || lista.length() < 2) return new String[0];
    // Strips the outer quotes and splits on the ',' separator; for example 'a','b' becomes a','b
    // and then [a, b]. The -1 limit keeps empty trailing pieces.
    String[] valores = lista.substring(1, lista.length() - 1).split("','", -1);
    // Doubled quotes inside a value are turned back into one, so 'd''x' yields d'x.
    for (int i = 0; i < valores.length; i++) valores[i] = valores[i].replace("''", "'");
    return valores;
  }

  private static String marcadores(int quantidade){
    StringBuilder sb = new StringBuilder("?");
    // One ? per value, joined by commas: 3 gives ?,?,? and 1 gives ?.
    for (int i = 1; i < quantidade; i++) sb.append(",?");
    return sb.toString();
  }
}
