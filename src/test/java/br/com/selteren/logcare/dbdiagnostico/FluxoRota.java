package br.com.selteren.logcare.dbdiagnostico;

import static br.com.selteren.logcare.dbdiagnostico.Fluxo.app;
import static br.com.selteren.logcare.dbdiagnostico.Fluxo.digitar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import br.com.selteren.logcare.dbdiagnostico.activity.Atividades;
import br.com.selteren.logcare.dbdiagnostico.activity.IndexApps;
import br.com.selteren.logcare.dbdiagnostico.activity.InicioRota;
import br.com.selteren.logcare.dbdiagnostico.activity.ListaPontos;
import br.com.selteren.logcare.dbdiagnostico.activity.ListaRotas;
import br.com.selteren.logcare.dbdiagnostico.assistant.bean.Rota;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.activity.BarcodeScanner;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.activity.CameraActivity;

import com.android.internal.view.menu.ContextMenuBuilder;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;


import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.WeakHashMap;

/**
 * The route steps a driver takes after login, built on {@link Fluxo}: IndexApps → ListaRotas → InicioRota (odometer photo
 * through CameraActivity) → inicioRota_v2 → Atividades → ListaPontos filled by buscaPontos/buscaOcorrencias.
 * Screens opened here keep their controller, so a screen covered by another (camera, scanner) pauses and resumes as
 * on a device when the result comes back.
 */
public final class FluxoRota {

    /** Route 10 of the seed: "R-10 Centro", with supplies, three points and the final one. */
    public static final int ROTA = 10;
    public static final String ODOMETRO = "12345";
    public static final String TERMOMETRO = "5";

    private static final Map<Activity, ActivityController<?>> CONTROLES = new WeakHashMap<>();

    private FluxoRota() {
    }

    /** Runs the main looper (the GPS screens' fused requests go to Fluxo's stand-in for Play services). */
    public static void ocioso() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void aguardar(BooleanSupplier condicao) {
        Fluxo.aguardar(condicao);
    }

    public static void clicar(Activity tela, int id) {
        View view = tela.findViewById(id);
        assertNotNull(view);
        view.performClick();
        ocioso();
    }

    /** Like {@link Fluxo#proxima}, keeping the screen's controller for {@link #devolver}. */
    public static <T extends Activity> T proxima(Class<T> classe) {
        aguardar(() -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(classe.getName(), intent.getComponent().getClassName());
        ActivityController<T> controle = Robolectric.buildActivity(classe, intent).setup();
        CONTROLES.put(controle.get(), controle);
        return controle.get();
    }

    /** The caller is covered by the screen it started for a result: it pauses and stops. */
    public static void cobrir(Activity chamador) {
        controle(chamador).pause().stop();
    }

    /** The screen opened for a result has finished: its result goes back to the caller, which comes back to front. */
    public static void devolver(Activity chamador, Activity aberta) {
        assertTrue("a tela não terminou", aberta.isFinishing());
        ActivityController<?> controle = controle(chamador);
        controle.restart();
        shadowOf(chamador).receiveResult(aberta.getIntent(), shadowOf(aberta).getResultCode(), shadowOf(aberta).getResultIntent());
        controle.resume();
        ActivityController<?> daAberta = CONTROLES.remove(aberta);
        if (daAberta != null) daAberta.pause().stop().destroy();
        ocioso();
    }

    /** The screen opened with startActivity has finished: the caller comes back to front. */
    public static void voltar(Activity chamador, Activity aberta) {
        assertTrue("a tela não terminou", aberta.isFinishing());
        ActivityController<?> controle = controle(chamador);
        controle.restart();
        controle.resume();
        ActivityController<?> daAberta = CONTROLES.remove(aberta);
        if (daAberta != null) daAberta.pause().stop().destroy();
        ocioso();
    }

    private static ActivityController<?> controle(Activity tela) {
        ActivityController<?> controle = CONTROLES.get(tela);
        assertNotNull("tela aberta fora do FluxoRota", controle);
        return controle;
    }

    /** A question shown after {@code anterior} (the app's dialogs are framework AlertDialogs; loadings are skipped). */
    public static AlertDialog novoDialogo(AlertDialog anterior) {
        aguardar(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            return d != null && d != anterior && !(d instanceof ProgressDialog) && d.isShowing();
        });
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** IndexApps' "material biológico" box → ListaRotas, once buscaVersao and buscaRotas_v1 answered. */
    public static ListaRotas abrirListaRotas(IndexApps index) {
        assertEquals(View.VISIBLE, index.findViewById(R.id.boxBiologico).getVisibility());
        clicar(index, R.id.boxBiologico);
        ListaRotas lista = proxima(ListaRotas.class);
        ListView lv = lista.findViewById(R.id.listaRota);
        View info = lista.findViewById(R.id.textInfo);
        aguardar(() -> (lv.getVisibility() == View.VISIBLE && lv.getAdapter() != null) || info.getVisibility() == View.VISIBLE);
        return lista;
    }

    /** Taps the route with that id in the list → InicioRota. */
    public static InicioRota escolherRota(ListaRotas lista, int idRota) {
        ListView lv = lista.findViewById(R.id.listaRota);
        ListAdapter adapter = lv.getAdapter();
        assertNotNull("lista de rotas vazia", adapter);
        for (int i = 0; i < adapter.getCount(); i++) {
            if (((Rota) adapter.getItem(i)).get_id() == idRota) {
                shadowOf(lv).performItemClick(i);
                ocioso();
                return proxima(InicioRota.class);
            }
        }
        fail("rota " + idRota + " não está na lista");
        return null;
    }

    /**
     * A code read by the open BarcodeScanner, delivered as zxing delivers a decode: the "decode succeeded" message
     * to the BarcodeView's result handler, which hands it to the callback the screen registered.
     */
    public static void escanear(BarcodeScanner scanner, String codigo) {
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

    /** After a tap that opens BarcodeScanner for a result: reads the code and returns to the caller. */
    public static void lerCodigo(Activity chamador, String codigo) {
        cobrir(chamador);
        BarcodeScanner scanner = proxima(BarcodeScanner.class);
        escanear(scanner, codigo);
        devolver(chamador, scanner);
    }

    /** The context menu a long press on the view builds (its own items and its registered listeners'). */
    public static MenuItem menuDeContexto(View view, int idItem) {
        ContextMenuBuilder menu = new ContextMenuBuilder(view.getContext());
        view.createContextMenu(menu);
        MenuItem item = menu.findItem(idItem);
        assertNotNull("item fora do menu de contexto", item);
        return item;
    }

    /** Takes a picture with the camera screen open and accepts it (the camera closes with its result). */
    public static void fotografar(CameraActivity camera) {
        clicar(camera, R.id.button_capture);
        assertEquals(View.VISIBLE, camera.findViewById(R.id.layout_aceitar_rejeitar_buttons).getVisibility());
        clicar(camera, R.id.btn_aceitar);
    }

    /** "Tirar foto" → CameraActivity (as abrirCamera opens it) → picture accepted → back to InicioRota with the photo. */
    public static void tirarFotoOdometro(InicioRota tela) {
        clicar(tela, R.id.btnTirarFoto);
        cobrir(tela);
        CameraActivity camera = proxima(CameraActivity.class);
        fotografar(camera);
        devolver(tela, camera);
        View enviar = tela.findViewById(R.id.btnEnviar);
        aguardar(enviar::isEnabled);
    }

    /** Types odometer and thermometer, taps "Enviar" and confirms the start dialog. */
    public static void confirmarInicio(InicioRota tela, String odometro, String termometro) {
        digitar(tela, R.id.editOdometro, odometro);
        digitar(tela, R.id.editTermometro, termometro);
        AlertDialog anterior = ShadowAlertDialog.getLatestAlertDialog();
        clicar(tela, R.id.btnEnviar);
        novoDialogo(anterior).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ocioso();
    }

    /** Confirms the start; after the 6 s GPS wait inicioRota_v2 answers and Atividades opens. */
    public static Atividades iniciarRota(InicioRota tela, String odometro, String termometro) {
        confirmarInicio(tela, odometro, termometro);
        return proxima(Atividades.class);
    }

    /** "Iniciar operação": the confirmation Atividades asks, listing what is still pending. */
    public static AlertDialog pedirInicioOperacao(Atividades tela) {
        View botao = tela.findViewById(R.id.btnIniciarOperacao);
        aguardar(botao::isEnabled);
        AlertDialog anterior = ShadowAlertDialog.getLatestAlertDialog();
        clicar(tela, R.id.btnIniciarOperacao);
        return novoDialogo(anterior);
    }

    /** "Iniciar operação" → confirm → ListaPontos{inicioRota=true}, once buscaPontos and buscaOcorrencias filled it. */
    public static ListaPontos iniciarOperacao(Atividades tela) {
        pedirInicioOperacao(tela).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ocioso();
        ListaPontos pontos = proxima(ListaPontos.class);
        ListView lv = pontos.findViewById(R.id.listaPontos);
        aguardar(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0);
        return pontos;
    }

    /** From the launcher to the point list of route 10, started with an odometer photo. */
    public static ListaPontos rotaIniciada() {
        InicioRota inicio = escolherRota(abrirListaRotas(Fluxo.entrar()), ROTA);
        tirarFotoOdometro(inicio);
        return iniciarOperacao(iniciarRota(inicio, ODOMETRO, TERMOMETRO));
    }
}
