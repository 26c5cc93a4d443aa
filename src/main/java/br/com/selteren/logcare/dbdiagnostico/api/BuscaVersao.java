/*
 * Asks the server for the latest app version and steers the app toward an update when the server's
 * number is higher than the one in resources. run() reports loading and enqueues the request.
 * onResponse compares the two numbers and either reports finish, reports an error for a date
 * problem, or hands the listener an Intent. That Intent opens the download screen, or the pending
 * list when local data still awaits sync. Network failures and parse errors end in onApiFinish, so
 * an unreachable server lets the app continue.
 */
package br.com.selteren.logcare.dbdiagnostico.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import br.com.selteren.logcare.dbdiagnostico.R;
import br.com.selteren.logcare.dbdiagnostico.api.retrofit.ApiListener;
import br.com.selteren.logcare.dbdiagnostico.api.retrofit.ApiRequestCode;
import br.com.selteren.logcare.dbdiagnostico.api.retrofit.ApiUtils;
import br.com.selteren.logcare.dbdiagnostico.api.retrofit.RetrofitApi;
import br.com.selteren.logcare.dbdiagnostico.modulo_download.AtualizarApp;
import br.com.selteren.logcare.dbdiagnostico.modulo_download.DownloadActivity;
import br.com.selteren.logcare.dbdiagnostico.modulo_download.ListaPendentes;
import br.com.selteren.logcare.dbdiagnostico.utils.DBUtils;
import br.com.selteren.logcare.dbdiagnostico.utils.JsonUtils;
import br.com.selteren.logcare.dbdiagnostico.utils.SharedUtils;
import br.com.selteren.logcare.dbdiagnostico.utils.Utils;

import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BuscaVersao extends JsonUtils implements Callback<String> {

    private final Activity mActivity;
    private final Context mContext;
    private final RetrofitApi mApi;
    private final ApiRequestCode mRequestCode;
    private final ApiListener mApiListener;
    private final SharedUtils sp;
    /**
     * Filled from the response. As instance fields they keep an earlier response's values if the
     * same object runs again and the next response lacks "dados".
     */
    private String urlApk = "";
    private int versaoApk = 0;
    private int versaoAtual = 0;

    public BuscaVersao(Activity activity, ApiRequestCode requestCode,
                       ApiListener apiListener) {
        mActivity = activity;
        // The application context serves resources, Retrofit and SharedUtils; the Activity is kept
        // for Intents, Toasts and runOnUiThread.
        mContext = activity.getApplicationContext();
        mApi = ApiUtils.getAPIService(mContext);
        mRequestCode = requestCode;
        mApiListener = apiListener;
        sp = new SharedUtils(mContext);
    }

    private HashMap<String, String> setHashMap() {
        HashMap<String, String> map = new HashMap<>();
        map.put("chave", mContext.getString(R.string.chaveApp));
        map.put("versaoControle", mContext.getString(R.string.versaoAtual));
        map.put("versaoApp", mContext.getString(R.string.versaoApp));
        map.put("idCel", String.valueOf(sp.getIdCel()));
        map.put("dataAtual", Utils.getDataHoraAtual());
        return map;
    }

    public void run() {
        setOnLoading();
        new Thread(() ->
                mApi.buscaVersao(setHashMap()).enqueue(this)).start();
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        try {
            showLogOnlyDebug(call.request().toString());

            showLog("Dados", response.body());
            JSONObject jsonObject = new JSONObject(response.body());
            // The local version is the integer in R.string.versaoAtual, the same string sent as
            // versaoControle; a non-numeric value throws and ends in finish.
            versaoAtual = Integer.parseInt(mContext.getString(R.string.versaoAtual));

            if (confereString(jsonObject, "dados")) {
                // "dados" is read as a string and parsed again, which accepts either a nested
                // object or a JSON-encoded string.
                JSONObject dados = new JSONObject(jsonObject.getString("dados"));
                versaoApk = getInt(dados, "ultimaVersao");
                urlApk = getString(dados, "urlVersao");
                // A date error stops the check with onApiError before any version comparison.
                if (confirmaUm(dados, "erroData")) {
                    setOnError("Erro Data");
                    return;
                }
            }

            showLog("Versão: ", String.format("%s > %s", versaoApk, versaoAtual));

            // Example: server 12 against local 11 starts an update, while equal or lower values,
            // or a response without "dados" on a fresh object (versaoApk 0), finish normally.
            // Pending sync data blocks the download and sends the user to ListaPendentes instead.
            if (versaoApk > versaoAtual) {
                if (DBUtils.pendenteSincronizacao(mContext)) {
                    Toast.makeText(mActivity, "Transmita todos os dados pendentes antes de atualizar o aplicativo!", Toast.LENGTH_LONG).show();
                    goToSyncData();
                    return;
                }
                goToDownload();
                return;
            }

            setOnFinish();
        } catch (Exception e) {
            // Exceptions here are reported as finish without logging the stack trace.
            setOnFinish();
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        t.printStackTrace();
        showLog(t.getMessage());
        setOnFinish();
    }

    private void setOnLoading() {
        Bundle bundle = new Bundle();
        bundle.putInt("status", -1);
        mApiListener.onApiLoading(mRequestCode, bundle);
    }

    private void setOnError(String mensagem) {
        showLog("Download", mensagem);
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

    private void goToDownload() {
        showLog("Download", "Novo app");
        // Android 10 (API 29, Q) and later use DownloadActivity, and older versions use
        // AtualizarApp. Both get the APK URL as "apkUrl" and are handed to the listener rather
        // than started here.
        boolean newDownloadActivity = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q);
        Intent intent = (newDownloadActivity) ?
                new Intent(mActivity, DownloadActivity.class) :
                new Intent(mActivity, AtualizarApp.class);
        intent.putExtra("apkUrl", urlApk);
        mApiListener.onApiNewVersion(intent);
    }

    private void goToSyncData() {
        showLog("Download", "Dados Pendentes para sincronização!!!");
        // Posted to the UI thread. onResponse has already shown its own Toast before calling this,
        // so the user sees two messages.
        mActivity.runOnUiThread(() ->
                Toast.makeText(mContext, "Dados Pendentes para sincronização!!!", Toast.LENGTH_LONG).show());
        Intent intent = new Intent(mActivity, ListaPendentes.class);
        mApiListener.onApiNewVersion(intent);
    }
}
