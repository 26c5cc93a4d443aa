/*
 * Opens the route list from the launcher against the substitute server and checks what the
 * server's data puts in place locally. The first test seeds a vehicle with id 77 before the list
 * loads. It then checks the listed routes, the row text, and the vehicle, carrier and operation
 * spinner sources. Choosing route 11 finishes the list and opens InicioRota with that route's
 * name. The second test makes the server refuse the device date and checks that a notice takes the
 * place of the list.
 */
package br.com.selteren.logcare.dbdiagnostico.rota;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import br.com.selteren.logcare.dbdiagnostico.Fluxo;
import br.com.selteren.logcare.dbdiagnostico.FluxoRota;
import br.com.selteren.logcare.dbdiagnostico.ServidorDeTeste;
import br.com.selteren.logcare.dbdiagnostico.R;
import br.com.selteren.logcare.dbdiagnostico.activity.IndexApps;
import br.com.selteren.logcare.dbdiagnostico.activity.InicioRota;
import br.com.selteren.logcare.dbdiagnostico.activity.ListaRotas;
import br.com.selteren.logcare.dbdiagnostico.assistant.bean.Rota;
import br.com.selteren.logcare.dbdiagnostico.db.operacao.OperacaoModel;
import br.com.selteren.logcare.dbdiagnostico.db.transportadora.TransportadoraModel;
import br.com.selteren.logcare.dbdiagnostico.db.veiculos.Veiculo;
import br.com.selteren.logcare.dbdiagnostico.db.veiculos.VeiculoModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import servidor.ServidorSubstituto;

/** IndexApps → ListaRotas → buscaVersao → buscaRotas_v1 → route list and reference tables → InicioRota. */
@RunWith(RobolectricTestRunner.class)
public class ListaRotasTest {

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
    public void listaAsRotasDaBaseTrocaAsTabelasEAbreAEscolhida() {
        IndexApps index = Fluxo.entrar();
        // Seeded before the list loads, to show that the server's vehicles replace the local
        // table.
        Veiculo antigo = new Veiculo();
        antigo.setId(77);
        antigo.setNome("OLD0A00");
        antigo.setTipo(Veiculo.TIPO_CARRO);
        VeiculoModel.inserir(index, antigo);

        ListaRotas lista = FluxoRota.abrirListaRotas(index);

        ListView lv = lista.findViewById(R.id.listaRota);
        assertEquals(2, lv.getAdapter().getCount());
        TextView linha = (TextView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.textRota);
        // Rows read "hora - nome"; the adapter's second item is the Rota with id 11.
        assertEquals("07:00 - R-10 Centro", linha.getText().toString());
        assertEquals(11, ((Rota) lv.getAdapter().getItem(1)).get_id());
        // -1 placeholder first, then the server's rows only
        List<Veiculo> veiculos = VeiculoModel.getAllForSpinner(lista);
        // Three entries: the placeholder, ABC1D23 and XYZ9K87, so OLD0A00 was dropped rather than
        // merged.
        assertEquals(3, veiculos.size());
        assertEquals("ABC1D23", veiculos.get(1).getNome());
        assertEquals("XYZ9K87", veiculos.get(2).getNome());
        // Carriers and operations follow the same placeholder-plus-server pattern, three entries
        // each.
        assertEquals(3, TransportadoraModel.getAllForSpinner(lista).size());
        assertEquals(3, OperacaoModel.getAllForSpinner(lista).size());

        InicioRota inicio = FluxoRota.escolherRota(lista, 11);
        // Choosing a route finishes ListaRotas, and InicioRota shows the chosen route's name.
        assertTrue(lista.isFinishing());
        assertEquals("R-11 Zona Sul", ((TextView) inicio.findViewById(R.id.textNomeRota)).getText().toString());
    }

    @Test
    public void dataDoCelularRecusadaMostraAvisoEmVezDasRotas() throws Exception {
        IndexApps index = Fluxo.entrar();
        synchronized (servidor) {
            // A negative tolerance makes the server refuse the device date.
            servidor.dados().getJSONObject("config").put("toleranciaMinutos", -1);
        }

        ListaRotas lista = FluxoRota.abrirListaRotas(index);

        // On refusal the route list is hidden and textInfo shows the invalid-date message.
        assertEquals(View.GONE, lista.findViewById(R.id.listaRota).getVisibility());
        TextView info = lista.findViewById(R.id.textInfo);
        assertEquals(View.VISIBLE, info.getVisibility());
        assertTrue(info.getText().toString().contains("A data informada pelo dispositivo não é válida."));
    }
}
