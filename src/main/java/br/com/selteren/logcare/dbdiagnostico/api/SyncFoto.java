/*
 * Uploads stored photo parts one at a time. run() uses getFoto on the calling thread to pick a
 * Fotos row with situacao 2 and reports finish immediately if none is found. Otherwise a worker
 * thread sends that part's data with its index, total part count, type and text length. It deletes
 * the part locally only when the JSON reply has confirma equal to "1". A photo split into several
 * parts therefore needs repeated run() calls, each removing one confirmed part.
 */
package br.com.selteren.logcare.dbdiagnostico.api;

import android.content.Context;
import android.os.Bundle;

import br.com.selteren.logcare.dbdiagnostico.api.retrofit.ApiListener;
import br.com.selteren.logcare.dbdiagnostico.api.retrofit.ApiRequestCode;
import br.com.selteren.logcare.dbdiagnostico.api.retrofit.ApiUtils;
import br.com.selteren.logcare.dbdiagnostico.api.retrofit.RetrofitApi;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.db.fotos_partes.Fotos;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.db.fotos_partes.FotosModel;
import br.com.selteren.logcare.dbdiagnostico.utils.JsonUtils;
import br.com.selteren.logcare.dbdiagnostico.utils.SharedUtils;

import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Response;

public class SyncFoto extends JsonUtils {

    /**
     * Because this is a constant true, getFoto always queries the database. With false, every
     * run() would report finish without uploading.
     */
    private final boolean fotoModulo = true;
    private final Context mContext;
    private final ApiListener mApiListener;
    private final ApiRequestCode mRequestCode;
    private final RetrofitApi mApi;
    private final SharedUtils sp;
    private Fotos foto;

    public SyncFoto(Context context, ApiRequestCode requestCode, ApiListener apiListener) {
        this.mContext = context;
        this.mApiListener = apiListener;
        this.mRequestCode = requestCode;
        mApi = ApiUtils.getAPIService(context);
        sp = new SharedUtils(mContext);
    }

    public void run() {

        // The lookup runs on the caller's thread, and its result is kept in a field for the worker
        // to read.
        foto = getFoto();
        if (foto != null) {

            new Thread(() -> {

                try {

                    setOnLoading();
                    showLog("Foto.", String.format("%s | %s",foto.getOperacaoMobile(), foto.getParte()));

                    HashMap<String, String> mParams = new HashMap<>();
                    mParams.put("numCel", sp.getNumCel());
                    mParams.put("foto", foto.getFoto());
                    mParams.put("operacaoMobile", foto.getOperacaoMobile());
                    // tamanho is the String length of foto, counted in UTF-16 chars rather than
                    // bytes.
                    mParams.put("tamanho", String.valueOf(foto.getFoto().length()));
                    mParams.put("parte", String.valueOf(foto.getParte()));
                    mParams.put("partes", String.valueOf(foto.getPartes()));
                    mParams.put("tipo", String.valueOf(foto.getTipo()));

                    // execute() blocks on the worker thread. Network errors go to the catch and
                    // are reported as an error, and the part is kept.
                    Response<String> response = mApi.syncFoto(mParams).execute();

                    int confirmou = 0;
                    showLog("Dados Img",response.body());
                    if (response.body() != null) {
                        JSONObject joDados = new JSONObject(response.body());

                        // getString throws when confirma is missing, which ends in the catch as an
                        // error. Android's JSONObject coerces a numeric 1 to "1", so that also
                        // confirms.
                        String confirma = joDados.getString("confirma");
                        if (confirma.equals("1")) {
                            // The deletion is keyed by part number and operacaoMobile, so only
                            // this confirmed part leaves the table and the next run() picks up
                            // another row.
                            FotosModel.deletarByParteAndOperacaoMobile(mContext, foto.getParte(), foto.getOperacaoMobile());
                            confirmou = 1;
                        }
                    }

                    Thread.sleep(700);

                    if (confirmou == 0) {
                        showLog("Dados Img Erro",response.body());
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
     * Returns null when the module flag is off or no row with situacao 2 exists. Both cases make
     * run() report finish.
     */
    private Fotos getFoto() {
        if (fotoModulo) {
            return FotosModel.getBySituacao(mContext, 2);
        } else {
            return null;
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
     * Finish (status 1) covers both a confirmed upload and having nothing to send.
     */
    private void setOnFinish() {
        Bundle bundle = new Bundle();
        bundle.putInt("status", 1);
        mApiListener.onApiFinish(mRequestCode, bundle);
    }
}
