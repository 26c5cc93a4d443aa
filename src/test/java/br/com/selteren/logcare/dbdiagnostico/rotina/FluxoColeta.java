package br.com.selteren.logcare.dbdiagnostico.rotina;

import static br.com.selteren.logcare.dbdiagnostico.Fluxo.app;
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import br.com.selteren.logcare.dbdiagnostico.Fluxo;
import br.com.selteren.logcare.dbdiagnostico.FluxoPonto;
import br.com.selteren.logcare.dbdiagnostico.FluxoRota;
import br.com.selteren.logcare.dbdiagnostico.R;
import br.com.selteren.logcare.dbdiagnostico.activity.InicioRota;
import br.com.selteren.logcare.dbdiagnostico.activity.ListaOcorrencias;
import br.com.selteren.logcare.dbdiagnostico.activity.ListaPontos;
import br.com.selteren.logcare.dbdiagnostico.activity.TipoRotina;
import br.com.selteren.logcare.dbdiagnostico.activity.operacoes.Coleta;
import br.com.selteren.logcare.dbdiagnostico.db.pontos.Ponto;
import br.com.selteren.logcare.dbdiagnostico.db.pontos.PontoModel;
import br.com.selteren.logcare.dbdiagnostico.modulo_form_sem_etiqueta.activity.FormSemEtiquetaConfereActivity;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.activity.Assinatura;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.activity.BarcodeScanner;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.activity.CameraActivity;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.activity.FotoCaixaDanificadaInfo;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * The point-routine steps on top of {@link FluxoPonto}: TipoRotina's buttons, Coleta (scanner, camera, forms), the
 * conformity summary, a signature, TipoRotina's "Finalizar atendimento", and the route's points closed from the list.
 */
final class FluxoColeta {

    private FluxoColeta() {
    }

    /** TipoRotina recomputes its buttons on a worker thread after every resume. */
    static void aguardarBotoes(TipoRotina tipo) {
        aguardar(() -> tipo.findViewById(R.id.boxLoading).getVisibility() == View.GONE);
    }

    /** The point TipoRotina shows, as stored now. */
    static Ponto ponto(Activity tela) {
        return PontoModel.getPontoById(app(), ((Ponto) tela.getIntent().getSerializableExtra("ponto")).get_id());
    }

    /** The screen opened with startActivity has finished: the caller comes back to front (no result). */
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

    /** A covered screen comes back to front (restart, resume), as when the driver returns to it. */
    static void retomar(Activity tela) {
        ActivityController<?> controle = controles().get(tela);
        assertNotNull("tela aberta fora do FluxoRota", controle);
        controle.restart();
        controle.resume();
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

    /** After a tap that opens the camera for a result: a picture is taken, accepted and handed back. */
    static void tirarFoto(Activity chamador) {
        CameraActivity camera = proxima(CameraActivity.class);
        cobrir(chamador);
        FluxoRota.fotografar(camera);
        devolver(chamador, camera);
    }

    /** TipoRotina "Material biológico" → the operation screen the point calls for. */
    static <T extends Activity> T abrirOperacao(TipoRotina tipo, Class<T> classe) {
        aguardarBotoes(tipo);
        clicar(tipo, R.id.btnMaterialBiologico);
        T tela = proxima(classe);
        cobrir(tipo);
        return tela;
    }

    /** Coleta, with the once-a-route damaged-box screen answered "Confirmar" (no damaged box). */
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

    /** The conformity summary once it has been built (its loading box hidden, no loading dialog). */
    static FormSemEtiquetaConfereActivity resumo() {
        FormSemEtiquetaConfereActivity resumo = proxima(FormSemEtiquetaConfereActivity.class);
        aguardar(() -> resumo.findViewById(R.id.boxLoading).getVisibility() == View.GONE && !FluxoPonto.carregando());
        return resumo;
    }

    /** "Em conformidade: Sim" and continue → the screen the point finishes in. */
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

    /** Taps a button that asks a question and answers it; returns the question. */
    static AlertDialog confirmar(Activity tela, int botao, int resposta) {
        AlertDialog anterior = ShadowAlertDialog.getLatestAlertDialog();
        clicar(tela, botao);
        AlertDialog pergunta = novoDialogo(anterior);
        pergunta.getButton(resposta).performClick();
        ocioso();
        return pergunta;
    }

    /** An error dialog shown after {@code anterior}: its text, and the dialog closed. */
    static String erro(AlertDialog anterior) {
        AlertDialog erro = novoDialogo(anterior);
        String texto = shadowOf(erro).getMessage().toString();
        erro.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ocioso();
        return texto;
    }

    /** A number typed in the app's FormDialog (dialog_form) and confirmed. */
    static void responderNumero(AlertDialog anterior, String valor) {
        AlertDialog form = novoDialogo(anterior);
        ((EditText) form.findViewById(R.id.etiqueta)).setText(valor);
        form.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ocioso();
    }

    /** Route {@code idRota} of the seed started from the launcher, with an odometer photo → its point list. */
    static ListaPontos rotaIniciada(int idRota) {
        InicioRota inicio = FluxoRota.escolherRota(FluxoRota.abrirListaRotas(Fluxo.entrar()), idRota);
        FluxoRota.tirarFotoOdometro(inicio);
        return FluxoRota.iniciarOperacao(FluxoRota.iniciarRota(inicio, FluxoRota.ODOMETRO, FluxoRota.TERMOMETRO));
    }

    /**
     * Long press on the point at that position, "Ocorrência" → ListaOcorrencias, the first occurrence checked and
     * confirmed: after its 6 s GPS wait the point is closed and the list comes back.
     */
    static void encerrarComOcorrencia(ListaPontos lista, int posicao) {
        lista.pontoOnLongClick(posicao);
        lista.onContextItemSelected(new RoboMenuItem(R.id.actionOcorrencia));
        ListaOcorrencias ocorrencias = proxima(ListaOcorrencias.class);
        cobrir(lista);
        ListView lv = ocorrencias.findViewById(R.id.listaOcorrencia);
        View linha = lv.getAdapter().getView(0, null, lv);
        ((CheckBox) linha.findViewById(R.id.checkOcorrencia)).setChecked(true);
        confirmar(ocorrencias, R.id.btnConfirmarOcorrencia, AlertDialog.BUTTON_POSITIVE);
        aguardar(ocorrencias::isFinishing);
        voltar(lista, ocorrencias);
    }

    /** Runs a job the app scheduled, as JobScheduler does: it leaves the queue and its service starts. */
    static void rodarJob(int id, Class<? extends JobService> classe) {
        JobScheduler agenda = app().getSystemService(JobScheduler.class);
        JobInfo job = agenda.getPendingJob(id);
        assertNotNull("job " + id + " não agendado", job);
        assertEquals(classe.getName(), job.getService().getClassName());
        agenda.cancel(id);
        Robolectric.buildService(classe).create().get().onStartJob(null);
    }

}
