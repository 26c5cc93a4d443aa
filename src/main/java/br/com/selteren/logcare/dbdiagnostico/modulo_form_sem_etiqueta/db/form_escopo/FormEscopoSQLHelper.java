/*
 * Maps FormEscopo objects to and from the form_escopo table and supplies its CREATE and DROP
 * statements. setValuesData turns an object into ContentValues for inserts, and find queries the
 * table and converts the rows through getValuesData.
 */
package br.com.selteren.logcare.dbdiagnostico.modulo_form_sem_etiqueta.db.form_escopo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.selteren.logcare.dbdiagnostico.modulo_form_sem_etiqueta.db.DataBaseFormularioUtils;

import java.util.ArrayList;
import java.util.List;

public class FormEscopoSQLHelper extends DataBaseFormularioUtils {

  public static final String TABELA = "form_escopo";

  public static final String TIPO = "tipo";
  public static final String JSON = "json";
  public static final String ULTIMA_ATUALIZACAO = "ultimaAtualizacao";

  /**
   * Columns read back by find; getValuesData looks each one up by name, so every column it reads
   * must be listed here.
   */
  public static final String[] COLS = new String[]{TIPO, JSON, ULTIMA_ATUALIZACAO};

  protected static ContentValues setValuesData(FormEscopo formEscopo) {
    ContentValues values = new ContentValues();

    values.put(TIPO, formEscopo.getTipo());
    values.put(JSON, formEscopo.getJosn());
    values.put(ULTIMA_ATUALIZACAO, formEscopo.getUltimaAtualizacao());

    return values;
  }

  /**
   * Walks every row of the cursor into a list and closes the cursor itself, so callers must not
   * use the cursor afterwards.
   */
  protected static List<FormEscopo> getValuesData(Cursor cursor) {
    List<FormEscopo> formularios = new ArrayList<>();

    if (cursor.moveToFirst()) {
      do {

        FormEscopo formEscopo = new FormEscopo();

        formEscopo.setTipo(cursor.getInt(cursor.getColumnIndex(TIPO)));
        formEscopo.setJosn(cursor.getString(cursor.getColumnIndex(JSON)));
        formEscopo.setUltimaAtualizacao(cursor.getString(cursor.getColumnIndex(ULTIMA_ATUALIZACAO)));

        formularios.add(formEscopo);

      } while (cursor.moveToNext());
    }

    cursor.close();

    return formularios;
  }

  protected static FormEscopo find(Context context, String where) {
    return find(context, where, null, null);
  }

  protected static FormEscopo find(Context context, String where, String group, String ordem) {
    SQLiteDatabase db = getRead(context);

    Cursor cursor = db.query(
        TABELA,
        COLS,
        where,
        null,
        group,
        null,
        ordem);

    List<FormEscopo> dados = getValuesData(cursor);

    db.close();

    // Only the first row is returned, or null when none match; because tipo is the primary key, a
    // match on type finds at most one row.
    return dados.size() > 0 ? dados.get(0) : null;
  }


    /*CREATE-DROP*/

  public static String create() {
    // tipo is the primary key, so each form type has a single scope row and a second insert for
    // the same type fails, which is why inserirFormBaseDados deletes before inserting.
    return "CREATE TABLE " + TABELA
        + "("
        + TIPO + " integer PRIMARY KEY, "
        + JSON + " text, "
        + ULTIMA_ATUALIZACAO + " text"
        + ");";
  }

  public static String drop() {
    return "DROP TABLE IF EXISTS " + TABELA;
  }

}
