/*
 * Sends one pending return point to the server. run() reports finish immediately when
 * Utils.isOnline is false. Otherwise a worker thread reports loading and reads a pending row. If
 * there is one, it waits 600 ms and queues the request with enqueue, so the worker ends before the
 * reply arrives. The callback deletes the row by id and reports finish only when the body is
 * exactly "OK". Any other body, a null body or a transport failure reports an error and keeps the
 * row for a later run.
 */
package br.com.selteren.logcare.dbdiagnostico.api;

import android.content.Context;
import android.os.Bundle;

import br.com.selteren.logcare.dbdiagnostico.api.retrofit.ApiListener;
import br.com.selteren.logcare.dbdiagnostico.api.retrofit.ApiRequestCode;
import br.com.selteren.logcare.dbdiagnostico.api.retrofit.ApiUtils;
import br.com.selteren.logcare.dbdiagnostico.api.retrofit.RetrofitApi;
import br.com.selteren.logcare.dbdiagnostico.db.pontos_retornar.PontoRetornar;
import br.com.selteren.logcare.dbdiagnostico.db.pontos_retornar.PontoRetornarModel;
import br.com.selteren.logcare.dbdiagnostico.utils.JsonUtils;
import br.com.selteren.logcare.dbdiagnostico.utils.SharedUtils;
import br.com.selteren.logcare.dbdiagnostico.utils.Utils;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SyncPontoRetorno extends JsonUtils {

    private final Context mContext;
    private final ApiListener mApiListener;
    private final ApiRequestCode mRequestCode;
    private final RetrofitApi mApi;
    private final SharedUtils sp;
    /**
     * Kept as a field so the asynchronous callback can still read the row's id after the worker
     * thread has ended. Each run() overwrites it.
     */
    private PontoRetornar pontoRetorno = null;

    public SyncPontoRetorno(Context context, ApiRequestCode requestCode, ApiListener apiListener) {
        this.mContext = context;
        this.mApiListener = apiListener;
        this.mRequestCode = requestCode;
        mApi = ApiUtils.getAPIService(context);
        sp = new SharedUtils(mContext);
    }

    public void run() {
        if (Utils.isOnline(mContext)) {

            new Thread(() -> {

                try {

                    setOnLoading();

                    // A null result means nothing is pending and leads to finish below.
                    pontoRetorno = PontoRetornarModel.get(mContext);

                    if (pontoRetorno != null) {

                        HashMap<String, String> mParams = new HashMap<>();
                        mParams.put("numCel", String.valueOf(sp.getNumCel()));
                        mParams.put("idCel", String.valueOf(sp.getIdCel()));
                        mParams.put("idMov", String.valueOf(pontoRetorno.getIdMov()));
                        mParams.put("idSol", String.valueOf(pontoRetorno.getIdSol()));
                        mParams.put("idPonto", String.valueOf(pontoRetorno.getIdPonto()));
                        // The local row id is sent as idRetorno and is the same id used to delete
                        // the row once the server confirms.
                        mParams.put("idRetorno", String.valueOf(pontoRetorno.getId()));
                        mParams.put("lat", pontoRetorno.getLat());
                        mParams.put("lon", pontoRetorno.getLon());
                        mParams.put("data", pontoRetorno.getData());
                        mParams.put("observacao", pontoRetorno.getObservacao());

                        Thread.sleep(600);

                        // enqueue returns at once. The result reaches the listener only through
                        // onResponse or onFailure, so exceptions in those methods are not caught
                        // by the catch below.
                        mApi.syncPontoRetorno(mParams).enqueue(new Callback<String>() {
                            @Override
                            public void onResponse(Call<String> call, Response<String> response) {

                                showLogOnlyDebug(call.request().toString());
                                showLog("Dados", response.body());

                                // Calling equals on the constant copes with a null body, which
                                // Retrofit returns for non-2xx responses, and sends that case to
                                // the error path.
                                if ("OK".equals(response.body())) {
                                    PontoRetornarModel.deletarById(mContext, pontoRetorno.getId());
                                    setOnFinish();
                                    return;
                                }

                                setOnError();
                            }

                            @Override
                            public void onFailure(Call<String> call, Throwable t) {
                                setOnError();
                            }
                        });
                    } else {
                        setOnFinish();
                    }

                } catch (Exception e) {
                    // Exceptions raised before the request is queued are reported as error.
                    e.printStackTrace();
                    setOnError();
                }
            }).start();

        } else {
            // Offline is reported as finish, not error, so the caller sees the same outcome as
            // when nothing is pending.
            setOnFinish();
        }
    }

    /**
     * Status -1 marks loading, 0 error and 1 finish. No bundle here carries a message.
     */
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

    private void setOnFinish() {
        Bundle bundle = new Bundle();
        bundle.putInt("status", 1);
        mApiListener.onApiFinish(mRequestCode, bundle);
    }
}
