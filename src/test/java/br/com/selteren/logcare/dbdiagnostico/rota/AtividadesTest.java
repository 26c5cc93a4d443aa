/*
 * Robolectric tests of the Atividades screen reached after a route is started, against the
 * substitute server. The atividades helper logs in, picks a route, takes the odometer photo and
 * starts the route; CapturaTest reuses it. One test checks the supplies and lotões boxes on the
 * default route, confirms the pending-activities question, and checks the flags and the point list
 * that follow. The other uses route 11, whose supplies box is hidden. It reopens the app through
 * IndexApps, which lands on Atividades again, and sees only one pending activity.
 */
package br.com.selteren.logcare.dbdiagnostico.rota;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import br.com.selteren.logcare.dbdiagnostico.Fluxo;
import br.com.selteren.logcare.dbdiagnostico.FluxoRota;
import br.com.selteren.logcare.dbdiagnostico.ServidorDeTeste;
import br.com.selteren.logcare.dbdiagnostico.R;
import br.com.selteren.logcare.dbdiagnostico.activity.Atividades;
import br.com.selteren.logcare.dbdiagnostico.activity.IndexApps;
import br.com.selteren.logcare.dbdiagnostico.activity.InicioRota;
import br.com.selteren.logcare.dbdiagnostico.activity.ListaPontos;
import br.com.selteren.logcare.dbdiagnostico.utils.SharedUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import servidor.ServidorSubstituto;

/** Atividades after the route start — supplies box (routes with supplies), lotões box, "Iniciar operação". */
@RunWith(RobolectricTestRunner.class)
public class AtividadesTest {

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

    /**
     * Package-visible so CapturaTest can reach Atividades the same way; the odometer and
     * thermometer values are FluxoRota's constants.
     */
    static Atividades atividades(int idRota) {
        InicioRota inicio = FluxoRota.escolherRota(FluxoRota.abrirListaRotas(Fluxo.entrar()), idRota);
        FluxoRota.tirarFotoOdometro(inicio);
        return FluxoRota.iniciarRota(inicio, FluxoRota.ODOMETRO, FluxoRota.TERMOMETRO);
    }

    @Test
    public void mostraInsumosELotoesEIniciaAOperacao() {
        Atividades tela = atividades(FluxoRota.ROTA);
        View boxInsumo = tela.findViewById(R.id.boxInsumo);
        // The start button turns enabled only after the screen finishes loading, so the boxes are
        // read after that.
        FluxoRota.aguardar(() -> tela.findViewById(R.id.btnIniciarOperacao).isEnabled());
        assertEquals(View.VISIBLE, boxInsumo.getVisibility());
        assertTrue(boxInsumo.isClickable());
        assertEquals("Colete todos os insumos", ((TextView) tela.findViewById(R.id.infoInsumos)).getText().toString());
        assertEquals(View.VISIBLE, tela.findViewById(R.id.boxLotoes).getVisibility());

        AlertDialog pergunta = FluxoRota.pedirInicioOperacao(tela);
        String texto = shadowOf(pergunta).getMessage().toString();
        // Two pending activities are listed, one for supplies and one for lotões.
        assertTrue(texto, texto.startsWith("Existem (2) atividades não atendidas."));
        assertTrue(texto.contains("→ Insumos"));
        assertTrue(texto.contains("→ Nenhum Lotão registrado"));
        pergunta.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // After the positive answer the app goes idle, then ListaPontos is expected as the next
        // activity.
        FluxoRota.ocioso();

        ListaPontos pontos = FluxoRota.proxima(ListaPontos.class);
        // ListaPontos is told it follows a route start. The start-activities flag is cleared, and
        // the supplies collection flag is set.
        assertTrue(pontos.getIntent().getBooleanExtra("inicioRota", false));
        SharedUtils sp = new SharedUtils(tela);
        assertFalse(sp.getIniciarAtividades());
        assertTrue(sp.getColetaMaterialInsumo());
        ListView lista = pontos.findViewById(R.id.listaPontos);
        // The point list fills asynchronously, so the test waits for an adapter with four points.
        FluxoRota.aguardar(() -> lista.getAdapter() != null && lista.getAdapter().getCount() == 4);
    }

    @Test
    public void rotaSemInsumosSoPedeLotoesEOAppVoltaAsAtividades() {
        Atividades tela = atividades(11);
        // the app opened again (IndexApps after login) routes to the started route's Atividades
        Robolectric.buildActivity(IndexApps.class, new Intent(tela, IndexApps.class)).setup();
        Atividades deNovo = FluxoRota.proxima(Atividades.class);

        FluxoRota.aguardar(() -> deNovo.findViewById(R.id.btnIniciarOperacao).isEnabled());
        // Route 11 hides the supplies box, so the question lists one pending activity and no
        // supplies.
        assertEquals(View.GONE, deNovo.findViewById(R.id.boxInsumo).getVisibility());
        String texto = shadowOf(FluxoRota.pedirInicioOperacao(deNovo)).getMessage().toString();
        assertTrue(texto, texto.startsWith("Existem (1) atividades não atendidas."));
        assertFalse(texto.contains("Insumos"));
    }
}
