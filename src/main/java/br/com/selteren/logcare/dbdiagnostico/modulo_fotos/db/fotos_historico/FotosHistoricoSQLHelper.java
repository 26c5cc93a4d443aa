/*
 * Defines the fotos_historicos schema and the row mapping used by FotosHistoricoModel.
 * setValuesData turns a FotosHistorico into ContentValues for inserts. find and list run a query
 * over COLS with a literal WHERE string and no selection arguments, then hand the cursor to
 * getValuesData, which builds beans and closes it. Each query opens a readable database from
 * getRead and closes it after the rows are copied. create and drop return the DDL strings.
 */
package br.com.selteren.logcare.dbdiagnostico.modulo_fotos.db.fotos_historico;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.db.DataBaseFotosUtils;

import java.util.ArrayList;
import java.util.List;

public class FotosHistoricoSQLHelper extends DataBaseFotosUtils {

  public final static String TABELA = "fotos_historicos";

  public final static String ID_MOV = "idMov";
  public final static String ID_SOL = "idSol";
  public final static String ID_ROTA = "idRota";
  public final static String ID_OBJETO = "idObjeto";
  public final static String ID_OBJETO_BAG = "idObjetoBag";
  public final static String TIPO_FOTO = "tipoFoto";
  public final static String CHAVE = "chave";
  public final static String OPERACAO_MOBILE = "operacaoMobile";

  /**
   * Order here does not matter to reads, because getValuesData looks each column up by name; but a
   * column missing from this array would make getColumnIndex return -1.
   */
  public final static String[] COLS = {ID_MOV, ID_SOL, ID_ROTA, ID_OBJETO_BAG, ID_OBJETO, TIPO_FOTO, CHAVE, OPERACAO_MOBILE};

  /**
   * Writes all eight table columns; no id column exists, so rows have no key of their own.
   */
  protected static ContentValues setValuesData(FotosHistorico fotoHistorico){
    ContentValues contentValues = new ContentValues();

    contentValues.put(ID_MOV, fotoHistorico.getIdMov());
    contentValues.put(ID_SOL, fotoHistorico.getIdSol());
    contentValues.put(ID_ROTA, fotoHistorico.getIdRota());
    contentValues.put(TIPO_FOTO, fotoHistorico.getTipoFoto());
    contentValues.put(CHAVE, fotoHistorico.getChave());
    contentValues.put(OPERACAO_MOBILE, fotoHistorico.getOperacaoMobile());
    contentValues.put(ID_OBJETO, fotoHistorico.getIdObjeto());
    contentValues.put(ID_OBJETO_BAG, fotoHistorico.getIdObjetoBag());

    return contentValues;
  }

  /**
   * Walks every row from the first; an empty cursor gives an empty list. Closes the cursor itself,
   * so callers must not reuse it.
   */
  protected static List<FotosHistorico> getValuesData(Cursor cursor){
    List<FotosHistorico> ret = new ArrayList<>();
    if(cursor.moveToFirst()){
      do{
        FotosHistorico fotosHistorico = new FotosHistorico();

        fotosHistorico.setIdMov(cursor.getInt(cursor.getColumnIndex(ID_MOV)));
        fotosHistorico.setIdSol(cursor.getInt(cursor.getColumnIndex(ID_SOL)));
        fotosHistorico.setIdRota(cursor.getInt(cursor.getColumnIndex(ID_ROTA)));
        fotosHistorico.setTipoFoto(cursor.getInt(cursor.getColumnIndex(TIPO_FOTO)));
        // A NULL chave or operacaoMobile ends up as "" through the bean's setters.
        fotosHistorico.setChave(cursor.getString(cursor.getColumnIndex(CHAVE)));
        fotosHistorico.setOperacaoMobile(cursor.getString(cursor.getColumnIndex(OPERACAO_MOBILE)));
        fotosHistorico.setIdObjeto(cursor.getInt(cursor.getColumnIndex(ID_OBJETO)));

        // Read as long to keep the full idObjetoBag value.
        fotosHistorico.setIdObjetoBag(cursor.getLong(cursor.getColumnIndex(ID_OBJETO_BAG)));

        ret.add(fotosHistorico);
      }while(cursor.moveToNext());
    }

    cursor.close();
    return ret;
  }

  /**
   * Returns the first matching row, or null when nothing matches.
   */
  protected static FotosHistorico find(Context context, String where){
    return find(context, where, null, null);
  }

  protected static FotosHistorico find(Context context, String where, String groupBy, String orderBy){
    log("find", where);

    SQLiteDatabase db = getRead(context);
    // where is inserted as literal SQL with no bound arguments, so any string values in it must be
    // quoted beforehand.
    Cursor cursor = db.query(TABELA, COLS, where, null, groupBy, null, orderBy);
    List<FotosHistorico> list = getValuesData(cursor);

    // Safe to close only now, because getValuesData has already copied every row out of the
    // cursor.
    db.close();

    if(list.size() > 0) return list.get(0);

    return null;
  }

  protected static List<FotosHistorico> list(Context context, String where){
    return list(context, where, null, null);
  }

  protected static List<FotosHistorico> list(Context context, String where, String groupBy, String orderBy){
    log("list", where);

    SQLiteDatabase db = getRead(context);
    Cursor cursor = db.query(TABELA, COLS, where, null, groupBy, null, orderBy);

    List<FotosHistorico> list = getValuesData(cursor);
    db.close();
    return list;
  }

  /**
   * tipoFoto is declared text, so SQLite stores the int from setValuesData as text and
   * cursor.getInt converts it back on read.
   */
  public static String create(){
    return "CREATE TABLE " +TABELA +"("
      +ID_MOV +" integer, "
      +ID_SOL +" integer, "
      +ID_ROTA +" integer, "
      +ID_OBJETO +" integer, "
      +ID_OBJETO_BAG +" integer, "
      +TIPO_FOTO +" text, "
      +CHAVE +" text, "
      +OPERACAO_MOBILE +" text"
    +");";
  }

  /**
   * IF EXISTS lets the drop run even when the table was never created.
   */
  public static String drop(){
    return "DROP TABLE IF EXISTS " +TABELA;
  }
}
