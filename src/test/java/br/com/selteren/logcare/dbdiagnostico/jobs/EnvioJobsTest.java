package br.com.selteren.logcare.dbdiagnostico.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import br.com.selteren.logcare.dbdiagnostico.Fluxo;
import br.com.selteren.logcare.dbdiagnostico.ServidorDeTeste;
import br.com.selteren.logcare.dbdiagnostico.sistema_checklist.db.IdFrotaPergunta;
import br.com.selteren.logcare.dbdiagnostico.sistema_checklist.db.form.Formulario;
import br.com.selteren.logcare.dbdiagnostico.sistema_checklist.db.form.FormularioModel;
import br.com.selteren.logcare.dbdiagnostico.sistema_checklist.db.perguntas.Pergunta;
import br.com.selteren.logcare.dbdiagnostico.sistema_checklist.db.perguntas.PerguntaModel;
import br.com.selteren.logcare.dbdiagnostico.utils.SharedUtils;
import br.com.selteren.logcare.dbdiagnostico.utils.Utils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import servidor.ServidorSubstituto;

/** The upload queue (J29): what the app's flows queue, its JobServices send to the server. */
@RunWith(RobolectricTestRunner.class)
public class EnvioJobsTest {

    private ServidorSubstituto servidor;

    @Before
    public void iniciar() {
        servidor = ServidorDeTeste.iniciar();
    }

    @After
    public void parar() {
        if (servidor != null) servidor.parar();
    }

    private JSONArray colecao(String nome) {
        synchronized (servidor) {
            JSONArray a = servidor.dados().optJSONArray(nome);
            return a == null ? new JSONArray() : a;
        }
    }

    /**
     * The fleet checklist as the app keeps it: NovoFormCheklistFrota.create() opens the form, a controller stores
     * an answer, CheckListFrota.finalizar() closes it and asks for the upload.
     */
    private static Formulario checklistFinalizado(String placa) {
        Context app = Fluxo.app();
        SharedUtils sp = new SharedUtils(app);
        Formulario form = new Formulario();
        form.setIdCelular(sp.getIdCel());
        form.setIdEntregador(sp.getIdEntregador());
        form.setCelular(sp.getNumCel());
        form.setEntregador(sp.getNomeEntregador());
        form.setTipo(1);
        form.setData(Utils.getDataHoraAtual());
        form.setId(FormularioModel.inserir(app, form));

        Pergunta pergunta = new Pergunta();
        pergunta.setTitulo(IdFrotaPergunta.getTitulo(IdFrotaPergunta.ID_PLACA));
        pergunta.setIdFormulario(form.getId());
        pergunta.setIdPergunta(IdFrotaPergunta.ID_PLACA);
        pergunta.setResposta(placa);
        PerguntaModel.inserir(app, pergunta);

        form.setSituacao(Formulario.FINALIZADO);
        form.setDataFinaliza(Utils.getDataHoraAtual());
        form.gerarOperacaoMobile(Formulario.TIPO_FROTA, form.getIdCelular(), form.getCelular());
        FormularioModel.atualizar(app, form);
        sp.setDataFormularioFrota(Utils.getDataHoraAtual());
        JobsUtils.verificaFormulario(app);
        return form;
    }

    @Test
    public void finishedChecklistSentByEnviaFormularioAndDeletedOnConfirma() throws Exception {
        Fluxo.entrar();
        Formulario form = checklistFinalizado("ABC1D23");

        FluxoJobs.executar(8);
        Fluxo.aguardar(() -> colecao("formularios").length() == 1 && FormularioModel.countFormulario(Fluxo.app()) == 0);

        JSONObject enviado = colecao("formularios").getJSONObject(0);
        assertEquals(Fluxo.CELULAR + "_7_1", enviado.getString("operacaoMobile"));
        assertEquals("Carlos Pereira", enviado.getString("entregador"));
        assertEquals(3, enviado.getInt("idEntregador"));
        JSONObject resposta = enviado.getJSONObject("perguntas").getJSONArray("perguntas").getJSONObject(0);
        assertEquals("ABC1D23", resposta.getString("resposta"));
        assertEquals(Integer.parseInt(IdFrotaPergunta.ID_PLACA), resposta.getInt("idPergunta"));

        assertNull(FormularioModel.getFormularioFinalizado(Fluxo.app()));
        assertTrue(PerguntaModel.getPergntaByIdFormulario(Fluxo.app(), form.getId()).isEmpty());
        // Nothing left: the job's own check schedules nothing more.
        assertNull(FluxoJobs.pendente(8));
    }
}
