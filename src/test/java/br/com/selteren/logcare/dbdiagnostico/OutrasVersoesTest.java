/*
 * Each test stores a route point through ponto(), sometimes with pouches or boxes from item() or
 * signature parts, then opens one screen with that point in the "ponto" extra. The screen is
 * driven with Fluxo's helpers (clicks, typed text, dialog answers, next activity), and outcomes
 * are checked by reading the point, items, signature parts and photos back through the app's
 * models. ID_MOV and ID_SOL tie the stored rows to the lookups in the asserts. assinar() plays the
 * round trip to the signature screen, and imagem() supplies a camera file. The last test also
 * needs the replacement server, which it starts and stops itself.
 */
package br.com.selteren.logcare.dbdiagnostico;

import static br.com.selteren.logcare.dbdiagnostico.Fluxo.abrir;
import static br.com.selteren.logcare.dbdiagnostico.Fluxo.aguardar;
import static br.com.selteren.logcare.dbdiagnostico.Fluxo.app;
import static br.com.selteren.logcare.dbdiagnostico.Fluxo.clicar;
import static br.com.selteren.logcare.dbdiagnostico.Fluxo.digitar;
import static br.com.selteren.logcare.dbdiagnostico.Fluxo.dialogo;
import static br.com.selteren.logcare.dbdiagnostico.Fluxo.proxima;
import static br.com.selteren.logcare.dbdiagnostico.Fluxo.responder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import br.com.selteren.logcare.dbdiagnostico.activity.LimparDadosApp;
import br.com.selteren.logcare.dbdiagnostico.activity.operacoes.ColetaCaixa;
import br.com.selteren.logcare.dbdiagnostico.activity.operacoes.ColetaMalote;
import br.com.selteren.logcare.dbdiagnostico.activity.operacoes.FinalizarCaixa;
import br.com.selteren.logcare.dbdiagnostico.activity.operacoes.FinalizarInsumo;
import br.com.selteren.logcare.dbdiagnostico.activity.operacoes.FinalizarMalote;
import br.com.selteren.logcare.dbdiagnostico.activity.operacoes.IndexPrivado;
import br.com.selteren.logcare.dbdiagnostico.activity.operacoes.IndexPrivadoHub;
import br.com.selteren.logcare.dbdiagnostico.assistant.global.Global;
import br.com.selteren.logcare.dbdiagnostico.db.objetos.Objeto;
import br.com.selteren.logcare.dbdiagnostico.db.objetos.ObjetoModel;
import br.com.selteren.logcare.dbdiagnostico.db.pontos.Ponto;
import br.com.selteren.logcare.dbdiagnostico.db.pontos.PontoModel;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.activity.Assinatura;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.activity.FotosActivity;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.assistant.ImgChaves;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.db.assinaturas.AssinaturasModel;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.db.fotos_partes.FotosModel;


import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import servidor.ServidorSubstituto;

/**
 * The screens of other app versions: nothing in the program starts them, so each is started with the
 * extras its code reads, on a point of the current route stored through the app's own models, and does its job.
 */
@RunWith(RobolectricTestRunner.class)
public class OutrasVersoesTest {

    /**
     * Every point and item is stored with these ids; objects are looked up by ID_MOV and signature
     * parts by a key built from ID_SOL, so both sides change together.
     */
    private static final int ID_MOV = 121, ID_SOL = 501;

    /**
     * Runs before each test, so Fluxo's permissions and an enabled GPS provider on the shadow
     * LocationManager are in place before any screen opens.
     */
    @Before
    public void preparar() {
        Fluxo.concederPermissoes();
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @Test
    public void indexPrivadoRefazMalotesPeloDialogoAntigoEAbreColetaMalote() {
        // tipoOperacao 2 is the value the pouch tests use; the point starts with a pouch
        // recipient, signature and operation id, so the redo has something to clear.
        Ponto ponto = ponto(2);
        ponto.setNomeMalote("Ana Lima");
        ponto.setAssinaturaMalote("assinatura");
        ponto.setOperacaoMobileMalote("OPM-1");
        PontoModel.atualizar(app(), ponto);
        String[] partes = new String[10];
        Arrays.fill(partes, "QUJD");
        // Ten signature parts under key "RTF" with situacao 1, the count the test expects to fall
        // to zero after the redo.
        AssinaturasModel.inserirEmLote(app(), partes, "OPM-1", "RTF", 1, 1);

        IndexPrivado tela = abrir(IndexPrivado.class, comPonto(IndexPrivado.class, ponto));
        clicar(tela, R.id.btnColetaMalotes);
        // Confirms the dialog the pouch button raises; only after that does ColetaMalote open and
        // the point get cleared.
        responder(AlertDialog.BUTTON_POSITIVE);

        ColetaMalote coleta = proxima(ColetaMalote.class);
        Ponto salvo = PontoModel.getPontoById(app(), ponto.get_id());
        // Concatenating a null field gives "null", so this single assert demands that all three
        // fields be empty strings, not null.
        assertEquals("", salvo.getNomeMalote() + salvo.getAssinaturaMalote() + salvo.getOperacaoMobileMalote());
        assertEquals(0, AssinaturasModel.countFotoByChaveAndSituacao(app(), "RTF", 1));
        // No pouch item was stored for this point, so the new collection screen counts zero.
        assertEquals("Malotes coletados: 0", texto(coleta, R.id.text_titulo));
    }

    @Test
    public void indexPrivadoHubRefazCaixasEAbreColetaCaixa() {
        Ponto ponto = ponto(3);
        ponto.setNome("Ana Lima");
        ponto.setAssinatura("assinatura");
        ponto.setOperacaoMobile("OPC-1");
        PontoModel.atualizar(app(), ponto);

        IndexPrivadoHub tela = abrir(IndexPrivadoHub.class, comPonto(IndexPrivadoHub.class, ponto));
        // The hub screen is told apart by its title; the box redo below mirrors the pouch one but
        // clears the box fields.
        assertEquals("Selecione uma operação - HUB", tela.getSupportActionBar().getTitle().toString());
        clicar(tela, R.id.btnColetaCaixas);
        responder(AlertDialog.BUTTON_POSITIVE);

        proxima(ColetaCaixa.class);
        Ponto salvo = PontoModel.getPontoById(app(), ponto.get_id());
        assertEquals("", salvo.getNome() + salvo.getAssinatura() + salvo.getOperacaoMobile());
    }

    @Test
    public void coletaMaloteLePrevistoERegistraNaoPrevistoConfirmado() {
        Ponto ponto = ponto(2);
        // One expected pouch, situacao 1, so the scan below matches it and the manual reading does
        // not.
        malote(ponto, "MAL-001", 1);

        ColetaMalote tela = abrir(ColetaMalote.class, comPonto(ColetaMalote.class, ponto));
        clicar(tela, R.id.btnLeitura);
        ShadowActivity.IntentForResult leitura = shadowOf(tela).getNextStartedActivityForResult();
        // Plays the scanner returning "MAL-001" in the "scanResult" extra; idling the main looper
        // lets work the screen posts on that result run before the next step.
        shadowOf(tela).receiveResult(leitura.intent, Activity.RESULT_OK, new Intent().putExtra("scanResult", "MAL-001"));
        shadowOf(Looper.getMainLooper()).idle();

        shadowOf(tela).clickMenuItem(R.id.actionLeituraManual);
        AlertDialog form = dialogo();
        ((EditText) form.findViewById(R.id.etiqueta)).setText("MAL-777");
        form.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Answers the dialog that follows the manual form; the asserts below show the typed number
        // then stored as a not-expected pouch read manually.
        responder(AlertDialog.BUTTON_POSITIVE);

        // Two collected: the scanned expected pouch plus the manually entered one.
        assertEquals("Malotes coletados: 2", texto(tela, R.id.text_titulo));
        // item() puts the pouch number in numCaixa, which is the field this lookup matches,
        // together with ID_MOV.
        Objeto lido = ObjetoModel.getObjetoByNumCaixa(app(), "MAL-001", ID_MOV);
        assertEquals(Global.ST_COLETA, lido.getSituacao());
        Objeto novo = ObjetoModel.getObjetoByNumCaixa(app(), "MAL-777", ID_MOV);
        assertEquals(1, novo.getNaoPrevisto());
        assertEquals(Objeto.TP_ITEM_PRIV_MALOTE, novo.getTipoItemPrivado());
        assertEquals(Objeto.COD_LEITURA_MANUAL, novo.getCodLeitura());

        clicar(tela, R.id.btnFinalizarColeta);
        proxima(FinalizarMalote.class);
    }

    @Test
    public void finalizarMaloteComPrevistoNaoLidoConfirmaESalvaAssinatura() {
        Ponto ponto = ponto(2);
        // MAL-001 is already read (ST_COLETA) and MAL-002 is still expected, so finishing raises
        // the unread-item dialog that the test confirms.
        malote(ponto, "MAL-001", Global.ST_COLETA);
        malote(ponto, "MAL-002", 1);

        FinalizarMalote tela = abrir(FinalizarMalote.class, comPonto(FinalizarMalote.class, ponto));
        digitar(tela, R.id.editNome, "Ana Lima");
        digitar(tela, R.id.editRg, "12345");
        assinar(tela);
        clicar(tela, R.id.btnFinalizar);
        responder(AlertDialog.BUTTON_POSITIVE);

        assertTrue(tela.isFinishing());
        Ponto salvo = PontoModel.getPontoById(app(), ponto.get_id());
        assertEquals("Ana Lima", salvo.getNomeMalote());
        assertEquals("12345", salvo.getRgMalote());
        // Over 100 characters means the stored signature is the drawn image's content, not a short
        // text.
        assertTrue(salvo.getAssinaturaMalote().length() > 100);
        // One signature part under the point key built from ID_SOL, with situacao 1.
        assertEquals(1, AssinaturasModel.countFotoByChaveAndSituacao(app(), ImgChaves.getChaveAssinaturaRotaFixaPonto(ID_SOL), 1));
    }

    @Test
    public void finalizarCaixaComPrevistaNaoLidaConfirmaESalvaAssinatura() {
        Ponto ponto = ponto(2);
        // Same setup as the pouch finish, with boxes and without an RG field.
        caixa(ponto, "CX-001", Global.ST_COLETA);
        caixa(ponto, "CX-002", 1);

        FinalizarCaixa tela = abrir(FinalizarCaixa.class, comPonto(FinalizarCaixa.class, ponto));
        digitar(tela, R.id.editNome, "Ana Lima");
        assinar(tela);
        clicar(tela, R.id.btnFinalizar);
        responder(AlertDialog.BUTTON_POSITIVE);

        assertTrue(tela.isFinishing());
        Ponto salvo = PontoModel.getPontoById(app(), ponto.get_id());
        assertEquals("Ana Lima", salvo.getNome());
        assertTrue(salvo.getAssinatura().length() > 100);
        assertEquals(1, AssinaturasModel.countFotoByChaveAndSituacao(app(), ImgChaves.getChaveAssinaturaRotaFixaPonto(ID_SOL), 1));
    }

    @Test
    public void finalizarInsumoComRomaneioEAssinaturaFinalizaOPonto() throws Exception {
        Ponto ponto = ponto(1);
        FinalizarInsumo tela = abrir(FinalizarInsumo.class, comPonto(FinalizarInsumo.class, ponto));

        clicar(tela, R.id.btnFotoRomaneio);
        FotosActivity fotos = proxima(FotosActivity.class);
        // Plays the camera: the photo screen starts an activity for result and receives the path
        // of the JPEG from imagem() in the "arquivo" extra.
        clicar(fotos, R.id.btnTirarFoto);
        ShadowActivity.IntentForResult camera = shadowOf(fotos).getNextStartedActivityForResult();
        shadowOf(fotos).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("arquivo", imagem()));
        // Back from the photo screen returns to FinalizarInsumo with the delivery-slip photo
        // taken.
        fotos.onBackPressed();

        digitar(tela, R.id.editNome, "Ana Lima");
        assinar(tela);
        clicar(tela, R.id.btnFinalizar);
        // Finishing is not immediate after the click, so the test waits for isFinishing() instead
        // of checking it at once.
        aguardar(tela::isFinishing);

        Ponto salvo = PontoModel.getPontoById(app(), ponto.get_id());
        assertEquals(5, salvo.getSituacao());
        assertEquals(100, salvo.getSincronizar());
        assertEquals("Ana Lima", salvo.getNome());
        // For this operation type the signature field holds the operation id, while the drawn
        // signature goes to the signature parts counted with situacao 2 below.
        assertEquals(salvo.getOperacaoMobile(), salvo.getAssinatura());
        assertEquals(1, AssinaturasModel.countFotoByChaveAndSituacao(app(), ImgChaves.getChaveAssinaturaRotaFixaPonto(ID_SOL), 2));
        assertEquals(1, FotosModel.countFotoBySituacao(app(), 2));
    }

    @Test
    public void limparDadosAppEnviaOsDadosAoServidorEApagaOsDoApp() throws Exception {
        ServidorSubstituto servidor = ServidorDeTeste.iniciar();
        try {
            // The phone is activated against the server first, so the cleanup request carries its
            // number as numCel.
            Fluxo.ativarCelular(Fluxo.CELULAR, Fluxo.SENHA_ATIVACAO);
            Ponto ponto = ponto(1);
            ponto.setOperacaoMobile("OP-PONTO");
            ponto.setOperacaoMalote(7);
            PontoModel.atualizar(app(), ponto);

            LimparDadosApp tela = abrir(LimparDadosApp.class, new Intent(app(), LimparDadosApp.class));
            // The screen starts with three send attempts and must show two after one send.
            assertEquals("Tentativas restantes de envio dos dados: 3", texto(tela, R.id.infoLimparDados2));
            clicar(tela, R.id.btnLimparDados);
            responder(AlertDialog.BUTTON_POSITIVE);
            ActivityManager am = (ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE);
            // Done only when the shadow ActivityManager reports user data cleared and the loading
            // view is gone; checking earlier could read the old attempt count.
            aguardar(() -> shadowOf(am).isApplicationUserDataCleared() && tela.findViewById(R.id.loading).getVisibility() == View.GONE);

            assertEquals("Tentativas restantes de envio dos dados: 2", texto(tela, R.id.infoLimparDados2));
            // The server's recorded data is read under its lock, as the VersaoTest reads also are.
            synchronized (servidor) {
                JSONArray limpezas = servidor.dados().getJSONArray("limpezas");
                assertEquals(1, limpezas.length());
                JSONObject limpeza = limpezas.getJSONObject(0);
                assertEquals(Fluxo.CELULAR, limpeza.getString("numCel"));
                // The sent point is the first element of pontos.ponto; its fields must match what
                // was stored before the screen opened.
                JSONObject enviado = limpeza.getJSONObject("pontos").getJSONArray("ponto").getJSONObject(0);
                assertEquals("OP-PONTO", enviado.getString("operacaoMobile"));
                assertEquals(7, enviado.getInt("operacaoMalote"));
            }
        } finally {
            servidor.parar();
        }
    }

    /** A point of the route as BuscaPontos stores it (collection, in service), with the given tipoOperacao. */
    private static Ponto ponto(int tipoOperacao) {
        Ponto ponto = new Ponto();
        ponto.setIdMov(ID_MOV);
        ponto.setIdSol(ID_SOL);
        ponto.setIdPonto(20);
        ponto.setIdRotaPonto(100);
        ponto.setIdRota(10);
        ponto.setPonto("Laboratório Vida - Paulista");
        ponto.setColeta(1);
        ponto.setTipoPonto(2);
        ponto.setTipoOperacao(tipoOperacao);
        ponto.setSituacao(Global.ST_PONTO_EM_ATENDIMENTO);
        // Inserted and read back so the returned Ponto carries the generated _id, which the tests
        // use to reload it; the long insert id is cast to int.
        return PontoModel.getPontoById(app(), (int) PontoModel.inserir(app(), ponto));
    }

    /** An item of the point (a pouch or a box) with its number in numCaixa, expected unless situacao says read. */
    private static void item(Ponto ponto, String numero, int situacao, int tipoItemPrivado) {
        Objeto objeto = new Objeto();
        objeto.setIdMov(ponto.getIdMov());
        objeto.setIdSol(ponto.getIdSol());
        objeto.setIdPonto(ponto.getIdPonto());
        objeto.setIdRotaPonto(ponto.getIdRotaPonto());
        // Each item copies its point's ids and operation type, so the screens opened for that
        // point find it.
        objeto.setTipoOperacao(ponto.getTipoOperacao());
        objeto.setTipo(Global.COLETA);
        objeto.setSituacao(situacao);
        // numObjeto gets Global.KEY_FAKE while the real pouch or box number goes into numCaixa.
        objeto.setNumObjeto(Global.KEY_FAKE);
        objeto.setNumCaixa(numero);
        objeto.setTipoItemPrivado(tipoItemPrivado);
        ObjetoModel.inserir(app(), objeto);
    }

    private static void malote(Ponto ponto, String numero, int situacao) {
        item(ponto, numero, situacao, Objeto.TP_ITEM_PRIV_MALOTE);
    }

    private static void caixa(Ponto ponto, String numero, int situacao) {
        item(ponto, numero, situacao, Objeto.TP_ITEM_PRIV_CAIXA);
    }

    private static Intent comPonto(Class<? extends Activity> tela, Ponto ponto) {
        // The screens read the point from the extra named "ponto".
        return new Intent(app(), tela).putExtra("ponto", ponto);
    }

    private static String texto(Activity tela, int id) {
        // Throws ClassCastException if the id is not a TextView.
        return ((TextView) tela.findViewById(id)).getText().toString();
    }

    /** "Assinar": the app's signature screen opens for result, the driver signs and confirms, the result returns. */
    private static void assinar(Activity tela) {
        clicar(tela, R.id.btnAssinar);
        ShadowActivity.IntentForResult pedido = shadowOf(tela).getNextStartedActivityForResult();
        // Checks that the requested screen is Assinatura before building it from the same intent,
        // so it sees whatever extras the caller set.
        assertEquals(Assinatura.class.getName(), pedido.intent.getComponent().getClassName());
        Assinatura assinatura = abrir(Assinatura.class, pedido.intent);
        shadowOf(assinatura).clickMenuItem(R.id.actionConfirmar);
        assertEquals(Activity.RESULT_OK, shadowOf(assinatura).getResultCode());
        // The signature screen's result intent is fed back to the caller as RESULT_OK, then the
        // looper is idled so the caller handles it before the test goes on.
        shadowOf(tela).receiveResult(pedido.intent, Activity.RESULT_OK, shadowOf(assinatura).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The picture the camera hands back: a JPEG file path. */
    private static String imagem() {
        try {
            // A 64 by 48 gray image compressed to JPEG at quality 90 in the cache dir; checked
            // exceptions are wrapped so the call fits inside an expression.
            Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.GRAY);
            File arquivo = new File(app().getCacheDir(), "foto.jpg");
            try (FileOutputStream out = new FileOutputStream(arquivo)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            return arquivo.getAbsolutePath();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
