/*
 * Sends the end of a dedicated work shift to the server and removes the local shift record once
 * the server confirms it. run reports loading with a message. A worker thread then builds the form
 * from the JornadaDedicada, executes the call synchronously and reports finish or error from that
 * thread. When the shift is not confirmed, the server's "info" text is passed on; other failures,
 * including network and JSON errors, give one fixed message.
 */
package br.com.selteren.logcare.dbdiagnostico.api;

import android.content.Context;
import android.os.Bundle;

import br.com.selteren.logcare.dbdiagnostico.R;
import br.com.selteren.logcare.dbdiagnostico.api.retrofit.ApiListener;
import br.com.selteren.logcare.dbdiagnostico.api.retrofit.ApiRequestCode;
import br.com.selteren.logcare.dbdiagnostico.api.retrofit.ApiUtils;
import br.com.selteren.logcare.dbdiagnostico.api.retrofit.RetrofitApi;
import br.com.selteren.logcare.dbdiagnostico.db.dedicada_jornada.JornadaDedicada;
import br.com.selteren.logcare.dbdiagnostico.db.dedicada_jornada.JornadaDedicadaModel;
import br.com.selteren.logcare.dbdiagnostico.utils.JsonUtils;

import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class SyncDedicadaFimJornada extends JsonUtils {

    private final Context mContext;
    private final ApiListener mApiListener;
    private final ApiRequestCode mRequestCode;

    //Retrofit
    private final RetrofitApi mApi;

    private final JornadaDedicada mJornadaDedicada;

    public SyncDedicadaFimJornada (Context context, JornadaDedicada jornadaDedicada, ApiRequestCode requestCode, ApiListener apiListener) {
        this.mContext = context;
        this.mJornadaDedicada = jornadaDedicada;
        this.mApiListener = apiListener;
        this.mRequestCode = requestCode;

        this.mApi = ApiUtils.getAPIService(context);
    }

    public void run () {
        setOnLoading("Enviando Dados jornada dedicada!");
        new Thread(() -> {
            try{
                HashMap<String, String> map = new HashMap<>();
                map.put("c", mContext.getResources().getString(R.string.chaveApp));
                map.put("idBase", String.valueOf(mJornadaDedicada.getIdBase()));
                map.put("idCelular", String.valueOf(mJornadaDedicada.getIdCelular()));
                map.put("operacaoMobile", mJornadaDedicada.getOperacaoMobile());
                // Uses the end-of-shift driver fields, together with the end coordinates and end
                // date.
                map.put("idEntregador", String.valueOf(mJornadaDedicada.getIdEntregadorFim()));
                map.put("entregador", mJornadaDedicada.getEntregadorFim());
                map.put("latitude", mJornadaDedicada.getLatFim());
                map.put("longitude", mJornadaDedicada.getLonFim());
                map.put("dataFinal", mJornadaDedicada.getDataFim());

                Call<String> call = mApi.syncFimJornadaDedicada(map);
                // execute blocks until the reply arrives, which is why the whole exchange runs
                // inside the new thread.
                Response<String> response = call.execute();

                // The request is logged only after execute returns, so a call that throws is never
                // logged here.
                showLogOnlyDebug(call.request().toString());
                showLog("Dados",response.body());
                if (response.body() != null) {
                    JSONObject json = new JSONObject(response.body());
                    // Deletion by operacaoMobile happens only when confirmaUm on "confirma" holds,
                    // and before finish is reported.
                    if (confirmaUm(json, "confirma")) {
                        JornadaDedicadaModel.deletarByOperacaoMobile(mContext, mJornadaDedicada.getOperacaoMobile());
                        setOnFinish();
                    } else if (confereString(json,"info")) {
                        // Reached when confirmation fails but confereString accepts "info"; that
                        // text becomes the error message.
                        setOnError(getString(json, "info"));
                    } else {
                        setOnError("Erro ao tentar finalizar jornada dedicada!");
                    }
                } else {
                    setOnError("Erro ao tentar finalizar jornada dedicada!");
                }
            }catch (Exception e) {
                // Covers network errors from execute and JSON parse errors alike.
                e.printStackTrace();
                setOnError("Erro ao tentar finalizar jornada dedicada!");
            }
        }).start();
    }

    /**
     * Unlike the start and signature classes, the loading Bundle here carries a "mensagem" string.
     */
    private void setOnLoading (String msg) {
        Bundle bundle = new Bundle();
        bundle.putInt("status", -1);
        bundle.putString("mensagem", msg);
        mApiListener.onApiLoading(mRequestCode, bundle);
    }

    private void setOnError (String msg) {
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
