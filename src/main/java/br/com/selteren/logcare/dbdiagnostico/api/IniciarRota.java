/*
 * Starts a route on the server and, on success, records the route's local start state. The caller
 * passes the route, vehicle data, a reason, start coordinates and an optional odometer photo, then
 * calls run. run reports loading and enqueues an asynchronous POST built by getPostParam, and
 * Retrofit answers through onResponse or onFailure. On a positive idMov, onResponse saves the
 * route start in shared preferences, stores two form sets from the reply, settles the photo
 * records and writes a location-history row before reporting finish. Every outcome reaches the
 * ApiListener as a Bundle whose "status" is -1 (loading), 0 (error) or 1 (finish).
 */
package br.com.selteren.logcare.dbdiagnostico.api;

import android.content.Context;
import android.os.Bundle;

import br.com.selteren.logcare.dbdiagnostico.R;
import br.com.selteren.logcare.dbdiagnostico.api.retrofit.ApiListener;
import br.com.selteren.logcare.dbdiagnostico.api.retrofit.ApiRequestCode;
import br.com.selteren.logcare.dbdiagnostico.api.retrofit.ApiUtils;
import br.com.selteren.logcare.dbdiagnostico.api.retrofit.RetrofitApi;
import br.com.selteren.logcare.dbdiagnostico.assistant.bean.Rota;
import br.com.selteren.logcare.dbdiagnostico.db.historico_localizacao.HistoricoLocalizacao;
import br.com.selteren.logcare.dbdiagnostico.db.historico_localizacao.HistoricoLocalizacaoModel;
import br.com.selteren.logcare.dbdiagnostico.jobs.JobsUtils;
import br.com.selteren.logcare.dbdiagnostico.modulo_form_sem_etiqueta.assistant.FormSemEtiquetaAux;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.db.fotos_partes.FotosModel;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.db.imagens_completas.ImagemCompleta;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.db.imagens_completas.ImagemCompletaModel;
import br.com.selteren.logcare.dbdiagnostico.utils.JsonUtils;
import br.com.selteren.logcare.dbdiagnostico.utils.SharedUtils;
import br.com.selteren.logcare.dbdiagnostico.utils.Utils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IniciarRota extends JsonUtils implements Callback<String> {

    //Preferencias
    private final SharedUtils sp;

    private final Context mContext;
    private final ApiListener mApiListener;
    private final ApiRequestCode mRequestCode;

    //Retrofit
    private final RetrofitApi mApi;

    //Parametros POST
    private String mLatIni = "", mLonIni = "", mTermometro = "", mDtHoraCel = "";

    private final Rota mRota;
    /**
     * May be null. When present, its operacaoMobile and tipo go into the POST, and after a
     * successful start its key drives the photo cleanup in onResponse.
     */
    private final ImagemCompleta mFoto;

    private final String mOdometro, mPlaca, mVeiculoMarca, mVeiculoModelo, mConservadora, mMotivo;
    private final int mTipoMotivo;

    public IniciarRota(Rota rota, String odometro, String termometro, String placa, String veiculoMarca, String veiculoModelo, String conservadora, String motivo, int tipoMotivo, String latIni, String lonIni, ImagemCompleta objeto, Context context, ApiRequestCode requestCode, ApiListener apiListener) {
        this.mContext = context;
        this.mApiListener = apiListener;
        this.mRequestCode = requestCode;

        this.mApi = ApiUtils.getAPIService(context);
        this.sp = new SharedUtils (context);

        this.mRota = rota;
        this.mFoto = objeto;
        this.mOdometro = odometro;

        this.mPlaca = placa;
        this.mVeiculoMarca = veiculoMarca;
        this.mVeiculoModelo = veiculoModelo;
        this.mConservadora = conservadora;

        this.mLatIni = latIni;
        this.mLonIni = lonIni;
        this.mTermometro = termometro;
        this.mMotivo = motivo;
        this.mTipoMotivo = tipoMotivo;
    }

    /**
     * Builds the form fields for the start request, reading device and driver identifiers from
     * SharedUtils and route data from the constructor arguments. It also stamps mDtHoraCel with
     * the current time, which onResponse later passes to sp.iniciarRota, so onResponse relies on
     * this method having run first.
     */
    private HashMap<String,String> getPostParam (){

        HashMap<String, String> param = new HashMap<>();

        param.put("c", mContext.getResources().getString(R.string.chaveApp));
        param.put("idCel", String.valueOf (sp.getIdCel()));
        param.put("idBase", String.valueOf (sp.getIdBase()));
        param.put("numCel", sp.getNumCel());
        param.put("entregador", sp.getNomeEntregador());
        param.put("idRota", String.valueOf(mRota.get_id()));
        param.put("odometro", mOdometro);
        param.put("placa", mPlaca);
        param.put("veiculoMarca", mVeiculoMarca);
        param.put("veiculoModelo", mVeiculoModelo);
        param.put("conservadora", mConservadora);
        param.put("latIni", mLatIni);
        param.put("lonIni", mLonIni);
        param.put("termometro", mTermometro);

        param.put("motivo", mMotivo);
        param.put("tipoMotivo", String.valueOf(mTipoMotivo));

        // The two photo fields are sent only when a photo was given; otherwise the keys are absent
        // from the map rather than empty.
        if (mFoto != null){
            param.put("odoIniOperacaoMobile", mFoto.getOperacaoMobile());
            param.put("odoIniTipoFoto", String.valueOf(mFoto.getTipo()));
        }

        // This pattern separates each field with "|", unlike the unseparated ddMMyyyyHHmmss
        // pattern used later for the location-history row.
        mDtHoraCel = Utils.getDataHoraAtual("yyyy|MM|dd|HH|mm|ss");
        param.put("dtHoraCel", mDtHoraCel);

        return param;
    }

    /**
     * Reports loading first, then enqueues the call on a new thread. The method returns at once,
     * and the result arrives only through onResponse or onFailure.
     */
    public void run(){
        setOnLoading();
        new Thread(()->{
            mApi.iniciarRota(getPostParam()).enqueue(this);
        }).start();
    }

    @Override
    public void onResponse (Call<String> call, Response<String> response) {
        showLogOnlyDebug(call.request().toString());
        showLog("Dados",response.body());

        // Resposta sem corpo (erro HTTP) é tratada como falha
        if (response.body() == null) {
            setOnError("Erro ao iniciar rota!", "erro");
            return;
        }

        JSONObject jsonObject;

        // Any JSONException, whether from parsing the body or from reading a key, ends in the
        // generic "erro" error.
        try{
            jsonObject = new JSONObject(response.body());
            // A server-declared error, where confirmaUm on "erro" holds, forwards the server's
            // "info" text with the "erroWeb" code, so the listener can tell it apart from local
            // failures.
            if (confirmaUm(jsonObject, "erro")){
                setOnError(getString(jsonObject, "info"), "erroWeb");
            }else{
                // idMov decides the outcome. Above zero means a started route, -1 means the server
                // rejected the phone's clock ("erroDtHora"), and any other value gives a generic
                // "erro".
                if (getInt(jsonObject,"idMov") > 0){

                    int idMov = getInt(jsonObject,"idMov");

                    // idMov is passed twice, followed by route fields, the odometer, the send time
                    // stamped in getPostParam, and the server's "dataMovExec" and "tokenEntrega".
                    sp.iniciarRota(idMov, idMov, mRota.get_id(), mRota.getIdRotaPonto(), mRota.getRota(), mRota.getTipoOperacao(), mRota.getFolhaRotina(), mRota.getCaixa(), mOdometro, mDtHoraCel, mRota.getRotinaInsumo(), mRota.getRotinaBiologico(), getString(jsonObject, "dataMovExec"), getString(jsonObject, "tokenEntrega"));

                    // Passando os objetos Iniciais para o DB.
                    FormSemEtiquetaAux.inserirFormBaseDados(mContext, jsonObject, "formSemEtiqueta", 1);

                    // Form type 1 reads the reply's "formSemEtiqueta" key and type 2 reads the
                    // "formSemEtiquetaPcl" key of the same reply.
                    FormSemEtiquetaAux.inserirFormBaseDados(mContext, jsonObject, "formSemEtiquetaPcl", 2);

                    if (mFoto != null) {
                        // Photo parts with this key are marked for syncing before the full image
                        // with the same key is deleted.
                        FotosModel.atualizarParaSincronizarByChave(mContext, mFoto.getChave());
                        ImagemCompletaModel.deletarByChave(mContext, mFoto.getChave());
                    }

                    // Sem localização informada, usa a última em cache
                    int tipoLoc = 1;
                    // If either coordinate is empty, both are replaced so the pair stays
                    // consistent. For example, latIni "-23.5" with lonIni "" stores the cached
                    // pair with tipoLoc 3, while two filled values keep tipoLoc 1.
                    if (mLatIni.equals("") || mLonIni.equals("")) {
                        mLatIni = sp.getLatCache();
                        mLonIni = sp.getLonCache();
                        tipoLoc = 3;
                    }

                    // The history row is tied to the new idMov and stamped with the current time
                    // in ddMMyyyyHHmmss form.
                    HistoricoLocalizacaoModel.insere(mContext,
                        new HistoricoLocalizacao (
                            mLatIni, mLonIni, idMov, 0, 0, Utils.getDataHoraAtual("ddMMyyyyHHmmss"), tipoLoc
                        )
                    );

                    JobsUtils.verificaFotosObjetos (mContext);

                    // Finish is reported only after all the local writes above have been issued.
                    setOnFinish();
                }else{
                    if (getInt(jsonObject,"idMov") == -1) {
                        setOnError("Data e Hora do celular não está correta!", "erroDtHora");
                    } else {
                        setOnError("Não foi possível iniciar a rota!", "erro");
                    }
                }
            }
        }catch(JSONException e){
            e.printStackTrace();
            setOnError("Erro ao iniciar rota!", "erro");
        }
    }

    @Override
    public void onFailure (Call<String> call, Throwable t) {
        t.printStackTrace();
        showLog(t.getMessage());

        // Failures that never produced a response land here, always with the "erro" code.
        setOnError("Erro ao iniciar rota, verifique sua internet!", "erro");
    }

    private void setOnLoading(){
        Bundle bundle = new Bundle();
        bundle.putInt("status", -1);
        mApiListener.onApiLoading(mRequestCode, bundle);
    }

    /**
     * retorno carries a code ("erro", "erroWeb" or "erroDtHora") alongside the message shown to
     * the user.
     */
    private void setOnError(String msg, String retorno){
        Bundle bundle = new Bundle();
        bundle.putInt("status", 0);
        bundle.putString("retorno", retorno);
        bundle.putString("mensagem", msg);
        mApiListener.onApiError(mRequestCode, bundle);
    }

    private void setOnFinish(){
        Bundle bundle = new Bundle();
        bundle.putInt("status", 1);
        bundle.putString("retorno", "ok");
        mApiListener.onApiFinish(mRequestCode, bundle);
    }

}
