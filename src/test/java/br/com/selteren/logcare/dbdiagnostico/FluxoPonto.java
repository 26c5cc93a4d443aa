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
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;

import br.com.selteren.logcare.dbdiagnostico.activity.IndexPonto;
import br.com.selteren.logcare.dbdiagnostico.activity.ListaCaixaPonto;
import br.com.selteren.logcare.dbdiagnostico.activity.ListaPontos;
import br.com.selteren.logcare.dbdiagnostico.activity.TipoRotina;
import br.com.selteren.logcare.dbdiagnostico.activity.form_operacao.FormCodBarrasCaixaPonto;
import br.com.selteren.logcare.dbdiagnostico.activity.operacoes.ColetaCaixaPonto;

import org.robolectric.shadows.ShadowAlertDialog;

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
            ColetaCaixaPonto coleta = abrirTipo(caixas, tipo);
            registrarCaixa(coleta, "CX" + tipo + "-" + posicaoNaLista, TEMPERATURA_OK[tipo], "");
            concluirTipo(caixas, coleta);
        }
        return finalizarCaixas(caixas);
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
}
