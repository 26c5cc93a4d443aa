/*
 * Sends one stop (Ponto) that is waiting for sync to the server, then marks it and its objects as
 * synced on the device. run first loads the pending stop into ponto. If there is one and the
 * device is online, a background thread loads the supplies not yet delivered and the collected or
 * delivered objects, then builds a map of form fields for syncMovimentacao. That map holds plain
 * stop data plus JSON strings for items, supplies, boxes and photos, and it is posted with
 * Retrofit. Only a response body of exactly "OK" updates the local records. The ApiListener gets a
 * Bundle whose "status" is -1 for loading, 0 for error or 1 for finish.
 */
package br.com.selteren.logcare.dbdiagnostico.api;

import android.content.Context;
import android.os.Bundle;

import br.com.selteren.logcare.dbdiagnostico.api.retrofit.ApiListener;
import br.com.selteren.logcare.dbdiagnostico.api.retrofit.ApiRequestCode;
import br.com.selteren.logcare.dbdiagnostico.api.retrofit.ApiUtils;
import br.com.selteren.logcare.dbdiagnostico.api.retrofit.RetrofitApi;
import br.com.selteren.logcare.dbdiagnostico.db.insumos.ObjetoInsumo;
import br.com.selteren.logcare.dbdiagnostico.db.insumos.ObjetoInsumoModel;
import br.com.selteren.logcare.dbdiagnostico.db.objetos.Objeto;
import br.com.selteren.logcare.dbdiagnostico.db.objetos.ObjetoModel;
import br.com.selteren.logcare.dbdiagnostico.db.pontos.Ponto;
import br.com.selteren.logcare.dbdiagnostico.db.pontos.PontoModel;
import br.com.selteren.logcare.dbdiagnostico.db.pontos_caixas.PontoCaixa;
import br.com.selteren.logcare.dbdiagnostico.db.pontos_caixas.PontoCaixaModel;
import br.com.selteren.logcare.dbdiagnostico.modulo_form_sem_etiqueta.db.form_sem_etiqueta_bag.FormSemEtiquetaBag;
import br.com.selteren.logcare.dbdiagnostico.modulo_form_sem_etiqueta.db.form_sem_etiqueta_bag.FormSemEtiquetaBagModel;
import br.com.selteren.logcare.dbdiagnostico.modulo_form_sem_etiqueta.db.form_sem_etiqueta_pergunta.FormSemEtiquetaPergunta;
import br.com.selteren.logcare.dbdiagnostico.modulo_form_sem_etiqueta.db.form_sem_etiqueta_pergunta.FormSemEtiquetaPerguntaModel;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.db.fotos_historico.FotosHistorico;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.db.fotos_historico.FotosHistoricoModel;
import br.com.selteren.logcare.dbdiagnostico.utils.JsonUtils;
import br.com.selteren.logcare.dbdiagnostico.utils.SharedUtils;
import br.com.selteren.logcare.dbdiagnostico.utils.Utils;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One instance can be run repeatedly: ponto, objetos, entregaInsumos and processoEntrega are
 * overwritten by each run and then read by the JSON builders and by the response callback, so they
 * hold the data of the most recent run.
 */
public class SyncSolicitacao extends JsonUtils {
    private final Context mContext;
    private final ApiListener mApiListener;
    private final ApiRequestCode mRequestCode;
    private final RetrofitApi mApi;
    private final SharedUtils sp;
    /**
     * Set by verificaMov; stays null when no stop is pending sync, and everything after run's
     * check depends on it being non-null.
     */
    private Ponto ponto;
    /**
     * Assigned only in getObjetos, and only when the stop is a collection or a delivery; otherwise
     * it keeps whatever it held before.
     */
    private List<Objeto> objetos;
    /**
     * Cleared at the start of each syncMovimentacao; each JSON builder that fails appends a
     * message ending in "| ".
     */
    private String logJobService = "";

    private List<ObjetoInsumo> entregaInsumos;
    /**
     * When true, getJsonObjetos sends the delivery-side reading date, reading code and material
     * occurrence instead of the collection ones.
     */
    private boolean processoEntrega = false;

    /**
     * Only builds the Retrofit service and the shared-preferences helper; no database or network
     * work happens until run.
     */
    public SyncSolicitacao(Context context, ApiRequestCode requestCode, ApiListener apiListener) {
        this.mContext = context;
        this.mApiListener = apiListener;
        this.mRequestCode = requestCode;
        mApi = ApiUtils.getAPIService(context);
        sp = new SharedUtils(context);
    }

    public void run() {
        // verificaMov must run first because it fills ponto, and the && means isOnline is not
        // checked when nothing is pending. Both "nothing pending" and "offline" report finish, not
        // error.
        if (verificaMov() && Utils.isOnline(mContext)) {
            new Thread(() -> {
                setOnLoading();
                // The loads must finish before syncMovimentacao, because it reads entregaInsumos,
                // objetos and processoEntrega while building the parameters. All of this runs on
                // the new thread because it queries the database and sleeps.
                showLog("Sol → Ponto.: " + ponto.getIdSol() + " → " + ponto.getPonto());
                getEntregaInsumos();
                getObjetos();
                syncMovimentacao();
            }).start();
        } else {
            setOnFinish();
        }
    }

    public boolean verificaMov() {
        // Public, but it has the side effect of replacing ponto, which the sync steps read.
        ponto = PontoModel.getPontoPendenteSincronizacao(mContext);
        return ponto != null;
    }

    private void syncMovimentacao() {
        try {
            logJobService = "";
            HashMap<String, String> postParams = new HashMap<>();
            // Phone number and phone id come from shared preferences, not from the stop.
            postParams.put("numCel", String.valueOf(sp.getNumCel()));
            postParams.put("idCel", String.valueOf(sp.getIdCel()));
            postParams.put("idMov", String.valueOf(ponto.getIdMov()));
            postParams.put("idSol", String.valueOf(ponto.getIdSol()));
            postParams.put("idPonto", String.valueOf(ponto.getIdPonto()));
            postParams.put("idRotaPonto", String.valueOf(ponto.getIdRotaPonto()));
            postParams.put("entregador", sp.getNomeEntregador());
            postParams.put("nomeRecebe", ponto.getNome());
            postParams.put("rgRecebe", ponto.getRg());
            postParams.put("awb", ponto.getAwb());
            postParams.put("operacaoMobile", ponto.getOperacaoMobile());
            postParams.put("dtChegada", ponto.getHorarioChegada());
            postParams.put("dtAtend", ponto.getHorarioInicioAtendimento());
            postParams.put("dtSaida", ponto.getHorarioFim());
            postParams.put("latIni", ponto.getLatitudeInicio());
            postParams.put("lonIn", ponto.getLongitudeInicio());
            postParams.put("latFim", ponto.getLatitudeFim());
            postParams.put("lonFim", ponto.getLongitudeFim());
            postParams.put("idOcorrencia", String.valueOf(ponto.getIdOcorrencia()));
            postParams.put("ocorrencia", ponto.getOcorrencia());
            postParams.put("coleta", String.valueOf(ponto.getColeta()));
            postParams.put("entrega", String.valueOf(ponto.getEntrega()));
            postParams.put("tipoPonto", String.valueOf(ponto.getTipoPonto()));
            postParams.put("tipoLocal", String.valueOf(ponto.getTipoLocal()));
            postParams.put("tipoOperacao", String.valueOf(ponto.getTipoOperacao()));
            postParams.put("dtPosicaoCacheInicio", ponto.getDtPosicaoCacheInicio());
            postParams.put("dtPosicaoCacheFim", ponto.getDtPosicaoCacheFim());
            postParams.put("ordemExecucao", String.valueOf(ponto.getOrdemExecucao()));
            postParams.put("refeito", String.valueOf(ponto.getRefeito()));
            postParams.put("operacaoMobileInsumo", ponto.getOperacaoMobileInsumo());
            // Repeats the idPonto and idMov values under the material-specific keys.
            postParams.put("idPontoMat", String.valueOf(ponto.getIdPonto()));
            postParams.put("idMovMat", String.valueOf(ponto.getIdMov()));
            postParams.put("idsTransbordo", ponto.getIdsTransbordo());
            postParams.put("confereFormSemEtiqueta", String.valueOf(ponto.getSemEtiquetaEmConformidade()));
            postParams.put("obsFormSemEtiqueta", ponto.getObsFormSemEtiqueta());
            // Each JSON builder returns "" when it fails instead of throwing, so the request is
            // still sent with that field empty and the failure is only noted in logJobService.
            postParams.put("itens", getJsonObjetos());
            postParams.put("insumos", getJsonInsumos());
            postParams.put("pontoCaixas", getJsonPontoCaixas());
            postParams.put("romaneio", getJsonFotoHist(4, "romaneio"));
            postParams.put("fotoRqSol", ponto.getFotoRQ0545());
            // verifica condição de finalização do ponto para enviar dados da folha de rotina
            if (ponto.isPontoFinal()) {
                // The routine sheet is flagged only on the final stop with a non-empty
                // folhaRotina; the stop's own operacaoMobile is reused as operacaoMobileFolha.
                if (!ponto.getFolhaRotina().equals("")) {
                    postParams.put("folhaRotina", "1");
                    postParams.put("operacaoMobileFolha", ponto.getOperacaoMobile());
                }
            }
            // dados do recebedor de insumos: pega a primeira posição
            if (entregaInsumos.size() > 0) {
                // Only the first undelivered supply's receiver name, RG and operacaoMobile are
                // sent, even if the list holds several.
                postParams.put("nomeRecebeMat", entregaInsumos.get(0).getNomeRecebe());
                postParams.put("rgRecebeMat", entregaInsumos.get(0).getRgRecebe());
                postParams.put("operacaoMobileMat", entregaInsumos.get(0).getOperacaoMobile());
            }
            // dados envio fotos de ocorrencia
            postParams.put("fotosPontoOcorrencia", getJsonFotoHist(6, "fotos"));

            // Blocks the background thread for 600 ms before the call; an InterruptedException
            // here falls into the catch and reports an error.
            Thread.sleep(600);

            Call<String> call = null;
            // The sign of idRota picks the endpoint: positive goes to syncMovApoio, negative to
            // syncDedicadoMovApoio. With idRota 0 no call is made and an error is reported.
            if (ponto.getIdRota() > 0) {
                call = mApi.syncMovApoio(postParams);
            } else if (ponto.getIdRota() < 0) {
                call = mApi.syncDedicadoMovApoio(postParams);
            } else {
                setOnError();
            }

            // call is still null only when idRota is 0, and in that case the error was already
            // reported above.
            if (call != null) {
                call.enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        // Runs on Retrofit's callback thread, not on the thread that enqueued the
                        // call, so ponto and objetos are read there after the worker thread has
                        // finished.
                        showLogOnlyDebug(call.request().toString());
                        showLog("Dados", response.body());
                        // A non-2xx status reports an error without reading the body; a 2xx body
                        // still has to pass validaSyncMovimentacao.
                        if (!response.isSuccessful()) {
                            setOnError();
                            return;
                        }
                        validaSyncMovimentacao(response.body());
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        setOnError();
                    }
                });
            }
        } catch (Exception e) {
            // Any exception while building the parameters, for example from a builder's database
            // query or a string compare, ends the attempt with an error and no request is sent.
            e.printStackTrace();
            setOnError();
        }
    }

    /**
     * Success needs the exact body "OK": a null body, "ok" or "OK\n" all report an error. On
     * success the stop is saved with sincronizar 200, then its objects are updated, and only then
     * is finish reported.
     */
    private void validaSyncMovimentacao(String result) {
        if (result != null) {
            if (result.equals("OK")) {
                ponto.setSincronizar(200);
                PontoModel.atualizar(mContext, ponto);
                atualizarSituacaoAndSincronia();
                setOnFinish();
                return;
            }
        }

        setOnError();
    }

    /**
     * The coleta branch is tested first, so a stop flagged as both collection and delivery only
     * updates the collection flag here, even though getObjetos loaded the delivered list for it.
     * Example: a delivered object whose collection flag is already 100 gets its entrega flag set
     * to 100 and situacao set to 100; one whose collection flag is 0 keeps its situacao, unless
     * its number is "Vazio" or "-1".
     */
    private void atualizarSituacaoAndSincronia() {
        // coleta: sincronizada(coleta) = 100
        // entrega: sincronizada(entrega) = 100
        // ambas sincronizadas: situacao = 100
        for (Objeto ck : objetos) {
            if (ponto.isColeta()) {
                ck.setSincronizarColeta(100);
            } else if (ponto.isEntrega()) {
                ck.setSincronizarEntrega(100);
                if (ck.getNumObjeto().equals("Vazio") || ck.getNumObjeto().equals("-1")) {
                    ck.setSincronizarColeta(100);
                }
            }
            if (ck.getSincronizarColeta() == 100 && ck.getSincronizarEntrega() == 100) {
                ck.setSituacao(100);
            }
            ObjetoModel.atualizar(mContext, ck);
        }
    }

    // fotos do histórico do tipo informado para envio ao servidor
    private String getJsonFotoHist(int tipoFoto, String jsonObject) {
        try {
            JSONObject jsonGeral = new JSONObject();
            JSONArray jsonArray = new JSONArray();

            List<FotosHistorico> list = FotosHistoricoModel.listarFotoHistByTipoFoto(mContext, ponto.getIdMov(), tipoFoto);
            for (FotosHistorico fh : list) {
                JSONObject objeto = new JSONObject();
                objeto.put("idSol", fh.getIdSol());
                objeto.put("operacaoMobile", fh.getOperacaoMobile());
                objeto.put("tipoFoto", fh.getTipoFoto());
                jsonArray.put(objeto);
            }
            jsonGeral.put(jsonObject, jsonArray);

            return "" + jsonGeral;
        } catch (JSONException e) {
            e.printStackTrace();
            logJobService += "Erro ao gerar Json Foto Hist" + "| ";
        }
        return "";
    }

    // envio de dados gerais para o servidor - Coletas e Entregas
    private String getJsonObjetos() {
        try {
            JSONObject jsonGeral = new JSONObject();
            // objetos lidos
            JSONArray jsonArray = new JSONArray();
            for (Objeto ck : objetos) {
                JSONObject objeto = new JSONObject();
                if (processoEntrega) {
                    objeto.put("dtLeitura", ck.getDtLeituraEntrega());
                } else {
                    objeto.put("dtLeitura", ck.getDtLeitura());
                }
                objeto.put("operacaoMobileObjeto", ck.getOperacaoMobileObjeto());
                objeto.put("tipoOperacao", String.valueOf(ck.getTipoOperacao()));
                objeto.put("idSol", ck.getIdSol());
                objeto.put("semLeitura", String.valueOf(ck.getSemLeitura()));
                if (processoEntrega) {
                    objeto.put("codLeitura", ck.getCodLeituraEntrega());
                } else {
                    objeto.put("codLeitura", ck.getCodLeitura());
                }
                objeto.put("idSolItens", String.valueOf(ck.getIdSolItens()));
                objeto.put("naoPrevisto", String.valueOf(ck.getNaoPrevisto()));
                objeto.put("recusaRq0545", ck.getRq0545Recusada());
                objeto.put("lotao", ck.getLotao());
                // dados de leitura de dados temp. divergentes
                objeto.put("temperatura", ck.getTemperatura());
                objeto.put("tipoTemperatura", ck.getTipoTemperatura());
                objeto.put("idTipoTemperatura", String.valueOf(ck.getIdTipoTemperatura()));
                objeto.put("tipoTemperaturaCaixa", ck.getTipoTemperaturaCaixa());
                objeto.put("temperaturaRecusada", ck.getTemperaturaRecusada());
                objeto.put("amostraNobre", ck.getAmostraNobre());
                objeto.put("bagAdequada", ck.getBagAdequada());
                objeto.put("quantidadeAmostra", ck.getQuantidadeAmostra());
                // tipo material
                objeto.put("idTipoMaterial", ck.getIdTipoMaterial());
                objeto.put("material", ck.getMaterial());
                objeto.put("temperaturaMaterial", ck.getTemperaturaMaterial());
                objeto.put("tipoMaterial", ck.getTipoMaterial());

                // obs do mat
                objeto.put("obsBag", ck.getObsBag());

                // verifica se possui ocorrencia de material
                if (ck.isApio()) {
                    if (processoEntrega) {
                        objeto.put("ocorrMaterial", ck.getOcorrMaterialEntrega());
                    } else {
                        objeto.put("ocorrMaterial", ck.getOcorrMaterial());
                    }
                }

                // The numLacre key is left out entirely when the seal number is empty.
                if (!ck.getNumLacre().equals("")) {
                    objeto.put("numLacre", ck.getNumLacre());
                }

                // verifica processo, coleta ou entrega
                if (ck.getTipo() == 1) {
                    objeto.put("tipo", "E");
                } else if (ck.getTipo() == 2) {
                    objeto.put("tipo", "C");
                }

                // caso processo entrega
                if (ponto.isEntrega()) {
                    // envia status de entregue com e sem ocorrencia
                    objeto.put("finalizadoComOcorrencia", ck.getFinalizadoComOcorrencia());
                    // envia ids de edição de ocorrencia de entregue
                    objeto.put("ocorrenciaEdicao", ck.getOcorrEdicao());
                    objeto.put("idOcorrenciaEdicao", ck.getIdOcorrEdicao());
                }

                // enviando objetos editados ou não
                String etiqueta = "";
                String std = "";
                String text = "";
                int tipoitem = 0;

                // Example with numObjeto N, numCaixa B and edited barcode X: etiqueta=N,
                // numCaixa=X, novaEtiqueta=B, tipoItemEdicao=1. With X but no box number:
                // etiqueta=X, numCaixa="", novaEtiqueta=N, tipo 0. With no edit: etiqueta=N,
                // numCaixa=B, novaEtiqueta="", tipo 0.
                if (!ck.getCodBarrasEdicao().equals("")) {
                    if (!ck.getNumCaixa().equals("")) {
                        etiqueta = ck.getNumObjeto();
                        std = ck.getCodBarrasEdicao();
                        text = ck.getNumCaixa();
                        tipoitem = 1;
                    } else {
                        etiqueta = ck.getCodBarrasEdicao();
                        std = ck.getNumCaixa();
                        text = ck.getNumObjeto();
                    }
                } else {
                    etiqueta = ck.getNumObjeto();
                    std = ck.getNumCaixa();
                }

                // caso funcao de olho nela tenha sido feita a edição
                objeto.put("etiqueta", etiqueta);
                objeto.put("numCaixa", std);
                objeto.put("novaEtiqueta", text);
                objeto.put("tipoItemEdicao", tipoitem);
                objeto.put("semEtiqueta", (ck.isSemEtiqueta() ? 1 : 0));
                objeto.put("situacaoMobile", ck.getSituacao());
                // caso processo coleta
                if (ponto.isColeta()) {
                    // enviando o id da sol original
                    objeto.put("idSolColeta", ck.getIdSol());
                }
                // caso processo entrega
                if (ponto.isEntrega()) {
                    // enviando o id da sol de entrega
                    objeto.put("idSolEntrega", ck.getIdSolEntrega());
                }

                // Only objects without a label carry the two form arrays, formColeta and
                // formColetaBags. Other objects have neither key, not even an empty one.
                if (ck.isSemEtiqueta()) {
                    // formulario tipo material de etiqueta
                    JSONArray jsonArrayFormSemETQ = new JSONArray();

                    // Material answers are looked up by the object's local _id, one JSON entry per
                    // answer.
                    List<FormSemEtiquetaPergunta> listEtiqPerguntas = FormSemEtiquetaPerguntaModel.getAllByIdObjeto(mContext, ck.get_id());
                    for (FormSemEtiquetaPergunta fq : listEtiqPerguntas) {
                        JSONObject objetoFormSemETQ = new JSONObject();
                        objetoFormSemETQ.put("idBag", String.valueOf(fq.getIdBag()));
                        objetoFormSemETQ.put("idTipoMaterial", fq.getIdTipoMaterial());
                        objetoFormSemETQ.put("quantidade", fq.getQuantidade());
                        jsonArrayFormSemETQ.put(objetoFormSemETQ);
                    }

                    // formulario tipo BAG
                    JSONArray jsonArrayFormSemETQ_Bags = new JSONArray();

                    // Bag rows are filtered by the stop's idSol together with the object's local
                    // _id.
                    List<FormSemEtiquetaBag> listEtiqBags = FormSemEtiquetaBagModel.getAllByIdSolAndIdBagAndPossuiBags(mContext, ponto.getIdSol(), ck.get_id());
                    for (FormSemEtiquetaBag fb : listEtiqBags) {
                        // enviando as relações de fotos de sem etiqueta com bags ou sem bags
                        JSONObject objetoFormSemETQBox = new JSONObject();
                        String operMobile = FotosHistoricoModel.concatOperacaoMobileByIdObjetoAndIdsBag(mContext, ck.get_id(), fb.getId());
                        // The concatenated operacaoMobile values have every single quote removed,
                        // so 'a','b' is sent as a,b.
                        if (!operMobile.equals("")) {
                            operMobile = operMobile.replace("'", "");
                        }
                        objetoFormSemETQBox.put("idBag", fb.getId());
                        objetoFormSemETQBox.put("bags", fb.getBags());
                        objetoFormSemETQBox.put("operacaoMobile", operMobile);
                        jsonArrayFormSemETQ_Bags.put(objetoFormSemETQBox);
                    }

                    objeto.put("formColeta", jsonArrayFormSemETQ);
                    objeto.put("formColetaBags", jsonArrayFormSemETQ_Bags);
                }
                jsonArray.put(objeto);
            }
            jsonGeral.put("itens", jsonArray);

            // String.valueOf on the JSONObject gives the same compact text as toString.
            return String.valueOf(jsonGeral);

        } catch (Exception e) {
            e.printStackTrace();
            logJobService += "Erro ao gerar Json Objetos" + "| ";
        }
        return "";
    }

    /**
     * Unlike the other builders, an empty supply list returns "" rather than an object with an
     * empty array, so the insumos field is sent empty.
     */
    private String getJsonInsumos() {
        try {
            if (entregaInsumos.size() > 0) {
                JSONObject jsonGeral = new JSONObject();
                JSONArray jsonArray = new JSONArray();
                for (ObjetoInsumo ob : entregaInsumos) {
                    JSONObject objeto = new JSONObject();
                    objeto.put("dtEntregaMat", ob.getDtEntrega());
                    objeto.put("hrEntregaMat", ob.getHrEntrega());
                    // caso tenha sido finalizado com ocorrencia
                    objeto.put("finalizadoComOcorrencia", ob.getFinalizadoComOcorrencia());

                    // envia ids de edição da ocorrencia de insumo entregue
                    objeto.put("idOcorrenciaEdicao", ob.getIdOcorrEdicao());
                    objeto.put("ocorrenciaEdicao", ob.getOcorrEdicao());

                    // contendo dados para enviar os dados de insumos
                    String codigo = "";
                    String novocodigo = "";
                    // caso funcao de olho nela tenha sido feita a edição
                    if (!ob.getCodBarrasEdicao().equals("")) {
                        codigo = ob.getCodBarrasEdicao();
                        novocodigo = ob.getCodigo();
                    } else {
                        codigo = ob.getCodigo();
                    }

                    objeto.put("codigo", codigo);
                    objeto.put("novoCodigo", novocodigo);

                    jsonArray.put(objeto);
                }
                jsonGeral.put("insumos", jsonArray);

                return String.valueOf(jsonGeral);
            }

        } catch (Exception e) {
            e.printStackTrace();
            logJobService += "Erro ao gerar Json Insumos" + "| ";
        }
        return "";
    }

    /**
     * Lists the stop's boxes by idSol and returns {"pontoCaixas":[...]}, with an empty array when
     * there are none and "" only on an exception.
     */
    private String getJsonPontoCaixas() {
        try {
            JSONObject jsonGeral = new JSONObject();
            JSONArray jsonArray = new JSONArray();

            List<PontoCaixa> listPontoCaixas = PontoCaixaModel.listByCaixaAndIdSol(mContext, ponto.getIdSol());
            for (PontoCaixa ck : listPontoCaixas) {
                JSONObject objeto = new JSONObject();
                objeto.put("caixa", ck.getCaixa());
                objeto.put("temperatura", ck.getTemperatura());
                objeto.put("tipoCaixa", ck.getTipoCaixa());
                objeto.put("data", ck.getData());
                objeto.put("obs", ck.getObservacao());

                jsonArray.put(objeto);
            }
            jsonGeral.put("pontoCaixas", jsonArray);

            return String.valueOf(jsonGeral);

        } catch (Exception e) {
            e.printStackTrace();
            logJobService += "Erro ao gerar Json Ponto Caixas" + "| ";
        }
        return "";
    }

    // insumos não entregues da solicitação
    private void getEntregaInsumos() {
        // The result is read both by getJsonInsumos and by the receiver fields set in
        // syncMovimentacao, so this must run before syncMovimentacao.
        entregaInsumos = ObjetoInsumoModel.listaObjetosInsumoNaoEntregueByIdSol(mContext, 2, ponto.getIdSol());
    }

    private void getObjetos() {
        // The two checks are independent, so a stop that is both collection and delivery ends up
        // with the delivered list and processoEntrega true.
        if (ponto.isColeta()) {
            processoEntrega = false;
            objetos = ObjetoModel.listarObejtosColetadosByIdSol(mContext, ponto.getIdMov(), ponto.getIdSol());
        }
        if (ponto.isEntrega()) {
            processoEntrega = true;
            objetos = ObjetoModel.listarObejtosEntreguesByIdSol(mContext, ponto.getIdMov(), ponto.getIdSol());
        }
    }

    // controle loading
    private void setOnLoading() {
        // Status -1 tells the listener the work has started; it is sent from the background
        // thread.
        Bundle bundle = new Bundle();
        bundle.putInt("status", -1);
        mApiListener.onApiLoading(mRequestCode, bundle);
    }

    // controle de erro
    private void setOnError() {
        // Status 0. Called for every failure path: a build exception, idRota 0, a network failure,
        // a non-2xx response or a body other than "OK".
        Bundle bundle = new Bundle();
        bundle.putInt("status", 0);
        mApiListener.onApiError(mRequestCode, bundle);
    }

    // controle de finish
    private void setOnFinish() {
        // Status 1. Sent both after a successful sync and when run finds nothing to send or no
        // connection, so the listener cannot tell these cases apart by status alone.
        Bundle bundle = new Bundle();
        bundle.putInt("status", 1);
        mApiListener.onApiFinish(mRequestCode, bundle);
    }
}
