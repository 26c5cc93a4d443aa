package br.com.selteren.logcare.dbdiagnostico;

import static br.com.selteren.logcare.dbdiagnostico.Fluxo.digitar;
import static br.com.selteren.logcare.dbdiagnostico.FluxoRota.aguardar;
import static br.com.selteren.logcare.dbdiagnostico.FluxoRota.clicar;
import static br.com.selteren.logcare.dbdiagnostico.FluxoRota.cobrir;
import static br.com.selteren.logcare.dbdiagnostico.FluxoRota.devolver;
import static br.com.selteren.logcare.dbdiagnostico.FluxoRota.novoDialogo;
import static br.com.selteren.logcare.dbdiagnostico.FluxoRota.ocioso;
import static br.com.selteren.logcare.dbdiagnostico.FluxoRota.proxima;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.selteren.logcare.dbdiagnostico.activity.IndexPonto;
import br.com.selteren.logcare.dbdiagnostico.activity.ListaCaixaPonto;
import br.com.selteren.logcare.dbdiagnostico.activity.ListaOcorrencias;
import br.com.selteren.logcare.dbdiagnostico.activity.ListaPontos;
import br.com.selteren.logcare.dbdiagnostico.activity.TipoRotina;
import br.com.selteren.logcare.dbdiagnostico.activity.form_operacao.FormCodBarrasCaixaPonto;
import br.com.selteren.logcare.dbdiagnostico.activity.operacoes.ColetaCaixaPonto;
import br.com.selteren.logcare.dbdiagnostico.db.ocorrencia.Ocorrencia;
import br.com.selteren.logcare.dbdiagnostico.db.pontos.Ponto;
import br.com.selteren.logcare.dbdiagnostico.db.pontos.PontoModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import servidor.ServidorSubstituto;

/**
 * The point steps on top of {@link FluxoRota}: arrival at a point of the list, its box temperatures, IndexPonto and
 * "Iniciar atendimento" → TipoRotina.
 * <p>
 * A point opens ListaCaixaPonto until its box temperatures are registered (ponto.tempCaixaRegistrada), and no point
 * of route 10 has them at the start, so every first arrival goes through ListaCaixaPonto: {@link #chegar} registers
 * one box of each type shown (ambient 20°, refrigerated 5°, frozen -10°; a PCL point shows only ambient), taps
 * Finalizar and confirms, and the app opens IndexPonto.
 */
public final class FluxoPonto {

    /** Positions in route 10's list (ordered by tipoPonto, janelaInicio): points 20, 21, 22 (PCL) and the final one. */
    public static final int PRIMEIRO = 0, SEGUNDO = 1, PCL = 2, FINAL = 3;

    /** Temperatures inside each type's range (1 ambient 15..30, 2 refrigerated 2..8, 3 frozen below -2). */
    public static final String[] TEMPERATURA_OK = {"", "20", "5", "-10"};

    private static final int[] BOX_TIPO = {0, R.id.boxCxAmbiente, R.id.boxCxRefrigerado, R.id.boxCxCongelado};

    private FluxoPonto() {
    }

    /** Taps the point at that position and confirms arrival; after the 6 s GPS wait the app opens the point's next screen. */
    public static void confirmarChegada(ListaPontos lista, int posicaoNaLista) {
        ListView lv = lista.findViewById(R.id.listaPontos);
        AlertDialog anterior = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(lv).performItemClick(posicaoNaLista);
        ocioso();
        novoDialogo(anterior).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ocioso();
    }

    /** Arrival → ListaCaixaPonto (the list is covered by it). */
    public static ListaCaixaPonto chegarNasCaixas(ListaPontos lista, int posicaoNaLista) {
        confirmarChegada(lista, posicaoNaLista);
        ListaCaixaPonto caixas = proxima(ListaCaixaPonto.class);
        cobrir(lista);
        return caixas;
    }

    /** Arrival, box temperatures of each type shown, Finalizar → IndexPonto. */
    public static IndexPonto chegar(ListaPontos lista, int posicaoNaLista) {
        ListaCaixaPonto caixas = chegarNasCaixas(lista, posicaoNaLista);
        for (int tipo = 1; tipo <= 3; tipo++) {
            if (caixas.findViewById(BOX_TIPO[tipo]).getVisibility() != View.VISIBLE) continue;
            registrarCaixas(caixas, tipo, "CX" + tipo + "-" + posicaoNaLista);
        }
        return finalizarCaixas(caixas);
    }

    /** Boxes of one type, each with an in-range temperature: type → ColetaCaixaPonto → manual form each → Concluir. */
    public static void registrarCaixas(ListaCaixaPonto caixas, int tipo, String... codigos) {
        ColetaCaixaPonto coleta = abrirTipo(caixas, tipo);
        for (String codigo : codigos) registrarCaixa(coleta, codigo, TEMPERATURA_OK[tipo], "");
        concluirTipo(caixas, coleta);
    }

    /** The position of the point with that idPonto in the list. */
    public static int posicao(ListaPontos lista, int idPonto) {
        ListView lv = lista.findViewById(R.id.listaPontos);
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            if (((Ponto) lv.getAdapter().getItem(i)).getIdPonto() == idPonto) return i;
        }
        throw new AssertionError("ponto ausente da lista: " + idPonto);
    }

    /** The row at that adapter position of a RecyclerView, after a layout pass. */
    public static View linha(RecyclerView lista, int posicao) {
        lista.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        lista.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = lista.findViewHolderForAdapterPosition(posicao);
        assertNotNull("linha " + posicao + " ausente", holder);
        return holder.itemView;
    }

    /** Box type tapped in ListaCaixaPonto → ColetaCaixaPonto{tipoCaixa}. */
    public static ColetaCaixaPonto abrirTipo(ListaCaixaPonto caixas, int tipo) {
        clicar(caixas, BOX_TIPO[tipo]);
        ColetaCaixaPonto coleta = proxima(ColetaCaixaPonto.class);
        assertEquals(tipo, coleta.getIntent().getIntExtra("tipoCaixa", 0));
        cobrir(caixas);
        return coleta;
    }

    /** "Leitura manual" → FormCodBarrasCaixaPonto (opened for a result by ColetaCaixaPonto's launcher). */
    public static FormCodBarrasCaixaPonto abrirFormulario(ColetaCaixaPonto coleta) {
        clicar(coleta, R.id.btnLeituraManual);
        FormCodBarrasCaixaPonto form = proxima(FormCodBarrasCaixaPonto.class);
        cobrir(coleta);
        return form;
    }

    /** Types code, temperature and observation and taps Concluir; the form's worker thread checks and saves. */
    public static void preencherCaixa(FormCodBarrasCaixaPonto form, String codigo, String temperatura, String obs) {
        if (codigo != null) digitar(form, R.id.editCodCaixa, codigo);
        digitar(form, R.id.editTemperatura, temperatura);
        digitar(form, R.id.editObs, obs);
        clicar(form, R.id.btnConcluir);
        aguardar(() -> form.isFinishing() || !carregando());
    }

    /** True while a loading (ProgressDialog) of the app is showing. */
    public static boolean carregando() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return d instanceof android.app.ProgressDialog && d.isShowing();
    }

    /** A box registered through the manual form, the form's result handed back to ColetaCaixaPonto. */
    public static void registrarCaixa(ColetaCaixaPonto coleta, String codigo, String temperatura, String obs) {
        FormCodBarrasCaixaPonto form = abrirFormulario(coleta);
        preencherCaixa(form, codigo, temperatura, obs);
        devolver(coleta, form);
    }

    /** ColetaCaixaPonto's Concluir → back to ListaCaixaPonto, which counts again. */
    public static void concluirTipo(ListaCaixaPonto caixas, ColetaCaixaPonto coleta) {
        clicar(coleta, R.id.btnConcluir);
        devolver(caixas, coleta);
        aguardar(() -> !carregando());
    }

    /** Finalizar → confirm → IndexPonto. */
    public static IndexPonto finalizarCaixas(ListaCaixaPonto caixas) {
        AlertDialog anterior = ShadowAlertDialog.getLatestAlertDialog();
        clicar(caixas, R.id.btnFinalizar);
        novoDialogo(anterior).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ocioso();
        IndexPonto index = proxima(IndexPonto.class);
        aguardar(() -> index.findViewById(R.id.boxLoading).getVisibility() == View.GONE);
        return index;
    }

    /** "Iniciar atendimento" → confirm → TipoRotina{ponto} (IndexPonto finishes). */
    public static TipoRotina iniciarAtendimento(IndexPonto index) {
        aguardar(() -> index.findViewById(R.id.boxLoading).getVisibility() == View.GONE);
        AlertDialog anterior = ShadowAlertDialog.getLatestAlertDialog();
        clicar(index, R.id.btnIniciarAtendimento);
        novoDialogo(anterior).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ocioso();
        return proxima(TipoRotina.class);
    }

    /** From the launcher: route 10 started, arrival at its first collection point (point 20) and TipoRotina. */
    public static TipoRotina noPrimeiroPonto() {
        return iniciarAtendimento(chegar(FluxoRota.rotaIniciada(), PRIMEIRO));
    }

    /** IndexPonto's "Ocorrência" → ListaOcorrencias{origem 1, tipo 1} (IndexPonto finishes). */
    public static ListaOcorrencias abrirOcorrencias(IndexPonto index) {
        aguardar(() -> index.findViewById(R.id.boxLoading).getVisibility() == View.GONE);
        clicar(index, R.id.btnOcorrencia);
        return proxima(ListaOcorrencias.class);
    }

    /** The row of the occurrence with that text in ListaOcorrencias. */
    public static View linhaOcorrencia(ListaOcorrencias tela, String ocorrencia) {
        ListView lv = tela.findViewById(R.id.listaOcorrencia);
        shadowOf(lv).populateItems();
        for (int i = 0; i < lv.getChildCount(); i++) {
            CheckBox check = lv.getChildAt(i).findViewById(R.id.checkOcorrencia);
            if (check.getText().toString().equals(ocorrencia)) return lv.getChildAt(i);
        }
        throw new AssertionError("ocorrência ausente: " + ocorrencia);
    }

    /** Texts of the occurrences listed. */
    public static List<String> ocorrenciasListadas(ListaOcorrencias tela) {
        ListView lv = tela.findViewById(R.id.listaOcorrencia);
        List<String> textos = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) textos.add(((Ocorrencia) lv.getAdapter().getItem(i)).getOcorrencia());
        return textos;
    }

    /** "Confirmar ocorrência" → confirm; with origem 1 the point closes after the 6 s GPS wait. */
    public static void confirmarOcorrencia(ListaOcorrencias tela) {
        AlertDialog anterior = ShadowAlertDialog.getLatestAlertDialog();
        clicar(tela, R.id.btnConfirmarOcorrencia);
        novoDialogo(anterior).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ocioso();
    }

    /** Checks the occurrence, confirms and waits for the point to close (ListaOcorrencias finishes). */
    public static void fecharComOcorrencia(ListaOcorrencias tela, String ocorrencia) {
        linhaOcorrencia(tela, ocorrencia).findViewById(R.id.checkOcorrencia).performClick();
        confirmarOcorrencia(tela);
        aguardar(tela::isFinishing);
    }

    /** The point the screen was opened with, as stored now. */
    public static Ponto ponto(Activity tela) {
        Ponto doIntent = (Ponto) tela.getIntent().getSerializableExtra("ponto");
        return PontoModel.getPontoByIdSol(tela, doIntent.getIdSol());
    }

    /** The text of the last toast the app showed (null when none). */
    public static String ultimoToast() {
        ocioso();
        return ShadowToast.getTextOfLatestToast();
    }

    /** Runs a scheduled one-shot job as the system does: it leaves the queue and its service starts. */
    public static void rodarJob(int id, Class<? extends JobService> classe) {
        JobScheduler agenda = Fluxo.app().getSystemService(JobScheduler.class);
        JobInfo job = agenda.getPendingJob(id);
        assertNotNull("job " + id + " não agendado", job);
        assertEquals(classe.getName(), job.getService().getClassName());
        agenda.cancel(id);
        Robolectric.buildService(classe).create().get().onStartJob(null);
    }

    /** Whether the app has the job with that id scheduled. */
    public static boolean agendado(int id) {
        return Fluxo.app().getSystemService(JobScheduler.class).getPendingJob(id) != null;
    }

    /** The server's solicitation with that idSol (call inside synchronized (servidor)). */
    public static JSONObject solicitacao(ServidorSubstituto servidor, int idSol) throws JSONException {
        JSONArray sols = servidor.dados().getJSONArray("solicitacoes");
        for (int i = 0; i < sols.length(); i++) {
            if (sols.getJSONObject(i).getInt("idSol") == idSol) return sols.getJSONObject(i);
        }
        return null;
    }
}
