/*
 * Defines the fotos schema and the mapping between Fotos beans and rows for FotosModel.
 * setValuesData builds insert values, leaving id to the table's autoincrement key. find and list
 * query COLS with a literal WHERE string and optional groupBy and orderBy, then getValuesData
 * copies each row into a bean and closes the cursor. A readable database comes from getRead for
 * each query and is closed after the copy. create and drop return the DDL.
 */
package br.com.selteren.logcare.dbdiagnostico.modulo_fotos.db.fotos_partes;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.db.DataBaseFotosUtils;

import java.util.ArrayList;
import java.util.List;

public class FotosSQLHelper extends DataBaseFotosUtils {

  public final static String TABELA = "fotos";

  public final static String ID = "id";
  public final static String TIPO = "tipo";
  public final static String CHAVE = "chave";
  public final static String FOTO = "foto";
  public final static String OPERACAO_MOBILE = "operacaoMobile";
  public final static String PARTE = "parte";
  public final static String PARTES = "partes";
  public final static String TAMANHO = "tamanho";
  public final static String SITUACAO = "situacao";
  public final static String TENTATIVAS_ENVIO = "tentativasEnvio";

  /**
   * Includes ID so rows read back carry their generated key; columns are looked up by name, so the
   * order here is free.
   */
  public final static String[] COLS = {ID, TIPO, FOTO, CHAVE, OPERACAO_MOBILE, PARTE, PARTES, TAMANHO, SITUACAO, TENTATIVAS_ENVIO};

  /**
   * ID is left out so SQLite assigns it on insert.
   */
  protected static ContentValues setValuesData(Fotos foto){
    ContentValues contentValues = new ContentValues();

    contentValues.put(TIPO, foto.getTipo());
    contentValues.put(FOTO, foto.getFoto());
    contentValues.put(CHAVE, foto.getChave());
    contentValues.put(OPERACAO_MOBILE, foto.getOperacaoMobile());
    contentValues.put(PARTE, foto.getParte());
    contentValues.put(PARTES, foto.getPartes());
    contentValues.put(TAMANHO, foto.getTamanho());
    contentValues.put(SITUACAO, foto.getSituacao());
    contentValues.put(TENTATIVAS_ENVIO, foto.getTentativasEnvio());

    return contentValues;
  }

  /**
   * Reads every row from the first, returning an empty list for an empty cursor, and closes the
   * cursor before returning.
   */
  protected static List<Fotos> getValuesData(Cursor cursor){
    List<Fotos> ret = new ArrayList<>();
    if(cursor.moveToFirst()){
      do{
        Fotos fotos = new Fotos();
        fotos.setId(cursor.getInt(cursor.getColumnIndex(ID)));
        fotos.setTipo(cursor.getInt(cursor.getColumnIndex(TIPO)));
        // A NULL foto, chave or operacaoMobile becomes "" through the bean setters.
        fotos.setFoto(cursor.getString(cursor.getColumnIndex(FOTO)));
        fotos.setChave(cursor.getString(cursor.getColumnIndex(CHAVE)));
        fotos.setOperacaoMobile(cursor.getString(cursor.getColumnIndex(OPERACAO_MOBILE)));
        fotos.setParte(cursor.getInt(cursor.getColumnIndex(PARTE)));
        fotos.setPartes(cursor.getInt(cursor.getColumnIndex(PARTES)));
        fotos.setTamanho(cursor.getInt(cursor.getColumnIndex(TAMANHO)));
        fotos.setSituacao(cursor.getInt(cursor.getColumnIndex(SITUACAO)));
        fotos.setTentativasEnvio(cursor.getInt(cursor.getColumnIndex(TENTATIVAS_ENVIO)));

        ret.add(fotos);
      }while(cursor.moveToNext());
    }

    cursor.close();
    return ret;
  }

  protected static Fotos find(Context context, String where){
    return find(context, where, null, null);
  }

  /**
   * Returns the first row of the result, or null when it is empty; orderBy decides which row comes
   * first.
   */
  protected static Fotos find(Context context, String where, String groupBy, String orderBy){
    log("find", where);

    SQLiteDatabase db = getRead(context);
    // where is used verbatim with no bound arguments, so callers must quote string values
    // themselves.
    Cursor cursor = db.query(TABELA, COLS, where, null, groupBy, null, orderBy);
    List<Fotos> list = getValuesData(cursor);

    // Closed only after getValuesData has copied every row and closed the cursor.
    db.close();

    if(list.size() > 0) return list.get(0);

    return null;
  }

  protected static List<Fotos> list(Context context, String where){
    return list(context, where, null, null);
  }

  protected static List<Fotos> list(Context context, String where, String groupBy, String orderBy){
    log("list", where);

    SQLiteDatabase db = getRead(context);
    Cursor cursor = db.query(TABELA, COLS, where, null, groupBy, null, orderBy);

    List<Fotos> list = getValuesData(cursor);
    db.close();
    return list;
  }

  /**
   * id is an autoincrement primary key; all other columns mirror the Fotos fields read by
   * getValuesData.
   */
  public static String create(){
    return "CREATE TABLE "+TABELA+"("
      +ID+ " integer PRIMARY KEY AUTOINCREMENT, "
      +TIPO+" integer, "
      +CHAVE +" text, "
      +FOTO+" text, "
      +OPERACAO_MOBILE +" text, "
      +PARTE+" integer, "
      +PARTES+" integer, "
      +TAMANHO +" integer, "
      +SITUACAO +" integer, "
      +TENTATIVAS_ENVIO +" integer"
      +");";
  }

  /**
   * IF EXISTS keeps the drop from failing when the table is absent.
   */
  public static String drop(){
    return "DROP TABLE IF EXISTS "+TABELA;
  }
}
