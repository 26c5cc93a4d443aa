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
}
