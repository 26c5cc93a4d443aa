/*
 * Searches stop addresses on the server by base id, free text and an optional dedicated route.
 * Results are returned in a list, and a dedicated-route search also replaces the local
 * PontoEnderecoDedicada table. Callers set the search text and route id, call run(), then read
 * getListaEnderecosDedicada() once the listener reports finish. run() builds the parameters and
 * enqueues the request on a new thread. The callbacks fill the list and report status 1, or status
 * 0 with a message.
 */
package br.com.selteren.logcare.dbdiagnostico.api;

import android.content.Context;
import android.os.Bundle;

import br.com.selteren.logcare.dbdiagnostico.R;
import br.com.selteren.logcare.dbdiagnostico.api.retrofit.ApiListener;
import br.com.selteren.logcare.dbdiagnostico.api.retrofit.ApiRequestCode;
import br.com.selteren.logcare.dbdiagnostico.api.retrofit.ApiUtils;
import br.com.selteren.logcare.dbdiagnostico.api.retrofit.RetrofitApi;
import br.com.selteren.logcare.dbdiagnostico.db.dedicada_pontos_endereco.PontoEnderecoDedicada;
import br.com.selteren.logcare.dbdiagnostico.db.dedicada_pontos_endereco.PontoEnderecoDedicadaModel;
import br.com.selteren.logcare.dbdiagnostico.utils.JsonUtils;
import br.com.selteren.logcare.dbdiagnostico.utils.SharedUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BuscaPontosEnderecos extends JsonUtils implements Callback<String> {

    private final Context mContext;
    private final ApiListener mApiListener;
    private final ApiRequestCode mRequestCode;
    private final RetrofitApi mApi;
    private final SharedUtils sp;

    /**
     * Defaults give a general search: empty text and route 0.
     */
    private String mPesquisa = "";
    private int mIdRotaDedicada = 0;
    /**
     * A new list for each answer: a screen may still show the previous one.
     */
    private List<PontoEnderecoDedicada> listaPontos = new ArrayList<>();

    public BuscaPontosEnderecos(Context context, ApiRequestCode requestCode, ApiListener apiListener) {
        this.mContext = context;
        this.mApiListener = apiListener;
        this.mRequestCode = requestCode;
        this.mApi = ApiUtils.getAPIService(context);
        this.sp = new SharedUtils(context);
    }

    /**
     * Read by the worker thread when it builds the request, so set this before calling run().
     */
    public void setPesquisa(String mPesquisa) {
        this.mPesquisa = mPesquisa;
    }

    /**
     * A value above 0 switches the search to dedicated mode, both in the request and in how
     * replies are stored.
     */
    public void setIdRotaDedicada(int mIdRotaDedicada) {
        this.mIdRotaDedicada = mIdRotaDedicada;
    }

    public List<PontoEnderecoDedicada> getListaEnderecosDedicada() {
        return listaPontos;
    }

    private HashMap<String, String> getPostParam() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("c", mContext.getResources().getString(R.string.chaveApp));
        hashMap.put("idBase", String.valueOf(sp.getIdBase()));
        hashMap.put("pesquisa", mPesquisa);
        hashMap.put("idRotaDedicada", String.valueOf(mIdRotaDedicada));
        // Example: route 7 sends idRotaDedicada "7" and apenasDedicado "1". Route 0 sends "0" and
        // "0".
        hashMap.put("apenasDedicado", String.valueOf(mIdRotaDedicada > 0 ? 1 : 0));
        return hashMap;
    }

    public void run(){
        new Thread(() -> {
            Call<String> call = mApi.buscaPontosEnderecos(getPostParam());

            // With no call object no callback would fire, so the error is reported directly from
            // the worker thread.
            if(call != null) call.enqueue(this);
            else setOnError("Erro ao pesquisar ponto!");
        }).start();
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        showLogOnlyDebug(call.request().toString());
        showLog("Dados", response.body());

        // The list is replaced before the null check. After a null body it is empty, and after a
        // JSONException it holds the elements parsed before the bad one.
        listaPontos = new ArrayList<>();
        if (response.body() == null) {
            setOnError("Erro ao pesquisar ponto!");
            return;
        }
        try {
            JSONObject object = new JSONObject(response.body());

            // A reply without "pontosEndereco" still finishes, with an empty list and the local
            // table untouched.
            if (confereString(object, "pontosEndereco")) {
                JSONArray array = object.getJSONArray("pontosEndereco");

                //Se eu estiver fazendo a pesquisa da Dedicada, exclui todos
                if(mIdRotaDedicada > 0) PontoEnderecoDedicadaModel.deletar(mContext);

                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.getJSONObject(i);

                    PontoEnderecoDedicada pontoEndereco = new PontoEnderecoDedicada();
                    pontoEndereco.setIdBase(getLong(obj, "idBase"));
                    pontoEndereco.setIdPonto(getLong(obj, "idPonto"));
                    pontoEndereco.setTipoPonto(getInt(obj, "tipoPonto"));
                    pontoEndereco.setPonto(getString(obj, "ponto"));
                    pontoEndereco.setEndereco(getString(obj, "endereco"));
                    pontoEndereco.setBairro(getString(obj, "bairro"));
                    pontoEndereco.setCep(getString(obj, "cep"));
                    pontoEndereco.setCidade(getString(obj, "cidade"));
                    pontoEndereco.setUf(getString(obj, "uf"));
                    pontoEndereco.setTerritorio(getString(obj, "territorio"));
                    pontoEndereco.setComplemento(getString(obj, "complemento"));
                    pontoEndereco.setLatitude(getString(obj, "latitude"));
                    pontoEndereco.setLongitude(getString(obj, "longitude"));

                    // Only dedicated searches read the extra and route fields and persist rows.
                    // Plain search results exist only in the returned list.
                    if(mIdRotaDedicada > 0) {
                        pontoEndereco.setExtra(getInt(obj, "extra"));
                        pontoEndereco.setIdRotaDedicada(getInt(obj, "idRotaDedicada"));
                        pontoEndereco.setRotaDedicada(getString(obj, "rotaDedicada"));
                        PontoEnderecoDedicadaModel.insere(mContext, pontoEndereco);
                    }

                    listaPontos.add(pontoEndereco);
                }
            }

            setOnFinish();

        } catch (JSONException e) {
            // In a dedicated search the table was already cleared, so a bad element leaves only
            // the rows stored before it.
            e.printStackTrace();
            setOnError("Erro ao pesquisar ponto!");
        }

    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        t.printStackTrace();
        showLog(t.getMessage());
        // Transport failures get a message about connectivity. Unreadable or empty replies use the
        // generic search error.
        setOnError("Erro ao pesquisar ponto, verifique sua internet");
    }

    /**
     * The message travels under "mensagem" alongside status 0.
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
