/*
 * Defines the question table's column names, the DDL that creates and drops it, and the mapping
 * between FormSemEtiquetaPergunta, ContentValues and cursors. Each query helper opens a readable
 * database through the inherited getRead, runs a query on TABELA, maps the cursor to objects and
 * then closes the database. The mappers close the cursor themselves, so callers never reuse it.
 * FormSemEtiquetaPerguntaModel and FormSemEtiquetaPerguntaAux extend this class and supply the
 * WHERE clauses.
 */
package br.com.selteren.logcare.dbdiagnostico.modulo_form_sem_etiqueta.db.form_sem_etiqueta_pergunta;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.selteren.logcare.dbdiagnostico.modulo_form_sem_etiqueta.db.DataBaseFormularioUtils;

import java.util.ArrayList;
import java.util.List;

public class FormSemEtiquetaPerguntaSQLHelper extends DataBaseFormularioUtils {

    public static final String TABELA = "form_sem_etiqueta_pergunta";
    public static final String ID = "id";
    public static final String ID_FORMULARIO = "idFormulario";
    public static final String ID_BAG = "idBag";
    public static final String ID_MOV = "idMov";
    public static final String ID_SOL = "idSol";
    public static final String ID_OBJETO = "idObjeto";
    public static final String OBRIGATORIO = "obrigatorio";
    public static final String QUANTIDADE = "quantidade";
    public static final String MATERIAL = "material";
    /**
     * The column is named temperaturas but maps to the object's temperatura field.
     */
    public static final String TEMPERATURAS = "temperaturas";
    public static final String TIPO_MATERIAL = "tipoMaterial";
    public static final String ID_TIPO_MATERIAL = "idTipoMaterial";
    public static final String SITUACAO = "situacao";

    /**
     * Serves as the full projection for find and list. Because getValuesData looks up columns by
     * name, the order here does not have to match the CREATE TABLE order.
     */
    public static final String[] COLS = new String[]{
            ID, ID_FORMULARIO, ID_BAG, ID_MOV, ID_SOL, ID_OBJETO, OBRIGATORIO,
            QUANTIDADE, MATERIAL, TEMPERATURAS, TIPO_MATERIAL, ID_TIPO_MATERIAL, SITUACAO
    };

    /* DataBase */

    // Doubles single quotes so a value can be placed inside a quoted SQL literal
    protected static String escapeSql(String value) {
        // Null is returned as null, which String.format then writes as the word null inside the
        // quotes. For example, "a'b" becomes "a''b".
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * ID is left out so that AUTOINCREMENT assigns it, and ID_BAG is left out so that neither
     * inserir nor atualizar overwrites a linked bag.
     */
    protected static ContentValues setValuesData(FormSemEtiquetaPergunta pergunta) {
        ContentValues values = new ContentValues();
        values.put(ID_FORMULARIO, pergunta.getIdFormulario());
        values.put(ID_MOV, pergunta.getIdMov());
        values.put(ID_SOL, pergunta.getIdSol());
        values.put(ID_OBJETO, pergunta.getIdObjeto());
        values.put(SITUACAO, pergunta.getSituacao());
        values.put(QUANTIDADE, pergunta.getQuantidade());
        values.put(MATERIAL, pergunta.getMaterial());
        values.put(TEMPERATURAS, pergunta.getTemperatura());
        values.put(TIPO_MATERIAL, pergunta.getTipoMaterial());
        values.put(ID_TIPO_MATERIAL, pergunta.getIdTipoMaterial());
        values.put(OBRIGATORIO, pergunta.getObrigatorio());
        return values;
    }

    /**
     * Every column read here must be present in the cursor's projection. Aggregated columns must
     * therefore be aliased back to their plain names, as Aux does with SUM.
     */
    protected static List<FormSemEtiquetaPergunta> getValuesData(Cursor cursor) {
        List<FormSemEtiquetaPergunta> valuesList = new ArrayList<>();
        // An empty cursor fails moveToFirst and yields an empty list, which find turns into null.
        if (cursor.moveToFirst()) {
            do {
                FormSemEtiquetaPergunta mPergunta = new FormSemEtiquetaPergunta();
                mPergunta.setId(cursor.getLong(cursor.getColumnIndex(ID)));
                mPergunta.setIdFormulario(cursor.getLong(cursor.getColumnIndex(ID_FORMULARIO)));
                mPergunta.setIdBag(cursor.getLong(cursor.getColumnIndex(ID_BAG)));
                mPergunta.setIdMov(cursor.getLong(cursor.getColumnIndex(ID_MOV)));
                mPergunta.setIdSol(cursor.getLong(cursor.getColumnIndex(ID_SOL)));
                mPergunta.setIdObjeto(cursor.getLong(cursor.getColumnIndex(ID_OBJETO)));
                mPergunta.setSituacao(cursor.getInt(cursor.getColumnIndex(SITUACAO)));
                mPergunta.setQuantidade(cursor.getString(cursor.getColumnIndex(QUANTIDADE)));
                mPergunta.setMaterial(cursor.getString(cursor.getColumnIndex(MATERIAL)));
                mPergunta.setTemperatura(cursor.getString(cursor.getColumnIndex(TEMPERATURAS)));
                mPergunta.setTipoMaterial(cursor.getString(cursor.getColumnIndex(TIPO_MATERIAL)));
                mPergunta.setIdTipoMaterial(cursor.getString(cursor.getColumnIndex(ID_TIPO_MATERIAL)));
                mPergunta.setObrigatorio(cursor.getInt(cursor.getColumnIndex(OBRIGATORIO)));
                valuesList.add(mPergunta);
            } while(cursor.moveToNext());
        }
        // The cursor is closed here, so callers close only the database.
        cursor.close();
        return valuesList;
    }

    /**
     * Used for the summed projection, which has no id or situacao columns. The four fields it
     * fills are set, and the rest keep their defaults.
     */
    protected static List<FormSemEtiquetaPergunta> getValuesDataSomaQuantidade(Cursor cursor) {
        List<FormSemEtiquetaPergunta> valuesList = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                FormSemEtiquetaPergunta mPergunta = new FormSemEtiquetaPergunta();
                // The summed value is read back as a string, so the result fits the String
                // quantidade field.
                mPergunta.setQuantidade(cursor.getString(cursor.getColumnIndex(QUANTIDADE)));
                mPergunta.setMaterial(cursor.getString(cursor.getColumnIndex(MATERIAL)));
                mPergunta.setTemperatura(cursor.getString(cursor.getColumnIndex(TEMPERATURAS)));
                mPergunta.setTipoMaterial(cursor.getString(cursor.getColumnIndex(TIPO_MATERIAL)));
                valuesList.add(mPergunta);
            } while(cursor.moveToNext());
        }
        cursor.close();
        return valuesList;
    }

    protected static List<FormSemEtiquetaPergunta> listarSomaQuantidades(Context context, String selection, String groupBy) {
        SQLiteDatabase dataBase = getRead(context);
        // The projection holds only four columns, so this query must use
        // getValuesDataSomaQuantidade rather than getValuesData; the caller supplies the GROUP BY
        // column.
        Cursor cursor = dataBase.query(
                TABELA,
                new String[]{
                        TIPO_MATERIAL,
                        TEMPERATURAS,
                        MATERIAL,
                        String.format("sum(%s) as %s", QUANTIDADE, QUANTIDADE)
                },
                selection, null, groupBy, null, null);
        List<FormSemEtiquetaPergunta> mPerguntas = getValuesDataSomaQuantidade(cursor);
        dataBase.close();
        return mPerguntas;
    }

    protected static FormSemEtiquetaPergunta find(Context context, String selection) {
        return find(context, selection, null, null);
    }

    /**
     * Maps every row of the result, then returns only the first, or null when there are none;
     * orderBy decides which row comes first.
     */
    protected static FormSemEtiquetaPergunta find(Context context, String selection, String groupBy, String orderBy) {
        SQLiteDatabase dataBase = getRead(context);
        Cursor cursor = dataBase.query(
                TABELA, COLS, selection, null, groupBy, null, orderBy);
        List<FormSemEtiquetaPergunta> mPerguntas = getValuesData(cursor);
        dataBase.close();
        return mPerguntas.size() > 0 ? mPerguntas.get(0) : null;
    }

    protected static List<FormSemEtiquetaPergunta> list(Context context, String selection) {
        return list(context, selection, null, null);
    }

    /**
     * A null groupBy or orderBy leaves that clause out of the query.
     */
    protected static List<FormSemEtiquetaPergunta> list(Context context,
                                                        String selection, String groupBy, String orderBy) {
        SQLiteDatabase dataBase = getRead(context);
        Cursor cursor = dataBase.query(
                TABELA, COLS, selection, null, groupBy, null, orderBy);
        List<FormSemEtiquetaPergunta> mPerguntas = getValuesData(cursor);
        dataBase.close();
        return mPerguntas;
    }

    /**
     * Numeric ids and flags are stored as integer, while quantidade and the descriptive fields are
     * stored as text. None of these columns has a default, so columns that setValuesData omits,
     * such as idBag, start as NULL.
     */
    public static String create() {
        return "CREATE TABLE " + TABELA + "(" +
                ID + " integer PRIMARY KEY AUTOINCREMENT, " +
                ID_FORMULARIO + " integer, " +
                ID_BAG + " integer, " +
                ID_MOV + " integer, " +
                ID_SOL + " integer, " +
                ID_OBJETO + " integer, " +
                SITUACAO + " integer, " +
                OBRIGATORIO + " integer, " +
                QUANTIDADE + " text, " +
                MATERIAL + " text, " +
                TEMPERATURAS + " text, " +
                TIPO_MATERIAL + " text," +
                ID_TIPO_MATERIAL + " text" +
                ");";
    }

    /**
     * IF EXISTS lets this run even when the table was never created.
     */
    public static String drop() {
        return "DROP TABLE IF EXISTS " + TABELA;
    }
}
