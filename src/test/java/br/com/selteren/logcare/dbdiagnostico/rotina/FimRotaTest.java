package br.com.selteren.logcare.dbdiagnostico.rotina;

import static br.com.selteren.logcare.dbdiagnostico.Fluxo.app;
import static br.com.selteren.logcare.dbdiagnostico.Fluxo.digitar;
import static br.com.selteren.logcare.dbdiagnostico.FluxoPonto.rodarJob;
import static br.com.selteren.logcare.dbdiagnostico.FluxoRota.aguardar;
import static br.com.selteren.logcare.dbdiagnostico.FluxoRota.clicar;
import static br.com.selteren.logcare.dbdiagnostico.FluxoRota.cobrir;
import static br.com.selteren.logcare.dbdiagnostico.FluxoRota.proxima;
import static br.com.selteren.logcare.dbdiagnostico.FluxoRota.voltar;
import static br.com.selteren.logcare.dbdiagnostico.rotina.FluxoColeta.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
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
import br.com.selteren.logcare.dbdiagnostico.activity.ListaPontos;
import br.com.selteren.logcare.dbdiagnostico.activity.TipoRotina;
import br.com.selteren.logcare.dbdiagnostico.activity.operacoes.Entrega;
import br.com.selteren.logcare.dbdiagnostico.activity.operacoes.FinalizarPonto;
import br.com.selteren.logcare.dbdiagnostico.activity.operacoes.RegistrarOdometroFinal;
import br.com.selteren.logcare.dbdiagnostico.db.fim_movimentacao.MovFim;
import br.com.selteren.logcare.dbdiagnostico.db.fim_movimentacao.MovFimModel;
import br.com.selteren.logcare.dbdiagnostico.db.pontos.Ponto;
import br.com.selteren.logcare.dbdiagnostico.jobs.FluxoJobs;
import br.com.selteren.logcare.dbdiagnostico.jobs.JobsUtils;
import br.com.selteren.logcare.dbdiagnostico.jobs.jobservice.EnviaFimMovJobService;
import br.com.selteren.logcare.dbdiagnostico.jobs.jobservice.EnviaPontoJobService;
import br.com.selteren.logcare.dbdiagnostico.modulo_download.ListaPendentes;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.activity.FotosActivity;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.assistant.ImgChaves;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.db.imagens_completas.ImagemCompletaModel;
import br.com.selteren.logcare.dbdiagnostico.utils.DBUtils;
import br.com.selteren.logcare.dbdiagnostico.utils.SharedUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import servidor.ServidorSubstituto;

/**
 * Route 11: its two points closed with an occurrence from the list, the final point reached and its
 * material part closed as the app closes it (Entrega with nothing to deliver, the conformity summary, FinalizarPonto
 * with name, signature and routine sheet photo: situacao 8, odometer pending), then the final odometer, the car
 * photos and "Finalizar rota".
 */
@RunWith(RobolectricTestRunner.class)
public class FimRotaTest {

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
    public void odometroFinalFotosDoCarroEFimDaRota() throws Exception {
        ListaPontos lista = rotaIniciada(11);
        encerrarComOcorrencia(lista, 0);
        encerrarComOcorrencia(lista, 0);
        TipoRotina tipo = FluxoPonto.iniciarAtendimento(FluxoPonto.chegar(lista, 0));
        Ponto ponto = ponto(tipo);
        assertTrue(ponto.isPontoFinal());
        SharedUtils sp = new SharedUtils(app());
        aguardarBotoes(tipo);
        // in attendance the final point offers its material, not the route's end
        assertEquals(View.GONE, tipo.findViewById(R.id.btnFInalizarPonto).getVisibility());
        assertEquals(View.VISIBLE, tipo.findViewById(R.id.btnMaterialBiologico).getVisibility());
        assertEquals(View.GONE, tipo.findViewById(R.id.btnFinalizarRota).getVisibility());
        assertEquals(View.GONE, tipo.findViewById(R.id.btnOdometroFinal).getVisibility());

        // its material goes to Entrega: the route collected nothing, so nothing is pending and it may be closed
        Entrega entrega = abrirOperacao(tipo, Entrega.class);
        assertEquals("0", ((TextView) entrega.findViewById(R.id.textQtdeTotal)).getText().toString());
        clicar(entrega, R.id.btnFinalizarEntrega);
        FinalizarPonto finalizar = conferir(resumo(), FinalizarPonto.class);
        // route 11 asks for the routine sheet photo at the final point
        assertEquals(View.VISIBLE, finalizar.findViewById(R.id.boxFolhaRotina).getVisibility());
        digitar(finalizar, R.id.editNome, "Ana Souza");
        assinar(finalizar);
        AlertDialog semFolha = ShadowAlertDialog.getLatestAlertDialog();
        clicar(finalizar, R.id.btnConcluir);
        assertTrue(erro(semFolha).contains("Folha rotina"));
        clicar(finalizar, R.id.btnFotoFolhaRotina);
        tirarFoto(finalizar);
        clicar(finalizar, R.id.btnConcluir);
        aguardar(finalizar::isFinishing);
        voltar(tipo, finalizar);
        // the form saved closes the final point's attendance: situacao 8, the odometer pending
        assertEquals(8, ponto(tipo).getSituacao());
        assertFalse(ponto(tipo).getFolhaRotina().isEmpty());
        aguardarBotoes(tipo);
        assertEquals(View.GONE, tipo.findViewById(R.id.btnMaterialBiologico).getVisibility());
        assertEquals(View.VISIBLE, tipo.findViewById(R.id.btnTirarFotoCarro).getVisibility());
        assertTrue(tipo.findViewById(R.id.btnOdometroFinal).isEnabled());

        // without odometer and car photos the route is not finished
        AlertDialog pergunta = confirmar(tipo, R.id.btnFinalizarRota, AlertDialog.BUTTON_POSITIVE);
        String faltando = erro(pergunta);
        assertTrue(faltando, faltando.contains("Od\u00f4metro Final") && faltando.contains("Foto do ve\u00edculo"));
        assertEquals(0, MovFimModel.countPendenteSincronizacao(app()));

        // final odometer: below the initial one, then without a photo, then a photo taken, deleted and taken again
        clicar(tipo, R.id.btnOdometroFinal);
        RegistrarOdometroFinal odometro = proxima(RegistrarOdometroFinal.class);
        cobrir(tipo);
        EditText campo = odometro.findViewById(R.id.editOdometro);
        digitar(odometro, R.id.editOdometro, "12000");
        clicar(odometro, R.id.btnFinalizarOdoFinal);
        aguardar(() -> campo.getError() != null);
        assertEquals("Odônetro Inicial não pode ser maior!", campo.getError().toString());
        digitar(odometro, R.id.editOdometro, "12400");
        AlertDialog anterior = ShadowAlertDialog.getLatestAlertDialog();
        clicar(odometro, R.id.btnFinalizarOdoFinal);
        assertEquals("Foto do odômetro é obrigatória!", erro(anterior));
        String chave = ImgChaves.getChaveOdometroFim(sp.getIdRota(), ponto.getIdMov());
        clicar(odometro, R.id.btnFoto);
        tirarFoto(odometro);
        // the resume's lookup enables the delete button once it has found the photo
        aguardar(() -> odometro.findViewById(R.id.btnExcluirFotoOdo).isEnabled());
        clicar(odometro, R.id.btnExcluirFotoOdo);
        assertNull(ImagemCompletaModel.getImagemByChaves(app(), chave));
        cobrir(odometro);
        retomar(odometro);
        aguardar(() -> odometro.findViewById(R.id.btnFoto).isEnabled());
        clicar(odometro, R.id.btnFoto);
        tirarFoto(odometro);
        clicar(odometro, R.id.btnFinalizarOdoFinal);
        aguardar(odometro::isFinishing);
        voltar(tipo, odometro);
        assertEquals("12400", ponto(tipo).getOdometroFinal());
        aguardarBotoes(tipo);
        assertFalse(tipo.findViewById(R.id.btnOdometroFinal).isEnabled());

        // car photos
        clicar(tipo, R.id.btnTirarFotoCarro);
        FotosActivity fotos = proxima(FotosActivity.class);
        cobrir(tipo);
        clicar(fotos, R.id.btnTirarFoto);
        tirarFoto(fotos);
        clicar(fotos, R.id.btnFinalizar);
        voltar(tipo, fotos);
        aguardarBotoes(tipo);

        confirmar(tipo, R.id.btnFinalizarRota, AlertDialog.BUTTON_POSITIVE);
        aguardar(tipo::isFinishing);
        assertEquals(10, ponto(tipo).getSituacao());
        assertEquals(0, sp.getIdMov());
        MovFim movFim = MovFimModel.getPendenteSincronizacao(app());
        assertEquals(ponto.getIdMov(), movFim.getIdMov());

        // the points sent and the route's end not yet: the pending screen shows the end alone
        aguardar(() -> FluxoPonto.agendado(JobsUtils.ID_ALARME_PONTO));
        FluxoJobs.executarEnquantoAgendado(JobsUtils.ID_ALARME_PONTO,
                () -> DBUtils.pendenciaPontosRotaFixa(app()) == 0 && !EnviaPontoJobService.isRunning);
        shadowOf(lista).clickMenuItem(R.id.actionPontosPendentes);
        ListaPendentes pendentes = proxima(ListaPendentes.class);
        aguardar(() -> pendentes.findViewById(R.id.rotaFixaTot).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, pendentes.findViewById(R.id.boxInfoRotaFixa).getVisibility());
        assertEquals("Finalização da Rota: 1", ((TextView) pendentes.findViewById(R.id.rotaFixaTotFim)).getText().toString());

        // the screen left, the route's end is sent
        pendentes.finish();
        voltar(lista, pendentes);
        long depois = System.currentTimeMillis() + 32000;
        rodarJob(13, EnviaFimMovJobService.class);
        aguardar(() -> !EnviaFimMovJobService.isRunning);
        assertEquals(0, MovFimModel.countPendenteSincronizacao(app()));
        // past its 30 s the left screen counts no more, so it still shows the end it counted
        while (System.currentTimeMillis() < depois) {
            FluxoRota.ocioso();
            Thread.sleep(100);
        }
        assertEquals(View.VISIBLE, pendentes.findViewById(R.id.rotaFixaTotFim).getVisibility());
        synchronized (servidor) {
            JSONObject fim = servidor.dados().getJSONArray("fimMov").getJSONObject(0);
            assertEquals(ponto.getIdMov(), fim.getInt("idMov"));
            assertEquals("12400", fim.getString("odometroFinal"));
            // the deleted odometer photo is not sent, the kept one is
            assertEquals(1, fim.getJSONObject("fotoOdometroFim").getJSONArray("fotoOdometroFim").length());
            assertEquals(1, fim.getJSONObject("carroVazio").getJSONArray("carroVazio").length());
            JSONObject mov = null;
            for (int i = 0; i < servidor.dados().getJSONArray("movimentacoes").length(); i++) {
                JSONObject m = servidor.dados().getJSONArray("movimentacoes").getJSONObject(i);
                if (m.getInt("idMov") == ponto.getIdMov()) mov = m;
            }
            assertEquals("fechada", mov.getString("situacao"));
        }
    }
}
