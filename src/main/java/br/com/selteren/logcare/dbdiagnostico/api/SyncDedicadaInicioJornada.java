/*
 * Sends the start of a dedicated workday to the server and stores the reply locally. The
 * constructor keeps the record, listener and request code and builds the API client. run() reports
 * loading on the caller's thread, then posts the record's start fields from a new thread. On a
 * confirmed reply it writes the server id and status 10 into the record, saves route settings, and
 * replaces the stored address points with the returned list. Each path ends in a finish or error
 * callback sent from that worker thread.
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
import br.com.selteren.logcare.dbdiagnostico.db.dedicada_pontos_endereco.PontoEnderecoDedicada;
import br.com.selteren.logcare.dbdiagnostico.db.dedicada_pontos_endereco.PontoEnderecoDedicadaModel;
import br.com.selteren.logcare.dbdiagnostico.utils.JsonUtils;
import br.com.selteren.logcare.dbdiagnostico.utils.SharedUtils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Inherits the JSON field readers (getInt, getString, getLong, confirmaUm, confereString) and the
 * logging helpers that are called unqualified below.
 */
public class SyncDedicadaInicioJornada extends JsonUtils {

    private final Context mContext;
    private final ApiListener mApiListener;
    private final ApiRequestCode mRequestCode;
    /**
     * The record to send. On success it is changed in place (id and status) before being saved, so
     * the caller's instance also holds the server's values.
     */
    private final JornadaDedicada mJornadaDedicada;
    private final RetrofitApi mApi;

    public SyncDedicadaInicioJornada(Context context, JornadaDedicada jornadaDedicada,
                                     ApiRequestCode requestCode, ApiListener apiListener) {
        this.mContext = context;
        this.mJornadaDedicada = jornadaDedicada;
        this.mApiListener = apiListener;
        this.mRequestCode = requestCode;
        mApi = ApiUtils.getAPIService(context);
    }

    /**
     * setOnLoading runs on the calling thread before the worker starts, so the listener always
     * sees loading before any finish or error from this run.
     */
    public void run() {

        setOnLoading("Enviando Dados jornada dedicada!");

        new Thread(() -> {

            try {

                HashMap<String, String> mParams = new HashMap<>();
                // The app key comes from string resources and is sent under the short name "c"
                // with the record's start fields.
                mParams.put("c", mContext.getResources().getString(R.string.chaveApp));
                mParams.put("idBase", String.valueOf(mJornadaDedicada.getIdBase()));
                mParams.put("idCelular", String.valueOf(mJornadaDedicada.getIdCelular()));
                mParams.put("numCel", mJornadaDedicada.getNumCel());
                mParams.put("operacaoMobile", mJornadaDedicada.getOperacaoMobile());
                mParams.put("idEntregador", String.valueOf(mJornadaDedicada.getIdEntregadorIni()));
                mParams.put("entregador", mJornadaDedicada.getEntregadorIni());
                mParams.put("latitude", mJornadaDedicada.getLatIni());
                mParams.put("longitude", mJornadaDedicada.getLonIni());
                mParams.put("dataInicial", mJornadaDedicada.getDataIni());

                // execute() blocks until the reply arrives, which is why the whole exchange runs
                // on a background thread. A network failure throws and reaches the catch as the
                // generic error.
                Call<String> call = mApi.syncInicioJornadaDedicada(mParams);
                Response<String> response = call.execute();

                showLogOnlyDebug(call.request().toString());
                showLog("Dados", response.body());

                // For a non-2xx response Retrofit leaves body() null, so such replies fall through
                // to the generic error message.
                if (response.body() != null) {

                    // The body must be a JSON object. Any other text throws JSONException and is
                    // reported by the catch.
                    JSONObject joResult = new JSONObject(response.body());
                    if (confirmaUm(joResult, "confirma")) {

                        // grava confirmação do servidor
                        mJornadaDedicada.setIdJornada(getInt(joResult, "idJornadaDedicada"));
                        // Both setters run before the single atualizaByOperacaoMobile call, so one
                        // write stores the server id and status 10 together.
                        mJornadaDedicada.setSituacao(10);
                        JornadaDedicadaModel.atualizaByOperacaoMobile(mContext, mJornadaDedicada);

                        // grava configurações do app
                        SharedUtils sp = new SharedUtils(mContext);
                        int operacaoDedicada = getInt(joResult, "operacaoDedicada");
                        int idRotaDedicada = getInt(joResult, "idRotaDedicada");
                        String rotaDedicada = getString(joResult, "rotaDedicada");

                        // Route settings are saved only when both numbers are positive. For
                        // example, operacaoDedicada 1 with idRotaDedicada 0 leaves the stored
                        // settings untouched. operacaoDedicada itself is never saved.
                        if (operacaoDedicada > 0 && idRotaDedicada > 0) {
                            sp.updateDadosOperacaoDedicada(idRotaDedicada, rotaDedicada);
                        }

                        // Stored points are deleted only when pontosEndereco passes confereString.
                        // Deletion happens before any insert, so an exception while reading an
                        // array item leaves only the points inserted so far. That exception is
                        // reported as an error even though the workday record was already updated.
                        if (confereString(joResult, "pontosEndereco")) {

                            // apaga os pontos gravados
                            PontoEnderecoDedicadaModel.deletar(mContext);

                            // grava a lista de pontos
                            JSONArray jaPontos = joResult.getJSONArray("pontosEndereco");
                            for (int i = 0; i < jaPontos.length(); i++) {
                                JSONObject joPontos = jaPontos.getJSONObject(i);
                                PontoEnderecoDedicada pontoEnderecoDedicada = new PontoEnderecoDedicada();
                                pontoEnderecoDedicada.setIdBase(getLong(joPontos,"idBase"));
                                pontoEnderecoDedicada.setIdPonto(getLong(joPontos,"idPonto"));
                                pontoEnderecoDedicada.setTipoPonto(getInt(joPontos,"tipoPonto"));
                                pontoEnderecoDedicada.setPonto(getString(joPontos,"ponto"));
                                pontoEnderecoDedicada.setEndereco(getString(joPontos,"endereco"));
                                pontoEnderecoDedicada.setBairro(getString(joPontos,"bairro"));
                                pontoEnderecoDedicada.setCep(getString(joPontos,"cep"));
                                pontoEnderecoDedicada.setCidade(getString(joPontos,"cidade"));
                                pontoEnderecoDedicada.setUf(getString(joPontos,"uf"));
                                pontoEnderecoDedicada.setTerritorio(getString(joPontos,"territorio"));
                                pontoEnderecoDedicada.setComplemento(getString(joPontos,"complemento"));
                                pontoEnderecoDedicada.setLatitude(getString(joPontos,"latitude"));
                                pontoEnderecoDedicada.setLongitude(getString(joPontos,"longitude"));
                                // Every point received here gets extra set to 1, whatever the
                                // server sent.
                                pontoEnderecoDedicada.setExtra(1);
                                pontoEnderecoDedicada.setIdRotaDedicada(getLong(joPontos,"idRotaDedicada"));
                                pontoEnderecoDedicada.setRotaDedicada(getString(joPontos,"rotaDedicada"));
                                PontoEnderecoDedicadaModel.insere(mContext,pontoEnderecoDedicada);
                            }
                        }

                        // Finish is reported only after the record, the settings and all points
                        // have been written.
                        setOnFinish();
                        return;
                    }

                    // An unconfirmed reply with an info field forwards the server's own text to
                    // the listener. Without one, the generic message below is used.
                    if (confereString(joResult, "info")) {
                        setOnError(getString(joResult, "info"));
                        return;
                    }
                }

                setOnError("Erro ao tentar iniciar jornada dedicada!");

            } catch (Exception e) {
                e.printStackTrace();
                setOnError("Erro ao tentar iniciar jornada dedicada!");
            }
        }).start();
    }

    /**
     * The three helpers share one status code in the bundle: -1 for loading, 0 for error, 1 for
     * finish. Only loading and error carry a mensagem.
     */
    private void setOnLoading(String mensagem) {
        Bundle bundle = new Bundle();
        bundle.putInt("status", -1);
        bundle.putString("mensagem", mensagem);
        mApiListener.onApiLoading(mRequestCode, bundle);
    }

    private void setOnError(String mensagem) {
        Bundle bundle = new Bundle();
        bundle.putInt("status", 0);
        bundle.putString("mensagem", mensagem);
        mApiListener.onApiError(mRequestCode, bundle);
    }

    private void setOnFinish() {
        Bundle bundle = new Bundle();
        bundle.putInt("status", 1);
        mApiListener.onApiFinish(mRequestCode, bundle);
    }
}
