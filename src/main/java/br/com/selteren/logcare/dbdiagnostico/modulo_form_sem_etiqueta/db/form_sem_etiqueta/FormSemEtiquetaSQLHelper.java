/*
 * Defines the form_sem_etiqueta schema and converts between FormSemEtiqueta objects and rows.
 * setValuesData maps an object to ContentValues for writes. getValuesData walks a query cursor
 * into objects and closes it. find and list open a readable database through the inherited
 * getRead, query all COLS, convert the result and close the database. The subclass supplies the
 * WHERE text, so each read is a separate open, query and close cycle with no shared connection.
 */
package br.com.selteren.logcare.dbdiagnostico.modulo_form_sem_etiqueta.db.form_sem_etiqueta;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.selteren.logcare.dbdiagnostico.modulo_form_sem_etiqueta.db.DataBaseFormularioUtils;

import java.util.ArrayList;
import java.util.List;

public class FormSemEtiquetaSQLHelper extends DataBaseFormularioUtils {

    /**
     * These column names appear both in the CREATE statement and in the WHERE clauses the subclass
     * builds, so renaming one changes both the schema and every query.
     */
    public static final String TABELA = "form_sem_etiqueta";
    public static final String ID = "id",
            ID_MOV = "idMov",
            ID_SOL = "idSol",
            ID_OBJETO = "idObjeto",
            OPERACAO_MOBILE = "operacaoMobile";
    /**
     * Projection for find and list. getValuesData looks each column up by name, so every column it
     * reads must be listed here; otherwise getColumnIndex returns -1.
     */
    public static final String[] COLS = {
            ID,
            ID_MOV,
            ID_SOL,
            ID_OBJETO,
            OPERACAO_MOBILE
    };

    /*
    /--------------------------------------------------------------------------------------------------------------------------------------/
     // COMANDOS SQL
    /--------------------------------------------------------------------------------------------------------------------------------------/
     */

    // Tabela form_sem_etiqueta
    public static String create(){
        // Only returns the DDL text; running it is up to the caller. AUTOINCREMENT keeps SQLite
        // from reusing the ids of deleted rows.
        String sql = "CREATE TABLE "+TABELA+"("+
                ID+" integer PRIMARY KEY AUTOINCREMENT, " +
                ID_MOV+" integer, " +
                ID_SOL+" integer, " +
                ID_OBJETO+" integer, " +
                OPERACAO_MOBILE+" text" +
                ");";
        return sql;
    }
    public static String drop(){
        // IF EXISTS lets the statement succeed even when the table was never created.
        String sql = "DROP TABLE IF EXISTS "+TABELA;
        return sql;
    }

    /*
    /--------------------------------------------------------------------------------------------------------------------------------------/
     // Funções auxiliares
    /--------------------------------------------------------------------------------------------------------------------------------------/
     */

    protected static ContentValues setValuesData(FormSemEtiqueta semEtiqueta) {
        // ID is omitted, so inserts get a generated key and updates never change the key.
        ContentValues values = new ContentValues();
        values.put(ID_MOV,semEtiqueta.getIdMov());
        values.put(ID_SOL,semEtiqueta.getIdSol());
        values.put(ID_OBJETO,semEtiqueta.getIdObjeto());
        values.put(OPERACAO_MOBILE,semEtiqueta.getOperacaoMobile());
        return values;
    }

    protected static List<FormSemEtiqueta> getValuesData(Cursor cursor) {
        List<FormSemEtiqueta> models = new ArrayList<FormSemEtiqueta>();

        // moveToFirst returns false on an empty result, which yields an empty list rather than
        // null.
        if (cursor.moveToFirst()) {

            do {
                FormSemEtiqueta semEtiqueta = new FormSemEtiqueta();
                semEtiqueta.setId(cursor.getLong(cursor.getColumnIndex(ID)));
                semEtiqueta.setIdMov(cursor.getLong(cursor.getColumnIndex(ID_MOV)));
                semEtiqueta.setIdSol(cursor.getLong(cursor.getColumnIndex(ID_SOL)));
                semEtiqueta.setIdObjeto(cursor.getLong(cursor.getColumnIndex(ID_OBJETO)));
                semEtiqueta.setOperacaoMobile(cursor.getString(cursor.getColumnIndex(OPERACAO_MOBILE)));
                models.add(semEtiqueta);

            } while (cursor.moveToNext());
        }

        // The cursor is closed here, so callers must not use it after this returns.
        cursor.close();
        return models;
    }

    /*
    /--------------------------------------------------------------------------------------------------------------------------------------/
     // Funções de consulta genéricas
    /--------------------------------------------------------------------------------------------------------------------------------------/
     */

    protected static FormSemEtiqueta find(Context contexto, String selecao) {
        // No grouping or order is applied, so among several matches the first one the database
        // returns wins.
        return find(contexto, selecao, null, null);
    }

    protected static FormSemEtiqueta find(Context contexto, String selecao, String grupo, String ordem) {
        SQLiteDatabase db = getRead(contexto);
        Cursor cursor = db.query(TABELA, COLS, selecao, null, grupo, null, ordem);
        List<FormSemEtiqueta> models = getValuesData(cursor);
        // Safe to close here because getValuesData has already read and closed the cursor.
        db.close();
        // Null means no row matched; callers must check for it.
        return models.size() > 0 ? models.get(0) : null;
    }

    protected static List<FormSemEtiqueta> list(Context contexto, String selecao) {
        return list(contexto, selecao, null, null);
    }

    /**
     * grupo becomes GROUP BY and ordem becomes ORDER BY; passing null leaves either clause out.
     */
    protected static List<FormSemEtiqueta> list(Context contexto, String selecao, String grupo, String ordem) {
        SQLiteDatabase db = getRead(contexto);
        Cursor cursor = db.query(TABELA, COLS, selecao, null, grupo, null, ordem);
        List<FormSemEtiqueta> models = getValuesData(cursor);
        db.close();
        return models;
    }

}
