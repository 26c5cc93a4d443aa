/*
 * Robolectric tests that open the D-Zero request screen from a started route's point list and
 * search request numbers against the substitute server. The tests then check the local point
 * tables, the shared preferences and the server's own record. abrir opens the screen from the
 * menu. pesquisar types a number, taps search and waits until the screen either closes or shows a
 * new dialog after loading ends. One test adds request 900 as a point. The other shows an unknown
 * number refused, 901 accepted, and 901 refused on a second try.
 */
package br.com.selteren.logcare.dbdiagnostico.ponto;

import static br.com.selteren.logcare.dbdiagnostico.Fluxo.digitar;
import static br.com.selteren.logcare.dbdiagnostico.FluxoRota.aguardar;
import static br.com.selteren.logcare.dbdiagnostico.FluxoRota.clicar;
import static br.com.selteren.logcare.dbdiagnostico.FluxoRota.cobrir;
import static br.com.selteren.logcare.dbdiagnostico.FluxoRota.devolver;
import static br.com.selteren.logcare.dbdiagnostico.FluxoRota.novoDialogo;
import static br.com.selteren.logcare.dbdiagnostico.FluxoRota.proxima;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.ListView;

import br.com.selteren.logcare.dbdiagnostico.FluxoPonto;
import br.com.selteren.logcare.dbdiagnostico.FluxoRota;
import br.com.selteren.logcare.dbdiagnostico.R;
import br.com.selteren.logcare.dbdiagnostico.ServidorDeTeste;
import br.com.selteren.logcare.dbdiagnostico.activity.ListaPontos;
import br.com.selteren.logcare.dbdiagnostico.activity.NovaSolDZero;
import br.com.selteren.logcare.dbdiagnostico.db.ponto_rota_historico.PontoRotaHistoricoModel;
import br.com.selteren.logcare.dbdiagnostico.db.pontos.Ponto;
import br.com.selteren.logcare.dbdiagnostico.db.pontos.PontoModel;
import br.com.selteren.logcare.dbdiagnostico.utils.SharedUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import servidor.ServidorSubstituto;

/** A D-Zero request fetched by its number joins the route as a new point. */
@RunWith(RobolectricTestRunner.class)
public class NovaSolDZeroTest {

    /**
     * A fresh substitute server per test, started in iniciar and stopped in parar; its data is
     * read only inside synchronized blocks on this object.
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

    private static NovaSolDZero abrir(ListaPontos lista) {
        // The menu action launches NovaSolDZero, which proxima picks up as the next started
        // activity before the list is covered.
        shadowOf(lista).clickMenuItem(R.id.actionSolDZero);
        NovaSolDZero tela = proxima(NovaSolDZero.class);
        cobrir(lista);
        return tela;
    }

    /** Types the number and taps Pesquisar; returns the error shown, or null when the screen closed. */
    private static String pesquisar(NovaSolDZero tela, String idSol) {
        // The current latest dialog is remembered so that a dialog left from an earlier search is
        // not read as this search's reply; novoDialogo(antes) later returns only a newer one.
        AlertDialog antes = ShadowAlertDialog.getLatestAlertDialog();
        digitar(tela, R.id.editIdSolDZero, idSol);
        clicar(tela, R.id.btnPesquisar);
        // A finishing screen means the request was accepted. Otherwise a new dialog must appear
        // and loading must have ended, so the wait does not stop while the search is still
        // running.
        aguardar(() -> tela.isFinishing() || (ShadowAlertDialog.getLatestAlertDialog() != antes && !FluxoPonto.carregando()));
        if (tela.isFinishing()) return null;
        return shadowOf(novoDialogo(antes)).getMessage().toString();
    }

    @Test
    public void solicitacaoDZeroEntraComoNovoPontoDaRota() throws Exception {
        ListaPontos lista = FluxoRota.rotaIniciada();
        SharedUtils sp = new SharedUtils(lista);
        NovaSolDZero tela = abrir(lista);

        // Null means the screen closed, that is, request 900 was accepted.
        assertEquals(null, pesquisar(tela, "900"));
        devolver(lista, tela);

        ListView lv = lista.findViewById(R.id.listaPontos);
        assertEquals(5, lv.getAdapter().getCount());
        // The new point is looked up by the route's idMov and request 900, then checked for the
        // idPonto, D-Zero flag, situation and type the app stored.
        Ponto dZero = PontoModel.getPontoByIdIdMovAndIdSol(lista, sp.getIdMov(), 900);
        assertNotNull(dZero);
        assertEquals(40, dZero.getIdPonto());
        assertEquals(1, dZero.getdZero());
        assertEquals(1, dZero.getSituacao());
        assertEquals("C", dZero.getTipo());
        assertNotNull(PontoRotaHistoricoModel.getPontoRotaHistoricoByIdMovAndIdSol(lista, sp.getIdMov(), 900));
        assertEquals(5, sp.getQtdeTotal());
        // Locking the server keeps this read from overlapping any other code that holds the same
        // monitor while it changes the server data.
        synchronized (servidor) {
            JSONObject sol = FluxoPonto.solicitacao(servidor, 900);
            assertNotNull(sol);
            // The server must have tied request 900 to this device's movement id.
            assertEquals(sp.getIdMov(), sol.getInt("idMov"));
        }
    }

    @Test
    public void solicitacaoDesconhecidaOuJaRegistradaERecusada() {
        ListaPontos lista = FluxoRota.rotaIniciada();
        SharedUtils sp = new SharedUtils(lista);
        NovaSolDZero tela = abrir(lista);

        // An unknown number gives an error dialog, and the screen stays open, so the same screen
        // is reused for the next search.
        assertEquals("Nenhuma Solicitação D-Zero encontrada", pesquisar(tela, "999"));
        assertFalse(tela.isFinishing());
        // 901 is accepted on the same screen right after the error.
        assertEquals(null, pesquisar(tela, "901"));
        devolver(lista, tela);

        // The screen closed on success, so it is opened again for the duplicate attempt.
        tela = abrir(lista);
        // The repeat of 901 is refused. The point count and the total stay at 5, so the refused
        // search added nothing.
        assertEquals("Solicitação D-Zero já foi sincronizada por este aparelho!", pesquisar(tela, "901"));
        assertEquals(5, PontoModel.countPontos(lista, sp.getIdMov()));
        assertEquals(5, sp.getQtdeTotal());
    }
}
