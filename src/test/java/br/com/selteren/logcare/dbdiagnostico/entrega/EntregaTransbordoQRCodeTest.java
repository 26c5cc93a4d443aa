/*
 * Turns point 21 into a transbordo place before each test, then collects two items into lotão LT01
 * at point 20. The test opens EntregaTransbordoQRCode instead of the normal delivery and decodes
 * the QR image shown, checking its content and the token text. It then finishes the hand-over and
 * checks that both objects are delivered. Last, it finishes the point from TipoRotina.
 */
package br.com.selteren.logcare.dbdiagnostico.entrega;

import static br.com.selteren.logcare.dbdiagnostico.FluxoRota.aguardar;
import static br.com.selteren.logcare.dbdiagnostico.FluxoRota.clicar;
import static br.com.selteren.logcare.dbdiagnostico.FluxoRota.cobrir;
import static br.com.selteren.logcare.dbdiagnostico.FluxoRota.proxima;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.selteren.logcare.dbdiagnostico.FluxoRota;
import br.com.selteren.logcare.dbdiagnostico.R;
import br.com.selteren.logcare.dbdiagnostico.ServidorDeTeste;
import br.com.selteren.logcare.dbdiagnostico.activity.ListaPontos;
import br.com.selteren.logcare.dbdiagnostico.activity.TipoRotina;
import br.com.selteren.logcare.dbdiagnostico.activity.operacoes.EntregaTransbordoQRCode;
import br.com.selteren.logcare.dbdiagnostico.db.objetos.Objeto;
import br.com.selteren.logcare.dbdiagnostico.db.objetos.ObjetoModel;
import br.com.selteren.logcare.dbdiagnostico.db.pontos.Ponto;
import br.com.selteren.logcare.dbdiagnostico.db.pontos.PontoModel;
import br.com.selteren.logcare.dbdiagnostico.rotina.FluxoColeta;
import br.com.selteren.logcare.dbdiagnostico.utils.SharedUtils;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

import servidor.ServidorSubstituto;

/** A transbordo delivery point hands all the collected material (and its lotões) over by the QR code and the route's token. */
@RunWith(RobolectricTestRunner.class)
public class EntregaTransbordoQRCodeTest {

    /**
     * Started in iniciar and stopped in parar, so each test gets a fresh server.
     */
    private ServidorSubstituto servidor;

    @Before
    public void iniciar() throws Exception {
        servidor = ServidorDeTeste.iniciar();
        // point 21 (coleta + entrega) is a transbordo place in this route's data
        FluxoEntrega.mudarTipoLocal(servidor, 21, 10);
    }

    @After
    public void parar() {
        servidor.parar();
    }

    /** The text of the QR code on screen, read back as a phone's reader reads it. */
    private static String lerQr(ImageView imagem) throws Exception {
        // Expects the ImageView to hold a BitmapDrawable, and copies its ARGB pixels into an array
        // in the form zxing's RGBLuminanceSource takes.
        Bitmap bitmap = ((BitmapDrawable) imagem.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource fonte = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        // QRCodeReader.decode throws when no code is found in the image, which fails the test.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(fonte))).getText();
    }

    @Test
    public void mostraOQrDaEntregaEEntregaTudoAoFinalizar() throws Exception {
        ListaPontos lista = FluxoEntrega.coletarNoPrimeiroPonto(FluxoEntrega.rotaComLotao("LT01"), "OU1001", "OU1002");
        TipoRotina tipo = FluxoEntrega.atender(lista, 0, "CX21-");
        FluxoColeta.aguardarBotoes(tipo);
        // On a transbordo point the biological material button is hidden.
        assertEquals(View.GONE, tipo.findViewById(R.id.btnMaterialBiologico).getVisibility());
        clicar(tipo, R.id.btnTransbordoQrCodeEntrega);
        EntregaTransbordoQRCode tela = proxima(EntregaTransbordoQRCode.class);
        cobrir(tipo);
        // Waits for btnFinalizar to be enabled before the QR and the texts are read.
        aguardar(() -> tela.findViewById(R.id.btnFinalizar).isEnabled());

        SharedUtils sp = new SharedUtils(tela);
        int idMov = sp.getIdMov();
        Ponto ponto = PontoModel.getPontoById(tela, ((Ponto) tela.getIntent().getSerializableExtra("ponto")).get_id());
        // The QR text is Base64 and decodes as UTF-8 to idMov|idSol|21|21|#LT01#; for example,
        // with idMov 7 and idSol 300 it reads "7|300|21|21|#LT01#".
        String qr = new String(Base64.decode(lerQr(tela.findViewById(R.id.imageView)), Base64.DEFAULT), StandardCharsets.UTF_8);
        assertEquals(idMov + "|" + ponto.getIdSol() + "|21|21|#LT01#", qr);
        assertTrue(((TextView) tela.findViewById(R.id.boxInfo)).getText().toString().contains("Lotões: 1"));
        // The token is "T" followed by idMov, for example "T7".
        assertEquals("Token: T" + idMov, ((TextView) tela.findViewById(R.id.textTokenEntrega)).getText().toString());

        clicar(tela, R.id.btnFinalizar);
        aguardar(tela::isFinishing);
        ponto = PontoModel.getPontoById(tela, ponto.get_id());
        // Finishing stores the driver's name from SharedUtils and the text "Sem Assinatura" in
        // place of a signature.
        assertEquals(sp.getNomeEntregador(), ponto.getNome());
        assertEquals("Sem Assinatura", ponto.getAssinatura());
        // Both objects are delivered in situação 20 with this point's idSol.
        for (String etiqueta : new String[]{"OU1001", "OU1002"}) {
            Objeto objeto = ObjetoModel.getObjetoByNumObjeto(tela, etiqueta, idMov);
            assertEquals(20, objeto.getSituacao());
            assertEquals(ponto.getIdSol(), objeto.getIdSolEntrega());
        }

        FluxoRota.voltar(tipo, tela);
        FluxoColeta.aguardarBotoes(tipo);
        // After the hand-over, the QR delivery button is disabled, and finishing the visit leaves
        // the point in situação 10.
        assertFalse(tipo.findViewById(R.id.btnTransbordoQrCodeEntrega).isEnabled());
        FluxoEntrega.finalizarAtendimento(tipo);
        assertEquals(10, PontoModel.getPontoById(tipo, ponto.get_id()).getSituacao());
    }
}
