/*
 * Robolectric tests, with native graphics, of the capture screens used along a route. The camera
 * test starts from InicioRota's odometer photo. It captures, discards, captures again, checks the
 * returned JPEG size, and checks that the photo is saved as a complete image and one part while
 * the temporary file is deleted. The scanner test reaches BarcodeScanner from the supplies
 * collection and checks its orientation and the code and origin it returns. The signature test
 * draws, clears, draws again and confirms, then checks the saved bitmap's width against the pad.
 */
package br.com.selteren.logcare.dbdiagnostico.rota;

import static br.com.selteren.logcare.dbdiagnostico.FluxoRota.clicar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import br.com.selteren.logcare.dbdiagnostico.Fluxo;
import br.com.selteren.logcare.dbdiagnostico.FluxoRota;
import br.com.selteren.logcare.dbdiagnostico.ServidorDeTeste;
import br.com.selteren.logcare.dbdiagnostico.R;
import br.com.selteren.logcare.dbdiagnostico.activity.Atividades;
import br.com.selteren.logcare.dbdiagnostico.activity.InicioRota;
import br.com.selteren.logcare.dbdiagnostico.activity.insumo.ColetaInsumo;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.activity.Assinatura;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.activity.BarcodeScanner;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.activity.CameraActivity;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.assistant.ImgChaves;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.db.fotos_partes.FotosModel;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.db.imagens_completas.ImagemCompleta;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.db.imagens_completas.ImagemCompletaModel;

import com.github.gcacace.signaturepad.views.SignaturePad;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

import servidor.ServidorSubstituto;

/** The capture tools as the route jobs use them — camera (retake, accept), code scanner, signature pad. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CapturaTest {

    /**
     * A fresh substitute server per test, started before and stopped after each one.
     */
    private ServidorSubstituto servidor;

    @Before
    public void iniciar() {
        servidor = ServidorDeTeste.iniciar();
    }

    @After
    public void parar() {
        servidor.parar();
    }

    @Test
    public void cameraDescartaETiraDeNovoEDevolveAFoto() {
        InicioRota inicio = FluxoRota.escolherRota(FluxoRota.abrirListaRotas(Fluxo.entrar()), FluxoRota.ROTA);
        // The take-photo button starts CameraActivity; InicioRota is covered and the camera
        // becomes the next activity.
        clicar(inicio, R.id.btnTirarFoto);
        FluxoRota.cobrir(inicio);
        CameraActivity camera = FluxoRota.proxima(CameraActivity.class);
        assertEquals("Foto Odômetro Inicial", ((TextView) camera.findViewById(R.id.txt_title)).getText().toString());
        ImageView foto = camera.findViewById(R.id.ivBitmap);
        // the preview takes its ratio and resolution from the view once it is laid out
        String tamanho = ShadowLog.getLogsForTag("_MPS").stream().map(l -> l.msg).filter(m -> m.startsWith("textureView")).findFirst().orElse("");
        // Both sizes must be positive integers; when the log line is missing, orElse("") makes the
        // assertion fail with an empty message.
        assertTrue(tamanho, tamanho.matches("textureView → Width: [1-9]\\d* Height: [1-9]\\d*"));

        // A capture shows the accept and reject buttons, hides the preview and puts the captured
        // bitmap into the image view.
        clicar(camera, R.id.button_capture);
        assertEquals(View.VISIBLE, camera.findViewById(R.id.layout_aceitar_rejeitar_buttons).getVisibility());
        assertEquals(View.GONE, camera.findViewById(R.id.textureView).getVisibility());
        assertNotNull(((BitmapDrawable) foto.getDrawable()).getBitmap());

        // Discarding brings back the preview and the capture buttons and clears the bitmap.
        clicar(camera, R.id.btn_excluir);
        assertEquals(View.VISIBLE, camera.findViewById(R.id.layout_tirar_foto).getVisibility());
        assertEquals(View.INVISIBLE, camera.findViewById(R.id.layout_aceitar_rejeitar_buttons).getVisibility());
        assertEquals(View.VISIBLE, camera.findViewById(R.id.textureView).getVisibility());
        assertNull(((BitmapDrawable) foto.getDrawable()).getBitmap());

        // fotografar captures and accepts; the camera returns RESULT_OK with the JPEG path in
        // "arquivo".
        FluxoRota.fotografar(camera);
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        String arquivo = shadowOf(camera).getResultIntent().getStringExtra("arquivo");
        Bitmap jpeg = BitmapFactory.decodeFile(arquivo);
        // The saved JPEG must be non-empty and at most 800 pixels on each side.
        assertTrue(jpeg.getWidth() > 0 && jpeg.getWidth() <= 800 && jpeg.getHeight() <= 800);

        FluxoRota.devolver(inicio, camera);
        // stored for InicioRota as its odometer photo (15 parts and the whole image); the file is gone
        String chave = ImgChaves.getChaveOdometroIni(FluxoRota.ROTA);
        ImagemCompleta salva = ImagemCompletaModel.getImagemByChaves(inicio, chave);
        // The route's odometer-start key holds an image of type 8 and one part, and the temporary
        // JPEG has been deleted.
        assertEquals(8, salva.getTipo());
        assertEquals(1, FotosModel.countFotoByChave(inicio, chave));
        assertFalse(new File(arquivo).exists());
        // The send button turns enabled asynchronously once the photo is stored.
        FluxoRota.aguardar(() -> inicio.findViewById(R.id.btnEnviar).isEnabled());
    }

    @Test
    public void leitorDevolveOCodigoLidoEAOrigem() {
        Atividades atividades = AtividadesTest.atividades(FluxoRota.ROTA);
        // The supplies box is clicked only after loading has finished.
        FluxoRota.aguardar(() -> atividades.findViewById(R.id.btnIniciarOperacao).isEnabled());
        clicar(atividades, R.id.boxInsumo);
        FluxoRota.cobrir(atividades);
        ColetaInsumo coleta = FluxoRota.proxima(ColetaInsumo.class);
        clicar(coleta, R.id.btnLeitura);
        FluxoRota.cobrir(coleta);

        BarcodeScanner scanner = FluxoRota.proxima(BarcodeScanner.class);
        assertEquals("Coleta", ((Toolbar) scanner.findViewById(R.id.toolbar)).getTitle().toString());
        // The scanner runs in landscape and turns back to portrait when it finishes with a result.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, scanner.getRequestedOrientation());
        FluxoRota.escanear(scanner, "INS777");

        assertTrue(scanner.isFinishing());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, scanner.getRequestedOrientation());
        Intent lido = shadowOf(scanner).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        assertEquals("INS777", lido.getStringExtra("scanResult"));
        // The result carries the scanned text and origem 1.
        assertEquals(1, lido.getIntExtra("origem", 0));
    }

    @Test
    public void assinaturaLimpaGravaEDevolveOArquivo() {
        Fluxo.entrar();
        // visible() shows the window so the pad is laid out with a real size, which assinar and
        // the final width check use.
        ActivityController<Assinatura> controle = Robolectric.buildActivity(Assinatura.class,
                new Intent(Fluxo.app(), Assinatura.class)).setup().visible();
        Assinatura tela = controle.get();
        String info = ((TextView) tela.findViewById(R.id.textInfoImg)).getText().toString();
        // The info line includes the driver's short name and the phone number that Fluxo uses to
        // log in.
        assertTrue(info, info.contains(" - Motorista: Carlos Per. - Celular: " + Fluxo.CELULAR));
        SignaturePad pad = tela.findViewById(R.id.signature_pad);

        assinar(pad);
        assertFalse(pad.isEmpty());
        // Limpar empties the pad, so the second stroke is the one that gets saved.
        shadowOf(tela).clickMenuItem(R.id.actionLimpar);
        assertTrue(pad.isEmpty());
        assinar(pad);
        shadowOf(tela).clickMenuItem(R.id.actionConfirmar);

        assertTrue(tela.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(tela).getResultCode());
        Bitmap gravada = BitmapFactory.decodeFile(shadowOf(tela).getResultIntent().getStringExtra("arquivo"));
        // The saved signature keeps the pad's width.
        assertEquals(pad.getWidth(), gravada.getWidth());
    }

    /**
     * Draws one stroke at mid-height: a press at x 20, then ten moves 20 px apart and 20 ms apart,
     * then a release at x 220 at 240 ms. For i = 3 the move is at x 80, y plus 30, time t + 60,
     * since odd steps rise 30 px and even steps stay at y.
     */
    private static void assinar(SignaturePad pad) {
        long t = SystemClock.uptimeMillis();
        float y = pad.getHeight() / 2f;
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, y, 0));
        for (int i = 1; i <= 10; i++) {
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 20 + i * 20, y + (i % 2) * 30, 0));
        }
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 240, MotionEvent.ACTION_UP, 220, y, 0));
    }
}
