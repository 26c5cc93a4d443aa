/*
 * Fetches this device's route list and refreshes the local carrier, vehicle and operation tables
 * from one server response, then tells an ApiListener how to proceed. A caller builds it with a
 * listener and a request code and calls run(), which reports loading, clears the route list and
 * enqueues the request; Retrofit then calls onResponse or onFailure. onResponse fills the list
 * that getRotas() exposes and rewrites each table whose key is present. It ends with onApiFinish,
 * or with onApiFormulario when the fleet-form block decides. The bundles carry status -1 for
 * loading and 1 for finish.
 */
package br.com.selteren.logcare.dbdiagnostico.api;

import android.content.Context;
import android.os.Bundle;

import br.com.selteren.logcare.dbdiagnostico.R;
import br.com.selteren.logcare.dbdiagnostico.api.retrofit.ApiListener;
import br.com.selteren.logcare.dbdiagnostico.api.retrofit.ApiRequestCode;
import br.com.selteren.logcare.dbdiagnostico.api.retrofit.ApiUtils;
import br.com.selteren.logcare.dbdiagnostico.api.retrofit.RetrofitApi;
import br.com.selteren.logcare.dbdiagnostico.assistant.bean.Rota;
import br.com.selteren.logcare.dbdiagnostico.db.operacao.Operacao;
import br.com.selteren.logcare.dbdiagnostico.db.operacao.OperacaoModel;
import br.com.selteren.logcare.dbdiagnostico.db.transportadora.Transportadora;
import br.com.selteren.logcare.dbdiagnostico.db.transportadora.TransportadoraModel;
import br.com.selteren.logcare.dbdiagnostico.db.veiculos.Veiculo;
import br.com.selteren.logcare.dbdiagnostico.db.veiculos.VeiculoModel;
import br.com.selteren.logcare.dbdiagnostico.utils.JsonUtils;
import br.com.selteren.logcare.dbdiagnostico.utils.SharedUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BuscaRotas extends JsonUtils implements Callback<String> {

    private final Context mContext;
    private final SharedUtils sp;
    private final RetrofitApi mApi;
    private final ApiListener mApiListener;
    private final ApiRequestCode mRequestCode;
    /**
     * When true, the request sends "1" for ignorarRota (otherwise "0") and onResponse skips the
     * "dados" array, so getRotas() stays empty.
     */
    private final boolean mIgnorarRota;


    /**
     * run() replaces this with a fresh list, so a reference taken before run() never sees the new
     * routes; read it after the finish callback. A failed call leaves it empty.
     */
    private List<Rota> rotas = new ArrayList<>();

    public List<Rota> getRotas() {
        return rotas;
    }

    public BuscaRotas(Context context, boolean ignorarRota, ApiRequestCode requestCode, ApiListener apiListener) {
        this.mContext = context;
        this.mApiListener = apiListener;
        sp = new SharedUtils(context);
        mApi = ApiUtils.getAPIService(context);
        mRequestCode = requestCode;
        this.mIgnorarRota = ignorarRota;
    }

    /**
     * Form parameters: the app key from resources, the device and base identifiers kept in
     * SharedUtils, and the ignore flag as 1 or 0.
     */
    private HashMap<String, String> setHashMap() {
        HashMap<String, String> map = new HashMap<>();
        map.put("c", mContext.getResources().getString(R.string.chaveApp));
        map.put("idCel", String.valueOf(sp.getIdCel()));
        map.put("numCel", String.valueOf(sp.getNumCel()));
        map.put("idBase", String.valueOf(sp.getIdBase()));
        map.put("ignorarRota", String.valueOf(mIgnorarRota ? 1 : 0));
        return map;
    }

    public void run() {
        setOnLoading();
        rotas = new ArrayList<>();

        // The worker thread only enqueues the call; the result arrives later through the Callback
        // methods, so run() returns before any data is parsed.
        new Thread(() ->
                mApi.buscaRotas(setHashMap()).enqueue(this)
        ).start();

    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        showLogOnlyDebug(call.request().toString());

        showLog("Dados", response.body());
        try {
            JSONObject jsonObject = new JSONObject(response.body());

            // Each element of "dados" becomes one Rota. The two rotina fields are optional and
            // stay unset when confereString rejects them.
            if (!mIgnorarRota) {
                if (confereString(jsonObject, "dados")) {
                    JSONArray jsonRotas = jsonObject.getJSONArray("dados");
                    for (int i = 0; i < jsonRotas.length(); i++) {
                        JSONObject jsonRota = jsonRotas.getJSONObject(i);
                        Rota rota = new Rota();
                        rota.set_id(getInt(jsonRota, "id_rota"));
                        rota.setIdRotaPonto(getInt(jsonRota, "id_rota_ponto"));
                        rota.setTipoOperacao(getInt(jsonRota, "tipo_operacao"));
                        rota.setRota(getString(jsonRota, "rota"));
                        rota.setCaixa(getInt(jsonRota, "coleta_caixa"));
                        rota.setFolhaRotina(getInt(jsonRota, "foto_folha_rotina"));
                        rota.setDtRota(getString(jsonRota, "hora_inicio"));
                        if (confereString(jsonRota, "rotina_insumos"))
                            rota.setRotinaInsumo(getInt(jsonRota, "rotina_insumos"));
                        if (confereString(jsonRota, "rotina_biologico"))
                            rota.setRotinaBiologico(getInt(jsonRota, "rotina_biologico"));
                        rotas.add(rota);
                    }
                }
            }

            // Each of the three tables below is cleared only when its key is present, then
            // refilled from the array, and entries that fail the field checks are skipped. If
            // parsing throws after a deletar call, the table keeps only the rows inserted so far
            // and the catch still reports finish.
            if (confereString(jsonObject, "transportadoras")) {
                TransportadoraModel.deletar(mContext);

                JSONArray jsonTransportadoras = jsonObject.getJSONArray("transportadoras");
                for (int i = 0; i < jsonTransportadoras.length(); i++) {
                    JSONObject jsonTransportadora = jsonTransportadoras.getJSONObject(i);
                    if (confereString(jsonTransportadora, "idTransportadora")) {
                        Transportadora transportadora = new Transportadora();
                        transportadora.setId(getLong(jsonTransportadora, "idTransportadora"));
                        transportadora.setNome(getString(jsonTransportadora, "transportadora"));
                        TransportadoraModel.inserir(mContext, transportadora);
                    }
                }
            }

            if (confereString(jsonObject, "veiculos")) {
                VeiculoModel.deletar(mContext);

                JSONArray jsonVeiculos = jsonObject.getJSONArray("veiculos");
                for (int i = 0; i < jsonVeiculos.length(); i++) {
                    JSONObject jsonVeiculo = jsonVeiculos.getJSONObject(i);
                    if (confereString(jsonVeiculo, "idVeiculo") && confereString(jsonVeiculo, "veiculo")
                            && confereString(jsonVeiculo, "tipoVeiculo")) {
                        Veiculo veiculo = new Veiculo();
                        veiculo.setId(getLong(jsonVeiculo, "idVeiculo"));
                        veiculo.setNome(getString(jsonVeiculo, "veiculo"));
                        veiculo.setTipo(getString(jsonVeiculo, "tipoVeiculo"));
                        VeiculoModel.inserir(mContext, veiculo);
                    }
                }
            }

            if (confereString(jsonObject, "operacao")) {
                OperacaoModel.deletar(mContext);

                JSONArray jsonOperacao = jsonObject.getJSONArray("operacao");
                for (int i = 0; i < jsonOperacao.length(); i++) {
                    JSONObject jsonOp = jsonOperacao.getJSONObject(i);
                    if (confereString(jsonOp, "idOperacao") && confereString(jsonOp, "operacao")) {
                        Operacao operacao = new Operacao();
                        operacao.setId(getLong(jsonOp, "idOperacao"));
                        operacao.setNome(getString(jsonOp, "operacao"));
                        OperacaoModel.inserir(mContext, operacao);
                    }
                }
            }

            // Fleet-form decision, reached only when formularioFrota passes both checks and
            // SharedUtils allows it. The order of the tests matters. cancelarFormUrgente = 1 ends
            // with onApiFinish. Otherwise liberarFormulario = 1 gives onApiFormulario(true), and
            // dentroDoHorario other than 1 also gives true. Only liberarFormulario 0 with
            // dentroDoHorario 1 gives false. The onApiFormulario paths skip the final onApiFinish.
            if (confereString(jsonObject, "formularioFrota") && confirmaZero(jsonObject, "formularioFrota")
                    && sp.execFormFrota()) {
                int cancelarFormUrgente = getInt(jsonObject, "cancelarFormUrgente");
                int liberarFormulario = getInt(jsonObject, "liberarFormulario");
                int dentroDoHorario = getInt(jsonObject, "dentroDoHorario");

                if (cancelarFormUrgente == 1) {
                    setOnFinish();
                    return;
                }

                if (sp.execFormFrota()) {
                    if (liberarFormulario == 1) {
                        setOnFormulario(true);
                        return;
                    }

                    if (dentroDoHorario != 1) {
                        setOnFormulario(true);
                        return;
                    }

                    setOnFormulario(false);
                    return;
                }
            }

            // Reached when no form is shown. The catch below also ends with finish, so a malformed
            // body reports completion rather than an error.
            setOnFinish();
        } catch (Exception e) {
            e.printStackTrace();
            setOnFinish();
        }
    }

    /**
     * A network failure is reported as a normal finish with no error callback, and rotas stays
     * empty.
     */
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

    private void setOnFinish() {
        Bundle bundle = new Bundle();
        bundle.putInt("status", 1);
        mApiListener.onApiFinish(mRequestCode, bundle);
    }

    /**
     * jornadaFim goes straight to the listener; above it is true for the released and out-of-hours
     * cases and false only inside the allowed hours.
     */
    private void setOnFormulario(boolean jornadaFim) {
        mApiListener.onApiFormulario(jornadaFim);
    }
}
