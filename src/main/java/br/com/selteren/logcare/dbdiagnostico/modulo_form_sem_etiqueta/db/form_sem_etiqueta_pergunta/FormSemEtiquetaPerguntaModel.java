/*
 * Builds the higher-level reads and writes on the question table out of the inherited SQL helpers.
 * Each method formats its own WHERE clause, and text values pass through escapeSql before they are
 * placed inside quotes. Counts go to the inherited count, lists go to list or
 * listarSomaQuantidades, and writes go to insert, update and delete. Finishing a type and
 * temperature pair creates a bag through FormSemEtiquetaBagModel and then stamps its id on every
 * matching question row.
 */
package br.com.selteren.logcare.dbdiagnostico.modulo_form_sem_etiqueta.db.form_sem_etiqueta_pergunta;

import android.content.ContentValues;
import android.content.Context;

import br.com.selteren.logcare.dbdiagnostico.modulo_form_sem_etiqueta.db.form_sem_etiqueta_bag.FormSemEtiquetaBag;
import br.com.selteren.logcare.dbdiagnostico.modulo_form_sem_etiqueta.db.form_sem_etiqueta_bag.FormSemEtiquetaBagModel;

import java.util.List;

public class FormSemEtiquetaPerguntaModel extends FormSemEtiquetaPerguntaSQLHelper {

    /**
     * Counts only rows still at ST_PENDENTE (0).
     */
    public static int countPendenteRespostaByIdObjeto(Context context, long idObjeto) {
        return count(context, TABELA, ID, String.format("%s = %s AND %s = %s", ID_OBJETO, idObjeto, SITUACAO, FormSemEtiquetaPergunta.ST_PENDENTE));
    }

    public static int countTotalByIdObjeto(Context context, long idObjeto) {
        return count(context, TABELA, ID, String.format("%s = %s", ID_OBJETO, idObjeto));
    }

    /**
     * A row counts as collected only if it is finished and its quantidade text is not empty. A
     * finished row with an empty quantity is left out.
     */
    public static int countColetadosByOperacaoMobile(Context context, long idObjeto) {
        return count(context, TABELA, ID, String.format("%s = %s AND %s != '' AND %s = %s", ID_OBJETO, idObjeto, QUANTIDADE, SITUACAO, FormSemEtiquetaPergunta.ST_FINALIZADO));
    }

    /**
     * Counts rows of any situacao for the given type; the type is escaped so that a quote in its
     * name cannot break the literal.
     */
    public static int countTotalByIdObjetoAndTipoMaterial(Context context, long idObjeto, String tipoMaterial) {
        return count(context, TABELA, ID, String.format("%s = %s AND %s = '%s'", ID_OBJETO, idObjeto, TIPO_MATERIAL, escapeSql(tipoMaterial)));
    }

    public static int countColetadosByIdObjetoAndTipoMaterial(Context context, long idObjeto, String tipoMaterial) {
        return count(context, TABELA, ID, String.format(
                "%s = %s AND %s = '%s' AND %s != '' AND %s = %s",
                ID_OBJETO, idObjeto, TIPO_MATERIAL, escapeSql(tipoMaterial), QUANTIDADE, SITUACAO, FormSemEtiquetaPergunta.ST_FINALIZADO));
    }

    public static int countTotalByIdObjetoAndTipoMaterialAndTemperatura(Context context, long idObjeto, String tipoMaterial, String temperatura) {
        return count(context, TABELA, ID, String.format(
                "%s = %s AND %s = '%s' AND %s = '%s'",
                ID_OBJETO, idObjeto, TIPO_MATERIAL, escapeSql(tipoMaterial), TEMPERATURAS, escapeSql(temperatura)));
    }

    /**
     * Unlike the other collected counts, the caller chooses the situacao value, so passing
     * ST_PENDENTE counts pending rows that already have a quantity.
     */
    public static int countColetadosByIdObjetoAndTipoMaterialAndTemperatura(Context context, long idObjeto, String tipoMaterial, String temperatura, int situacao) {
        return count(context, TABELA, ID, String.format(
                "%s = %s AND %s = '%s' AND %s = '%s' AND %s != '' AND %s = %s",
                ID_OBJETO, idObjeto, TIPO_MATERIAL, escapeSql(tipoMaterial), TEMPERATURAS, escapeSql(temperatura), QUANTIDADE, SITUACAO, situacao));
    }

    public static long inserir(Context context, FormSemEtiquetaPergunta pergunta) {
        // setValuesData leaves out both id and idBag, so a new row's idBag remains unset until
        // atualizarBagsFotosByTipoMaterialAndTemperatura writes it.
        return insert(context, TABELA, setValuesData(pergunta));
    }

    public static long atualizar(Context context, FormSemEtiquetaPergunta pergunta) {
        // Matches by the object's id. An object with id 0 matches nothing, because AUTOINCREMENT
        // ids start at 1. idBag is not overwritten, since setValuesData omits it.
        return update(context, TABELA, setValuesData(pergunta), String.format("%s = %s", ID, pergunta.getId()));
    }

    public static long atualizarQuantidade(Context context, FormSemEtiquetaPergunta pergunta) {
        // Only quantidade is written; situacao and every other column keep their stored values.
        ContentValues values = new ContentValues();
        values.put(QUANTIDADE, pergunta.getQuantidade());
        return update(context, TABELA, values, String.format("%s = %s", ID, pergunta.getId()));
    }

    public static void atualizarBagsFotosByTipoMaterialAndTemperatura(Context context, FormSemEtiquetaPergunta pergunta, int totalBagsBack) {
        // When totalBagsBack is negative, no bag is created, and the rows receive idBag 0, which
        // FormSemEtiquetaPerguntaAux treats as having no bag.
        long idBagBack = 0;
        // Zero is accepted, so a bag with a count of 0 is still inserted and linked; the Aux count
        // later skips it because it checks for more than 0.
        if (totalBagsBack >= 0) {
            FormSemEtiquetaBag bag = new FormSemEtiquetaBag();
            bag.setIdMov(pergunta.getIdMov());
            bag.setIdSol(pergunta.getIdSol());
            bag.setIdObjeto(pergunta.getIdObjeto());
            bag.setIdFormulario(pergunta.getIdFormulario());
            bag.setTipoMaterial(pergunta.getTipoMaterial());
            bag.setTemperatura(pergunta.getTemperatura());
            bag.setBags(totalBagsBack);
            idBagBack = FormSemEtiquetaBagModel.inserir(context, bag);
        }
        // The bag must be inserted first, because its new id is what gets stored on the question
        // rows.
        ContentValues valuesPergunta = new ContentValues();
        valuesPergunta.put(ID_BAG, idBagBack);
        valuesPergunta.put(SITUACAO, FormSemEtiquetaPergunta.ST_FINALIZADO);
        // Updates every row of this object, type and temperature at once, so all of them share one
        // bag id and become finished regardless of their individual quantities.
        update(context, TABELA, valuesPergunta, String.format(
                "%s = %s AND %s = '%s' AND %s = '%s'",
                ID_OBJETO, pergunta.getIdObjeto(), TIPO_MATERIAL, escapeSql(pergunta.getTipoMaterial()), TEMPERATURAS, escapeSql(pergunta.getTemperatura())));
    }

    public static FormSemEtiquetaPergunta findByIdObjetoAndTipoMaterialAndTemperaturaAndQtdeMaiorZero(Context context,
        long idObjeto, String nomeMaterial, String temperatura) {
        String selection = String.format(
                "%s = %s AND %s = '%s' AND %s = '%s' AND %s > 0",
                ID_OBJETO, idObjeto, TIPO_MATERIAL, escapeSql(nomeMaterial), TEMPERATURAS, escapeSql(temperatura), QUANTIDADE);
        // Returns the first matching row, or null when none matches.
        return find(context, selection);
    }

    public static List<FormSemEtiquetaPergunta> getGroupTiposMateriaisByIdForm(Context context, long idFormulario) {
        // Grouping by tipoMaterial yields one object per distinct type for the form. The other
        // fields of each object come from one row of that group.
        return list(context, String.format("%s = %s", ID_FORMULARIO, idFormulario), TIPO_MATERIAL, null);
    }

    public static List<FormSemEtiquetaPergunta> getGroupTiposMateriaisByIdMov(Context context, long idMov) {
        return list(context, String.format("%s = %s", ID_MOV, idMov), TIPO_MATERIAL, null);
    }

    public static List<FormSemEtiquetaPergunta> getGroupTemperaturasByIdFormAndTipoMaterial(Context context, long idFormulario, String nomeMaterial) {
        // Gives one object per distinct temperature within the named type and form.
        return list(context, String.format("%s = %s AND %s = '%s'", ID_FORMULARIO, idFormulario, TIPO_MATERIAL, escapeSql(nomeMaterial)), TEMPERATURAS, null);
    }

    public static List<FormSemEtiquetaPergunta> getGroupTemperaturasByIdMovAndTipoMaterial(Context context, long idMov, String nomeMaterial) {
        return list(context, String.format("%s = %s AND %s = '%s'", ID_MOV, idMov, TIPO_MATERIAL, escapeSql(nomeMaterial)), TEMPERATURAS, null);
    }

    public static List<FormSemEtiquetaPergunta> getMateriaisByIdFormAndTipoMaterialAndTemperatura(Context context,
           long idFormulario, String nomeMaterial, String temperatura) {
        return list(context, String.format(
                "%s = %s AND %s = '%s' AND %s = '%s'",
                ID_FORMULARIO, idFormulario, TIPO_MATERIAL, escapeSql(nomeMaterial), TEMPERATURAS, escapeSql(temperatura)));
    }

    public static List<FormSemEtiquetaPergunta> getMateriaisByIdMovAndTipoMaterialAndTemperaturaGroupSoma(Context context,
          long idMov, String nomeMaterial, String temperatura) {
        // Rows are grouped by idTipoMaterial with quantities summed. The returned objects carry
        // only quantidade, material, temperatura and tipoMaterial; their ids stay 0 and their
        // situacao stays pending.
        return listarSomaQuantidades(context, String.format(
                "%s = %s AND %s = '%s' AND %s = '%s'",
                ID_MOV, idMov, TIPO_MATERIAL, escapeSql(nomeMaterial), TEMPERATURAS, escapeSql(temperatura)), ID_TIPO_MATERIAL);
    }

    /**
     * Takes an int rather than a long, unlike the other id filters here.
     */
    public static List<FormSemEtiquetaPergunta> getAllByIdObjeto(Context context, int idObjeto) {
        return list(context, String.format("%s = %s", ID_OBJETO, idObjeto));
    }

    // utils

    public static void deletarByIdForm(Context context, long idFormulario) {
        // Deletes only question rows; the bags those rows point to are not touched here.
        delete(context, TABELA, String.format("%s = %s", ID_FORMULARIO, idFormulario));
    }

    public static void deletarByIdMov(Context context, long idMov) {
        delete(context, TABELA, String.format("%s = %s", ID_MOV, idMov));
    }
}
