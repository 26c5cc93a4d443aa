/*
 * Query and delete helpers for form_sem_etiqueta_bag, built on FormSemEtiquetaBagSQLHelper. Each
 * method formats its ids directly into a WHERE clause and passes text values through literal,
 * which escapes and quotes them. The clause then goes to find (first row or null), list,
 * listarSomaBags (one object holding only the summed bags), or the inherited groupConcat and
 * delete. Rows are selected by idFormulario, idMov, idSol or idObjeto, and can be narrowed by
 * tipoMaterial, temperatura or a positive bags count.
 */
package br.com.selteren.logcare.dbdiagnostico.modulo_form_sem_etiqueta.db.form_sem_etiqueta_bag;

import android.content.Context;
import android.database.DatabaseUtils;

import java.util.List;

public class FormSemEtiquetaBagModel extends FormSemEtiquetaBagSQLHelper{

    /*
    /--------------------------------------------------------------------------------------------------------------------------------------/
    / CRUD na tabela form_sem_etiqueta_bag
    /--------------------------------------------------------------------------------------------------------------------------------------/
    */

    public static long inserir(Context context, FormSemEtiquetaBag models) {
        // The id is generated by the database. idFormulario must already be set on models, because
        // listByIdForm and deletarByIdForm find the row through it.
        return insert(context, TABELA, setValuesData(models));
    }

    public static List<FormSemEtiquetaBag> getAllByIdSolAndIdBagAndPossuiBags(Context contexto, long idSolicitacao, long idObjeto){
        // Rows with a bags count of 0 or below are left out.
        return list(contexto, String.format("%s = %s AND %s = %s AND %s > 0",
                ID_SOL, idSolicitacao,
                ID_OBJETO, idObjeto,
                BAGS));
    }

    /*
    /--------------------------------------------------------------------------------------------------------------------------------------/
    / Listar coisas por quantidades
    /--------------------------------------------------------------------------------------------------------------------------------------/
    */

    public static FormSemEtiquetaBag getByIdFormAndTipoMateiralAndTemperatura(Context contexto, long idForm, String tipoMaterial, String temperatura){
        // Text is matched exactly, including case, because SQLite's default = comparison on text
        // is case-sensitive. If several rows match, only the first is returned.
        return find(contexto, String.format("%s = %s AND %s = %s AND %s = %s",
                ID_FORM, idForm,
                MATERIAL, literal(tipoMaterial),
                TEMPERATURA, literal(temperatura)));
    }
    
    public static FormSemEtiquetaBag getById(Context context, long idFormSemEtiquetaBag) {
        return find(context, String.format("%s = %s", ID, idFormSemEtiquetaBag));
    }

    public static FormSemEtiquetaBag getBagsGroupSoma(Context contexto, long idMov, String tipoMaterial, String temperatura){
        // Only the bags field of the result is filled; id, the other ids and both texts keep their
        // constructor defaults.
        return listarSomaBags(contexto, String.format("%s = %s AND %s = %s AND %s = %s",
                ID_MOV, idMov,
                MATERIAL, literal(tipoMaterial),
                TEMPERATURA, literal(temperatura)));
    }

    public static FormSemEtiquetaBag getBagsGroupSomaByIdSol(Context contexto, long idSol){
        return listarSomaBags(contexto, String.format("%s = %s",
                ID_SOL, idSol));
    }

    public static FormSemEtiquetaBag getBagsGroupSomaByIdMov(Context contexto, long idMov){
        return listarSomaBags(contexto, String.format("%s = %s",
                ID_MOV, idMov));
    }

    /*
    /--------------------------------------------------------------------------------------------------------------------------------------/
    / Funções de consulta na tabela form_sem_etiqueta_bag
    /--------------------------------------------------------------------------------------------------------------------------------------/
    */

    public static String concatIdsBagsByIdObjetoAndTipoMaterial(Context contexto, long idObjeto, String tipoMaterial){
        // ID is the column whose values are concatenated across the matching rows.
        return groupConcat(contexto, TABELA, String.format("%s = %s AND %s = %s",
                ID_OBJETO, idObjeto,
                MATERIAL, literal(tipoMaterial)), ID);
    }

    public static String concatIdsBagsByIdObjetoAndTipoMaterialAndBags(Context contexto, long idObjeto, String tipoMaterial){
        // Same as the previous method, but rows without a positive bags count are skipped.
        return groupConcat(contexto, TABELA, String.format("%s = %s AND %s = %s AND %s > 0",
                ID_OBJETO, idObjeto,
                MATERIAL, literal(tipoMaterial),
                BAGS), ID);
    }

    public static String concatIdsBagsByIdObjetoAndTipoMaterialAndTemperatura(Context contexto, long idObjeto, String tipoMaterial, String temperatura){
        return groupConcat(contexto, TABELA, String.format("%s = %s AND %s = %s AND %s = %s",
                ID_OBJETO, idObjeto,
                MATERIAL, literal(tipoMaterial),
                TEMPERATURA, literal(temperatura)), ID);
    }

    private static String literal(String valor) {
        // String.valueOf turns a null argument into the text null before escaping. sqlEscapeString
        // wraps the value in single quotes and doubles any inside it, so it's becomes 'it''s' and
        // cannot end the literal early.
        return DatabaseUtils.sqlEscapeString(String.valueOf(valor));
    }

    public static List<FormSemEtiquetaBag> listByIdForm(Context context, long idFormSemEtiqueta) {
        // Returns an empty list, not null, when the form has no bag rows.
        return list(context, String.format("%s = %s", ID_FORM, idFormSemEtiqueta));
    }

    /*
    /--------------------------------------------------------------------------------------------------------------------------------------/
    / Funções de DELETE na tabela form_sem_etiqueta_bag
    /--------------------------------------------------------------------------------------------------------------------------------------/
    */

    public static void deletarByIdForm(Context context, long idFormSemEtiqueta) {
        // Called by FormSemEtiquetaModel.deletarByIdForm before the form row itself is deleted.
        delete(context, TABELA, String.format("%s = %s", ID_FORM, idFormSemEtiqueta));
    }

    public static void deletarByIdMov(Context context, long idMov) {
        // Selects bags by their own idMov column, whichever form they point to, and is called by
        // FormSemEtiquetaModel.deletarByIdMov before the form rows go.
        delete(context, TABELA, String.format("%s = %s", ID_MOV, idMov));
    }

}
