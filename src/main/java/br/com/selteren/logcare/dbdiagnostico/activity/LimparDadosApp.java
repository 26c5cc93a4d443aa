/*
 * Lets the user wipe all of the app's data after confirming in a dialog. If the attempt counter
 * kept in SharedUtils is nonzero and a phone number is stored, each attempt first turns the local
 * pontos, objetos, insumos and pending image counts into JSON strings. It posts them through
 * Retrofit on a worker thread and clears the data only when the server answers "OK". Each such
 * attempt uses up one count. When the counter is zero or no phone number is stored, the data is
 * cleared at once without sending anything. The inBackground flag blocks the back button while a
 * send runs, and the loading overlay keeps the button disabled until the attempt ends.
 */
package br.com.selteren.logcare.dbdiagnostico.activity;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import br.com.selteren.logcare.dbdiagnostico.R;
import br.com.selteren.logcare.dbdiagnostico.api.retrofit.ApiUtils;
import br.com.selteren.logcare.dbdiagnostico.api.retrofit.RetrofitApi;
import br.com.selteren.logcare.dbdiagnostico.assistant.activity_base.BaseActivity;
import br.com.selteren.logcare.dbdiagnostico.db.insumos.ObjetoInsumo;
import br.com.selteren.logcare.dbdiagnostico.db.insumos.ObjetoInsumoModel;
import br.com.selteren.logcare.dbdiagnostico.db.objetos.Objeto;
import br.com.selteren.logcare.dbdiagnostico.db.objetos.ObjetoModel;
import br.com.selteren.logcare.dbdiagnostico.db.pontos.Ponto;
import br.com.selteren.logcare.dbdiagnostico.db.pontos.PontoModel;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.db.assinaturas.AssinaturasModel;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.db.fotos_partes.FotosModel;
import br.com.selteren.logcare.dbdiagnostico.utils.SharedUtils;
import br.com.selteren.logcare.dbdiagnostico.utils.Utils;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Activity criada exclusivamente para ter a opção de limpar os dados do app.
 *
 * Enquanto houver tentativas restantes, os dados locais são enviados ao servidor antes da limpeza.
 */

public class LimparDadosApp extends BaseActivity {

    /**
     * Retrofit service created in onCreate; its syncLimparDados call is run synchronously from the
     * worker thread in inBackground().
     */
    private RetrofitApi api;
    /**
     * Preference wrapper holding the remaining attempt counter, the phone number and the base id.
     * It must exist before inflateXml() runs, because informarTentativas() reads the counter.
     */
    private SharedUtils sp;

    //Variável para verificar se já houve geração do has map
    private boolean gerouDados = false;

    //Variável para verificar se o envio está em execução em segundo plano
    private boolean inBackground = false;

    //Variável do has map (post)
    private HashMap<String, String> postDataParams = null;

    //Variáveis onde guardaremos os dados em json
    private String strPontos = "", strObjs = "", strInsumos = "", strImgs = "", strDomiciliar = "";

    private Button btnLimparDados;
    private TextView infoLimparDados2;
    /**
     * Overlay shown for the length of an attempt; abrirLoading() and fecharLoading() also toggle
     * the button along with it.
     */
    private ConstraintLayout loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_limpar_dados_app);
        api = ApiUtils.getAPIService(getApplicationContext());
        // Created before inflateXml() on the next line, which already reads the counter through
        // informarTentativas().
        sp = new SharedUtils(this);
        inflateXml();
    }

    @Override
    protected void onResume() {
        super.onResume();
        confereInternet();
    }

    @Override
    public void onBackPressed() {
        // Back presses are ignored while the worker thread runs, so the screen cannot be left in
        // the middle of a send.
        if(!inBackground) super.onBackPressed();
    }

    private void iniciarLimpaza(){
        abrirLoading();
        // Chooses between wiping at once and sending first. For example, counter 0 or an empty
        // phone number wipes directly, while counter 3 with a stored number goes through
        // inBackground(). On the direct path the overlay is never hidden again.
        if (sp.getLimparDados() == 0 || sp.getNumCel().equals("")) {
            limparDados();
        } else inBackground();
    }

    private void inBackground() {
        // A plain thread is used because call.execute() blocks until the response arrives, so it
        // cannot run on the UI thread.
        new Thread(() -> {
            try {
                inBackground = true;
                // The count is taken before the request, so a failed or rejected send still uses
                // one up. For example, 2 becomes 1, and informarTentativas() then shows 1.
                sp.setLimparDados(sp.getLimparDados() - 1);
                // The payload is built once and then reused by later attempts in the same activity
                // instance. If building throws, postDataParams stays null and gerouDados stays
                // false, so the next attempt tries again from scratch.
                if(postDataParams == null && !gerouDados) getHasMap();
                Call<String> call = api.syncLimparDados(postDataParams);
                String c = call.execute().body();
                Log.d("LIMPAR", "Saída: " + call.request());
                Log.d("LIMPAR", "Retorno: " + c);
                // Only a body exactly equal to "OK" triggers the wipe. A null body, which is what
                // Retrofit gives for a non-2xx response, or any other text leaves the data in
                // place.
                if(c != null && c.equals("OK")) runOnUiThread(this::limparDados);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                inBackground = false;
                runOnUiThread(() -> {
                    informarTentativas();
                    fecharLoading();
                });
            }
        }).start();
    }

    /**
     * Uses the platform call that erases all of this app's user data, including the preferences
     * that hold the counter.
     */
    private void limparDados(){
        ActivityManager am = (ActivityManager) getApplicationContext().getSystemService(ACTIVITY_SERVICE);
        am.clearApplicationUserData();
    }

    /**
     * Builds the form fields for the POST. The four collectors must run first because they fill
     * the JSON string fields that are read below.
     */
    private void getHasMap() throws JSONException {
        getPontos();
        getObjetos();
        getInsumos();
        getImagens();
        postDataParams = new HashMap<>();
        postDataParams.put("numCel", sp.getNumCel());
        postDataParams.put("idBase", String.valueOf(sp.getIdBase()));
        // Timestamp of when the payload was built, in day/month/year 24-hour format. Reused
        // payloads keep this first time.
        postDataParams.put("data", Utils.getDataHoraAtual("dd/MM/yyyy HH:mm:ss"));
        postDataParams.put("pontos", strPontos);
        postDataParams.put("objetos", strObjs);
        postDataParams.put("insumos", strInsumos);
        postDataParams.put("imagens", strImgs);
        postDataParams.put("domiciliar", strDomiciliar);
        gerouDados = true;
    }

    /**
     * Serializes every local Ponto as one JSON object inside an array under the key "ponto". With
     * no rows the result is {"ponto":[]}, and the key names are the ones the server receives.
     */
    private void getPontos() throws JSONException {
        JSONObject json = new JSONObject();
        JSONArray array = new JSONArray();
        List<Ponto> pontos = PontoModel.listaPontos(getApplicationContext());
        if (pontos.size() > 0) {
            for (Ponto item : pontos) {
                JSONObject subJson = new JSONObject();
                subJson.put("idSol", item.getIdSol());
                subJson.put("idRotaPonto", item.getIdRotaPonto());
                subJson.put("idPonto", item.getIdPonto());
                subJson.put("idRota", item.getIdRota());
                subJson.put("idMov", item.getIdMov());
                subJson.put("hrChegada", item.getHorarioChegada());
                subJson.put("hrIniAtendimento", item.getHorarioInicioAtendimento());
                subJson.put("hrFim", item.getHorarioFim());
                subJson.put("coleta", item.getColeta());
                subJson.put("entrega", item.getEntrega());
                subJson.put("latIni", item.getLatitudeInicio());
                subJson.put("lonIni", item.getLongitudeInicio());
                subJson.put("latFim", item.getLatitudeFim());
                subJson.put("lonFim", item.getLongitudeFim());
                subJson.put("nome", item.getNome());
                subJson.put("rg", item.getRg());
                subJson.put("operacaoMobile", item.getOperacaoMobile());
                subJson.put("idOcorrencia", item.getIdOcorrencia());
                subJson.put("ocorrencia", item.getOcorrencia());
                subJson.put("odometroFinal", item.getOdometroFinal());
                subJson.put("tipoPonto", item.getTipoPonto());
                subJson.put("tipoLocal", item.getTipoLocal());
                subJson.put("tipoOperacao", item.getTipoOperacao());
                subJson.put("awb", item.getAwb());
                subJson.put("ordemExecucao", item.getOrdemExecucao());
                subJson.put("refeito", item.getRefeito());
                subJson.put("operacaoMalote", item.getOperacaoMalote());
                subJson.put("situacao", item.getSituacao());
                subJson.put("sincronizacao", item.getSincronizar());
                array.put(subJson);
            }
        }
        json.put("ponto", array);
        // String concatenation calls JSONObject.toString(), which gives the compact JSON text.
        strPontos = json + "";
    }

    /**
     * Same pattern as getPontos() for Objeto rows, wrapped under the key "objetos". The collection
     * and delivery fields of each object are flattened into a single entry.
     */
    private void getObjetos() throws JSONException {
        JSONObject json = new JSONObject();
        JSONArray array = new JSONArray();
        List<Objeto> objetos = ObjetoModel.listaObjetos(getApplicationContext());
        if (objetos.size() > 0) {
            for (Objeto item : objetos) {
                JSONObject subJson = new JSONObject();
                subJson.put("idMov", item.getIdMov());
                subJson.put("idPonto", item.getIdPonto());
                subJson.put("idSOl", item.getIdSol());
                subJson.put("idRotaPonto", item.getIdRotaPonto());
                subJson.put("numObjeto", item.getNumObjeto());
                subJson.put("numCaixa", item.getNumCaixa());
                subJson.put("numLacre", item.getNumLacre());
                subJson.put("tipo", item.getTipo());
                subJson.put("semEtiqueta", item.getSemEtiqueta());
                subJson.put("semLeitura", item.getSemLeitura());
                subJson.put("codLeitura", item.getCodLeitura());
                subJson.put("idSolItens", item.getIdSolItens());
                subJson.put("tipoItemPrivado", item.getTipoItemPrivado());
                subJson.put("naoPrevisto", item.getNaoPrevisto());
                subJson.put("temperatura", item.getTemperatura());
                subJson.put("ocorMaterial", item.getOcorrMaterial());
                subJson.put("idSolEntrega", item.getIdSolEntrega());
                subJson.put("idRotaPontoEntrega", item.getIdRotaPontoEntrega());
                subJson.put("idPontoEntrega", item.getIdPontoEntrega());
                subJson.put("codLeituraEntrega", item.getCodLeituraEntrega());
                subJson.put("ocorMaterialEntrega", item.getOcorrMaterialEntrega());
                subJson.put("sincColeta", item.getSincronizarColeta());
                subJson.put("sincEntrega", item.getSincronizarEntrega());
                subJson.put("situacao", item.getSituacao());
                array.put(subJson);
            }
        }
        json.put("objetos", array);
        strObjs = json + "";
    }

    /**
     * Same pattern for ObjetoInsumo rows, wrapped under the key "insumos".
     */
    private void getInsumos() throws JSONException {
        JSONObject json = new JSONObject();
        JSONArray array = new JSONArray();
        List<ObjetoInsumo> objetos = ObjetoInsumoModel.listaObjetos(getApplicationContext());
        if (objetos.size() > 0) {
            for (ObjetoInsumo item : objetos) {
                JSONObject subJson = new JSONObject();
                subJson.put("idMov", item.getIdMov());
                subJson.put("idSol", item.getIdSol());
                subJson.put("idRota", item.getIdRota());
                subJson.put("rota", item.getRota());
                subJson.put("codigo", item.getCodigo());
                subJson.put("volume", item.getVolume());
                subJson.put("idPonto", item.getIdPonto());
                subJson.put("ponto", item.getPonto());
                subJson.put("situacao", item.getSituacao());
                subJson.put("processo", item.getProcesso());
                subJson.put("dtColeta", item.getDtColeta());
                subJson.put("hrColeta", item.getHrColeta());
                subJson.put("entregador", item.getEntregador());
                subJson.put("nomeRecebe", item.getNomeRecebe());
                subJson.put("dtEntrega", item.getDtEntrega());
                subJson.put("hrEntrega", item.getHrEntrega());
                subJson.put("rgRecebe", item.getRgRecebe());
                subJson.put("operacaoMobile", item.getOperacaoMobile());
                array.put(subJson);
            }
        }
        json.put("insumos", array);
        strInsumos = json + "";
    }

    /**
     * Sends only counts, not image data: a single-element array holding the number of signatures
     * and photos with situacao 2. For example, 3 signatures and 10 photos give
     * {"imagens":[{"Assinatura":3,"Imagens":10}]}.
     */
    private void getImagens() throws JSONException {
        JSONObject json = new JSONObject();
        JSONArray array = new JSONArray();
        JSONObject subJson = new JSONObject();
        subJson.put("Assinatura", AssinaturasModel.countFotoBySituacao(getApplicationContext(), 2));
        subJson.put("Imagens", FotosModel.countFotoBySituacao(getApplicationContext(), 2));
        array.put(subJson);
        json.put("imagens", array);
        strImgs = json + "";
    }

    private void alertaIniciarLimpeza() {
        AlertDialog.Builder builder;
        // The custom dialog theme and icon are applied only above API 27 (O_MR1). Older versions
        // get the default dialog.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1) {
            builder = new AlertDialog.Builder(this, R.style.CustomAlertDialogTheme);
        } else builder = new AlertDialog.Builder(this);
        builder.setTitle("Atenção!");
        builder.setMessage(Html.fromHtml("Tem certeza que desaja limpar todos os dados do aplicativo?"));
        // Not cancelable, so the only way to close the dialog is one of its two buttons.
        builder.setCancelable(false);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1)
            builder.setIcon(R.drawable.ic_warning);
        builder.setPositiveButton(
                "Confirmar",
                (dialog, id) -> {
                    // Starts the attempt first, then closes the dialog. The overlay becomes
                    // visible before the dialog goes away.
                    iniciarLimpaza();
                    dialog.dismiss();
                });
        builder.setNegativeButton(
                "Cancelar",
                (dialog, id) -> dialog.dismiss());
        builder.create().show();
    }

    /**
     * Binds the toolbar and views, enables the button and shows the current attempt count. Every
     * later method assumes these fields are set.
     */
    private void inflateXml() {
        Toolbar toolbar = findViewById(R.id.chat_toolbar);
        toolbar.setTitle("Limpar Dados");
        setSupportActionBar(toolbar);
        loading = findViewById(R.id.loading);
        infoLimparDados2 = findViewById(R.id.infoLimparDados2);
        btnLimparDados = findViewById(R.id.btnLimparDados);
        btnLimparDados.setEnabled(true);
        btnLimparDados.setOnClickListener(v -> alertaIniciarLimpeza());
        informarTentativas();
    }

    /**
     * A counter of 0 shows the last-attempt message. Any other value is formatted into the
     * attempts message, so 2 is shown through tentativas_limpar_dados with "2".
     */
    private void informarTentativas() {
        if (sp.getLimparDados() == 0)
            infoLimparDados2.setText(getString(R.string.ultima_tentativa));
        else infoLimparDados2.setText(getString(R.string.tentativas_limpar_dados,
                String.valueOf(sp.getLimparDados())));
    }

    /**
     * Disabling the button stops a second attempt from starting while one is running.
     */
    private void abrirLoading() {
        loading.setVisibility(View.VISIBLE);
        btnLimparDados.setEnabled(false);
    }

    /**
     * Called only from the finally block in inBackground(), so the button comes back only after a
     * send attempt.
     */
    private void fecharLoading() {
        loading.setVisibility(View.GONE);
        btnLimparDados.setEnabled(true);
    }
}
