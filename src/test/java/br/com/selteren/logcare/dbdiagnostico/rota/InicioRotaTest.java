/*
 * Exercises the route-start screen, reached through login, the route list and route
 * FluxoRota.ROTA. Each test takes the odometer photo, then fills the odometer, thermometer and
 * plate and confirms. Whether a start was sent is read from the server's "movimentacoes" array,
 * which is null until a movement is posted. The tests cover a successful start and what it leaves
 * locally, the required fields and photo, the plate length and the reason for a vehicle change,
 * and a device date the server refuses.
 */
package br.com.selteren.logcare.dbdiagnostico.rota;

import static br.com.selteren.logcare.dbdiagnostico.FluxoRota.clicar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import br.com.selteren.logcare.dbdiagnostico.Fluxo;
import br.com.selteren.logcare.dbdiagnostico.FluxoRota;
import br.com.selteren.logcare.dbdiagnostico.ServidorDeTeste;
import br.com.selteren.logcare.dbdiagnostico.R;
import br.com.selteren.logcare.dbdiagnostico.activity.Atividades;
import br.com.selteren.logcare.dbdiagnostico.activity.IndexApps;
import br.com.selteren.logcare.dbdiagnostico.activity.InformarDataHora;
import br.com.selteren.logcare.dbdiagnostico.activity.InicioRota;
import br.com.selteren.logcare.dbdiagnostico.db.historico_localizacao.HistoricoLocalizacaoModel;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.activity.CameraActivity;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.activity.VerFoto;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.assistant.ImgChaves;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.db.fotos_partes.FotosModel;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.db.imagens_completas.ImagemCompleta;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.db.imagens_completas.ImagemCompletaModel;
import br.com.selteren.logcare.dbdiagnostico.utils.SharedUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import servidor.ServidorSubstituto;

/** InicioRota checks the fields, takes the odometer photo, and inicioRota_v2 opens the movement. */
@RunWith(RobolectricTestRunner.class)
public class InicioRotaTest {

    /**
     * Key of the odometer photo for route ROTA, used to look up the whole image and its parts.
     */
    private static final String CHAVE_FOTO = ImgChaves.getChaveOdometroIni(FluxoRota.ROTA);

    private ServidorSubstituto servidor;

    @Before
    public void iniciar() {
        servidor = ServidorDeTeste.iniciar();
    }

    @After
    public void parar() {
        servidor.parar();
    }

    private InicioRota inicioRota10() {
        // Each call goes through login, the route list and the choice of ROTA, so each test gets a
        // fresh InicioRota.
        return FluxoRota.escolherRota(FluxoRota.abrirListaRotas(Fluxo.entrar()), FluxoRota.ROTA);
    }

    private JSONArray movimentacoes() throws Exception {
        synchronized (servidor) {
            // optJSONArray yields null while nothing has been posted, which lets tests assert that
            // no start was sent.
            return servidor.dados().optJSONArray("movimentacoes");
        }
    }

    @Test
    public void iniciaARotaComAFotoDoOdometro() throws Exception {
        InicioRota tela = inicioRota10();
        FluxoRota.tirarFotoOdometro(tela);
        ImagemCompleta foto = ImagemCompletaModel.getImagemByChaves(tela, CHAVE_FOTO);
        assertNotNull(foto);

        // With the photo taken, "Foto do odômetro" shows it
        clicar(tela, R.id.btnTirarFoto);
        // Once a photo is stored, the button opens VerFoto for that image's operacaoMobile instead
        // of the camera; a bitmap width above 0 shows that the image loaded.
        VerFoto verFoto = FluxoRota.proxima(VerFoto.class);
        assertEquals(foto.getOperacaoMobile(), verFoto.getIntent().getStringExtra("operacaoMobile"));
        ImageView img = verFoto.findViewById(R.id.viewImg);
        assertTrue(((BitmapDrawable) img.getDrawable()).getBitmap().getWidth() > 0);
        verFoto.finish();

        Atividades atividades = FluxoRota.iniciarRota(tela, "54321", "4");

        // The start opens Atividades with the inicioRota extra set.
        assertTrue(atividades.getIntent().getBooleanExtra("inicioRota", false));
        JSONObject mov = movimentacoes().getJSONObject(0);
        SharedUtils sp = new SharedUtils(tela);
        assertEquals(mov.getInt("idMov"), sp.getIdMov());
        assertEquals(FluxoRota.ROTA, sp.getIdRota());
        assertEquals("54321", mov.getString("odometro"));
        assertEquals("4", mov.getString("termometro"));
        assertEquals("ABC1D23", mov.getString("placa"));
        assertEquals("0", mov.getString("tipoMotivo"));
        // The movement points to the photo through its operacaoMobile.
        assertEquals(foto.getOperacaoMobile(), mov.getString("odoIniOperacaoMobile"));
        // photo parts queued for syncFoto, the whole image dropped, the start point in the location history
        assertEquals(1, FotosModel.countFotoBySituacao(tela, 2));
        assertNull(ImagemCompletaModel.getImagemByChaves(tela, CHAVE_FOTO));
        assertEquals(1, HistoricoLocalizacaoModel.getByIdMov(tela, sp.getIdMov()).size());
    }

    @Test
    public void semFotoSemOdometroESemTermometroNaoInicia() throws Exception {
        InicioRota tela = inicioRota10();
        View enviar = tela.findViewById(R.id.btnEnviar);
        // The start button stays disabled until a photo exists.
        assertFalse(enviar.isEnabled());

        FluxoRota.tirarFotoOdometro(tela);
        // Empty odometer and thermometer both get "Campo obrigatório", the plate gets no error,
        // the screen stays open and nothing is posted.
        FluxoRota.confirmarInicio(tela, "", "");

        assertEquals("Campo obrigatório", ((EditText) tela.findViewById(R.id.editOdometro)).getError().toString());
        assertEquals("Campo obrigatório", ((EditText) tela.findViewById(R.id.editTermometro)).getError().toString());
        assertNull(((EditText) tela.findViewById(R.id.editPlaca)).getError());
        assertFalse(tela.isFinishing());
        assertNull(movimentacoes());

        // deleting the photo locks "Iniciar rota" again
        clicar(tela, R.id.btnExcluirFoto);
        assertFalse(enviar.isEnabled());
        // Deleting the photo removes the whole image and every part stored under the key.
        assertNull(ImagemCompletaModel.getImagemByChaves(tela, CHAVE_FOTO));
        assertEquals(0, FotosModel.countFotoByChave(tela, CHAVE_FOTO));
        // and "Foto do odômetro" opens the camera again, not the deleted photo
        clicar(tela, R.id.btnTirarFoto);
        assertEquals(CameraActivity.class.getName(), shadowOf(Fluxo.app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void placaPrecisaDeSeteCaracteresEOutraPlacaDeUmMotivo() throws Exception {
        InicioRota tela = inicioRota10();
        FluxoRota.tirarFotoOdometro(tela);
        EditText placa = tela.findViewById(R.id.editPlaca);
        View motivo = tela.findViewById(R.id.lyObsPlaca);
        assertEquals(View.GONE, motivo.getVisibility());

        // Typed text is uppercased, and a plate that differs from the current one shows the reason
        // layout; five characters still fail as "Campo obrigatório".
        placa.setText("abc12");
        assertEquals("ABC12", placa.getText().toString());
        assertEquals(View.VISIBLE, motivo.getVisibility());
        FluxoRota.confirmarInicio(tela, FluxoRota.ODOMETRO, FluxoRota.TERMOMETRO);
        assertEquals("Campo obrigatório", placa.getError().toString());
        assertNull(movimentacoes());

        // another vehicle, with no reason checked
        placa.setText("xyz9k87a");
        assertEquals("XYZ9K87", placa.getText().toString());
        AlertDialog anterior = ShadowAlertDialog.getLatestAlertDialog();
        FluxoRota.confirmarInicio(tela, FluxoRota.ODOMETRO, FluxoRota.TERMOMETRO);
        AlertDialog erro = FluxoRota.novoDialogo(anterior);
        assertTrue(shadowOf(erro).getMessage().toString().contains("Informe o motivo da troca de veículo"));
        erro.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertNull(movimentacoes());

        // "Outros" without the reason
        clicar(tela, R.id.radioOutros);
        assertEquals(View.VISIBLE, tela.findViewById(R.id.editObs).getVisibility());
        FluxoRota.confirmarInicio(tela, FluxoRota.ODOMETRO, FluxoRota.TERMOMETRO);
        // Each error dialog is found relative to the previous one, which the test has already
        // dismissed.
        erro = FluxoRota.novoDialogo(erro);
        assertTrue(shadowOf(erro).getMessage().toString().contains("Informe o motivo da troca de veículo"));
        erro.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertNull(movimentacoes());

        // "Rodízio" needs no text
        clicar(tela, R.id.radioRodizio);
        // Rodízio hides the text field, and the start succeeds with tipoMotivo "2" and an empty
        // veiculoMarca.
        assertEquals(View.GONE, tela.findViewById(R.id.editObs).getVisibility());
        FluxoRota.iniciarRota(tela, FluxoRota.ODOMETRO, FluxoRota.TERMOMETRO);

        JSONObject mov = movimentacoes().getJSONObject(0);
        assertEquals("XYZ9K87", mov.getString("placa"));
        assertEquals("2", mov.getString("tipoMotivo"));
        assertEquals("", mov.getString("veiculoMarca"));
    }

    @Test
    public void dataDoCelularRecusadaLevaAInformarDataHora() throws Exception {
        InicioRota tela = inicioRota10();
        FluxoRota.tirarFotoOdometro(tela);
        synchronized (servidor) {
            // A negative tolerance makes the server refuse the device date, as the assertions
            // below show.
            servidor.dados().getJSONObject("config").put("toleranciaMinutos", -1);
        }

        FluxoRota.confirmarInicio(tela, FluxoRota.ODOMETRO, FluxoRota.TERMOMETRO);
        InformarDataHora aviso = FluxoRota.proxima(InformarDataHora.class);

        // On refusal InicioRota finishes into InformarDataHora, no idMov is stored and no movement
        // is posted; its back button leads to IndexApps.
        assertTrue(tela.isFinishing());
        assertEquals(0, new SharedUtils(tela).getIdMov());
        assertNull(movimentacoes());
        clicar(aviso, R.id.btnVoltar);
        IndexApps index = FluxoRota.proxima(IndexApps.class);
        assertEquals(View.VISIBLE, index.findViewById(R.id.boxBiologico).getVisibility());
    }
}
