/*
 * Public entry points for the form_sem_etiqueta table. Each method builds a WHERE clause from its
 * ids and passes it to the inherited insert, update, find, list or delete helpers, which open and
 * close the database on every call. Deletion is cascaded by hand. deletarByIdForm removes photo
 * records tied to the object's operation code, then the FormSemEtiquetaBagModel and
 * FormSemEtiquetaPerguntaModel rows of the form, and only then the form row. deletarByIdMov clears
 * the same two dependent tables by idMov before the forms.
 */
package br.com.selteren.logcare.dbdiagnostico.modulo_form_sem_etiqueta.db.form_sem_etiqueta;

import android.content.Context;

import br.com.selteren.logcare.dbdiagnostico.db.objetos.Objeto;
import br.com.selteren.logcare.dbdiagnostico.modulo_form_sem_etiqueta.db.form_sem_etiqueta_bag.FormSemEtiquetaBagModel;
import br.com.selteren.logcare.dbdiagnostico.modulo_form_sem_etiqueta.db.form_sem_etiqueta_pergunta.FormSemEtiquetaPerguntaModel;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.db.fotos_historico.FotosHistoricoModel;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.db.fotos_partes.FotosModel;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.db.imagens_completas.ImagemCompletaModel;

import java.util.List;

public class FormSemEtiquetaModel extends FormSemEtiquetaSQLHelper {

    /*
    /--------------------------------------------------------------------------------------------------------------------------------------/
    / CRUD na tabela form_sem_etiqueta
    /--------------------------------------------------------------------------------------------------------------------------------------/
    */

    public static long inserir(Context context, FormSemEtiqueta formSemEtiqueta ){
        // setValuesData leaves out the id column, so the database assigns the key, and the passed
        // object's id is not changed here.
        return insert(context, TABELA, setValuesData(formSemEtiqueta));
    }

    public static long atualizar (Context context, FormSemEtiqueta formSemEtiqueta ){
        // Targets the row whose id equals getId(). Every other column is overwritten from the
        // object, so fields still at their defaults (0 or empty text) are written too. An object
        // with id 0 updates nothing.
        return update(context, TABELA, setValuesData(formSemEtiqueta), ID + " = " + formSemEtiqueta.getId());
    }


    /*
    /--------------------------------------------------------------------------------------------------------------------------------------/
     / Funções de consulta na tabela form_sem_etiqueta
    /--------------------------------------------------------------------------------------------------------------------------------------/
    */

    public static FormSemEtiqueta getByIdObjeto(Context context, long idObjeto) {
        // Returns the first matching row or null. No order is given, so if several forms share the
        // idObjeto, which one comes back is not fixed.
        return find(context, String.format("%s = %s",
                ID_OBJETO, idObjeto));
    }

    public static List<FormSemEtiqueta> getByIdMovGroupIdMov(Context context, long idMov) {
        // Grouping by idMov while filtering on a single idMov folds all matches into one group.
        // The list therefore holds at most one form, with its values taken from one row of that
        // group.
        return list(context, String.format("%s = %s",
                ID_MOV, idMov), ID_MOV, null);
    }

    public static List<FormSemEtiqueta> getByIdMovAndIdSol(Context context, long idMov, long idSol) {
        return list(context, String.format("%s = %s AND %s = %s",
                ID_MOV, idMov, ID_SOL, idSol));
    }


    /*
    /--------------------------------------------------------------------------------------------------------------------------------------/
    / Funções de DELETE na tabela form_sem_etiqueta
    /--------------------------------------------------------------------------------------------------------------------------------------/
    */

    public static void deletarByIdForm (Context context, FormSemEtiqueta formSemEtiqueta, Objeto objeto ){
        // Trata a operação mobile
        String localOperacao = objeto.getOperacaoMobileObjeto();
        // The history lookup goes by the object's id, while the deletes below go by the object's
        // own operation code. The bulk history delete runs only when this lookup returns a
        // non-empty string.
        String fotosOperacao = FotosHistoricoModel.getOperacoesMobileByIdObjeto(context, objeto.get_id());

        // Deleta as imagens do histórico
        if (!fotosOperacao.equals("")){
            FotosHistoricoModel.deletarTudoByStrOperacaoMobile(context, fotosOperacao);
        }

        // Deleta as imagens do aparelho
        FotosModel.deletarByOperacaoMobile(context, localOperacao);
        FotosHistoricoModel.deletarByOperacaoMobile(context, localOperacao);
        ImagemCompletaModel.deletarByOperacaoMobile(context, localOperacao);

        // Deleta todos as dependência o formulário
        FormSemEtiquetaBagModel.deletarByIdForm(context, formSemEtiqueta.getId());
        // Dependent rows are removed by the form's id before the form row itself, so none are left
        // pointing at a deleted form.
        FormSemEtiquetaPerguntaModel.deletarByIdForm(context, formSemEtiqueta.getId());
        delete(context, TABELA, String.format("%s = %s", ID, formSemEtiqueta.getId()));
    }

    public static void deletarByIdMov(Context context, long idMovimentacao) {
        // Clears the dependents of every form with this idMov, then the forms themselves. Unlike
        // deletarByIdForm, no photo records are touched.
        FormSemEtiquetaPerguntaModel.deletarByIdMov(context, idMovimentacao);
        FormSemEtiquetaBagModel.deletarByIdMov(context, idMovimentacao);
        delete(context, TABELA, String.format("%s = %s", ID_MOV, idMovimentacao));
    }

}
