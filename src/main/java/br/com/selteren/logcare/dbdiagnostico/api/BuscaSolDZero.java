/*
 * Looks up a D-Zero request by id on the server and, if it is found and not yet stored on this
 * device, adds it to the local database as a new point of the current route. The caller constructs
 * it with the id, a request code and a listener, then calls run(), which enqueues the call at once
 * with no loading notification. onResponse builds a Ponto from the response plus the route and
 * movement ids held in SharedUtils and checks two tables for duplicates. It reports through
 * onApiFinish (status 1) or onApiError (status 0), each with a user message.
 */
package br.com.selteren.logcare.dbdiagnostico.api;

import android.content.Context;
import android.os.Bundle;

import br.com.selteren.logcare.dbdiagnostico.R;
import br.com.selteren.logcare.dbdiagnostico.api.retrofit.ApiListener;
import br.com.selteren.logcare.dbdiagnostico.api.retrofit.ApiRequestCode;
import br.com.selteren.logcare.dbdiagnostico.api.retrofit.ApiUtils;
import br.com.selteren.logcare.dbdiagnostico.api.retrofit.RetrofitApi;
import br.com.selteren.logcare.dbdiagnostico.db.ponto_rota_historico.PontoRotaHistorico;
import br.com.selteren.logcare.dbdiagnostico.db.ponto_rota_historico.PontoRotaHistoricoModel;
import br.com.selteren.logcare.dbdiagnostico.db.pontos.Ponto;
import br.com.selteren.logcare.dbdiagnostico.db.pontos.PontoModel;
import br.com.selteren.logcare.dbdiagnostico.utils.JsonUtils;
import br.com.selteren.logcare.dbdiagnostico.utils.SharedUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BuscaSolDZero extends JsonUtils implements Callback<String> {

    private final Context mContext;
    private final String mIdSolDZero;
    private final ApiRequestCode mRequestCode;
    private final ApiListener mApiListener;
    private final RetrofitApi mApi;
    private final SharedUtils sp;

    public BuscaSolDZero(Context context, String idSolDZero, ApiRequestCode requestCode, ApiListener apiListener) {
        this.mContext = context;
        mIdSolDZero = idSolDZero;
        mApiListener = apiListener;
        mRequestCode = requestCode;
        mApi = ApiUtils.getAPIService(context);
        sp = new SharedUtils(context);
    }

    /**
     * Besides the searched id, the request carries the current route, movement id, route id and
     * operation type from SharedUtils, so it describes the route active at call time.
     */
    private HashMap<String, String> setHashMap() {
        HashMap<String, String> map = new HashMap<>();
        map.put("c", mContext.getResources().getString(R.string.chaveApp));
        map.put("idSolDzero", mIdSolDZero);
        map.put("rota", sp.getRota());
        map.put("idMov", String.valueOf(sp.getIdMov()));
        map.put("idRota", String.valueOf(sp.getIdRota()));
        map.put("tipoOperacao", String.valueOf(sp.getTipoOperacao()));
        return map;
    }

    public void run() {
        // No loading callback is sent and no worker thread is started here; enqueue returns at
        // once and the result comes through the Callback methods.
        mApi.buscaSolDZero(setHashMap()).enqueue(this);
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        showLogOnlyDebug(call.request().toString());

        showLog("Dados", response.body());
        if (response.isSuccessful()) {
            try {
                JSONObject jsonObject = new JSONObject(response.body());
                // A present idSol means a match. The remaining fields use the strict JSONObject
                // getters, so a missing one throws JSONException and ends in the generic search
                // error below.
                if (confereInt(jsonObject, "idSol")) {
                    Ponto p = new Ponto();
                    p.setIdMov(sp.getIdMov());
                    p.setIdRota(sp.getIdRota());
                    p.setTipoOperacaoRota(sp.getTipoOperacao());
                    // A D-Zero point belongs to no planned route point, so idRotaPonto is 0, and
                    // situacao starts at 1.
                    p.setIdRotaPonto(0);
                    p.setSituacao(1);
                    p.setIdSol(jsonObject.getInt("idSol"));
                    p.setIdPonto(jsonObject.getInt("idPonto"));
                    p.setPonto(jsonObject.getString("ponto"));
                    p.setEndereco(jsonObject.getString("endereco"));
                    p.setBairro(jsonObject.getString("bairro"));
                    p.setCidade(jsonObject.getString("cidade"));
                    p.setTipoLocal(jsonObject.getInt("tipoLocal"));
                    p.setTipo(jsonObject.getString("processo"));
                    p.setTipoOperacao(jsonObject.getInt("tipoOperacao"));
                    p.setdZero(jsonObject.getInt("dZero"));
                    p.setTipoPonto(jsonObject.getInt("tipoPonto"));
                    p.setColeta(jsonObject.getInt("coleta"));
                    p.setEntrega(jsonObject.getInt("entrega"));
                    p.setJanelaInicio(jsonObject.getString("janelaInicio"));
                    p.setJanelaFim(jsonObject.getString("janelaFim"));

                    Ponto ponto = PontoModel.getPontoByIdIdMovAndIdSol(
                            mContext, p.getIdMov(), p.getIdSol()
                    );

                    // The history record takes the point's tipoOperacao from the response, not the
                    // route operation type copied from SharedUtils above.
                    PontoRotaHistorico pontoRotaHistorico = new PontoRotaHistorico(
                            p.getIdMov(), p.getIdRotaPonto(), p.getIdSol(), p.getTipoOperacao()
                    );

                    PontoRotaHistorico pontoRotaHistoricoBuscado = PontoRotaHistoricoModel
                            .getPontoRotaHistoricoByIdMovAndIdSol(mContext, pontoRotaHistorico.getIdMov(),
                                    pontoRotaHistorico.getIdSol());

                    // Both lookups, by movement id and idSol, must return null before anything is
                    // inserted. If either table already holds the request, it counts as already
                    // synced; for example, a point that was deleted but still has a history row is
                    // rejected. On success the total count in SharedUtils grows by one.
                    if (ponto == null && pontoRotaHistoricoBuscado == null) {
                        PontoModel.inserir(mContext, p);
                        PontoRotaHistoricoModel.inserir(mContext, pontoRotaHistorico);
                        sp.setQtdeTotal(sp.getQtdeTotal() + 1);
                        setOnFinish("Solicitação registrada com sucesso!");
                        return;
                    }

                    setOnError("Solicitação D-Zero já foi sincronizada por este aparelho!");
                    return;
                }

                // With no idSol, the server's "erro" text is shown when present; otherwise a
                // default not-found message is shown.
                setOnError((confereString(jsonObject, "erro")) ?
                        jsonObject.getString("erro") : "Nenhuma Solicitação D-Zero encontrada");
            } catch (JSONException e) {
                e.printStackTrace();
                setOnError("Erro ao tentar pesquisar Solicitação D-Zero");
            }
        } else {
            // Non-2xx responses and network failures both send an error with an empty message.
            setOnError("");
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        t.printStackTrace();
        showLog(t.getMessage());
        setOnError("");
    }

    private void setOnError(String mensagem) {
        Bundle bundle = new Bundle();
        bundle.putInt("status", 0);
        bundle.putString("mensagem", mensagem);
        mApiListener.onApiError(mRequestCode, bundle);
    }

    private void setOnFinish(String mensagem) {
        Bundle bundle = new Bundle();
        bundle.putInt("status", 1);
        bundle.putString("mensagem", mensagem);
        mApiListener.onApiFinish(mRequestCode, bundle);
    }
}
