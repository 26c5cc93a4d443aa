/*
 * Wraps the table helper with queries keyed on form state: saving and updating a Formulario,
 * fetching one started or finalized form, counting finalized ones and deleting by key or id. Each
 * call opens and closes its own connection.
 */
package br.com.selteren.logcare.dbdiagnostico.sistema_checklist.db.form;

import android.content.Context;
import android.database.DatabaseUtils;

public class FormularioModel extends FormularioSQLHelper {

    public static int countFormulario(Context context){
        // With groupBy null, count runs SELECT COUNT(*) with WHERE situacao = 100 and gives 0 if
        // the query throws.
        String where = String.format("%s = %s", FormularioSQLHelper.SITUACAO, Formulario.FINALIZADO);
        return count(context, where, null);
    }

    /** Metodo inserir dados local */
    public static long inserir(Context context, Formulario form){
        return insert(context, FormularioSQLHelper.setValuesData(form));
    }

    /** Metodo atualizar dados local */
    public static long atualizar(Context context, Formulario form){
        // The values omit the id column, so the row keeps its id; for id 5 the filter is "id = 5",
        // and 0 rows change when none matches.
        String where = "id = " +form.getId();
        return update(context, FormularioSQLHelper.setValuesData(form), where);
    }

    /** Metodo busca formulario iniciado */
    public static Formulario getFormularioIniciado(Context context){
        String where = String.format("%s = %s",
                FormularioSQLHelper.SITUACAO, Formulario.INICIAL);
        return find(context, where);
    }

    /** Metodo busca um formulario */
    public static Formulario getFormularioFinalizado(Context context){
        String where = String.format("%s = %s",
                FormularioSQLHelper.SITUACAO, Formulario.FINALIZADO);
        // Ascending order on tentativaEnvio puts the form with the fewest send attempts first; the
        // result is null when none is finalized.
        return find(context, where, null, FormularioSQLHelper.TENTATIVA_ENVIO);
    }

    /** Metodo deletar um formulario */
    public static void deletar(Context context, String operacaoMobile){
        String where = String.format("%s = %s", FormularioSQLHelper.OPERACAO_MOBILE,
                DatabaseUtils.sqlEscapeString(String.valueOf(operacaoMobile)));
        delete(context, where);
    }

    /** Metodo deletar um formulario */
    public static void deletar(Context context, long idForm){
        String where = String.format("%s = %s", FormularioSQLHelper.ID, idForm);
        delete(context, where);
    }

}
