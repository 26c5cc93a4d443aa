package br.com.selteren.logcare.dbdiagnostico.modulo_fotos.db.imagens_completas;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.db.DataBaseFotosUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Table name, column names and row mapping for the whole images kept for preview.
 */
public class ImagemCompletaSQLHelper extends DataBaseFotosUtils {

  public final static String TABELA = "imagens_completas";

  public final static String ID = "id";
  public final static String TIPO = "tipo";
  public final static String CHAVE = "chave";
  public final static String IMAGEM = "imagem";
  public final static String OPERACAO_MOBILE = "operacaoMobile";
  public final static String DT_CADASTRO = "dtCadastro";
  public final static String FOTO = "foto";
  public final static String ASSINATURA = "assinatura";

  public final static String[] COLS = {ID, TIPO, CHAVE, IMAGEM, OPERACAO_MOBILE, DT_CADASTRO, FOTO, ASSINATURA};

  protected static ContentValues setValuesData(ImagemCompleta imagem){
    ContentValues contentValues = new ContentValues();

    contentValues.put(TIPO, imagem.getTipo());
    contentValues.put(CHAVE, imagem.getChave());
    contentValues.put(IMAGEM, imagem.getImagem());
    contentValues.put(OPERACAO_MOBILE, imagem.getOperacaoMobile());
    contentValues.put(DT_CADASTRO, imagem.getDtCadastro());
    contentValues.put(FOTO, imagem.getFoto());
    contentValues.put(ASSINATURA, imagem.getAssinatura());

    return contentValues;
  }

  protected static List<ImagemCompleta> getValuesData(Cursor cursor){
    List<ImagemCompleta> ret = new ArrayList<>();
    if(cursor.moveToFirst()){
      do{
        ImagemCompleta imagem = new ImagemCompleta();
        imagem.setId(cursor.getInt(cursor.getColumnIndex(ID)));
        imagem.setTipo(cursor.getInt(cursor.getColumnIndex(TIPO)));
        imagem.setChave(cursor.getString(cursor.getColumnIndex(CHAVE)));
        imagem.setImagem(cursor.getString(cursor.getColumnIndex(IMAGEM)));
        imagem.setOperacaoMobile(cursor.getString(cursor.getColumnIndex(OPERACAO_MOBILE)));
        imagem.setDtCadastro(cursor.getString(cursor.getColumnIndex(DT_CADASTRO)));
        imagem.setFoto(cursor.getInt(cursor.getColumnIndex(FOTO)));
        imagem.setAssinatura(cursor.getInt(cursor.getColumnIndex(ASSINATURA)));

        ret.add(imagem);
      }while(cursor.moveToNext());
    }

    cursor.close();
    return ret;
  }

  /**
   * First matching row, or null when nothing matches.
   */
  protected static ImagemCompleta find(Context context, String where, String... args){
    List<ImagemCompleta> list = list(context, where, args);
    return list.size() > 0 ? list.get(0) : null;
  }

  protected static List<ImagemCompleta> list(Context context, String where, String... args){
    log("list", where);

    SQLiteDatabase db = getRead(context);
    List<ImagemCompleta> list = getValuesData(db.query(TABELA, COLS, where, args, null, null, ID));
    db.close();
    return list;
  }

  protected static void delete(Context context, String where, String[] args){
    log("delete", where);

    SQLiteDatabase db = getWrite(context);
    db.delete(TABELA, where, args);
    db.close();
  }

  public static String create(){
    return "CREATE TABLE "+TABELA+"("
      +ID+ " integer PRIMARY KEY AUTOINCREMENT, "
      +TIPO+" integer, "
      +CHAVE +" text, "
      +IMAGEM+" text, "
      +OPERACAO_MOBILE +" text, "
      +DT_CADASTRO +" text, "
      +FOTO+" integer, "
      +ASSINATURA +" integer"
      +");";
  }

  public static String drop(){
    return "DROP TABLE IF EXISTS "+TABELA;
  }
}
