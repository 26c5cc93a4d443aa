/*
 * Robolectric test of the shared step that brings a started route to its first point, with boxes
 * registered and service begun, ending on TipoRotina. A test server runs for each test only. The
 * point is read back from the database and checked for arrival, start of service and one
 * registered box of each type.
 */
package br.com.selteren.logcare.dbdiagnostico.ponto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import br.com.selteren.logcare.dbdiagnostico.FluxoPonto;
import br.com.selteren.logcare.dbdiagnostico.ServidorDeTeste;
import br.com.selteren.logcare.dbdiagnostico.activity.TipoRotina;
import br.com.selteren.logcare.dbdiagnostico.db.pontos.Ponto;
import br.com.selteren.logcare.dbdiagnostico.db.pontos.PontoModel;
import br.com.selteren.logcare.dbdiagnostico.db.pontos_caixas.PontoCaixaModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import servidor.ServidorSubstituto;

/** The shared point step other issues build on: route 10 started → first point reached, boxes registered → TipoRotina. */
@RunWith(RobolectricTestRunner.class)
public class FluxoPontoTest {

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
    public void noPrimeiroPontoChegaComCaixasRegistradasEAtendimentoIniciado() {
        TipoRotina tela = FluxoPonto.noPrimeiroPonto();

        // The point is reloaded by the idSol carried in the intent, so the checks see the stored
        // row rather than the copy passed to the screen.
        Ponto ponto = PontoModel.getPontoByIdSol(tela, ((Ponto) tela.getIntent().getSerializableExtra("ponto")).getIdSol());
        assertEquals(20, ponto.getIdPonto());
        // Situation 2 is the value the other tests also read after arrival and after starting
        // service.
        assertEquals(2, ponto.getSituacao());
        assertEquals(1, ponto.getTempCaixaRegistrada());
        assertFalse(ponto.getHorarioChegada().isEmpty());
        assertFalse(ponto.getHorarioInicioAtendimento().isEmpty());
        // Exactly one box with situation 10 must exist for each of types 1, 2 and 3.
        for (int tipo = 1; tipo <= 3; tipo++)
            assertEquals(1, PontoCaixaModel.quantidadeByIdSolAndTipoCaixaAndSituacao(tela, ponto.getIdSol(), tipo, 10));
    }
}
