/*
 * Activates this phone on the server with a phone number and password, then stores what the server
 * returns. run() reports loading to the listener and enqueues the request from a new thread.
 * Retrofit then calls onResponse or onFailure, and each path ends in setOnFinish or setOnError,
 * which send the request code and a Bundle whose "status" is 1 or 0. A confirmed reply registers
 * the phone in SharedUtils and saves the dedicated-operation data. When the reply carries a list
 * under "dadosEntregador", that list replaces every stored Entregador.
 */
package br.com.selteren.logcare.dbdiagnostico.api;

import android.content.Context;
import android.os.Bundle;

import br.com.selteren.logcare.dbdiagnostico.R;
import br.com.selteren.logcare.dbdiagnostico.api.retrofit.ApiListener;
import br.com.selteren.logcare.dbdiagnostico.api.retrofit.ApiRequestCode;
import br.com.selteren.logcare.dbdiagnostico.api.retrofit.ApiUtils;
import br.com.selteren.logcare.dbdiagnostico.api.retrofit.RetrofitApi;
import br.com.selteren.logcare.dbdiagnostico.db.entregador.Entregador;
import br.com.selteren.logcare.dbdiagnostico.db.entregador.EntregadorModel;
import br.com.selteren.logcare.dbdiagnostico.utils.JsonUtils;
import br.com.selteren.logcare.dbdiagnostico.utils.SharedUtils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AtivaCelular extends JsonUtils implements Callback<String> {

    private final Context mContext;
    private final ApiListener mApiListener;
    private final ApiRequestCode mRequestCode;
    private final RetrofitApi mApi;
    private final String mNumCel;
    private final String mSenha;

    /**
     * Error text sent on every failure. A reply with confirma 0 replaces it with the server's
     * "info". Because the field is kept, a later failure on the same instance still reports that
     * text.
     */
    private String msg = "Erro ao ativar. Tente Novamente";

    public AtivaCelular(Context context, String numCel, String senha, ApiRequestCode requestCode, ApiListener listener) {
        this.mContext = context;
        this.mApiListener = listener;
        this.mRequestCode = requestCode;
        this.mApi = ApiUtils.getAPIService(context);
        this.mNumCel = numCel;
        this.mSenha = senha;
    }

    /**
     * Built inside the worker thread at send time. "c" carries the chaveApp string resource, and
     * the number and password are sent as given.
     */
    private HashMap<String, String> setHashMap() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("c", mContext.getResources().getString(R.string.chaveApp));
        hashMap.put("numCel", mNumCel);
        hashMap.put("senha", mSenha);
        return hashMap;
    }

    /**
     * Loading is signalled on the caller's thread before the worker starts, so the listener sees
     * it before the finish or error that follows.
     */
    public void run(){
        setOnLoading();
        new Thread(() -> mApi.ativaCel(setHashMap()).enqueue(this)).start();
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        showLogOnlyDebug(call.request().toString());
        if (response.body() == null) {
            setOnError(msg);
            return;
        }
        showLog("Dados", response.body());

        try {
            JSONObject object = new JSONObject(response.body());

            // Example: {"confirma":0,"info":"X"} sets msg to "X". confirmaUm then fails, so the
            // else branch reports "X" to the listener.
            if(confirmaZero(object, "confirma")) msg = getString(object, "info");
            if (confirmaUm(object, "confirma")) {
                SharedUtils sharedUtils = new SharedUtils(mContext);

                int idCel = getInt(object, "idCel");

                // A confirmed reply without a positive idCel still fails. {"confirma":1,"idCel":0}
                // reports the current message and stores nothing.
                if(idCel <= 0) {
                    setOnError(msg);
                    return;
                }

                // The phone is registered and the dedicated data saved before the Entregador list
                // is read. A JSONException in that list leaves both in place while the listener
                // gets an error.
                sharedUtils.registrarCelular(mNumCel, idCel, getInt(object, "idBase"),"3");

                sharedUtils.setDadosOperacaoDedicada(getInt(object, "operacaoDedicada"),
                        getInt(object, "idRotaDedicada"),
                        getString(object, "rotaDedicada"));

                // All Entregador rows are deleted before inserting, so the table holds only the
                // reply's list. When the key fails confereString, the existing rows are kept.
                if(confereString(object, "dadosEntregador")) {
                    EntregadorModel.deletarTodos(mContext);

                    JSONArray array = object.getJSONArray("dadosEntregador");

                    for(int i = 0; i < array.length(); i++) {
                        JSONObject obj = array.getJSONObject(i);

                        Entregador entregador = new Entregador();
                        entregador.set_id(getInt(obj, "idEntregador"));
                        entregador.setNome(getString(obj, "entregador"));
                        entregador.setSenha(getString(obj, "senha"));
                        entregador.setAplicativo(getString(obj, "aplicativo"));
                        entregador.setVeiculoMarca(getString(obj, "veiculoMarca"));
                        entregador.setVeiculoModelo(getString(obj, "veiculoModelo"));
                        entregador.setVeiculoPlaca(getString(obj, "veiculoPlaca"));
                        entregador.setVeiculoConservadora(getString(obj, "veiculoConservadora"));
                        entregador.setVeiculoAnoFab(getString(obj, "veiculoAnoFab"));
                        entregador.setVeiculoAnoMod(getString(obj, "veiculoAnoMod"));

                        EntregadorModel.inserir(mContext, entregador);
                    }
                }

                setOnFinish();
            } else {
                setOnError(msg);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            setOnError(msg);
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        t.printStackTrace();
        showLog(t.getMessage());
        setOnError(msg);
    }

    private void setOnLoading(){
        Bundle bundle = new Bundle();
        bundle.putInt("status", -1);
        mApiListener.onApiLoading(mRequestCode, bundle);
    }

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
