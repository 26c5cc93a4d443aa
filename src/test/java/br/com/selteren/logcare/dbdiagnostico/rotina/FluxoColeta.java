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
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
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

import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * The point-routine steps on top of {@link FluxoPonto}: TipoRotina's buttons, Coleta (scanner, camera, forms), the
 * conformity summary, a signature, TipoRotina's "Finalizar atendimento", and the route's points closed from the list.
 * The delivery tests (entrega.FluxoEntrega) take their TipoRotina, Coleta, summary and signature steps from here.
 */
public final class FluxoColeta {

    private FluxoColeta() {
    }

    /** TipoRotina recomputes its buttons on a worker thread after every resume. */
    public static void aguardarBotoes(TipoRotina tipo) {
        aguardar(() -> tipo.findViewById(R.id.boxLoading).getVisibility() == View.GONE);
    }

    /** The point TipoRotina shows, as stored now. */
    static Ponto ponto(Activity tela) {
        return PontoModel.getPontoById(app(), ((Ponto) tela.getIntent().getSerializableExtra("ponto")).get_id());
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

    /** After a tap that opens BarcodeScanner for a result: the code is read and the caller gets it back. */
    public static void lerCodigo(Activity chamador, String codigo) {
        BarcodeScanner scanner = proxima(BarcodeScanner.class);
        cobrir(chamador);
        FluxoRota.escanear(scanner, codigo);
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
    public static <T extends Activity> T abrirOperacao(TipoRotina tipo, Class<T> classe) {
        aguardarBotoes(tipo);
        clicar(tipo, R.id.btnMaterialBiologico);
        T tela = proxima(classe);
        cobrir(tipo);
        return tela;
    }

    /** Coleta, with the once-a-route damaged-box screen answered "Confirmar" (no damaged box). */
    public static Coleta abrirColeta(TipoRotina tipo) {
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
    public static FormSemEtiquetaConfereActivity resumo() {
        FormSemEtiquetaConfereActivity resumo = proxima(FormSemEtiquetaConfereActivity.class);
        aguardar(() -> resumo.findViewById(R.id.boxLoading).getVisibility() == View.GONE && !FluxoPonto.carregando());
        return resumo;
    }

    /** "Em conformidade: Sim" and continue → the screen the point finishes in. */
    public static <T extends Activity> T conferir(FormSemEtiquetaConfereActivity resumo, Class<T> classe) {
        clicar(resumo, R.id.radioSim);
        clicar(resumo, R.id.btnFinalizarColeta);
        return proxima(classe);
    }

    /** "Assinar" → Assinatura → confirmed → back with the signature file. */
    public static void assinar(Activity tela) {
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
        FluxoRota.voltar(lista, ocorrencias);
    }

}
