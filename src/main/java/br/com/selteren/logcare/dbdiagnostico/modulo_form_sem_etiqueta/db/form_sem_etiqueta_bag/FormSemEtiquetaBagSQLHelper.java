/*
 * Defines the form_sem_etiqueta_bag schema and moves data between FormSemEtiquetaBag objects and
 * rows. Writes go through setValuesData. Reads run a query, turn the cursor into objects with
 * getValuesData (full rows) or getValuesDataSomaQuantidade (the bags column only), which close the
 * cursor, and then close the database. listarSomaBags differs from find only in its projection: a
 * single sum(bags) aliased back to bags, so the same lookup by name works for the aggregate. Each
 * call opens its own readable database through getRead.
 */
package br.com.selteren.logcare.dbdiagnostico.modulo_form_sem_etiqueta.db.form_sem_etiqueta_bag;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.selteren.logcare.dbdiagnostico.modulo_form_sem_etiqueta.db.DataBaseFormularioUtils;

import java.util.ArrayList;
import java.util.List;

public class FormSemEtiquetaBagSQLHelper extends DataBaseFormularioUtils {

    public static final String TABELA = "form_sem_etiqueta_bag";
    /**
     * MATERIAL and ID_FORM map to the columns tipoMaterial and idFormulario. The model builds its
     * WHERE clauses from these constants, so the stored column names appear only here.
     */
    public static final String ID = "id",
                               ID_MOV = "idMov",
                               ID_SOL = "idSol",
                               ID_FORM = "idFormulario",
                               ID_OBJETO = "idObjeto",
                               BAGS = "bags",
                               MATERIAL = "tipoMaterial",
                               TEMPERATURA = "temperatura";
    /**
     * The order here differs from the CREATE order. This does no harm, because getValuesData finds
     * columns by name, not by position.
     */
    public static final String[] COLS = {
            ID,
            ID_FORM,
            ID_MOV,
            ID_SOL,
            ID_OBJETO,
            BAGS,
            MATERIAL,
            TEMPERATURA
    };

    /*
    /--------------------------------------------------------------------------------------------------------------------------------------/
     // COMANDOS SQL
    /--------------------------------------------------------------------------------------------------------------------------------------/
     */

    // Tabela form_sem_etiqueta_bag
    public static String create(){
        // The only constraint is the key, so one form may hold several rows with the same material
        // and temperature; getByIdFormAndTipoMateiralAndTemperatura returns just the first of
        // them.
        String sql = "CREATE TABLE "+TABELA+"("+
                ID+" integer PRIMARY KEY AUTOINCREMENT, " +
                ID_MOV+" integer, " +
                ID_SOL+" integer, " +
                ID_OBJETO+" integer, "+
                ID_FORM+" integer, " +
                BAGS+" integer, " +
                MATERIAL+" text, " +
                TEMPERATURA+" text"+
                ");";
        return sql;
    }

    public static String drop(){
        // IF EXISTS keeps the statement from failing when the table is absent.
        String sql = "DROP TABLE IF EXISTS "+TABELA;
        return sql;
    }

    /*
    /--------------------------------------------------------------------------------------------------------------------------------------/
     // Funções auxiliares
    /--------------------------------------------------------------------------------------------------------------------------------------/
     */

    protected static ContentValues setValuesData(FormSemEtiquetaBag seb) {
        // ID is left out so the database generates it and updates never touch it.
        ContentValues values = new ContentValues();
        values.put(ID_MOV,seb.getIdMov());
        values.put(ID_SOL,seb.getIdSol());
        values.put(ID_OBJETO,seb.getIdObjeto());
        values.put(ID_FORM, seb.getIdFormulario());
        values.put(BAGS,seb.getBags());
        values.put(MATERIAL,seb.getTipoMaterial());
        values.put(TEMPERATURA,seb.getTemperatura());
        return values;
    }

    protected static List<FormSemEtiquetaBag> getValuesData(Cursor cursor) {
        List<FormSemEtiquetaBag> models = new ArrayList<FormSemEtiquetaBag>();

        // An empty result yields an empty list.
        if (cursor.moveToFirst()) {
            do {
                FormSemEtiquetaBag seb = new FormSemEtiquetaBag();
                seb.setId(cursor.getLong(cursor.getColumnIndex(ID)));
                seb.setIdMov(cursor.getLong(cursor.getColumnIndex(ID_MOV)));
                seb.setIdSol(cursor.getLong(cursor.getColumnIndex(ID_SOL)));
                seb.setIdObjeto(cursor.getLong(cursor.getColumnIndex(ID_OBJETO)));
                seb.setIdFormulario(cursor.getLong(cursor.getColumnIndex(ID_FORM)));
                seb.setBags(cursor.getInt(cursor.getColumnIndex(BAGS)));
                seb.setTipoMaterial(cursor.getString(cursor.getColumnIndex(MATERIAL)));
                seb.setTemperatura(cursor.getString(cursor.getColumnIndex(TEMPERATURA)));
                models.add(seb);
            } while (cursor.moveToNext());
        }
        // The cursor is closed here; find and list close the database afterwards.
        cursor.close();
        return models;
    }

    protected static List<FormSemEtiquetaBag> getValuesDataSomaQuantidade(Cursor cursor) {
        List<FormSemEtiquetaBag> models = new ArrayList<FormSemEtiquetaBag>();

        // Expects a cursor whose only column is named bags, as listarSomaBags produces.
        if (cursor.moveToFirst()) {
            do {
                FormSemEtiquetaBag seb = new FormSemEtiquetaBag();
                // Every field except bags stays at its constructor default, so id is 0 and both
                // texts are empty.
                seb.setBags(cursor.getInt(cursor.getColumnIndex(BAGS)));
                models.add(seb);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return models;
    }

    /*
    /--------------------------------------------------------------------------------------------------------------------------------------/
     // Funções de consulta genéricas
    /--------------------------------------------------------------------------------------------------------------------------------------/
     */

    //listar a soma dos bags do form sem etiqueta
    protected static FormSemEtiquetaBag listarSomaBags(Context context, String selecao){

        // The alias names the sum column bags, so getValuesDataSomaQuantidade can find it with
        // getColumnIndex(BAGS). Without the alias the column would be named sum(bags) and the
        // lookup would return -1.
        String colsSomaBags [] = {String.format("sum(%s) as %s", BAGS, BAGS)};

        SQLiteDatabase db = getRead(context);
        // An aggregate with no GROUP BY always returns exactly one row; for example, matching rows
        // with bags 2 and 3 give one row holding 5. When nothing matches, that one row holds a
        // NULL sum.
        Cursor cursor = db.query(TABELA, colsSomaBags, selecao, null, null, null, null);
        List<FormSemEtiquetaBag> models = getValuesDataSomaQuantidade(cursor);
        db.close();

        // The null branch is reached only if the cursor comes back with no rows at all.
        return models.size() > 0 ? models.get(0) : null;
    }

    protected static FormSemEtiquetaBag find(Context contexto, String selecao) {
        return find(contexto, selecao, null, null);
    }

    protected static FormSemEtiquetaBag find(Context contexto, String selecao, String grupo, String ordem) {
        SQLiteDatabase db = getRead(contexto);
        Cursor cursor = db.query(TABELA, COLS, selecao, null, grupo, null, ordem);
        List<FormSemEtiquetaBag> models = getValuesData(cursor);
        db.close();
        // Returns the first row or null when nothing matches; with no order given, the first of
        // several matches is not fixed.
        return models.size() > 0 ? models.get(0) : null;
    }

    protected static List<FormSemEtiquetaBag> list(Context contexto, String selecao) {
        return list(contexto, selecao, null, null);
    }

    protected static List<FormSemEtiquetaBag> list(Context contexto, String selecao, String grupo, String ordem) {
        SQLiteDatabase db = getRead(contexto);
        // grupo and ordem become GROUP BY and ORDER BY; passing null leaves either clause out.
        Cursor cursor = db.query(TABELA, COLS, selecao, null, grupo, null, ordem);
        List<FormSemEtiquetaBag> models = getValuesData(cursor);
        db.close();
        return models;
    }

}
