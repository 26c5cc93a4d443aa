/*
 * Uploads the closing of one pending movement and records the outcome locally. run() looks up a
 * record pending synchronization on the calling thread and reports finish at once if there is
 * none. Otherwise a worker thread reports loading and builds parameters from the record, the final
 * odometer of its final point, and three JSON lists of photo-history entries, then posts them.
 * Once a reply arrives, "OK" sets sincronizar to 200 and any other reply adds one to the
 * send-attempt count. The record is saved in both cases before the listener hears finish or error.
 */
package br.com.selteren.logcare.dbdiagnostico.api;

import android.content.Context;
import android.os.Bundle;

import br.com.selteren.logcare.dbdiagnostico.api.retrofit.ApiListener;
import br.com.selteren.logcare.dbdiagnostico.api.retrofit.ApiRequestCode;
import br.com.selteren.logcare.dbdiagnostico.api.retrofit.ApiUtils;
import br.com.selteren.logcare.dbdiagnostico.api.retrofit.RetrofitApi;
import br.com.selteren.logcare.dbdiagnostico.db.fim_movimentacao.MovFim;
import br.com.selteren.logcare.dbdiagnostico.db.fim_movimentacao.MovFimModel;
import br.com.selteren.logcare.dbdiagnostico.db.pontos.Ponto;
import br.com.selteren.logcare.dbdiagnostico.db.pontos.PontoModel;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.db.fotos_historico.FotosHistorico;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.db.fotos_historico.FotosHistoricoModel;
import br.com.selteren.logcare.dbdiagnostico.utils.JsonUtils;
import br.com.selteren.logcare.dbdiagnostico.utils.SharedUtils;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class SyncFimMov extends JsonUtils {

    /**
     * Set by run() and read by getJsonFotoHist on the worker thread, so getJsonFotoHist depends on
     * run() having loaded it first.
     */
    private MovFim movFim;
    private final Context mContext;
    private final ApiListener mApiListener;
    private final ApiRequestCode mRequestCode;
    private final RetrofitApi mApi;
    private final SharedUtils sp;

    public SyncFimMov(Context context, ApiRequestCode requestCode, ApiListener apiListener) {
        this.mContext = context;
        this.mApiListener = apiListener;
        this.mRequestCode = requestCode;
        mApi = ApiUtils.getAPIService(context);
        sp = new SharedUtils(mContext);
    }

    public void run() {

        // This database read happens on the caller's thread, before any callback.
        movFim = MovFimModel.getPendenteSincronizacao(mContext);

        if (movFim != null) {

            new Thread(() -> {

                try {

                    // Here loading is reported from the worker thread, so it is skipped when there
                    // is nothing pending.
                    setOnLoading();

                    showLog("Fim Mov.", String.format("%s | %s",movFim.getIdMov(), movFim.getRota()));

                    // The movement's final point supplies odometroFinal.
                    Ponto ponto = PontoModel.getPontoFinalByIdMov(mContext, movFim.getIdMov());

                    HashMap<String, String> mParams = new HashMap<>();
                    mParams.put("idCel", String.valueOf(sp.getIdCel()));
                    mParams.put("idMov", String.valueOf(movFim.getIdMov()));
                    mParams.put("idSol", String.valueOf(movFim.getIdSol()));
                    mParams.put("idRota", String.valueOf(movFim.getIdRota()));
                    mParams.put("rota", movFim.getRota());
                    mParams.put("dataFinaliza", movFim.getDataFinaliza());
                    mParams.put("odometroFinal", ponto.getOdometroFinal());
                    // Photo types 9, 1 and 3 are each sent as a JSON object keyed by the parameter
                    // name. For example, two type-9 rows give {"fotoOdometroFim":[{...},{...}]}.
                    mParams.put("fotoOdometroFim", getJsonFotoHist(9, "fotoOdometroFim"));
                    mParams.put("caixaDanificada", getJsonFotoHist(1, "caixaDanificada"));
                    mParams.put("carroVazio", getJsonFotoHist(3, "carroVazio"));

                    Response<String> response = mApi.syncFimMov(mParams).execute();

                    int confirmou = 0;
                    showLog("Dados: ",response.body());

                    // Only the exact text "OK" confirms. A null body, or text such as "ok" or
                    // "OK\n", counts as a failed attempt.
                    if (response.body() != null && response.body().equals("OK")) {
                        movFim.setSincronizar(200);
                        confirmou = 1;
                    } else {
                        movFim.setTentativasEnvio(movFim.getTentativasEnvio() + 1);
                    }
                    // The save happens on both outcomes, so the new attempt count or the 200 mark
                    // is stored before the listener is notified.
                    MovFimModel.atualizar(mContext, movFim);

                    Thread.sleep(700);

                    if (confirmou == 0) {
                        showLog("Dados Erro: ",response.body());
                        setOnError();
                        return;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    setOnError();
                    return;
                }

                setOnFinish();
            }).start();
        } else {
            setOnFinish();
        }
    }

    /**
     * Lists the photo-history rows for movFim's idMov with the given type and wraps them as
     * {titulo: [{idSol, operacaoMobile, tipoFoto}, ...]}. No rows gives {titulo: []}. A
     * JSONException gives an empty string, which is still sent as the parameter value.
     */
    private String getJsonFotoHist(int tipo, String titulo) {
        try {

            JSONObject joGeral = new JSONObject();
            JSONArray jaFotoHist = new JSONArray();

            List<FotosHistorico> lista = FotosHistoricoModel.listarFotoHistByTipoFoto(mContext, movFim.getIdMov(), tipo);
            for (FotosHistorico fotosHistorico : lista) {
                JSONObject joAux = new JSONObject();
                joAux.put("idSol", fotosHistorico.getIdSol());
                joAux.put("operacaoMobile", fotosHistorico.getOperacaoMobile());
                joAux.put("tipoFoto", fotosHistorico.getTipoFoto());
                jaFotoHist.put(joAux);
            }

            joGeral.put(titulo, jaFotoHist);
            return "" + joGeral;
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    private void setOnLoading() {
        Bundle bundle = new Bundle();
        bundle.putInt("status", -1);
        mApiListener.onApiLoading(mRequestCode, bundle);
    }

    private void setOnError() {
        Bundle bundle = new Bundle();
        bundle.putInt("status", 0);
        mApiListener.onApiError(mRequestCode, bundle);
    }

    /**
     * Status 1 is also sent when run() finds no pending record, so the listener cannot tell
     * "nothing to send" from "sent".
     */
    private void setOnFinish() {
        Bundle bundle = new Bundle();
        bundle.putInt("status", 1);
        mApiListener.onApiFinish(mRequestCode, bundle);
    }
}
