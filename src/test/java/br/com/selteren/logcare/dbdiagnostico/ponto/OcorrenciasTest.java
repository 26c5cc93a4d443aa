/*
 * Robolectric tests of a route point's occurrence list against the substitute server. The first
 * test sets a GPS fix and arrives at the first point. It closes the point with "Local fechado" and
 * checks the stored point. It then runs the point-sending job, checks what the server received,
 * and checks the list counters. The second test edits the server's occurrence catalogue before the
 * route starts. It opens occurrences from the second point's long-press menu and shows that an
 * occurrence requiring a photo is refused until one photo is taken through FotosActivity and the
 * camera.
 */
package br.com.selteren.logcare.dbdiagnostico.ponto;

import static br.com.selteren.logcare.dbdiagnostico.FluxoPonto.PRIMEIRO;
import static br.com.selteren.logcare.dbdiagnostico.FluxoPonto.SEGUNDO;
import static br.com.selteren.logcare.dbdiagnostico.FluxoPonto.agendado;
import static br.com.selteren.logcare.dbdiagnostico.FluxoPonto.ultimoToast;
import static br.com.selteren.logcare.dbdiagnostico.FluxoRota.aguardar;
import static br.com.selteren.logcare.dbdiagnostico.FluxoRota.clicar;
import static br.com.selteren.logcare.dbdiagnostico.FluxoRota.cobrir;
import static br.com.selteren.logcare.dbdiagnostico.FluxoRota.devolver;
import static br.com.selteren.logcare.dbdiagnostico.FluxoRota.proxima;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.selteren.logcare.dbdiagnostico.FluxoPonto;
import br.com.selteren.logcare.dbdiagnostico.FluxoRota;
import br.com.selteren.logcare.dbdiagnostico.R;
import br.com.selteren.logcare.dbdiagnostico.ServidorDeTeste;
import br.com.selteren.logcare.dbdiagnostico.activity.IndexPonto;
import br.com.selteren.logcare.dbdiagnostico.activity.ListaOcorrencias;
import br.com.selteren.logcare.dbdiagnostico.activity.ListaPontos;
import br.com.selteren.logcare.dbdiagnostico.db.pontos.Ponto;
import br.com.selteren.logcare.dbdiagnostico.db.pontos.PontoModel;
import br.com.selteren.logcare.dbdiagnostico.jobs.JobsUtils;
import br.com.selteren.logcare.dbdiagnostico.jobs.jobservice.EnviaPontoJobService;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.activity.CameraActivity;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.activity.FotosActivity;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.assistant.ImgChaves;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.db.fotos_partes.FotosModel;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.db.imagens_completas.ImagemCompletaModel;
import br.com.selteren.logcare.dbdiagnostico.utils.SharedUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.util.Arrays;

import servidor.ServidorSubstituto;

/** Occurrences of a point, one that needs a photo, and a point closed with an occurrence and sent. */
@RunWith(RobolectricTestRunner.class)
public class OcorrenciasTest {

    /**
     * A fresh substitute server per test; its data is read or edited only inside synchronized
     * blocks on this object.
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
    public void pontoFechadoComOcorrenciaEEnviado() throws Exception {
        ListaPontos lista = FluxoRota.rotaIniciada();
        SharedUtils sp = new SharedUtils(lista);
        // The GPS fix is stored before arrival; the closed point's end latitude is later expected
        // to equal this "-23.5614".
        sp.inserirInfoGps("-23.5614", "-46.6559", "01012026100000");
        IndexPonto index = FluxoPonto.chegar(lista, PRIMEIRO);
        // The request id is kept because the point is looked up again after the screens close.
        int idSol = FluxoPonto.ponto(index).getIdSol();

        // Point 20 is not a "cliente solicita" point: the type-1 occurrences without the client's one
        ListaOcorrencias tela = FluxoPonto.abrirOcorrencias(index);
        // Opening the occurrence list finishes IndexPonto.
        assertTrue(index.isFinishing());
        assertEquals(Arrays.asList("Local fechado", "Responsável ausente"), FluxoPonto.ocorrenciasListadas(tela));
        assertEquals(View.VISIBLE, tela.findViewById(R.id.btnFoto).getVisibility());
        // After closing with "Local fechado", the point should be in situation 10 with sincronizar
        // 100, the first in execution order, and counted as one occurrence.
        FluxoPonto.fecharComOcorrencia(tela, "Local fechado");

        Ponto ponto = PontoModel.getPontoByIdSol(lista, idSol);
        assertEquals(10, ponto.getSituacao());
        assertEquals(100, ponto.getSincronizar());
        assertEquals(1, ponto.getIdOcorrencia());
        assertEquals("Local fechado", ponto.getOcorrencia());
        assertEquals("-23.5614", ponto.getLatitudeFim());
        assertEquals(1, ponto.getOrdemExecucao());
        assertEquals(1, sp.getQtdeOcorrencias());

        // The queued point goes to syncMovimentacoes_apoio_v3 with its boxes
        aguardar(() -> agendado(JobsUtils.ID_ALARME_PONTO));
        FluxoPonto.rodarJob(JobsUtils.ID_ALARME_PONTO, EnviaPontoJobService.class);
        // Success needs both the job to stop and the point's sincronizar to move from 100 to 200.
        aguardar(() -> !EnviaPontoJobService.isRunning && PontoModel.getPontoByIdSol(lista, idSol).getSincronizar() == 200);
        synchronized (servidor) {
            JSONObject sol = FluxoPonto.solicitacao(servidor, idSol);
            assertEquals("ocorrencia", sol.getString("situacao"));
            assertEquals(1, sol.getInt("idOcorrencia"));
            // Every box the server received is scanned, and only those for this request are
            // counted; three are expected.
            JSONArray caixas = servidor.dados().getJSONArray("caixas");
            int daSol = 0;
            for (int i = 0; i < caixas.length(); i++) if (caixas.getJSONObject(i).getInt("idSol") == idSol) daSol++;
            assertEquals(3, daSol);
        }

        // Back on the list: the point is done and counted
        devolver(lista, tela);
        ListView lv = lista.findViewById(R.id.listaPontos);
        assertEquals(3, lv.getAdapter().getCount());
        TextView realizados = lista.findViewById(R.id.textQtdeRealizados);
        // The completed counter is waited on because it updates asynchronously; the occurrence
        // counter is read only once that has happened.
        aguardar(() -> realizados.getText().toString().equals("1"));
        assertEquals("1", ((TextView) lista.findViewById(R.id.textQtdeOcorrencias)).getText().toString());
    }

    @Test
    public void ocorrenciaComFotoObrigatoriaSoFechaComAFoto() throws Exception {
        // The catalogue is edited under the lock before rotaIniciada, so the route start loads the
        // edited entries.
        synchronized (servidor) {
            JSONArray catalogo = servidor.dados().getJSONArray("ocorrencias");
            for (int i = 0; i < catalogo.length(); i++) {
                // Occurrence 2 is later shown as "Responsável ausente" with the photo label, and
                // it is stored as the point's idOcorrencia.
                if (catalogo.getJSONObject(i).getInt("idOcorrencia") == 2) catalogo.getJSONObject(i).put("fotoObrigatoria", 1);
            }
            // one of operation 12 only, not offered to this route's operation 1
            catalogo.put(new JSONObject("{\"idOcorrencia\": 10, \"ocorrencia\": \"Lacre rompido\", \"tipo\": 1, \"clienteSolicita\": 0, \"tipoOperacao\": \"#12#\", \"semMaterial\": 0, \"fotoObrigatoria\": 0}"));
        }
        ListaPontos lista = FluxoRota.rotaIniciada();
        ListView lv = lista.findViewById(R.id.listaPontos);
        // SEGUNDO is the point's position in the list adapter; the Ponto there supplies its row id
        // and request id.
        Ponto segundo = (Ponto) lv.getAdapter().getItem(SEGUNDO);

        // From the list's long-press menu, before arrival; point 21 also offers the client's own occurrence
        lv.getOnItemLongClickListener().onItemLongClick(lv, null, SEGUNDO, segundo.get_id());
        lista.onContextItemSelected(new RoboMenuItem(R.id.actionOcorrencia));
        ListaOcorrencias tela = proxima(ListaOcorrencias.class);
        cobrir(lista);
        // The client's own occurrence is offered for this point, while "Lacre rompido" (operation
        // 12 only) is left out.
        assertEquals(Arrays.asList("Local fechado", "Responsável ausente", "Cliente cancelou a coleta"), FluxoPonto.ocorrenciasListadas(tela));

        View linha = FluxoPonto.linhaOcorrencia(tela, "Responsável ausente");
        assertEquals(View.VISIBLE, linha.findViewById(R.id.textFotoObrigatoria).getVisibility());
        assertEquals(View.GONE, FluxoPonto.linhaOcorrencia(tela, "Local fechado").findViewById(R.id.textFotoObrigatoria).getVisibility());
        linha.findViewById(R.id.checkOcorrencia).performClick();
        FluxoPonto.confirmarOcorrencia(tela);
        // Without a photo, confirming only shows the toast. The screen stays open and the point
        // keeps situation 1.
        aguardar(() -> "Foto Obrigatória!".equals(ultimoToast()));
        assertFalse(tela.isFinishing());
        assertEquals(1, PontoModel.getPontoByIdSol(lista, segundo.getIdSol()).getSituacao());

        // "Foto" → FotosActivity (one photo at most) → camera
        clicar(tela, R.id.btnFoto);
        FotosActivity fotos = proxima(FotosActivity.class);
        cobrir(tela);
        // The photo key comes from the request id, and FotosActivity receives it with photo type
        // 6.
        String chave = ImgChaves.getChaveOcorrencia(segundo.getIdSol());
        assertEquals(chave, fotos.getIntent().getStringExtra("chaveFoto"));
        assertEquals(6, fotos.getIntent().getIntExtra("tipoFoto", 0));
        clicar(fotos, R.id.btnTirarFoto);
        CameraActivity camera = proxima(CameraActivity.class);
        cobrir(fotos);
        FluxoRota.fotografar(camera);
        devolver(fotos, camera);
        assertEquals(1, ((RecyclerView) fotos.findViewById(R.id.listaFotos)).getAdapter().getItemCount());
        // After one photo the take-photo button is disabled, which holds the limit of one photo.
        assertFalse(fotos.findViewById(R.id.btnTirarFoto).isEnabled());
        clicar(fotos, R.id.btnFinalizar);
        devolver(tela, fotos);
        // One complete image of type 6 is now stored under the occurrence key.
        assertEquals(1, ImagemCompletaModel.countByChaveAndTipo(tela, chave, 6));

        // Parts in situation 2 are counted before confirming, so the later check proves that
        // confirming added more.
        int partesParaEnviar = FotosModel.countFotoBySituacao(tela, 2);
        FluxoPonto.confirmarOcorrencia(tela);
        // With the photo present, confirming closes the screen, and the point is stored in
        // situation 10 with occurrence 2.
        aguardar(tela::isFinishing);
        Ponto ponto = PontoModel.getPontoByIdSol(tela, segundo.getIdSol());
        assertEquals(10, ponto.getSituacao());
        assertEquals(2, ponto.getIdOcorrencia());
        assertTrue(FotosModel.countFotoBySituacao(tela, 2) > partesParaEnviar);
    }
}
