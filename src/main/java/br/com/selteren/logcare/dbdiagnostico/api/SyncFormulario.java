/*
 * Uploads one finished checklist form to the server in the background and reports progress to an
 * ApiListener. run announces loading. A worker thread then waits, loads a finished Formulario, and
 * posts its header fields with its questions serialized as JSON. On server confirmation it deletes
 * the form, its questions and its sent photos locally. Without confirmation, or on an exception,
 * the form is saved with its raised attempt count and an error is reported. With no finished form,
 * the run reports finish without any request. The listener bundle's status is -1 for loading, 0
 * for error and 1 for finish.
 */
package br.com.selteren.logcare.dbdiagnostico.api;

import android.content.Context;
import android.os.Bundle;

import br.com.selteren.logcare.dbdiagnostico.api.retrofit.ApiListener;
import br.com.selteren.logcare.dbdiagnostico.api.retrofit.ApiRequestCode;
import br.com.selteren.logcare.dbdiagnostico.api.retrofit.ApiUtils;
import br.com.selteren.logcare.dbdiagnostico.api.retrofit.RetrofitApi;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.assistant.ImgChaves;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.db.fotos_partes.FotosModel;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.db.imagens_completas.ImagemCompletaModel;
import br.com.selteren.logcare.dbdiagnostico.sistema_checklist.db.form.Formulario;
import br.com.selteren.logcare.dbdiagnostico.sistema_checklist.db.form.FormularioModel;
import br.com.selteren.logcare.dbdiagnostico.sistema_checklist.db.perguntas.Pergunta;
import br.com.selteren.logcare.dbdiagnostico.sistema_checklist.db.perguntas.PerguntaModel;
import br.com.selteren.logcare.dbdiagnostico.utils.JsonUtils;
import br.com.selteren.logcare.dbdiagnostico.utils.SharedUtils;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class SyncFormulario extends JsonUtils {

    /**
     * Set by run on the worker thread and read by getPerguntas, so getPerguntas can only be called
     * after it is loaded.
     */
    private Formulario form;
    private final Context mContext;
    private final ApiListener mApiListener;
    private final ApiRequestCode mRequestCode;
    private final RetrofitApi mApi;
    private final SharedUtils sp;

    public SyncFormulario(
            Context context,
            ApiRequestCode requestCode,
            ApiListener listener){

        this.mContext = context;
        this.mApiListener = listener;
        this.mRequestCode = requestCode;
        this.mApi = ApiUtils.getAPIService(mContext);
        this.sp = new SharedUtils(mContext);
    }

    /**
     * Loading is reported on the calling thread, but finish and error come from the worker thread.
     * A listener that touches views has to switch to the main thread itself.
     */
    public void run(){
        setOnLoading();
        new Thread(() -> {
            try {
                // Waits seven seconds before reading the database. The request below is
                // synchronous, which is why all of this runs off the calling thread.
                Thread.sleep(7000L);

                form = FormularioModel.getFormularioFinalizado(mContext);

                if(form != null){

                    // The attempt count is raised in memory only. It reaches the database through
                    // the atualizar calls on failure, while success deletes the form instead.
                    int tentativas = form.getTentativasEnvio();
                    tentativas++;
                    form.setTentativasEnvio(tentativas);

                    HashMap<String, String> params = new HashMap<>();
                    params.put("idBase", String.valueOf(sp.getIdBase()));
                    params.put("tipo", String.valueOf(form.getTipo()));
                    params.put("idCelular", String.valueOf(form.getIdCelular()));
                    params.put("numCel", form.getCelular());
                    params.put("dataExecuta", form.getData());
                    params.put("dataFinaliza", form.getDataFinaliza());
                    params.put("idEntregador", String.valueOf(form.getIdEntregador()));
                    params.put("entregador", form.getEntregador());
                    // getPerguntas reads the form field set above and yields an empty string when
                    // the form has no questions.
                    params.put("perguntas", getPerguntas());
                    params.put("operacaoMobile", form.getOperacaoMobile());

                    Call<String> call = mApi.syncFormulario(params);
                    // execute blocks this worker thread until the server answers or the call
                    // throws.
                    Response<String> response = call.execute();

                    showLogOnlyDebug(call.request().toString());
                    showLog("Dados", response.body());

                    // Success needs a non-null body whose "confirma" value is the string "1". A
                    // non-JSON body or a missing key throws and lands in the catch, which saves
                    // the form and reports an error like any other failure.
                    if (response.body() != null) {
                        JSONObject object = new JSONObject(response.body());
                        if (object.getString("confirma").equals("1")) {
                            // Deletar checklist, perguntas e fotos enviadas
                            PerguntaModel.deletarIdForm(mContext, form.getId());
                            FormularioModel.deletar(mContext, form.getOperacaoMobile());
                            // Photos are removed only with situacao 1, while all complete images
                            // under the same checklist key are removed.
                            FotosModel.deletarByChaveAndSituacao(mContext, ImgChaves.getChaveChecklistFrota(form.getId()), 1);
                            ImagemCompletaModel.deletarByChave(mContext, ImgChaves.getChaveChecklistFrota(form.getId()));
                            setOnFinish();
                            return;
                        }
                    } // Else error do servidor

                    FormularioModel.atualizar(mContext,form);
                    setOnError();

                }else{
                    setOnFinish();
                }
            }catch (Exception e){
                e.printStackTrace();
                // Keeps the form stored with its raised attempt count before reporting the error.
                FormularioModel.atualizar(mContext,form);
                setOnError();
            }
        }).start();
    }

    /**
     * Builds {"perguntas":[...]} with idPergunta, titulo, resposta, observacao and foto for each
     * stored question of the current form; two questions give an array of two objects. The result
     * stays the empty string when there are none or when any step throws, because it is assigned
     * only after the whole array is built.
     */
    private String getPerguntas(){
        String perguntas = "";
        try{
            List<Pergunta> bancoPerg = PerguntaModel.getPergntaByIdFormulario(mContext, form.getId());
            if(bancoPerg.size() > 0){
                JSONObject perguntasObject = new JSONObject();
                JSONArray array = new JSONArray();
                for(Pergunta pergunta : bancoPerg){
                    JSONObject object = new JSONObject();
                    object.put("idPergunta", pergunta.getIdPergunta());
                    object.put("titulo", pergunta.getTitulo());
                    object.put("resposta", pergunta.getResposta());
                    object.put("observacao", pergunta.getObs());
                    object.put("foto", pergunta.getFoto());
                    array.put(object);
                }
                perguntasObject.put("perguntas", array);
                perguntas = String.valueOf(perguntasObject);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return perguntas;
    }

    /**
     * Each of the three notifiers sends a Bundle holding only a "status" int, tagged with the
     * request code given to the constructor.
     */
    private void setOnLoading(){
        Bundle bundle = new Bundle();
        bundle.putInt("status", -1);
        mApiListener.onApiLoading(mRequestCode, bundle);
    }

    private void setOnError(){
        Bundle bundle = new Bundle();
        bundle.putInt("status", 0);
        mApiListener.onApiError(mRequestCode, bundle);
    }

    private void setOnFinish(){
        Bundle bundle = new Bundle();
        bundle.putInt("status", 1);
        mApiListener.onApiFinish(mRequestCode, bundle);
    }

}
