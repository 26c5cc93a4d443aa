/*
 * Turns a stored scope JSON into one form record and one question row per active entry for an
 * object, and offers checks and cleanup over those rows. inserirFormBaseDados saves the scope JSON
 * for each form type. criarFormulario and getMaterialForCombo later read it back, and the
 * top-level keys of that JSON become material type ids. If building a form fails, whatever was
 * written for that object is removed through deletarTudoByIdObjeto. All database work goes through
 * the model classes, using the Context kept at construction.
 */
package br.com.selteren.logcare.dbdiagnostico.modulo_form_sem_etiqueta.assistant;

import android.content.Context;
import android.util.Log;

import br.com.selteren.logcare.dbdiagnostico.assistant.bean.Material;
import br.com.selteren.logcare.dbdiagnostico.db.objetos.Objeto;
import br.com.selteren.logcare.dbdiagnostico.db.objetos.ObjetoModel;
import br.com.selteren.logcare.dbdiagnostico.db.pontos.PontoModel;
import br.com.selteren.logcare.dbdiagnostico.modulo_form_sem_etiqueta.db.form_escopo.FormEscopo;
import br.com.selteren.logcare.dbdiagnostico.modulo_form_sem_etiqueta.db.form_escopo.FormEscopoModel;
import br.com.selteren.logcare.dbdiagnostico.modulo_form_sem_etiqueta.db.form_sem_etiqueta.FormSemEtiqueta;
import br.com.selteren.logcare.dbdiagnostico.modulo_form_sem_etiqueta.db.form_sem_etiqueta.FormSemEtiquetaModel;
import br.com.selteren.logcare.dbdiagnostico.modulo_form_sem_etiqueta.db.form_sem_etiqueta_pergunta.FormSemEtiquetaPergunta;
import br.com.selteren.logcare.dbdiagnostico.modulo_form_sem_etiqueta.db.form_sem_etiqueta_pergunta.FormSemEtiquetaPerguntaAux;
import br.com.selteren.logcare.dbdiagnostico.modulo_form_sem_etiqueta.db.form_sem_etiqueta_pergunta.FormSemEtiquetaPerguntaModel;
import br.com.selteren.logcare.dbdiagnostico.utils.JsonUtils;
import br.com.selteren.logcare.dbdiagnostico.utils.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class FormSemEtiquetaAux extends JsonUtils {

    public static final String JSON_MATERIAL = "materiais";
    public static final String JSON_TEMPERATURA = "temperatura";
    public static final String JSON_TIPO_MATERIAL = "tipoMaterial";
    public static final String JSON_ATIVO = "ativo";
    public static final String JSON_COELTA_COMBO = "coletaCombo";
    private final Context mContext;

    public FormSemEtiquetaAux(Context context) {
        mContext = context;
    }


    public void criarFormulario(long idMov, long idSol, long idObjeto, String operacaoMobile) {

        try {

            // Uses the PCL scope when the point found for idSol reports isPcl, and the default
            // scope otherwise; idSol is narrowed to int for that lookup.
            int tipoForm = FormEscopo.TIPO_FORM_SEM_ETIQUETA;
            if (PontoModel.getPontoByIdSol(mContext, (int) idSol).isPcl()) {
                tipoForm = FormEscopo.TIPO_FORM_SEM_ETIQUETA_PCL;
            }

            FormEscopo formEscopo = FormEscopoModel.getByTipo(mContext, tipoForm);

            // A missing scope row makes getByTipo return null, so getJosn throws here and the
            // catch block cleans up; malformed JSON ends up in the same catch.
            JSONObject json = new JSONObject(formEscopo.getJosn());

            Iterator chaves = json.keys();

            FormSemEtiqueta formulario = new FormSemEtiqueta();
            formulario.setIdMov(idMov);
            formulario.setIdSol(idSol);
            formulario.setIdObjeto(idObjeto);
            formulario.setOperacaoMobile(operacaoMobile);
            // The header is inserted before any question so that its generated id can be stored as
            // each question's idFormulario.
            long idForm = FormSemEtiquetaModel.inserir(mContext, formulario);

            formulario.setId(idForm);

            // Each top-level key names a material type, and its value is parsed as a nested JSON
            // object; for example, key "12" whose ativo passes confirmaUm yields one question with
            // idTipoMaterial "12".
            while (chaves.hasNext()) {
                String idTipoMaterial = (String) chaves.next();

                JSONObject conteudo = new JSONObject(json.getString(idTipoMaterial));


                if (confirmaUm(conteudo, JSON_ATIVO)) {

                    FormSemEtiquetaPergunta pergunta = new FormSemEtiquetaPergunta();
                    pergunta.setIdFormulario(idForm);

                    pergunta.setIdMov(idMov);
                    pergunta.setIdSol(idSol);
                    pergunta.setIdObjeto(idObjeto);
                    pergunta.setQuantidade("0");
                    pergunta.setMaterial(getString(conteudo, JSON_MATERIAL));
                    pergunta.setTemperatura(getString(conteudo, JSON_TEMPERATURA));
                    pergunta.setTipoMaterial(getString(conteudo, JSON_TIPO_MATERIAL));
                    pergunta.setIdTipoMaterial(idTipoMaterial);

                    FormSemEtiquetaPerguntaModel.inserir(mContext, pergunta);
                }
            }

        } catch (Exception e) {
            // Any failure, even one after some questions were stored, deletes the form for this
            // object; nothing is rethrown, so callers cannot tell that the form was not created.
            e.printStackTrace();
            deletarTudoByIdObjeto(idObjeto);
        }
    }

    public boolean possuiRespostaPendente(long idObjeto) {
        // True when the question model counts at least one question of this object still pending
        // an answer.
        return FormSemEtiquetaPerguntaModel.countPendenteRespostaByIdObjeto(mContext, idObjeto) > 0;
    }

    public boolean possuiFotoBagPendente(long idObjeto) {

        // Expects two comma-separated totals and reports pending when they differ: "3,2" gives
        // true and "3,3" gives false. A result without a comma makes strings[1] throw.
        String[] strings = FormSemEtiquetaPerguntaAux.confereTotalBagsComTotalFotos(mContext, idObjeto).split(",");

        return !strings[0].equals(strings[1]);

    }

    public void deletarTudoByIdObjeto(long idObjeto) {

        // Ids of zero or below are ignored. The stored form and the object are both passed to the
        // model's delete, and nothing happens when no form exists.
        if (idObjeto > 0) {

            FormSemEtiqueta formulario = FormSemEtiquetaModel.getByIdObjeto(mContext, idObjeto);
            Objeto objeto = ObjetoModel.getObjetoByIdObjeto(mContext, (int) idObjeto);

            if (formulario != null) {
                FormSemEtiquetaModel.deletarByIdForm(mContext, formulario, objeto);
            }
        }
    }

    public static void inserirFormBaseDados(Context mContext, JSONObject json, String key, int tipoForm) {

        try {

            // Replaces the scope of one form type with the text under key, but only when
            // confereString accepts that key. The old row is deleted first because tipo is the
            // table's primary key. Errors are swallowed.
            if (confereString(json, key)) {
                FormEscopo formEscopo = new FormEscopo();
                formEscopo.setTipo(tipoForm);
                formEscopo.setJosn(getString(json, key));
                formEscopo.setUltimaAtualizacao(Utils.getDataHoraAtual("dd/MM/yyyy HH:mm:ss"));

                FormEscopoModel.deletarByTipo(mContext, tipoForm);
                FormEscopoModel.inserir(mContext, formEscopo);
            }

        } catch (Exception e) {

        }

    }

    /**
     * Always reads the default, non-PCL scope and lists the entries whose coletaCombo passes
     * confirmaUm, behind a placeholder with id "0" that is always first.
     */
    public static List<Material> getMaterialForCombo(Context context) {
        List<Material> lista = new ArrayList<>();

        Material m = new Material();
        m.setId("0");
        m.setMaterial("Selecione um material!");
        lista.add(m);

        try {

            FormEscopo formEscopo = FormEscopoModel.getByTipo(context, FormEscopo.TIPO_FORM_SEM_ETIQUETA);

            JSONObject json = new JSONObject(formEscopo.getJosn());

            Iterator chaves = json.keys();
            while (chaves.hasNext()) {

                String idTipoMaterial = (String) chaves.next();

                JSONObject conteudo = new JSONObject(json.getString(idTipoMaterial));

                if (confirmaUm(conteudo, JSON_COELTA_COMBO)) {

                    m = new Material();

                    m.setId(idTipoMaterial);
                    m.setMaterial(getString(conteudo, JSON_MATERIAL));
                    m.setTemperatura(getString(conteudo, JSON_TEMPERATURA));


                    lista.add(m);
                }

            }
        } catch (Exception e) {
            // On any failure, the entries collected so far stay and an entry with an empty id is
            // appended, so the returned list is never empty.
            Log.e(TAG, "getMaterialForCombo: Erro", e);
            m = new Material();

            m.setId("");
            m.setMaterial("Nenhum material encontrado!");
            lista.add(m);
        }

        return lista;
    }

}
