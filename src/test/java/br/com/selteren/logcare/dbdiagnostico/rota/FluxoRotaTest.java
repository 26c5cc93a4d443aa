/*
 * Checks FluxoRota.rotaIniciada, the helper the other route tests build on. The test asserts that
 * it ends on a point list of four entries. It also asserts that the server's first movement
 * carries the local idMov, FluxoRota.ROTA, FluxoRota.ODOMETRO and an odoIniTipoFoto of "8".
 */
package br.com.selteren.logcare.dbdiagnostico.rota;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import br.com.selteren.logcare.dbdiagnostico.FluxoRota;
import br.com.selteren.logcare.dbdiagnostico.ServidorDeTeste;
import br.com.selteren.logcare.dbdiagnostico.R;
import br.com.selteren.logcare.dbdiagnostico.activity.ListaPontos;
import br.com.selteren.logcare.dbdiagnostico.utils.SharedUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import servidor.ServidorSubstituto;

/** The shared route spine other issues build on: launcher → … → the point list of a started route 10. */
@RunWith(RobolectricTestRunner.class)
public class FluxoRotaTest {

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
    public void rotaIniciadaChegaNaListaDePontosDaRota10() throws Exception {
        ListaPontos tela = FluxoRota.rotaIniciada();

        SharedUtils sp = new SharedUtils(tela);
        ListView lista = tela.findViewById(R.id.listaPontos);
        assertEquals(4, lista.getAdapter().getCount());
        // The server's data is read under its lock, like every access to it in these tests.
        synchronized (servidor) {
            JSONObject mov = servidor.dados().getJSONArray("movimentacoes").getJSONObject(0);
            assertEquals(sp.getIdMov(), mov.getInt("idMov"));
            assertEquals(FluxoRota.ROTA, mov.getInt("idRota"));
            assertEquals(FluxoRota.ODOMETRO, mov.getString("odometro"));
            assertEquals("8", mov.getString("odoIniTipoFoto"));
        }
    }
}
