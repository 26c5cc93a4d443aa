/*
 * Uploads one stored signature part per run. run picks a record with situacao 2; if there is none,
 * it reports finish at once without a loading callback. Otherwise a worker thread sends that part
 * synchronously and deletes it locally once the reply's "confirma" is "1". It then waits one
 * second and reports finish or error. Every listener call after that check comes from the worker
 * thread.
 */
package br.com.selteren.logcare.dbdiagnostico.api;

import android.content.Context;
import android.os.Bundle;

import br.com.selteren.logcare.dbdiagnostico.api.retrofit.ApiListener;
import br.com.selteren.logcare.dbdiagnostico.api.retrofit.ApiRequestCode;
import br.com.selteren.logcare.dbdiagnostico.api.retrofit.ApiUtils;
import br.com.selteren.logcare.dbdiagnostico.api.retrofit.RetrofitApi;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.db.assinaturas.Assinaturas;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.db.assinaturas.AssinaturasModel;
import br.com.selteren.logcare.dbdiagnostico.utils.JsonUtils;
import br.com.selteren.logcare.dbdiagnostico.utils.SharedUtils;

import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Response;

public class SyncAssinatura extends JsonUtils {

    //Preferencias
    private final SharedUtils sp;

    private final Context mContext;
    private final ApiListener mApiListener;
    private final ApiRequestCode mRequestCode;

    /**
     * Assigned in run before the worker thread starts, and read by that thread while building the
     * request and deleting the part.
     */
    private Assinaturas assinatura;

    //Retrofit
    private final RetrofitApi mApi;

    public SyncAssinatura(Context context, ApiRequestCode requestCode, ApiListener apiListener) {
        this.mContext = context;
        this.mApiListener = apiListener;
        this.mRequestCode = requestCode;

        this.mApi = ApiUtils.getAPIService(context);
        this.sp = new SharedUtils (context);
    }

    /**
     * Situation 2 selects the record; which record is returned when several match is decided by
     * AssinaturasModel.
     */
    private Assinaturas getAssinatura() {
        return AssinaturasModel.getBySituacao(mContext, 2);
    }

    public void run(){
        assinatura = getAssinatura();
        if (assinatura != null) {
            new Thread(() -> {
                try{
                    setOnLoading();
                    showLog("Assing.", String.format("%s | %s", assinatura.getOperacaoMobile(), assinatura.getParte()));
                    Response<String> response;
                    boolean confirma = false;

                    HashMap<String, String> map = new HashMap<>();
                    map.put("numCel", sp.getNumCel());
                    map.put("operacaoMobile", assinatura.getOperacaoMobile());
                    map.put("foto", assinatura.getAssinatura());
                    // tamanho is the character count of the string sent as "foto"; a
                    // 4000-character chunk sends "4000".
                    map.put("tamanho", String.valueOf(assinatura.getAssinatura().length()));
                    // parte and partes give this chunk's position and the total count. Only this
                    // one part is sent per run.
                    map.put("parte", String.valueOf(assinatura.getParte()));
                    map.put("partes", String.valueOf(assinatura.getPartes()));

                    response = mApi
                        .syncAssinatura(map).execute();

                    // A non-JSON body or a missing "confirma" key throws, and the catch turns that
                    // into an error. A null body skips the deletion and falls into the error
                    // branch.
                    if (response.body() != null && (new JSONObject (response.body())).getString("confirma").equals("1")) {
                        showLog("Dados Img",response.body());
                        // Only the part matching this parte and operacaoMobile is deleted, so
                        // other parts remain for later runs.
                        AssinaturasModel.deletarByParteAndOperacaoMobile(mContext, assinatura.getParte(), assinatura.getOperacaoMobile());
                        confirma = true;
                    }

                    // The pause applies to every reply, success or not, before the listener is
                    // told.
                    Thread.sleep(1000);

                    if (confirma) {
                        setOnFinish();
                    } else {
                        showLog("Dados Img Erro",response.body());
                        setOnError ();
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                    setOnError();
                }
            }).start();
        } else {
            // Having nothing pending counts as success.
            setOnFinish();
        }
    }

    private void setOnLoading(){
        Bundle bundle = new Bundle();
        bundle.putInt("status", -1);
        mApiListener.onApiLoading(mRequestCode, bundle);
    }

    private void setOnError () {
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
