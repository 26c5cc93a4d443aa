/*
 * Robolectric tests of the point list of a started route, each against a new test server. They
 * check the downloaded points, arrival at a point with the cached position, the refusals for the
 * final point and for a second point in service, and the list's context and options menus.
 * SharedUtils gives the movement id used to query the stored points, the route history and the
 * location history.
 */
package br.com.selteren.logcare.dbdiagnostico.ponto;

import static br.com.selteren.logcare.dbdiagnostico.Fluxo.app;
import static br.com.selteren.logcare.dbdiagnostico.FluxoPonto.FINAL;
import static br.com.selteren.logcare.dbdiagnostico.FluxoPonto.PRIMEIRO;
import static br.com.selteren.logcare.dbdiagnostico.FluxoPonto.SEGUNDO;
import static br.com.selteren.logcare.dbdiagnostico.FluxoPonto.ponto;
import static br.com.selteren.logcare.dbdiagnostico.FluxoPonto.ultimoToast;
import static br.com.selteren.logcare.dbdiagnostico.FluxoRota.aguardar;
import static br.com.selteren.logcare.dbdiagnostico.FluxoRota.devolver;
import static br.com.selteren.logcare.dbdiagnostico.FluxoRota.ocioso;
import static br.com.selteren.logcare.dbdiagnostico.FluxoRota.proxima;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import br.com.selteren.logcare.dbdiagnostico.FluxoPonto;
import br.com.selteren.logcare.dbdiagnostico.FluxoRota;
import br.com.selteren.logcare.dbdiagnostico.R;
import br.com.selteren.logcare.dbdiagnostico.ServidorDeTeste;
import br.com.selteren.logcare.dbdiagnostico.activity.ListaCaixaPonto;
import br.com.selteren.logcare.dbdiagnostico.activity.ListaOcorrencias;
import br.com.selteren.logcare.dbdiagnostico.activity.ListaPontos;
import br.com.selteren.logcare.dbdiagnostico.activity.NovaSolDZero;
import br.com.selteren.logcare.dbdiagnostico.activity.RefazerPonto;
import br.com.selteren.logcare.dbdiagnostico.db.historico_localizacao.HistoricoLocalizacao;
import br.com.selteren.logcare.dbdiagnostico.db.historico_localizacao.HistoricoLocalizacaoModel;
import br.com.selteren.logcare.dbdiagnostico.db.ocorrencia.OcorrenciaModel;
import br.com.selteren.logcare.dbdiagnostico.db.ponto_rota_historico.PontoRotaHistoricoModel;
import br.com.selteren.logcare.dbdiagnostico.db.pontos.Ponto;
import br.com.selteren.logcare.dbdiagnostico.db.pontos.PontoModel;
import br.com.selteren.logcare.dbdiagnostico.modulo_download.ListaPendentes;
import br.com.selteren.logcare.dbdiagnostico.utils.SharedUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import servidor.ServidorSubstituto;

/** The point list of a started route, arrival at a point, its rules and its menus. */
@RunWith(RobolectricTestRunner.class)
public class ListaPontosTest {

    private ServidorSubstituto servidor;

    @Before
    public void iniciar() {
        servidor = ServidorDeTeste.iniciar();
    }

    @After
    public void parar() {
        servidor.parar();
    }

    /**
     * Reads the Ponto at a list position straight from the ListView adapter; the cast fails if the
     * adapter holds anything else.
     */
    private static Ponto item(ListaPontos lista, int posicao) {
        return (Ponto) ((ListView) lista.findViewById(R.id.listaPontos)).getAdapter().getItem(posicao);
    }

    @Test
    public void roteiroBaixadoEChegadaRegistradaComAPosicaoEmCache() {
        ListaPontos lista = FluxoRota.rotaIniciada();
        SharedUtils sp = new SharedUtils(lista);

        // buscaPontos_v1: the route's three points and the final one, in order; buscaOcorrencias: the catalogue
        int[] idPontos = {20, 21, 22, 29};
        // Ids 20, 21, 22 and 29 come in that order, 29 being the final point at index FINAL. Each
        // starts in situation 1 and has a route history row for the movement.
        for (int i = 0; i < idPontos.length; i++) {
            assertEquals(idPontos[i], item(lista, i).getIdPonto());
            assertEquals(1, item(lista, i).getSituacao());
            assertTrue(PontoRotaHistoricoModel.getPontoRotaHistoricoByIdMovAndIdSol(lista, sp.getIdMov(), item(lista, i).getIdSol()) != null);
        }
        assertTrue(item(lista, FINAL).isPontoFinal());
        // Nine occurrence types are stored, and the totals show 4 points with 0 done.
        assertEquals(9, OcorrenciaModel.countTotal(lista));
        TextView total = lista.findViewById(R.id.textQtdeTotal);
        aguardar(() -> total.getText().toString().equals("4"));
        assertEquals("0", ((TextView) lista.findViewById(R.id.textQtdeRealizados)).getText().toString());

        // No fix comes in the 6 s: the arrival keeps no start position and the history takes the cached one
        sp.inserirInfoGps("-23.5614", "-46.6559", "01012026100000");
        // The cached position is stored first. The arrival then has no start latitude, while the
        // last location history entry takes the cached "-23.5614" and the point's idSol.
        ListaCaixaPonto caixas = FluxoPonto.chegarNasCaixas(lista, PRIMEIRO);
        Ponto ponto = ponto(caixas);
        assertEquals(20, ponto.getIdPonto());
        assertEquals(2, ponto.getSituacao());
        // Arrival sets situation 2 and a 14-character arrival time.
        assertEquals(14, ponto.getHorarioChegada().length());
        assertEquals("", ponto.getLatitudeInicio());
        List<HistoricoLocalizacao> historico = HistoricoLocalizacaoModel.getByIdMov(lista, sp.getIdMov());
        HistoricoLocalizacao chegada = historico.get(historico.size() - 1);
        assertEquals("-23.5614", chegada.getLat());
        assertEquals(ponto.getIdSol(), chegada.getIdSol());

        // Back on the list, the point in service opens again by itself
        caixas.finish();
        // After the box screen finishes and the test returns to the list, ListaCaixaPonto opens
        // again for the same idSol, because that point is in service.
        devolver(lista, caixas);
        assertEquals(ponto.getIdSol(), ((Ponto) proxima(ListaCaixaPonto.class).getIntent().getSerializableExtra("ponto")).getIdSol());
    }

    @Test
    public void pontoFinalAntesDaHoraESegundoPontoEmAtendimentoSaoRecusados() {
        ListaPontos lista = FluxoRota.rotaIniciada();
        ListView lv = lista.findViewById(R.id.listaPontos);
        AlertDialog antes = ShadowAlertDialog.getLatestAlertDialog();

        // Tapping the final point while other points are open gives a toast and no dialog.
        shadowOf(lv).performItemClick(FINAL);
        assertEquals("Existem pontos em aberto. Finalize os pendentes antes de finalizar a rota.", ultimoToast());
        assertSame(antes, ShadowAlertDialog.getLatestAlertDialog());

        // With the first point in service, tapping the second is refused by toast and no dialog
        // opens; the second point keeps situation 1 and no arrival time.
        ListaCaixaPonto caixas = FluxoPonto.chegarNasCaixas(lista, PRIMEIRO);
        caixas.finish();
        devolver(lista, caixas);
        proxima(ListaCaixaPonto.class);
        antes = ShadowAlertDialog.getLatestAlertDialog();

        shadowOf(lv).performItemClick(SEGUNDO);
        assertEquals("Já existe um ponto em atendimento!", ultimoToast());
        assertSame(antes, ShadowAlertDialog.getLatestAlertDialog());
        Ponto segundo = PontoModel.getPontoByIdSol(lista, item(lista, SEGUNDO).getIdSol());
        assertEquals(1, segundo.getSituacao());
        assertEquals("", segundo.getHorarioChegada());
    }

    @Test
    public void menusDaListaEDoPonto() {
        ListaPontos lista = FluxoRota.rotaIniciada();
        ListView lv = lista.findViewById(R.id.listaPontos);
        Ponto primeiro = item(lista, PRIMEIRO);

        // Long press → Mapa: the address goes to a map app; Ocorrência → ListaOcorrencias{origem 1, tipo 1}
        lv.getOnItemLongClickListener().onItemLongClick(lv, null, PRIMEIRO, primeiro.get_id());
        // The map intent is ACTION_VIEW on a geo URI built as "geo:0,0?q=" + address + " " +
        // district + " " + city, joined by single spaces.
        lista.onContextItemSelected(new RoboMenuItem(R.id.actionMapa));
        Intent mapa = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, mapa.getAction());
        assertEquals("geo:0,0?q=" + primeiro.getEndereco() + " " + primeiro.getBairro() + " " + primeiro.getCidade(), mapa.getData().toString());
        lista.onContextItemSelected(new RoboMenuItem(R.id.actionOcorrencia));
        ListaOcorrencias ocorrencias = proxima(ListaOcorrencias.class);
        assertEquals(primeiro.getIdSol(), ((Ponto) ocorrencias.getIntent().getSerializableExtra("ponto")).getIdSol());
        // origem and tipo are read with default 0, so a missing extra would fail the check for 1.
        assertEquals(1, ocorrencias.getIntent().getIntExtra("origem", 0));
        assertEquals(1, ocorrencias.getIntent().getIntExtra("tipo", 0));

        // No occurrence on the final point
        lv.getOnItemLongClickListener().onItemLongClick(lv, null, FINAL, item(lista, FINAL).get_id());
        // On the final point the occurrence item is refused with a toast and starts no activity.
        lista.onContextItemSelected(new RoboMenuItem(R.id.actionOcorrencia));
        aguardar(() -> "Não é possível inserir uma ocorrência no ponto final!".equals(ultimoToast()));
        assertNull(shadowOf(app()).getNextStartedActivity());

        // Options menu
        shadowOf(lista).clickMenuItem(R.id.actionRefazerPonto);
        proxima(RefazerPonto.class);
        shadowOf(lista).clickMenuItem(R.id.actionPontosPendentes);
        // ListaPendentes is opened with operacao 1.
        assertEquals(1, proxima(ListaPendentes.class).getIntent().getIntExtra("operacao", 0));
        shadowOf(lista).clickMenuItem(R.id.actionSolDZero);
        proxima(NovaSolDZero.class);

        // Sincronizar fetches the route again: known points are not stored twice
        shadowOf(lista).clickMenuItem(R.id.actionSincronizar);
        // After Sincronizar fetches the route again, the count stays at 4 both in the database and
        // in the adapter.
        ocioso();
        aguardar(() -> !FluxoPonto.carregando());
        assertEquals(4, PontoModel.countPontos(lista, new SharedUtils(lista).getIdMov()));
        assertEquals(4, lv.getAdapter().getCount());
    }
}
