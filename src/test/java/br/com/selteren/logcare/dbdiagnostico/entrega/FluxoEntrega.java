package br.com.selteren.logcare.dbdiagnostico.entrega;

import static br.com.selteren.logcare.dbdiagnostico.Fluxo.app;
import static br.com.selteren.logcare.dbdiagnostico.Fluxo.digitar;
import static br.com.selteren.logcare.dbdiagnostico.FluxoRota.aguardar;
import static br.com.selteren.logcare.dbdiagnostico.FluxoRota.clicar;
import static br.com.selteren.logcare.dbdiagnostico.FluxoRota.cobrir;
import static br.com.selteren.logcare.dbdiagnostico.FluxoRota.devolver;
import static br.com.selteren.logcare.dbdiagnostico.FluxoRota.novoDialogo;
import static br.com.selteren.logcare.dbdiagnostico.FluxoRota.ocioso;
import static br.com.selteren.logcare.dbdiagnostico.FluxoRota.proxima;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import br.com.selteren.logcare.dbdiagnostico.Fluxo;
import br.com.selteren.logcare.dbdiagnostico.FluxoPonto;
import br.com.selteren.logcare.dbdiagnostico.FluxoRota;
import br.com.selteren.logcare.dbdiagnostico.R;
import br.com.selteren.logcare.dbdiagnostico.activity.Atividades;
import br.com.selteren.logcare.dbdiagnostico.activity.InicioRota;
import br.com.selteren.logcare.dbdiagnostico.activity.ListaCaixaPonto;
import br.com.selteren.logcare.dbdiagnostico.activity.ListaPontos;
import br.com.selteren.logcare.dbdiagnostico.activity.TipoRotina;
import br.com.selteren.logcare.dbdiagnostico.activity.form_operacao.FormCodBarrasColeta;
import br.com.selteren.logcare.dbdiagnostico.activity.operacoes.Coleta;
import br.com.selteren.logcare.dbdiagnostico.activity.operacoes.ColetaCaixaPonto;
import br.com.selteren.logcare.dbdiagnostico.activity.operacoes.ColetaLotoes;
import br.com.selteren.logcare.dbdiagnostico.activity.operacoes.FinalizarPonto;
import br.com.selteren.logcare.dbdiagnostico.modulo_form_sem_etiqueta.activity.FormSemEtiquetaConfereActivity;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.activity.Assinatura;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.activity.BarcodeScanner;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.activity.FotoCaixaDanificadaInfo;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * The delivery steps on top of {@link FluxoPonto}: material collected at a point through Coleta, the conformity
 * summary, FinalizarPonto (name, RG, signature) and TipoRotina's "Finalizar atendimento", then the next point.
 */
final class FluxoEntrega {

    private FluxoEntrega() {
    }

    /** TipoRotina's buttons are recomputed on a worker thread after every resume. */
    static void aguardarBotoes(TipoRotina tipo) {
        aguardar(() -> tipo.findViewById(R.id.boxLoading).getVisibility() == View.GONE);
    }

    /** The screen opened with startActivity has finished: the caller comes back to front. */
    static void voltar(Activity chamador, Activity aberta) {
        assertTrue("a tela não terminou", aberta.isFinishing());
        Map<Activity, ActivityController<?>> controles = controles();
        ActivityController<?> controle = controles.get(chamador);
        assertNotNull("tela aberta fora do FluxoRota", controle);
        controle.restart();
        controle.resume();
        ActivityController<?> daAberta = controles.remove(aberta);
        if (daAberta != null) daAberta.pause().stop().destroy();
        ocioso();
    }

    @SuppressWarnings("unchecked")
    private static Map<Activity, ActivityController<?>> controles() {
        try {
            Field campo = FluxoRota.class.getDeclaredField("CONTROLES");
            campo.setAccessible(true);
            return (Map<Activity, ActivityController<?>>) campo.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A code read by the open BarcodeScanner, handed to it as zxing hands a decode to its callback. */
    static void escanear(BarcodeScanner scanner, String codigo) {
        BarcodeView view = ((DecoratedBarcodeView) scanner.findViewById(R.id.barcode_scanner)).getBarcodeView();
        // the scan beeps: the host's media player only plays clips it was told about
        ShadowMediaPlayer.setMediaInfoProvider(fonte -> new ShadowMediaPlayer.MediaInfo(200, 0));
        try {
            Field campo = BarcodeView.class.getDeclaredField("resultHandler");
            campo.setAccessible(true);
            BarcodeResult lido = new BarcodeResult(new Result(codigo, null, null, BarcodeFormat.CODE_128), null);
            Message.obtain((Handler) campo.get(view), com.google.zxing.client.android.R.id.zxing_decode_succeeded, lido)
                    .sendToTarget();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        ocioso();
    }

    /** After a tap that opens BarcodeScanner for a result: the code is read and the caller gets it back. */
    static void lerCodigo(Activity chamador, String codigo) {
        BarcodeScanner scanner = proxima(BarcodeScanner.class);
        cobrir(chamador);
        escanear(scanner, codigo);
        devolver(chamador, scanner);
    }

    /**
     * {@link FluxoPonto#chegar} at a later point: its boxes get codes of their own (a box code is read once a
     * movement), then "Iniciar atendimento" → TipoRotina.
     */
    static TipoRotina atender(ListaPontos lista, int posicaoNaLista, String prefixoCaixa) {
        ListaCaixaPonto caixas = FluxoPonto.chegarNasCaixas(lista, posicaoNaLista);
        int[] boxes = {R.id.boxCxAmbiente, R.id.boxCxRefrigerado, R.id.boxCxCongelado};
        for (int tipo = 1; tipo <= 3; tipo++) {
            if (caixas.findViewById(boxes[tipo - 1]).getVisibility() != View.VISIBLE) continue;
            ColetaCaixaPonto coleta = FluxoPonto.abrirTipo(caixas, tipo);
            FluxoPonto.registrarCaixa(coleta, prefixoCaixa + tipo, FluxoPonto.TEMPERATURA_OK[tipo], "");
            FluxoPonto.concluirTipo(caixas, coleta);
        }
        return FluxoPonto.iniciarAtendimento(FluxoPonto.finalizarCaixas(caixas));
    }

    /** TipoRotina "Material biológico" → the operation screen the point calls for (Coleta or Entrega). */
    static <T extends Activity> T abrirOperacao(TipoRotina tipo, Class<T> classe) {
        aguardarBotoes(tipo);
        clicar(tipo, R.id.btnMaterialBiologico);
        T tela = proxima(classe);
        cobrir(tipo);
        return tela;
    }

    /** Coleta, with the once-a-route damaged-box question answered "no damaged box". */
    static Coleta abrirColeta(TipoRotina tipo) {
        Coleta coleta = abrirOperacao(tipo, Coleta.class);
        Intent proxima = shadowOf(app()).peekNextStartedActivity();
        if (proxima != null && proxima.getComponent().getClassName().equals(FotoCaixaDanificadaInfo.class.getName())) {
            FotoCaixaDanificadaInfo info = proxima(FotoCaixaDanificadaInfo.class);
            cobrir(coleta);
            clicar(info, R.id.btnConfirmar);
            devolver(coleta, info);
        }
        return coleta;
    }

    /** A label read in Coleta → FormCodBarrasColeta: an OU label asks only for the quantity and acondicionamento. */
    static void coletar(Coleta coleta, String etiqueta) {
        clicar(coleta, R.id.btnLeitura);
        lerCodigo(coleta, etiqueta);
        FormCodBarrasColeta form = proxima(FormCodBarrasColeta.class);
        cobrir(coleta);
        Spinner acondicionamento = form.findViewById(R.id.spinnerAcondicionamento);
        aguardar(() -> acondicionamento.getVisibility() == View.VISIBLE && acondicionamento.getAdapter() != null);
        digitar(form, R.id.editQtdeAmostra, "1");
        escolher(acondicionamento, 1);
        // with lotões registered in the movement, the material goes into the first one
        Spinner lotoes = form.findViewById(R.id.spinnerLotoes);
        if (lotoes.getAdapter() != null) escolher(lotoes, 1);
        clicar(form, R.id.buttonConfirmar);
        aguardar(form::isFinishing);
        devolver(coleta, form);
    }

    private static void escolher(Spinner spinner, int posicao) {
        spinner.setSelection(posicao);
        spinner.getOnItemSelectedListener().onItemSelected(spinner, null, posicao, posicao);
    }

    /** Coleta's "Finalizar" → the conformity summary. */
    static FormSemEtiquetaConfereActivity finalizarColeta(Coleta coleta) {
        clicar(coleta, R.id.btnFinalizarColeta);
        return resumo();
    }

    /** The conformity summary once it has been built (its loading box hidden, no loading dialog). */
    static FormSemEtiquetaConfereActivity resumo() {
        FormSemEtiquetaConfereActivity resumo = proxima(FormSemEtiquetaConfereActivity.class);
        aguardar(() -> resumo.findViewById(R.id.boxLoading).getVisibility() == View.GONE && !FluxoPonto.carregando());
        return resumo;
    }

    /** "Em conformidade: Sim" and continue → the screen the point finishes in (FinalizarPonto or the QR). */
    static <T extends Activity> T conferir(FormSemEtiquetaConfereActivity resumo, Class<T> classe) {
        clicar(resumo, R.id.radioSim);
        clicar(resumo, R.id.btnFinalizarColeta);
        return proxima(classe);
    }

    /** "Assinar" → Assinatura → confirmed → back with the signature file. */
    static void assinar(Activity tela) {
        clicar(tela, R.id.btnAssinar);
        Assinatura assinatura = proxima(Assinatura.class);
        cobrir(tela);
        shadowOf(assinatura).clickMenuItem(R.id.actionConfirmar);
        devolver(tela, assinatura);
    }

    /** Name, RG and signature, then "Concluir"; the form is stored on a worker thread and the screen closes. */
    static void preencherEConcluir(FinalizarPonto finalizar, String nome, String rg) {
        digitar(finalizar, R.id.editNome, nome);
        digitar(finalizar, R.id.editRg, rg);
        assinar(finalizar);
        clicar(finalizar, R.id.btnConcluir);
        aguardar(finalizar::isFinishing);
    }

    /** TipoRotina "Finalizar atendimento" → confirm → checks, 6 s GPS, point closed and TipoRotina finishes. */
    static void finalizarAtendimento(TipoRotina tipo) {
        aguardarBotoes(tipo);
        AlertDialog anterior = ShadowAlertDialog.getLatestAlertDialog();
        clicar(tipo, R.id.btnFInalizarPonto);
        novoDialogo(anterior).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ocioso();
        aguardar(tipo::isFinishing);
    }

    /** Route 10 started with a lotão registered in Atividades (ColetaLotoes, typed) before the operation. */
    static ListaPontos rotaComLotao(String lotao) {
        InicioRota inicio = FluxoRota.escolherRota(FluxoRota.abrirListaRotas(Fluxo.entrar()), FluxoRota.ROTA);
        FluxoRota.tirarFotoOdometro(inicio);
        Atividades atividades = FluxoRota.iniciarRota(inicio, FluxoRota.ODOMETRO, FluxoRota.TERMOMETRO);
        aguardar(() -> atividades.findViewById(R.id.btnIniciarOperacao).isEnabled());
        clicar(atividades, R.id.boxLotoes);
        ColetaLotoes lotoes = proxima(ColetaLotoes.class);
        cobrir(atividades);
        AlertDialog anterior = ShadowAlertDialog.getLatestAlertDialog();
        clicar(lotoes, R.id.btnLeituraManual);
        AlertDialog form = novoDialogo(anterior);
        ((EditText) form.findViewById(R.id.etiqueta)).setText(lotao);
        form.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        RecyclerView lista = lotoes.findViewById(R.id.listaLotoes);
        aguardar(() -> lista.getAdapter().getItemCount() == 1);
        clicar(lotoes, R.id.btnConcluir);
        voltar(atividades, lotoes);
        return FluxoRota.iniciarOperacao(atividades);
    }

    /**
     * Route 10 started, material collected at its first point (point 20) and the point finished with a name and a
     * signature; back on the point list.
     */
    static ListaPontos coletadoNoPrimeiroPonto(String... etiquetas) {
        return coletarNoPrimeiroPonto(FluxoRota.rotaIniciada(), etiquetas);
    }

    static ListaPontos coletarNoPrimeiroPonto(ListaPontos lista, String... etiquetas) {
        TipoRotina tipo = FluxoPonto.iniciarAtendimento(FluxoPonto.chegar(lista, FluxoPonto.PRIMEIRO));
        Coleta coleta = abrirColeta(tipo);
        for (String etiqueta : etiquetas) coletar(coleta, etiqueta);
        FinalizarPonto finalizar = conferir(finalizarColeta(coleta), FinalizarPonto.class);
        preencherEConcluir(finalizar, "Ana Souza", "123456");
        voltar(tipo, finalizar);
        finalizarAtendimento(tipo);
        voltar(lista, tipo);
        return lista;
    }
}
