/*
 * Drives the lotão registration screen under Robolectric against a substitute server that is
 * started and stopped around each test. abrirLotoes opens the ColetaLotoes activity from the
 * activities screen. ler scans a code, digitar types one into the manual dialog, and excluir picks
 * "Excluir" on a RecyclerView row. Each registration is checked both in the adapter and in
 * LotaoModel under the movement's idMov taken from SharedUtils. The tests cover registering lotões
 * and the effect on pending activities, rejecting duplicate and invalid codes, and refusing to
 * delete a lotão that an Objeto references.
 */
package br.com.selteren.logcare.dbdiagnostico.rota;

import static br.com.selteren.logcare.dbdiagnostico.FluxoRota.clicar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.selteren.logcare.dbdiagnostico.FluxoRota;
import br.com.selteren.logcare.dbdiagnostico.ServidorDeTeste;
import br.com.selteren.logcare.dbdiagnostico.R;
import br.com.selteren.logcare.dbdiagnostico.activity.Atividades;
import br.com.selteren.logcare.dbdiagnostico.activity.operacoes.ColetaLotoes;
import br.com.selteren.logcare.dbdiagnostico.db.lotao.LotaoModel;
import br.com.selteren.logcare.dbdiagnostico.db.objetos.Objeto;
import br.com.selteren.logcare.dbdiagnostico.db.objetos.ObjetoModel;
import br.com.selteren.logcare.dbdiagnostico.utils.SharedUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import servidor.ServidorSubstituto;

/** Lotões registered at the base for the movement — read or typed, unique, kept while an object uses them. */
@RunWith(RobolectricTestRunner.class)
public class ColetaLotoesTest {

    private ServidorSubstituto servidor;

    @Before
    public void iniciar() {
        servidor = ServidorDeTeste.iniciar();
    }

    @After
    public void parar() {
        servidor.parar();
    }

    private static ColetaLotoes abrirLotoes(Atividades atividades) {
        // Waits for the activities screen to enable its start button before tapping the lotões
        // box, then returns the activity the tap started.
        FluxoRota.aguardar(() -> atividades.findViewById(R.id.btnIniciarOperacao).isEnabled());
        clicar(atividades, R.id.boxLotoes);
        FluxoRota.cobrir(atividades);
        return FluxoRota.proxima(ColetaLotoes.class);
    }

    private static RecyclerView lista(ColetaLotoes tela) {
        return tela.findViewById(R.id.listaLotoes);
    }

    private static void ler(ColetaLotoes tela, String codigo) {
        clicar(tela, R.id.btnLeitura);
        FluxoRota.lerCodigo(tela, codigo);
    }

    private static void digitar(ColetaLotoes tela, String codigo) {
        // The dialog latest before the tap is captured so the manual-entry dialog can be picked
        // out; the code goes into etiqueta and is confirmed.
        AlertDialog anterior = ShadowAlertDialog.getLatestAlertDialog();
        clicar(tela, R.id.btnLeituraManual);
        AlertDialog form = FluxoRota.novoDialogo(anterior);
        ((EditText) form.findViewById(R.id.etiqueta)).setText(codigo);
        form.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        FluxoRota.ocioso();
    }

    private static void aguardarAviso(String aviso) {
        // Waits, rather than checking once, until the latest toast text equals aviso.
        FluxoRota.aguardar(() -> aviso.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Long press on the row of that adapter position → "Excluir". */
    private static void excluir(ColetaLotoes tela, int posicao) {
        RecyclerView lv = lista(tela);
        RecyclerView.ViewHolder linha = lv.findViewHolderForAdapterPosition(posicao);
        // Fails the test if no holder is bound for that position; the context item then acts on
        // the row's itemView.
        assertNotNull(linha);
        tela.onContextItemSelected(FluxoRota.menuDeContexto(linha.itemView, R.id.actionDeletar));
        FluxoRota.ocioso();
    }

    @Test
    public void registraLotoesLidosEDigitadosEAsAtividadesDeixamDeCobrarLotao() {
        Atividades atividades = AtividadesTest.atividades(FluxoRota.ROTA);
        ColetaLotoes tela = abrirLotoes(atividades);
        int idMov = new SharedUtils(tela).getIdMov();

        ler(tela, "LT0001");
        // Each registration is awaited through the adapter count before the next one, so LT0001
        // and LT0002 are added in that order.
        FluxoRota.aguardar(() -> lista(tela).getAdapter().getItemCount() == 1);
        digitar(tela, "LT0002");
        FluxoRota.aguardar(() -> lista(tela).getAdapter().getItemCount() == 2);
        assertNotNull(LotaoModel.getByCodigoAndIdMov(tela, idMov, "LT0001"));
        assertNotNull(LotaoModel.getByCodigoAndIdMov(tela, idMov, "LT0002"));
        RecyclerView lv = lista(tela);
        // A holder is created and bound to position 1 by hand to read its text, which shows LT0002
        // at position 1.
        RecyclerView.ViewHolder linha = lv.getAdapter().createViewHolder(lv, 0);
        lv.getAdapter().bindViewHolder(linha, 1);
        assertEquals("LT0002", ((TextView) linha.itemView.findViewById(R.id.textLotoes)).getText().toString());

        clicar(tela, R.id.btnConcluir);
        // Concluir sets RESULT_OK; back on the activities screen, the start prompt counts one
        // unattended activity and no longer mentions Lotão.
        assertEquals(Activity.RESULT_OK, shadowOf(tela).getResultCode());
        FluxoRota.voltar(atividades, tela);

        String texto = shadowOf(FluxoRota.pedirInicioOperacao(atividades)).getMessage().toString();
        assertTrue(texto, texto.startsWith("Existem (1) atividades não atendidas."));
        assertFalse(texto.contains("Lotão"));
    }

    @Test
    public void recusaRepetidoEInvalidoENaoExcluiLotaoEmUso() {
        ColetaLotoes tela = abrirLotoes(AtividadesTest.atividades(FluxoRota.ROTA));
        int idMov = new SharedUtils(tela).getIdMov();
        digitar(tela, "LT0001");
        digitar(tela, "LT0002");
        FluxoRota.aguardar(() -> lista(tela).getAdapter().getItemCount() == 2);

        digitar(tela, "LT0001");
        // A duplicate typed code and a code with a space and "!" each yield only a toast; both the
        // list and the table stay at 2.
        aguardarAviso("Lotão já registrado!");
        ler(tela, "LT 03!");
        aguardarAviso("Código Inválido!");
        assertEquals(2, lista(tela).getAdapter().getItemCount());
        assertEquals(2, LotaoModel.countTotal(tela, idMov));

        // a material collected into LT0001
        Objeto objeto = new Objeto();
        objeto.setIdMov(idMov);
        // An Objeto under the same idMov with lotão LT0001; this reference is what blocks deleting
        // LT0001.
        objeto.setLotao("LT0001");
        ObjetoModel.inserir(tela, objeto);

        // Position 0 holds LT0001, so the delete is refused with a toast; LT0002 at position 1 has
        // no materials and is removed from the table and the list.
        excluir(tela, 0);
        assertEquals("Lotão possui materiais!", ShadowToast.getTextOfLatestToast());
        assertNotNull(LotaoModel.getByCodigoAndIdMov(tela, idMov, "LT0001"));
        excluir(tela, 1);
        assertNull(LotaoModel.getByCodigoAndIdMov(tela, idMov, "LT0002"));
        assertEquals(1, lista(tela).getAdapter().getItemCount());
    }
}
