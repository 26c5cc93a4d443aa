/*
 * Each test gets a fresh replacement server, may edit the server's config under its lock, then
 * logs in through Fluxo and opens the biological route list, which checks the version. Depending
 * on the config and local data, the app shows the routes, opens DownloadActivity, opens
 * ListaPendentes, or warns about the device date. The server's recorded version checks are then
 * read under the same lock. Teardown interrupts any ListaPendentes thread before stopping the
 * server, so no work carries into the next test.
 */
package br.com.selteren.logcare.dbdiagnostico;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import br.com.selteren.logcare.dbdiagnostico.activity.IndexApps;
import br.com.selteren.logcare.dbdiagnostico.activity.ListaRotas;
import br.com.selteren.logcare.dbdiagnostico.modulo_download.DownloadActivity;
import br.com.selteren.logcare.dbdiagnostico.modulo_download.ListaPendentes;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.assistant.ImgUtils;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.db.fotos_partes.FotosModel;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import servidor.ServidorSubstituto;

/** The version check ListaRotas runs before the route list (IndexApps → ListaRotas → buscaVersao). */
@RunWith(RobolectricTestRunner.class)
public class VersaoTest {

    /**
     * Started before and stopped after every test; the config edits and recorded checks belong to
     * this instance.
     */
    private ServidorSubstituto servidor;

    @Before
    public void iniciar() {
        servidor = ServidorDeTeste.iniciar();
    }

    @After
    public void parar() {
        // ListaPendentes re-checks every 30 s on a thread of its own while data is pending.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            // Every live thread's stack is scanned; startsWith also matches nested and anonymous
            // classes of ListaPendentes, such as ListaPendentes$1.
            for (StackTraceElement e : t.getStackTrace()) {
                if (e.getClassName().startsWith(ListaPendentes.class.getName())) t.interrupt();
            }
        }
        servidor.parar();
    }

    /**
     * Config changes must be made before ListaRotas opens, since the check runs on resume.
     */
    private JSONObject config() throws Exception {
        synchronized (servidor) {
            return servidor.dados().getJSONObject("config");
        }
    }

    private JSONObject ultimaVerificacao() throws Exception {
        synchronized (servidor) {
            JSONArray versoes = servidor.dados().getJSONArray("versoes");
            // The newest recorded check is the last element; with none recorded, index -1 makes
            // getJSONObject throw a JSONException.
            return versoes.getJSONObject(versoes.length() - 1);
        }
    }

    /** Fluxo.entrar(), then the biological box → ListaRotas, which checks the version on resume. */
    private ListaRotas abrirListaRotas() {
        IndexApps index = Fluxo.entrar();
        Fluxo.clicar(index, R.id.boxBiologico);
        return Fluxo.proxima(ListaRotas.class);
    }

    @Test
    public void mesmaVersaoSegueParaAsRotas() throws Exception {
        ListaRotas rotas = abrirListaRotas();
        ListView lista = rotas.findViewById(R.id.listaRota);
        Fluxo.aguardar(() -> lista.getVisibility() == View.VISIBLE);

        // Two routes listed, no activity started, and the check sent versaoControle "1", idCel "7"
        // and erroData 0.
        assertEquals(2, lista.getAdapter().getCount());
        assertNull(shadowOf(Fluxo.app()).getNextStartedActivity());
        JSONObject verificacao = ultimaVerificacao();
        assertEquals("1", verificacao.getString("versaoControle"));
        assertEquals("7", verificacao.getString("idCel"));
        assertEquals(0, verificacao.getInt("erroData"));
    }

    @Test
    public void versaoNovaBaixaOApkEOfereceAInstalacao() throws Exception {
        synchronized (servidor) {
            // A versaoAtual above the app's own makes the check send ListaRotas to the download.
            config().put("versaoAtual", 2);
        }
        ListaRotas rotas = abrirListaRotas();

        DownloadActivity download = Fluxo.proxima(DownloadActivity.class);
        // The expected apkUrl uses the port from urlDominio, so it follows whatever port the app
        // is set to.
        assertEquals("http://127.0.0.1:" + servidorPorta() + "/app.apk", download.getIntent().getStringExtra("apkUrl"));
        assertEquals(View.GONE, rotas.findViewById(R.id.listaRota).getVisibility());
        View instalar = download.findViewById(R.id.buttonDownload);
        Fluxo.aguardar(() -> instalar.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, download.findViewById(R.id.progressLoading).getVisibility());
        File apk = new File(download.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "file.apk");
        byte[] conteudo = Files.readAllBytes(apk.toPath());
        // An APK is a ZIP archive, whose files begin with the bytes "PK", so this shows a real
        // package arrived.
        assertEquals("PK", new String(conteudo, 0, 2, "US-ASCII"));

        Fluxo.clicar(download, R.id.buttonDownload);
        Intent instalacao = shadowOf(Fluxo.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, instalacao.getAction());
        assertEquals("application/vnd.android.package-archive", instalacao.getType());
        assertEquals("content://br.com.selteren.logcare.dbdiagnostico.fileprovider/download/file.apk",
                instalacao.getData().toString());
        // Bitwise check that read permission on the content URI is granted, so the installer can
        // open the file the FileProvider serves.
        assertTrue((instalacao.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void versaoNovaComDadosPendentesVaiParaPendentes() throws Exception {
        synchronized (servidor) {
            config().put("versaoAtual", 2);
        }
        IndexApps index = Fluxo.entrar();
        // A photo part still waiting for upload.
        FotosModel.inserirEmLote(Fluxo.app(), ImgUtils.dividirImagens("Zm90byBkbyBvZG9tZXRybyBkZSB0ZXN0ZQ=="), "OPM-1", "RTF_ODO_INI_10", 8, 2);
        Fluxo.clicar(index, R.id.boxBiologico);
        ListaRotas rotas = Fluxo.proxima(ListaRotas.class);

        ListaPendentes pendentes = Fluxo.proxima(ListaPendentes.class);
        assertEquals("Dados Pendentes para sincronização!!!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, rotas.findViewById(R.id.listaRota).getVisibility());
        TextView fotos = pendentes.findViewById(R.id.imgTot);
        Fluxo.aguardar(() -> pendentes.findViewById(R.id.boxInfoImagens).getVisibility() == View.VISIBLE);
        assertEquals("Fotos: 1", fotos.getText().toString());
        assertEquals(Fluxo.CELULAR, ((TextView) pendentes.findViewById(R.id.textCelular)).getText().toString());
    }

    @Test
    public void dataDoAparelhoForaDaToleranciaAvisaESemRotas() throws Exception {
        synchronized (servidor) {
            // No device clock is within a negative tolerance: the server finds the date off.
            config().put("toleranciaMinutos", -1);
            // versaoAtual 2 is set as well, yet no activity starts: a bad date stops the flow
            // before any download.
            config().put("versaoAtual", 2);
        }
        ListaRotas rotas = abrirListaRotas();
        TextView info = rotas.findViewById(R.id.textInfo);
        Fluxo.aguardar(() -> info.getVisibility() == View.VISIBLE);

        assertTrue(info.getText().toString().contains("A data informada pelo dispositivo não é válida."));
        assertEquals(View.GONE, rotas.findViewById(R.id.listaRota).getVisibility());
        assertNull(shadowOf(Fluxo.app()).getNextStartedActivity());
        assertEquals(1, ultimaVerificacao().getInt("erroData"));
    }

    private int servidorPorta() {
        // Reads the port from the same urlDominio string ServidorDeTeste uses to start the server.
        return android.net.Uri.parse(Fluxo.app().getString(R.string.urlDominio)).getPort();
    }
}
