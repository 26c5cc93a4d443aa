/*
 * Starts a dedicated route from a locally stored MovimentacaoDedicada. run reports loading and
 * enqueues an asynchronous POST whose fields come mostly from that record. onResponse treats a
 * positive idMov as success: it saves the route start in shared preferences and deletes the
 * record. Any other idMov is an error carrying the server's "info" text. Errors here carry only a
 * message, without a "retorno" code.
 */
package br.com.selteren.logcare.dbdiagnostico.api;

import android.content.Context;
import android.os.Bundle;

import br.com.selteren.logcare.dbdiagnostico.R;
import br.com.selteren.logcare.dbdiagnostico.api.retrofit.ApiListener;
import br.com.selteren.logcare.dbdiagnostico.api.retrofit.ApiRequestCode;
import br.com.selteren.logcare.dbdiagnostico.api.retrofit.ApiUtils;
import br.com.selteren.logcare.dbdiagnostico.api.retrofit.RetrofitApi;
import br.com.selteren.logcare.dbdiagnostico.db.dedicada_movimentacao.MovimentacaoDedicada;
import br.com.selteren.logcare.dbdiagnostico.db.dedicada_movimentacao.MovimentacaoDedicadaModel;
import br.com.selteren.logcare.dbdiagnostico.utils.JsonUtils;
import br.com.selteren.logcare.dbdiagnostico.utils.SharedUtils;
import br.com.selteren.logcare.dbdiagnostico.utils.Utils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IniciarRotaDedicada extends JsonUtils implements Callback<String> {

    //Preferencias
    private final SharedUtils sp;

    private final Context mContext;
    private final ApiListener mApiListener;
    private final ApiRequestCode mRequestCode;

    //Retrofit
    private final RetrofitApi mApi;

    //Parametros POST
    private final MovimentacaoDedicada mMov;

    public IniciarRotaDedicada(Context context, MovimentacaoDedicada objeto, ApiRequestCode requestCode, ApiListener apiListener) {
        this.mContext = context;
        this.mMov = objeto;
        this.mApiListener = apiListener;
        this.mRequestCode = requestCode;

        this.mApi = ApiUtils.getAPIService(context);
        this.sp = new SharedUtils (context);
    }

    /**
     * Only the app key and idBase come from preferences. Device, driver, vehicle and route fields
     * are taken from the stored movement, not from the current session.
     */
    private HashMap<String,String> getPostParam (){

        HashMap<String, String> valores = new HashMap<>();

        valores.put("c", mContext.getResources().getString(R.string.chaveApp));
        valores.put("idBase", String.valueOf (sp.getIdBase()));
        valores.put("idCelular", String.valueOf (mMov.getIdCelular()));
        valores.put("numCel", mMov.getCelular());
        valores.put("idEntregador", String.valueOf(mMov.getIdEntregador()));
        valores.put("entregador", mMov.getEntregador());
        valores.put("odoIni", mMov.getOdometro());
        valores.put("placa", mMov.getPlaca());
        valores.put("entregas", mMov.getPontosEntrega());
        valores.put("coletas", mMov.getPontosColeta());
        valores.put("operacaoMobile", mMov.getOperacaoMobile());
        valores.put("idRotaDedicada", String.valueOf(mMov.getIdRotaDedicado()));

        return valores;
    }

    /**
     * Returns immediately; onResponse or onFailure delivers the outcome.
     */
    public void run(){
        setOnLoading();
        new Thread(()->{
            mApi.iniciarRotaDedicada (getPostParam()).enqueue(this);
        }).start();
    }

    @Override
    public void onResponse (Call<String> call, Response<String> response) {
        showLogOnlyDebug(call.request().toString());
        showLog("Dados",response.body());

        // Resposta sem corpo (erro HTTP) é tratada como falha
        if (response.body() == null) {
            setOnError("Erro ao iniciar rota dedicada!");
            return;
        }

        JSONObject jsonObject;

        try{
            jsonObject = new JSONObject(response.body());
            // No separate "erro" flag is checked here; idMov alone decides success.
            if (getInt(jsonObject,"idMov") > 0){
                // The dedicated route id is stored negated, so 12 becomes -12. tipoOp comes from
                // the reply, and the start time is taken now rather than when the request was
                // built. The remaining arguments are fixed zeros, a 1 and empty strings.
                sp.iniciarRota(
                    getInt(jsonObject,"idMov"),getInt(jsonObject,"idMov"), mMov.getIdRotaDedicado() * -1, 0, mMov.getRotaDedicado(), getInt(jsonObject,"tipoOp"), 0, 0, mMov.getOdometro(), Utils.getDataHoraAtual(), 0, 1, "", ""
                );
                /* *************************************************************************** *
                 * Deleta a movimentação do banco de dados.
                 * *************************************************************************** */
                MovimentacaoDedicadaModel.deletar(mContext, mMov);
                // The record is deleted only on success, so every error path leaves it in the
                // database.
                setOnFinish();
            }else{
                // When idMov is zero or negative, the message is whatever the reply holds under
                // "info".
                setOnError(getString(jsonObject, "info"));
            }
        }catch(JSONException e){
            e.printStackTrace();
            // Parse or key errors give the same message as an empty body.
            setOnError("Erro ao iniciar rota dedicada!");
        }
    }

    @Override
    public void onFailure (Call<String> call, Throwable t) {
        t.printStackTrace();
        showLog(t.getMessage());

        setOnError("Erro ao iniciar rota dedicada, verifique sua internet!");
    }

    private void setOnLoading(){
        Bundle bundle = new Bundle();
        bundle.putInt("status", -1);
        mApiListener.onApiLoading(mRequestCode, bundle);
    }

    /**
     * Unlike IniciarRota, no "retorno" code is added, so listeners get only the message.
     */
    private void setOnError(String msg){
        Bundle bundle = new Bundle();
        bundle.putInt("status", 0);
        bundle.putString("mensagem", msg);
        mApiListener.onApiError(mRequestCode, bundle);
    }

    private void setOnFinish(){
        Bundle bundle = new Bundle();
        bundle.putInt("status", 1);
        mApiListener.onApiFinish(mRequestCode, bundle);
    }

}
