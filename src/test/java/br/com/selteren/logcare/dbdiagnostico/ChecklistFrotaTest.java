/*
 * Robolectric tests for the fleet checklist. The server seed is edited so the phone's checklist is
 * due. When the driver opens the route list, the app moves on to the checklist, or keeps the list
 * inside working hours. The full test fills every shown question, adds an observation and a photo,
 * and confirms. It then runs the upload jobs by hand until no photo part is left, and checks both
 * the local cleanup and what the server received. A second test shows that a missing required
 * answer blocks finishing. Helpers fill text fields, spinners, radio groups and date pickers, and
 * run queued jobs the way the system would.
 */
package br.com.selteren.logcare.dbdiagnostico;

import static br.com.selteren.logcare.dbdiagnostico.Fluxo.aguardar;
import static br.com.selteren.logcare.dbdiagnostico.Fluxo.app;
import static br.com.selteren.logcare.dbdiagnostico.Fluxo.clicar;
import static br.com.selteren.logcare.dbdiagnostico.Fluxo.digitar;
import static br.com.selteren.logcare.dbdiagnostico.Fluxo.dialogo;
import static br.com.selteren.logcare.dbdiagnostico.Fluxo.proxima;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import br.com.selteren.logcare.dbdiagnostico.activity.IndexApps;
import br.com.selteren.logcare.dbdiagnostico.activity.ListaRotas;
import br.com.selteren.logcare.dbdiagnostico.jobs.jobservice.EnviaFormularioJobService;
import br.com.selteren.logcare.dbdiagnostico.jobs.jobservice.EnviaFotoJobService;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.activity.CameraActivity;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.assistant.ImgChaves;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.db.fotos_partes.FotosModel;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.db.imagens_completas.ImagemCompletaModel;
import br.com.selteren.logcare.dbdiagnostico.sistema_checklist.activity.CheckListFrota;
import br.com.selteren.logcare.dbdiagnostico.sistema_checklist.db.IdFrotaPergunta;
import br.com.selteren.logcare.dbdiagnostico.sistema_checklist.db.form.Formulario;
import br.com.selteren.logcare.dbdiagnostico.sistema_checklist.db.form.FormularioModel;
import br.com.selteren.logcare.dbdiagnostico.sistema_checklist.db.perguntas.PerguntaModel;
import br.com.selteren.logcare.dbdiagnostico.utils.SharedUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;

import javax.imageio.ImageIO;

import servidor.ServidorSubstituto;

/** The fleet checklist, due from the route list, filled, finished and sent (syncFormulario). */
@RunWith(RobolectricTestRunner.class)
public class ChecklistFrotaTest {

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
    public void checklistDevidoNaListaDeRotasEPreenchidoFinalizadoEEnviado() throws Exception {
        devido(0);
        CheckListFrota tela = abrirChecklist();
        // Opening the checklist creates a started form, and its id is what keys the photo.
        Formulario form = FormularioModel.getFormularioIniciado(app());
        assertNotNull(form);

        // preencher also picks vehicle XYZ9K87, and the checks below show that this vehicle is
        // treated as a motorcycle.
        preencher(tela, "XYZ9K87");
        // moto: the car-only questions are hidden and not asked
        assertEquals(View.VISIBLE, tela.findViewById(R.id.boxCapacete).getVisibility());
        assertEquals(View.GONE, tela.findViewById(R.id.boxEstepe).getVisibility());

        menu(tela, R.id.textMenuPneus, R.id.btnObs);
        // The observation dialog opened from the tyres menu.
        AlertDialog obs = dialogo();
        ((EditText) obs.findViewById(R.id.editObs)).setText("Dianteiro gasto");
        obs.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(View.VISIBLE, tela.findViewById(R.id.textObsPneus).getVisibility());

        menu(tela, R.id.textMenuCapacete, R.id.btnTirarFoto);
        // The camera screen itself is not run; its result is faked with a small blank JPEG written
        // to the files directory, and the request's bundle extra is sent back with it.
        Intent camera = shadowOf(tela).getNextStartedActivityForResult().intent;
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        File arquivo = new File(app().getFilesDir(), "capacete.jpg");
        ImageIO.write(new BufferedImage(32, 24, BufferedImage.TYPE_INT_RGB), "jpg", arquivo);
        shadowOf(tela).receiveResult(camera, Activity.RESULT_OK, new Intent()
                .putExtra("arquivo", arquivo.getPath()).putExtra("bundle", camera.getBundleExtra("bundle")));
        assertEquals(View.VISIBLE, tela.findViewById(R.id.textFotoCapacete).getVisibility());
        // Exactly one photo is stored, under the key derived from this form's id.
        String chave = ImgChaves.getChaveChecklistFrota(form.getId());
        assertEquals(1, FotosModel.countFotoByChave(app(), chave));
        // Pending answer saves are given time to finish before the form is confirmed.
        esperarGravacoes();

        shadowOf(tela).clickMenuItem(R.id.actionConfirmar);
        // Confirming closes the screen, leaves one finished form, and execFormFrota then reads
        // false.
        assertTrue(tela.isFinishing());
        assertEquals(1, FormularioModel.countFormulario(app()));
        assertFalse(new SharedUtils(app()).execFormFrota());

        // Job 8 sends the form; job 2 sends the photo parts still in situation 2.
        rodarJob(8, EnviaFormularioJobService.class);
        aguardar(() -> !EnviaFormularioJobService.isRunning);
        // One part a run; each run queues the next after it has cleared its running flag
        while (FotosModel.countFotoBySituacao(app(), 2) > 0) {
            aguardar(() -> pendente(2));
            rodarJob(2, EnviaFotoJobService.class);
            aguardar(() -> !EnviaFotoJobService.isRunning);
        }

        // local: form, answers and photos gone
        assertNull(FormularioModel.getFormularioFinalizado(app()));
        assertTrue(PerguntaModel.getPergntaByIdFormulario(app(), form.getId()).isEmpty());
        assertEquals(0, FotosModel.countFotoByChave(app(), chave));
        assertNull(ImagemCompletaModel.getImagemByChaves(app(), chave));

        // On the server: one form from phone 7 by Carlos Pereira, with the plate and the tyre
        // observation as typed and no entry for the hidden spare-tyre question. The helmet
        // answer's foto equals the operacaoMobile of the first uploaded photo, which is tipo 7 and
        // complete.
        synchronized (servidor) {
            JSONArray formularios = servidor.dados().getJSONArray("formularios");
            assertEquals(1, formularios.length());
            JSONObject enviado = formularios.getJSONObject(0);
            assertEquals(7, enviado.getInt("idCelular"));
            assertEquals("Carlos Pereira", enviado.getString("entregador"));
            JSONArray perguntas = enviado.getJSONObject("perguntas").getJSONArray("perguntas");
            assertEquals("XYZ9K87", pergunta(perguntas, IdFrotaPergunta.ID_PLACA).getString("resposta"));
            assertEquals("Dianteiro gasto", pergunta(perguntas, IdFrotaPergunta.ID_PNEUS).getString("observacao"));
            assertNull(pergunta(perguntas, IdFrotaPergunta.ID_ESTEPE));
            String foto = pergunta(perguntas, IdFrotaPergunta.ID_CAPACETE).getString("foto");
            JSONObject imagem = servidor.dados().getJSONArray("fotos").getJSONObject(0);
            assertEquals(foto, imagem.getString("operacaoMobile"));
            assertEquals("7", imagem.getString("tipo"));
            assertEquals(1, imagem.getInt("completa"));
            // The server records the checklist as done for this phone.
            assertEquals(1, celular().getInt("formularioFrota"));
        }
    }

    @Test
    public void checklistSemUmaRespostaObrigatoriaNaoFinaliza() throws Exception {
        devido(0);
        CheckListFrota tela = abrirChecklist();
        // The plate is left empty, and every other question is answered.
        preencher(tela, "");
        esperarGravacoes();

        shadowOf(tela).clickMenuItem(R.id.actionConfirmar);
        // Runs the posted work, so the toast has been shown before it is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(tela.isFinishing());
        assertEquals("Preencha todos os campos obrigatórios!", ShadowToast.getTextOfLatestToast());
        // Only the missing answer is flagged; the form stays started, none is finished, and no
        // form upload job is queued.
        assertEquals(View.VISIBLE, tela.findViewById(R.id.textErroPlaca).getVisibility());
        assertEquals(View.GONE, tela.findViewById(R.id.textErroCondutor).getVisibility());
        assertNotNull(FormularioModel.getFormularioIniciado(app()));
        assertEquals(0, FormularioModel.countFormulario(app()));
        assertFalse(pendente(8));
    }

    @Test
    public void checklistDevidoDentroDoHorarioNaoIniciaEMostraRotas() throws Exception {
        // The checklist is due, but the time is inside working hours.
        devido(1);
        IndexApps index = Fluxo.entrar();
        clicar(index, R.id.boxBiologico);
        ListaRotas rotas = proxima(ListaRotas.class);
        ListView lista = rotas.findViewById(R.id.listaRota);
        // The routes load in the background, so the test waits until the list is visible.
        aguardar(() -> lista.getVisibility() == View.VISIBLE);

        // Both routes are listed, the screen stays open, and no checklist is opened or started.
        assertEquals(2, lista.getAdapter().getCount());
        assertFalse(rotas.isFinishing());
        assertNull(shadowOf(app()).getNextStartedActivity());
        assertNull(FormularioModel.getFormularioIniciado(app()));
    }

    /** The seed phone's checklist is due (formularioFrota 0), inside or outside working hours. */
    private void devido(int dentroDoHorario) throws JSONException {
        synchronized (servidor) {
            // formularioFrota 0 marks the checklist as due; dentroDoHorario 1 keeps the route list
            // on screen, while 0 gives way to the checklist.
            celular().put("formularioFrota", 0).put("dentroDoHorario", dentroDoHorario);
        }
    }

    /**
     * Callers already hold the server lock; this method does not take it. It fails the test if the
     * seed has no phone with Fluxo.CELULAR.
     */
    private JSONObject celular() throws JSONException {
        JSONArray celulares = servidor.dados().getJSONArray("celulares");
        for (int i = 0; i < celulares.length(); i++) {
            if (celulares.getJSONObject(i).getString("numCel").equals(Fluxo.CELULAR)) return celulares.getJSONObject(i);
        }
        throw new AssertionError("celular do seed");
    }

    /** IndexApps → ListaRotas: buscaRotas says the checklist is due, so the list gives way to it. */
    private CheckListFrota abrirChecklist() {
        IndexApps index = Fluxo.entrar();
        clicar(index, R.id.boxBiologico);
        ListaRotas rotas = proxima(ListaRotas.class);
        // ListaRotas opens the checklist itself and then finishes.
        CheckListFrota tela = proxima(CheckListFrota.class);
        assertTrue(rotas.isFinishing());
        return tela;
    }

    /** Answers every shown question; an empty placa is left unanswered. */
    private void preencher(CheckListFrota tela, String placa) {
        digitar(tela, R.id.editRota, "R-10 Centro");
        if (!placa.isEmpty()) digitar(tela, R.id.editPlaca, placa);
        digitar(tela, R.id.editOdometro, "45210");
        digitar(tela, R.id.editCondutor, "Carlos Pereira");
        digitar(tela, R.id.editCidade, "São Paulo");
        digitar(tela, R.id.editResponsavel, "Ana Lima");
        digitar(tela, R.id.editCargo, "Supervisora");
        escolher(tela, R.id.spinnerTransportadora, "TransLab Logística");
        escolher(tela, R.id.spinnerOperacao, "Apoio");
        escolher(tela, R.id.spinnerEstado, "São Paulo");
        escolher(tela, R.id.spinnerVeiculo, "XYZ9K87");
        // Radios are marked after the spinners, so the vehicle choice has already hidden the
        // car-only groups, which marcarRadios skips.
        marcarRadios(tela.findViewById(android.R.id.content));
        // Each date field opens a picker, and accepting it keeps the date already shown.
        for (int id : new int[]{R.id.editDtExercicioCrlv, R.id.editDtValidadeCnh}) {
            clicar(tela, id);
            dialogo().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        }
    }

    private void escolher(CheckListFrota tela, int idSpinner, String nome) {
        Spinner spinner = tela.findViewById(idSpinner);
        for (int i = 0; i < spinner.getCount(); i++) {
            // Items are matched by their getNome value.
            if (nome(spinner.getAdapter().getItem(i)).equals(nome)) {
                spinner.setSelection(i);
                // Advances the main looper 100 ms after each selection, so effects such as hiding
                // questions for the vehicle are applied before the next step.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return;
            }
        }
        throw new AssertionError(nome + " não está no spinner");
    }

    private static String nome(Object item) {
        try {
            // Uses reflection because the spinners hold items of different classes; an item
            // without getNome gives an empty name, which never matches.
            return String.valueOf(item.getClass().getMethod("getNome").invoke(item));
        } catch (ReflectiveOperationException e) {
            return "";
        }
    }

    /** The first option (Sim / Bom) of every question on screen. */
    private void marcarRadios(View view) {
        if (view instanceof RadioGroup) {
            // Only groups shown on screen get answered, always with their first button, so hidden
            // groups stay unanswered.
            if (view.isShown()) ((RadioButton) ((RadioGroup) view).getChildAt(0)).performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) marcarRadios(((ViewGroup) view).getChildAt(i));
        }
    }

    /** Opens a question's options menu (MenuFrotaDialog) and taps one of its buttons. */
    private void menu(CheckListFrota tela, int idMenu, int idBotao) {
        clicar(tela, idMenu);
        dialogo().findViewById(idBotao).performClick();
        // Runs what the tap posted before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Typed answers are saved one second after the last key, on a thread of their own. */
    private void esperarGravacoes() throws InterruptedException {
        // Advances the main looper two seconds, past the save delay, then sleeps in real time so
        // the background save thread can finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Thread.sleep(500);
    }

    private static JSONObject pergunta(JSONArray perguntas, String idPergunta) throws JSONException {
        for (int i = 0; i < perguntas.length(); i++) {
            if (perguntas.getJSONObject(i).getString("idPergunta").equals(idPergunta)) return perguntas.getJSONObject(i);
        }
        // Returns null when the question was not sent.
        return null;
    }

    private static boolean pendente(int id) {
        return app().getSystemService(JobScheduler.class).getPendingJob(id) != null;
    }

    /** Runs the scheduled one-shot job as the system does: it leaves the queue and its service starts. */
    private static void rodarJob(int id, Class<? extends JobService> classe) {
        JobScheduler agenda = app().getSystemService(JobScheduler.class);
        // Fails the test if the job is not queued, or if it belongs to another service.
        JobInfo job = agenda.getPendingJob(id);
        assertNotNull("job " + id + " não agendado", job);
        assertEquals(classe.getName(), job.getService().getClassName());
        // Cancelled before it runs, so a later pending job with this id can only be one the
        // service queued again; the photo-part loop relies on this.
        agenda.cancel(id);
        // The service is created and started directly with null parameters, because the scheduler
        // is not what runs it.
        Robolectric.buildService(classe).create().get().onStartJob(null);
    }
}
