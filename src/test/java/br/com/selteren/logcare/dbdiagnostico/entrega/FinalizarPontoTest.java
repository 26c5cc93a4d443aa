/*
 * Finishes the material part of point 20 in FinalizarPonto, after the point is made an airport
 * place so the AWB field is shown. The test presses Concluir first with nothing filled and then
 * with only a name, checking the missing fields listed in each error dialog. It then reads the AWB
 * with the camera and records an occurrence through ListaOcorrencias. It fills in and concludes,
 * then checks the saved point and its signature photo. Finally it returns to TipoRotina and
 * finishes the point, which ends in situação 10.
 */
package br.com.selteren.logcare.dbdiagnostico.entrega;

import static br.com.selteren.logcare.dbdiagnostico.Fluxo.digitar;
import static br.com.selteren.logcare.dbdiagnostico.FluxoRota.clicar;
import static br.com.selteren.logcare.dbdiagnostico.FluxoRota.cobrir;
import static br.com.selteren.logcare.dbdiagnostico.FluxoRota.devolver;
import static br.com.selteren.logcare.dbdiagnostico.FluxoRota.novoDialogo;
import static br.com.selteren.logcare.dbdiagnostico.FluxoRota.proxima;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import br.com.selteren.logcare.dbdiagnostico.FluxoPonto;
import br.com.selteren.logcare.dbdiagnostico.FluxoRota;
import br.com.selteren.logcare.dbdiagnostico.R;
import br.com.selteren.logcare.dbdiagnostico.ServidorDeTeste;
import br.com.selteren.logcare.dbdiagnostico.activity.ListaOcorrencias;
import br.com.selteren.logcare.dbdiagnostico.activity.ListaPontos;
import br.com.selteren.logcare.dbdiagnostico.activity.TipoRotina;
import br.com.selteren.logcare.dbdiagnostico.activity.operacoes.Coleta;
import br.com.selteren.logcare.dbdiagnostico.activity.operacoes.FinalizarPonto;
import br.com.selteren.logcare.dbdiagnostico.db.pontos.Ponto;
import br.com.selteren.logcare.dbdiagnostico.db.pontos.PontoModel;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.assistant.ImgChaves;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.db.assinaturas.AssinaturasModel;
import br.com.selteren.logcare.dbdiagnostico.rotina.FluxoColeta;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import servidor.ServidorSubstituto;

/** A point's material part closed in FinalizarPonto (name, RG, signature, AWB), then the point finished in TipoRotina. */
@RunWith(RobolectricTestRunner.class)
public class FinalizarPontoTest {

    /**
     * Started in iniciar and stopped in parar, so each test gets a fresh server.
     */
    private ServidorSubstituto servidor;

    @Before
    public void iniciar() throws Exception {
        servidor = ServidorDeTeste.iniciar();
        // point 20 is at an airport in this route's data: the receipt also takes the AWB
        FluxoEntrega.mudarTipoLocal(servidor, 20, 2);
    }

    @After
    public void parar() {
        servidor.parar();
    }

    @Test
    public void exigeNomeEAssinaturaESalvaOAtendimento() {
        ListaPontos lista = FluxoRota.rotaIniciada();
        TipoRotina tipo = FluxoPonto.iniciarAtendimento(FluxoPonto.chegar(lista, FluxoPonto.PRIMEIRO));
        Coleta coleta = FluxoColeta.abrirColeta(tipo);
        FluxoEntrega.coletar(coleta, "OU1001");
        // Collects OU1001 at point 20, finishes the collection and confirms the summary to reach
        // FinalizarPonto.
        FinalizarPonto finalizar = FluxoColeta.conferir(FluxoEntrega.finalizarColeta(coleta), FinalizarPonto.class);

        // nothing filled: the name and the signature are asked for
        AlertDialog anterior = ShadowAlertDialog.getLatestAlertDialog();
        // With nothing filled, the error lists both "• Nome" and "• Assinatura", and editNome
        // shows "Campo obrigatório".
        clicar(finalizar, R.id.btnConcluir);
        AlertDialog erro = novoDialogo(anterior);
        String msg = shadowOf(erro).getMessage().toString();
        assertTrue(msg, msg.contains("• Nome") && msg.contains("• Assinatura"));
        assertEquals("Campo obrigatório", ((EditText) finalizar.findViewById(R.id.editNome)).getError().toString());
        erro.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // a name without a signature
        digitar(finalizar, R.id.editNome, "Ana Souza");
        clicar(finalizar, R.id.btnConcluir);
        // The second error dialog has to be newer than the first; it now lists only the signature.
        erro = novoDialogo(erro);
        msg = shadowOf(erro).getMessage().toString();
        assertTrue(msg, msg.contains("• Assinatura") && !msg.contains("• Nome"));
        erro.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A failed Concluir leaves the screen open.
        assertFalse(finalizar.isFinishing());

        // the AWB is read with the camera; no routine sheet outside the final point
        assertEquals(View.VISIBLE, finalizar.findViewById(R.id.boxAwb).getVisibility());
        assertEquals(View.GONE, finalizar.findViewById(R.id.boxFolhaRotina).getVisibility());
        clicar(finalizar, R.id.btnAwb);
        // The camera read fills editAwb with the code read.
        FluxoColeta.lerCodigo(finalizar, "AWB5577");
        assertEquals("AWB5577", ((EditText) finalizar.findViewById(R.id.editAwb)).getText().toString());

        // an occurrence that asks for a photo is recorded from here, where no photo is taken
        clicar(finalizar, R.id.btnOcorrencia);
        ListaOcorrencias ocorrencias = proxima(ListaOcorrencias.class);
        cobrir(finalizar);
        assertEquals(View.GONE, ocorrencias.findViewById(R.id.btnFoto).getVisibility());
        // The occurrence text chosen in ListaOcorrencias is shown in textOcorrencia once back in
        // FinalizarPonto.
        FluxoPonto.fecharComOcorrencia(ocorrencias, "Material não liberado pelo cliente");
        devolver(finalizar, ocorrencias);
        assertEquals("Material não liberado pelo cliente", ((TextView) finalizar.findViewById(R.id.textOcorrencia)).getText().toString());

        FluxoEntrega.preencherEConcluir(finalizar, "Ana Souza", "123456");
        // Reloads the point by the _id in the intent's "ponto" extra to see what was saved.
        Ponto ponto = PontoModel.getPontoById(finalizar, ((Ponto) finalizar.getIntent().getSerializableExtra("ponto")).get_id());
        assertEquals("Ana Souza", ponto.getNome());
        assertEquals("123456", ponto.getRg());
        assertEquals("AWB5577", ponto.getAwb());
        // The signature is stored on the point as a string over 100 characters, and as one photo
        // in situação 1 under the fixed-route point signature key.
        assertTrue(ponto.getAssinatura().length() > 100);
        assertEquals(1, AssinaturasModel.countFotoByChaveAndSituacao(finalizar, ImgChaves.getChaveAssinaturaRotaFixaPonto(ponto.getIdSol()), 1));

        FluxoRota.voltar(tipo, finalizar);
        FluxoColeta.aguardarBotoes(tipo);
        // Back in TipoRotina, the biological material button is disabled once the material part is
        // finished.
        assertFalse(tipo.findViewById(R.id.btnMaterialBiologico).isEnabled());
        FluxoEntrega.finalizarAtendimento(tipo);
        // Finishing the visit leaves the point in situação 10.
        assertEquals(10, PontoModel.getPontoById(tipo, ponto.get_id()).getSituacao());
    }
}
