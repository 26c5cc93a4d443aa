/*
 * Downloads the stops of the current movement and stores the new ones locally, adding a history
 * row for each stored stop, then loads two forms from the same reply. The constructor snapshots
 * idMov, idRota and tipoOperacao from SharedUtils. run() signals loading and enqueues the request
 * on a new thread. onResponse parses the stops, filters repeats through conferirPonto and
 * conferirPontoHist, cleans duplicates and updates the stored total before reporting finish.
 * Failures report a Bundle with status 0.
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
import br.com.selteren.logcare.dbdiagnostico.modulo_form_sem_etiqueta.assistant.FormSemEtiquetaAux;
import br.com.selteren.logcare.dbdiagnostico.utils.JsonUtils;
import br.com.selteren.logcare.dbdiagnostico.utils.SharedUtils;
import br.com.selteren.logcare.dbdiagnostico.assistant.global.Global;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BuscaPontos extends JsonUtils implements Callback<String> {

    private final Context mContext;
    private final RetrofitApi mApi;
    private final ApiListener mApiListener;
    private final ApiRequestCode mRequestCode;
    private final SharedUtils sp;
    /**
     * Captured once in the constructor, so stops are stamped with these values even if SharedUtils
     * changes before the reply arrives.
     */
    private final int mIdMov;
    private final int mIdRota;
    private final int mTipoOperacao;

    public BuscaPontos(Context context, ApiRequestCode requestCode, ApiListener listener) {
        this.mContext = context;
        this.mApi = ApiUtils.getAPIService(context);
        this.mApiListener = listener;
        this.mRequestCode = requestCode;

        sp = new SharedUtils(context);
        mIdMov = sp.getIdMov();
        mIdRota = sp.getIdRota();
        mTipoOperacao = sp.getTipoOperacao();
    }

    private HashMap<String, String> setHashMap() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("c", mContext.getResources().getString(R.string.chaveApp));
        hashMap.put("idMov", String.valueOf(mIdMov));
        return hashMap;
    }

    public void run(){
        setOnLoading();
        new Thread(() -> mApi.buscaPontos(setHashMap()).enqueue(this)).start();
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        showLogOnlyDebug(call.request().toString());
        if (response.body() == null) {
            setOnError();
            return;
        }
        showLog("Dados", response.body());

        try {
            JSONObject object = new JSONObject(response.body());

            // Without "pontos", stops, history and counters are untouched. The forms below are
            // still loaded and the call still finishes.
            if (confereString(object, "pontos")) {
                JSONArray array = object.getJSONArray("pontos");

                //Excluir histórico com IdMov anterior
                limparHistoricoAntigo();

                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.getJSONObject(i);

                    Ponto ponto = new Ponto();
                    ponto.setIdMov(mIdMov);
                    ponto.setIdRota(mIdRota);
                    ponto.setTipoOperacaoRota(mTipoOperacao);

                    // Each newly built stop starts in the ST_PONTO_SEM_ATENDIMENTO state.
                    ponto.setSituacao(Global.ST_PONTO_SEM_ATENDIMENTO);
                    ponto.setIdSol(getInt(obj, "idSol"));
                    ponto.setIdPonto(getInt(obj, "idPonto"));
                    ponto.setIdRotaPonto(getInt(obj, "idRotaPonto"));
                    ponto.setPonto(getString(obj, "ponto"));
                    ponto.setEndereco(getString(obj, "endereco"));
                    ponto.setBairro(getString(obj, "bairro"));
                    ponto.setCidade(getString(obj, "cidade"));
                    ponto.setColeta(getInt(obj, "coleta"));
                    ponto.setEntrega(getInt(obj, "entrega"));
                    ponto.setTipoPonto(getInt(obj, "tipoPonto"));
                    ponto.setdZero(getInt(obj, "dZero"));
                    ponto.setJanelaInicio(getString(obj, "janelaInicio"));
                    ponto.setJanelaFim(getString(obj, "janelaFim"));
                    ponto.setComplemento(getString(obj, "complemento"));
                    ponto.setTipoOperacao(getInt(obj, "tipoOperacao"));
                    ponto.setTipoLocal(getInt(obj, "tipoLocal"));
                    ponto.setCaixa(getInt(obj, "coletaCaixaPonto"));
                    ponto.setClienteSolicita(getInt(obj, "clienteSolicita"));
                    ponto.setClienteSolicita(getInt(obj, "clienteSolicita"));
                    ponto.setCodigoGeral(getString(obj, "codigoGeral"));

                    // Example for idMov 10: idSol 42 with tipoPonto 2 already in Ponto is skipped
                    // here. With tipoPonto 1 it passes and goes on to the history check. Each
                    // inserted stop gets a history row, so a second sync of idSol 42 in movement
                    // 10 is skipped there whatever its tipoPonto.
                    if(conferirPonto(ponto.getIdMov(), ponto.getIdSol(), ponto.getTipoPonto()))
                        continue;

                    if(conferirPontoHist(ponto.getIdMov(), ponto.getIdSol()))
                        continue;

                    PontoModel.inserir(mContext, ponto);

                    // Uses sp.getIdMov() rather than mIdMov. The two match unless the stored idMov
                    // changed after construction.
                    PontoRotaHistorico pontoHistorico = new PontoRotaHistorico(sp.getIdMov(), ponto.getIdRotaPonto(), ponto.getIdSol(), ponto.getTipoOperacao());
                    PontoRotaHistoricoModel.inserir(mContext, pontoHistorico);
                }

                //Limpar Pontos Repetidos
                PontoModel.limparPontosDuplicados(mContext, sp.getIdMov());

                // Taken after the duplicate cleanup, so the stored total is the count PontoModel
                // gives for the stored idMov once repeats are removed.
                int qtdePontos = PontoModel.countPontos(mContext, sp.getIdMov());
                sp.setQtdeTotal(qtdePontos);
                // Set only on the path where the reply carried stops.
                sp.setPontosSincronizados(true);
            }

            //Buscar formulário sem etiqueta | Inserir na base de dados
            FormSemEtiquetaAux.inserirFormBaseDados(mContext, object, "formSemEtiqueta", 1);

            //Buscar formulário PCL | Inserir na base de dados
            FormSemEtiquetaAux.inserirFormBaseDados(mContext, object, "formSemEtiquetaPcl", 2);

            // Finish is sent only after both form blocks have gone through inserirFormBaseDados.
            setOnFinish();

        } catch (JSONException e) {
            // A JSONException midway keeps the stops and history already inserted, skips the
            // cleanup, count and forms, and reports an error.
            e.printStackTrace();
            setOnError();
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        t.printStackTrace();
        showLog(t.getMessage());
        setOnError();
    }

    //Conferir se o ponto ja existe na base (ignorado quando tipoPonto é 1)
    private boolean conferirPonto(int idMov, int idSol, int tipoPonto){
        // The lookup runs for every stop. For tipoPonto 1 its result is discarded by the
        // expression below, so those stops always pass this check.
        Ponto ponto = PontoModel.getPontoByIdIdMovAndIdSol(mContext, idMov, idSol);
        return (tipoPonto != 1) && (ponto != null);
    }

    //Conferir se o Id ja existe no histórico
    private boolean conferirPontoHist(int idMov, int idSol){
        // limparHistoricoAntigo runs before the loop, so only history rows of the current idMov
        // can match here.
        PontoRotaHistorico pontoRotaHistorico = PontoRotaHistoricoModel.getPontoRotaHistoricoByIdMovAndIdSol(mContext, idMov, idSol);
        return pontoRotaHistorico != null;
    }

    /**
     * Deletes history rows whose idMov differs from mIdMov, so history from a previous movement
     * cannot suppress stops of the current one. It runs only when the reply has stops.
     */
    private void limparHistoricoAntigo(){
        PontoRotaHistoricoModel.deletarTodosDiferenteByIdMov(mContext, mIdMov);
    }

    private void setOnLoading(){
        Bundle bundle = new Bundle();
        bundle.putInt("status", -1);
        mApiListener.onApiLoading(mRequestCode, bundle);
    }

    private void setOnError(){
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
