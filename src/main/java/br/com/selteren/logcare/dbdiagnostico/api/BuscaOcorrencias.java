/*
 * Downloads the list of occurrences for this phone and replaces the local Ocorrencia table with
 * it. run() signals loading, then a new thread enqueues a request built from the stored idCel. The
 * Retrofit callbacks parse the reply and report to the listener with a Bundle: status 1 on
 * success, or status 0 with no message on error.
 */
package br.com.selteren.logcare.dbdiagnostico.api;

import android.content.Context;
import android.os.Bundle;

import br.com.selteren.logcare.dbdiagnostico.R;
import br.com.selteren.logcare.dbdiagnostico.api.retrofit.ApiListener;
import br.com.selteren.logcare.dbdiagnostico.api.retrofit.ApiRequestCode;
import br.com.selteren.logcare.dbdiagnostico.api.retrofit.ApiUtils;
import br.com.selteren.logcare.dbdiagnostico.api.retrofit.RetrofitApi;
import br.com.selteren.logcare.dbdiagnostico.db.ocorrencia.Ocorrencia;
import br.com.selteren.logcare.dbdiagnostico.db.ocorrencia.OcorrenciaModel;
import br.com.selteren.logcare.dbdiagnostico.utils.JsonUtils;
import br.com.selteren.logcare.dbdiagnostico.utils.SharedUtils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BuscaOcorrencias extends JsonUtils implements Callback<String> {

    private final Context mContext;
    private final RetrofitApi mApi;
    private final ApiListener mApiListener;
    private final ApiRequestCode mRequestCode;
    private final SharedUtils sp;

    public BuscaOcorrencias(Context context, ApiRequestCode requestCode, ApiListener listener) {
        this.mContext = context;
        this.mApi = ApiUtils.getAPIService(context);
        this.mApiListener = listener;
        this.mRequestCode = requestCode;

        sp = new SharedUtils(context);
    }

    private HashMap<String, String> setHashMap() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("c", mContext.getResources().getString(R.string.chaveApp));
        // The idCel stored in SharedUtils at the moment the worker builds the request is what gets
        // sent.
        hashMap.put("idCel", String.valueOf(sp.getIdCel()));
        return hashMap;
    }

    public void run(){
        setOnLoading();
        new Thread(() -> mApi.buscaOcorrencias(setHashMap()).enqueue(this)).start();
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        showLogOnlyDebug(call.request().toString());
        if (response.body() == null) {
            setOnError();
            return;
        }
        showLog("Dados", response.body());

        try {
            JSONObject object = new JSONObject(response.body());

            // When "ocorrencias" fails confereString, the table is left as is and the call still
            // finishes successfully. Otherwise every row is deleted first, so the table mirrors
            // the reply.
            if (confereString(object, "ocorrencias")) {
                OcorrenciaModel.deletarTodos(mContext);

                JSONArray array = object.getJSONArray("ocorrencias");

                for(int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.getJSONObject(i);

                    // Arguments are positional, in the constructor's order: id, text, tipo,
                    // clienteSolicita, tipoOperacao (read as a string here), semMaterial,
                    // fotoObrigatoria.
                    Ocorrencia ocorrencia = new Ocorrencia(getInt(obj, "idOcorrencia"),
                            getString(obj, "ocorrencia"),
                            getInt(obj, "tipo"),
                            getInt(obj, "clienteSolicita"),
                            getString(obj, "tipoOperacao"),
                            getInt(obj, "semMaterial"),
                            getInt(obj, "fotoObrigatoria"));

                    OcorrenciaModel.inserir(mContext, ocorrencia);
                }
            }

            setOnFinish();

        } catch (JSONException e) {
            // A JSONException after the deletion leaves only the rows inserted before the bad
            // element, and the listener gets an error.
            e.printStackTrace();
            setOnError();
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        // Transport failures end here and reach the listener exactly like an unreadable reply,
        // with status 0.
        t.printStackTrace();
        showLog(t.getMessage());
        setOnError();
    }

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
