/*
 * Builds a dedicated route on ListaEnderecosPontos from the journey's address points, sends it
 * from InicioRotaDedicada and follows the result into ListaPontos. Along the way it checks the
 * server's movements and requests and the phone's stored points. Each test starts a fresh
 * substitute server and reaches the list through abrirLista. It then adds points with escolher,
 * which goes through the search screen and the point's menu dialog. The list's controller is kept
 * so the list can be resumed whenever a screen above it closes, which makes it rebuild its
 * adapter. Server data is read and changed only under the server object's lock, and doServidor
 * filters a collection by one field.
 */
package br.com.selteren.logcare.dbdiagnostico.dedicadas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.selteren.logcare.dbdiagnostico.Fluxo;
import br.com.selteren.logcare.dbdiagnostico.R;
import br.com.selteren.logcare.dbdiagnostico.ServidorDeTeste;
import br.com.selteren.logcare.dbdiagnostico.activity.IndexApps;
import br.com.selteren.logcare.dbdiagnostico.activity.ListaPontos;
import br.com.selteren.logcare.dbdiagnostico.activity.Login;
import br.com.selteren.logcare.dbdiagnostico.activity.Main;
import br.com.selteren.logcare.dbdiagnostico.activity.dedicadas.AutoCompleteEnderecosPontos;
import br.com.selteren.logcare.dbdiagnostico.activity.dedicadas.IndexJornadaDedicada;
import br.com.selteren.logcare.dbdiagnostico.activity.dedicadas.InicioRotaDedicada;
import br.com.selteren.logcare.dbdiagnostico.activity.dedicadas.ListaEnderecosPontos;
import br.com.selteren.logcare.dbdiagnostico.activity.dedicadas.ListaEnderecosPontosPesquisa;
import br.com.selteren.logcare.dbdiagnostico.db.dedicada_movimentacao.MovimentacaoDedicada;
import br.com.selteren.logcare.dbdiagnostico.db.dedicada_movimentacao.MovimentacaoDedicadaModel;
import br.com.selteren.logcare.dbdiagnostico.db.dedicada_pontos_endereco.PontoEnderecoDedicadaModel;
import br.com.selteren.logcare.dbdiagnostico.db.pontos.Ponto;
import br.com.selteren.logcare.dbdiagnostico.db.pontos.PontoModel;
import br.com.selteren.logcare.dbdiagnostico.utils.SharedUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import servidor.ServidorSubstituto;

/** A dedicated route built from address points and started, up to its points in ListaPontos. */
@RunWith(RobolectricTestRunner.class)
public class RotaDedicadaTest {
    /**
     * Fresh server per test, started before and stopped after each one.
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

    /** Journey started → "Iniciar rota" → ListaEnderecosPontos. */
    private static ActivityController<ListaEnderecosPontos> abrirLista() {
        // Starts the journey first, then follows Iniciar rota; the controller is returned so
        // escolher can resume the list later.
        IndexJornadaDedicada jornada = FluxoDedicada.abrirJornada();
        FluxoDedicada.iniciarJornada(jornada);
        Fluxo.clicar(jornada, R.id.btnIniciarRota);
        return FluxoDedicada.proxima(ListaEnderecosPontos.class);
    }

    /** Coleta / Entrega → ListaEnderecosPontosPesquisa → search → point → option of MenuPontoDedicadoDialog. */
    private static void escolher(ActivityController<ListaEnderecosPontos> lista, int botao, String busca, int opcao) {
        // The button decides whether the search opens for a collection or a delivery; the option
        // clicked in the dialog decides the point's role.
        Fluxo.clicar(lista.get(), botao);
        ListaEnderecosPontosPesquisa pesquisa = Fluxo.proxima(ListaEnderecosPontosPesquisa.class);
        RecyclerView rv = pesquisa.findViewById(R.id.listaEnderecos);
        Fluxo.aguardar(() -> rv.getAdapter() != null);
        // The unfiltered adapter is kept so the wait below can tell when the search installs a new
        // one.
        RecyclerView.Adapter<?> todos = rv.getAdapter();
        Fluxo.digitar(pesquisa, R.id.editPesquisa, busca);
        // 500 ms lets the search field's debounce pass before results are expected.
        FluxoDedicada.esperar(500);
        Fluxo.aguardar(() -> rv.getAdapter() != todos);
        String achados = FluxoDedicada.pontos(pesquisa, R.id.listaEnderecos);
        // The search must leave a single row, shown by the lack of the " | " separator that pontos
        // puts between rows, and that row must hold the searched text.
        assertTrue(achados, achados.contains(busca) && !achados.contains("|"));
        FluxoDedicada.tocarPonto(pesquisa, R.id.listaEnderecos, busca);
        FluxoDedicada.clicarNoDialogo(opcao);
        // The list is resumed only when the option closed the search screen; when the choice is
        // refused, the search stays open and the list is left as it was.
        if (pesquisa.isFinishing()) FluxoDedicada.voltar(lista);
    }

    /**
     * Taps an options-menu item of the list, then hands control to Fluxo.aguardar with a condition
     * that already holds.
     */
    private static void menu(ActivityController<ListaEnderecosPontos> lista, int item) {
        shadowOf(lista.get()).clickMenuItem(item);
        Fluxo.aguardar(() -> true);
    }

    /**
     * Collects the objects of a server collection whose field, as text, equals the value's text,
     * so an int such as 30 matches a JSON number 30. The objects returned are the server's own,
     * not copies, and a missing collection gives an empty list.
     */
    private List<JSONObject> doServidor(String colecao, String campo, Object valor) {
        List<JSONObject> achados = new ArrayList<>();
        synchronized (servidor) {
            JSONArray arr = servidor.dados().optJSONArray(colecao);
            for (int i = 0; arr != null && i < arr.length(); i++)
                if (arr.optJSONObject(i).opt(campo).toString().equals(valor.toString())) achados.add(arr.optJSONObject(i));
        }
        return achados;
    }

    @Test
    public void montaEIniciaRotaDedicadaAtePontosNaListaPontos() throws Exception {
        ActivityController<ListaEnderecosPontos> lista = abrirLista();
        // The list starts with its error text shown, before any point is chosen.
        assertEquals(View.VISIBLE, lista.get().findViewById(R.id.textErro).getVisibility());

        // "Atualizar" brings the route's points again, with one the base added since the journey began.
        synchronized (servidor) {
            // Point 30 is copied through its JSON text, so the puts change only the new entry 35
            // and leave the original untouched.
            servidor.dados().getJSONArray("pontosEndereco").put(new JSONObject(doServidor("pontosEndereco", "idPonto", 30).get(0).toString())
                    .put("idPonto", 35).put("ponto", "Clínica Nova Vila Olímpia").put("bairro", "Vila Olímpia"));
        }
        menu(lista, R.id.actionAtualizarPontos);
        Fluxo.aguardar(() -> "Pontos atualizado!".equals(ShadowToast.getTextOfLatestToast()));
        // The four points from the start plus the new one make five local points.
        assertEquals(5, PontoEnderecoDedicadaModel.getAllInTipoPonto(Fluxo.app(), "").size());

        // Picks the new point as a collection, Moema as an intermediate delivery and Recepção
        // Dedicada as the final delivery.
        escolher(lista, R.id.btnColeta, "Vila Olímpia", R.id.btnColeta);
        escolher(lista, R.id.btnEntrega, "Moema", R.id.btnEntregaInter);
        escolher(lista, R.id.btnEntrega, "Recepção Dedicada", R.id.btnEntregaFinal);

        // Search over all the base's points (buscaPontosEnderecos, after a pause in typing).
        menu(lista, R.id.actionPesquisaPontos);
        AutoCompleteEnderecosPontos busca = Fluxo.proxima(AutoCompleteEnderecosPontos.class);
        Fluxo.digitar(busca, R.id.editPesquisa, "Moema");
        // After 900 ms of pause there is still no adapter; another 100 ms, 1000 in all, lets the
        // search run and fill the list.
        FluxoDedicada.esperar(900);
        assertNull(((RecyclerView) busca.findViewById(R.id.listaAutocompleteEnderecos)).getAdapter());
        FluxoDedicada.esperar(100);
        Fluxo.aguardar(() -> !FluxoDedicada.pontos(busca, R.id.listaAutocompleteEnderecos).isEmpty());
        FluxoDedicada.tocarPonto(busca, R.id.listaAutocompleteEnderecos, "Moema");
        // A confirmation comes before the menu; Moema is already in the route, so picking it again
        // is refused with a toast.
        Fluxo.responder(AlertDialog.BUTTON_POSITIVE);
        FluxoDedicada.clicarNoDialogo(R.id.btnColeta);
        assertEquals("Ponto já foi selecionado!", ShadowToast.getTextOfLatestToast());
        Fluxo.digitar(busca, R.id.editPesquisa, "Paulista");
        // A full 1000 ms pause for the new text, after which exactly one match is listed.
        FluxoDedicada.esperar(1000);
        Fluxo.aguardar(() -> FluxoDedicada.pontos(busca, R.id.listaAutocompleteEnderecos).contains("Paulista"));
        assertEquals("Laboratório Vida - Paulista", FluxoDedicada.pontos(busca, R.id.listaAutocompleteEnderecos));
        FluxoDedicada.tocarPonto(busca, R.id.listaAutocompleteEnderecos, "Paulista");
        Fluxo.responder(AlertDialog.BUTTON_POSITIVE);
        FluxoDedicada.clicarNoDialogo(R.id.btnColeta);
        // Picking a point not yet in the route closes the search screen, so the list is resumed to
        // show it.
        assertTrue(busca.isFinishing());
        FluxoDedicada.voltar(lista);

        // The final point is listed last even though Paulista was picked after it.
        assertEquals("Clínica Nova Vila Olímpia | Clínica Bem Estar Moema | Laboratório Vida - Paulista"
                + " | Laboratório Central - Recepção Dedicada", FluxoDedicada.pontos(lista.get(), R.id.listaEnderecos));

        Fluxo.clicar(lista.get(), R.id.btnFinalizar);
        InicioRotaDedicada inicio = Fluxo.proxima(InicioRotaDedicada.class);
        Fluxo.digitar(inicio, R.id.editOdometro, "45210");
        Fluxo.digitar(inicio, R.id.editPlaca, "ABC1D23");
        Fluxo.clicar(inicio, R.id.btnEnviar);
        // Sending the route opens ListaPontos; the wait covers the four points being stored
        // locally under the new movement id.
        ListaPontos pontos = Fluxo.proxima(ListaPontos.class);
        SharedUtils sp = new SharedUtils(Fluxo.app());
        Fluxo.aguardar(() -> PontoModel.countPontos(Fluxo.app(), sp.getIdMov()) == 4);

        // The server's movement is marked dedicated and carries route id -15, the typed plate and
        // odometer, and driver 3; the phone stores the same route id.
        JSONObject mov = doServidor("movimentacoes", "idMov", sp.getIdMov()).get(0);
        assertEquals(1, mov.getInt("dedicada"));
        assertEquals(-15, mov.getInt("idRota"));
        assertEquals("ABC1D23", mov.getString("placa"));
        assertEquals("45210", mov.getString("odoIni"));
        assertEquals(3, mov.getInt("idEntregador"));
        assertEquals(-15, sp.getIdRota());
        // Once the route is sent, the pending dedicated movement and the picked-points string are
        // both cleared.
        assertNull(MovimentacaoDedicadaModel.get(Fluxo.app()));
        assertEquals("", sp.getPontosEnderecos());

        StringBuilder servidorPontos = new StringBuilder();
        for (JSONObject s : doServidor("solicitacoes", "idMov", sp.getIdMov()))
            servidorPontos.append(s.getInt("idPonto")).append(':').append(s.getInt("tipoPonto")).append(' ');
        // Requests in server order, as id:type: the collections 35 and 20 with type 2, Moema's 30
        // with type 5, and the final 34 with type 9.
        assertEquals("35:2 20:2 30:5 34:9 ", servidorPontos.toString());
        List<Ponto> locais = PontoModel.listarPontosParaAtendimento(Fluxo.app(), sp.getIdMov());
        assertEquals(4, locais.size());
        for (Ponto p : locais) assertEquals(-15, p.getIdRota());
        // Point 34, the type 9 request, is the movement's final point.
        assertEquals(34, PontoModel.getPontoFinalByIdMov(Fluxo.app(), sp.getIdMov()).getIdPonto());
        // The screen's list shows the same four points.
        Fluxo.aguardar(() -> ((ListView) pontos.findViewById(R.id.listaPontos)).getAdapter().getCount() == 4);
    }

    @Test
    public void finalizarExigeColetaEUmPontoFinal() {
        ActivityController<ListaEnderecosPontos> lista = abrirLista();

        // With nothing chosen, both rules fail at once and give two toasts.
        Fluxo.clicar(lista.get(), R.id.btnFinalizar);
        Fluxo.aguardar(() -> ShadowToast.shownToastCount() == 2);
        assertTrue(ShadowToast.showedToast("Escolha pelo menos um ponto de coleta!"));
        assertTrue(ShadowToast.showedToast("Escolha um ponto de entrega final!"));

        escolher(lista, R.id.btnEntrega, "Recepção Dedicada", R.id.btnEntregaFinal);
        // A second final point is refused; only point 34 with type 9 stays in the stored string.
        escolher(lista, R.id.btnEntrega, "Moema", R.id.btnEntregaFinal);
        assertEquals("Ponto final já foi selecionado!", ShadowToast.getTextOfLatestToast());
        assertEquals("#34#,&9&", new SharedUtils(Fluxo.app()).getPontosEnderecos());

        // Resetting the toasts lets the count below measure only this second attempt.
        ShadowToast.reset();
        Fluxo.clicar(lista.get(), R.id.btnFinalizar);
        Fluxo.aguardar(() -> ShadowToast.shownToastCount() == 1);
        // The final point now satisfies one rule, so only the missing collection is reported; no
        // screen opens and the list stays.
        assertEquals("Escolha pelo menos um ponto de coleta!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(Fluxo.app()).peekNextStartedActivity());
        assertFalse(lista.get().isFinishing());
    }

    @Test
    public void inicioDaRotaValidaPlacaEGuardaRotaRecusadaParaReenviar() throws Exception {
        ActivityController<ListaEnderecosPontos> lista = abrirLista();
        escolher(lista, R.id.btnColeta, "Pinheiros", R.id.btnColeta);
        escolher(lista, R.id.btnEntrega, "Recepção Dedicada", R.id.btnEntregaFinal);
        Fluxo.clicar(lista.get(), R.id.btnFinalizar);
        InicioRotaDedicada inicio = Fluxo.proxima(InicioRotaDedicada.class);
        // The two fields are kept so their errors and enabled state can be checked after each
        // send.
        EditText placa = inicio.findViewById(R.id.editPlaca);
        EditText odometro = inicio.findViewById(R.id.editOdometro);

        // No odometer and a plate out of pattern: nothing is stored or sent.
        Fluxo.digitar(inicio, R.id.editPlaca, "AB12345");
        Fluxo.clicar(inicio, R.id.btnEnviar);
        // Validation marks both fields in the same pass.
        Fluxo.aguardar(() -> placa.getError() != null);
        assertEquals("Padrão de pláca inválido", placa.getError().toString());
        assertEquals("Campo obrigatório", odometro.getError().toString());
        assertTrue(placa.isEnabled());
        assertNull(MovimentacaoDedicadaModel.get(Fluxo.app()));
        assertTrue(doServidor("movimentacoes", "dedicada", 1).isEmpty());
        // The stored picks are untouched: Pinheiros' 31 as a collection and 34 as final, joined by
        // ';'.
        assertEquals("#31#,&2&;#34#,&9&", new SharedUtils(Fluxo.app()).getPontosEnderecos());

        // The server refuses the route: it stays on the phone, locked, and the app reopens on it.
        JSONArray rotas;
        synchronized (servidor) {
            // The removed array is kept so the same routes can be put back later.
            rotas = (JSONArray) servidor.dados().remove("rotasDedicadas");
        }
        Fluxo.digitar(inicio, R.id.editOdometro, "1200");
        Fluxo.digitar(inicio, R.id.editPlaca, "XYZ9K87");
        Fluxo.clicar(inicio, R.id.btnEnviar);
        Fluxo.aguardar(() -> "Rota dedicada não encontrada".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the movement is saved locally with its plate, the plate field is
        // locked and the picks string is emptied.
        MovimentacaoDedicada guardada = MovimentacaoDedicadaModel.get(Fluxo.app());
        assertEquals("XYZ9K87", guardada.getPlaca());
        assertFalse(placa.isEnabled());
        assertEquals("", new SharedUtils(Fluxo.app()).getPontosEnderecos());

        // The app is relaunched through its launcher intent and the driver logs in again.
        Fluxo.abrir(Main.class,
                Fluxo.app().getPackageManager().getLaunchIntentForPackage(Fluxo.app().getPackageName()));
        IndexApps index = Fluxo.login(Fluxo.proxima(Login.class),
                Fluxo.SENHA_MOTORISTA);
        // IndexApps closes at once and reopens the saved route, with the typed odometer restored
        // and the plate still locked.
        assertTrue(index.isFinishing());
        InicioRotaDedicada denovo = Fluxo.proxima(InicioRotaDedicada.class);
        assertEquals("1200", ((EditText) denovo.findViewById(R.id.editOdometro)).getText().toString());
        assertFalse(denovo.findViewById(R.id.editPlaca).isEnabled());

        synchronized (servidor) {
            // With the routes back, sending from the same screen succeeds and reaches ListaPontos.
            servidor.dados().put("rotasDedicadas", rotas);
        }
        Fluxo.clicar(denovo, R.id.btnEnviar);
        Fluxo.proxima(ListaPontos.class);
        // One dedicated movement exists and its operacaoMobile equals the saved one, so the resend
        // reused the stored movement. Its collections list point 31 as sequence 1, and the local
        // copy is removed.
        List<JSONObject> movs = doServidor("movimentacoes", "dedicada", 1);
        assertEquals(1, movs.size());
        assertEquals(guardada.getOperacaoMobile(), movs.get(0).getString("operacaoMobile"));
        assertEquals("[{\"id_ponto\":\"31\",\"sequencia\":\"1\"}]", movs.get(0).get("coletas").toString());
        assertNull(MovimentacaoDedicadaModel.get(Fluxo.app()));
    }
}
