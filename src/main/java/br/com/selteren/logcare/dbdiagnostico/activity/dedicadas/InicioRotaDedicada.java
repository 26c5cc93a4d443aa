/*
 * Starts a dedicated route from the driver's plate and odometer, or reuses a movement passed in
 * the intent or loaded from local storage, and sends it to the server. onCreate resolves `mov`,
 * and onResume locks and fills the form whenever `mov` exists. The send button works on a worker
 * thread: it validates input only when no movement exists yet, builds and stores one from shared
 * preferences and the selected points, clears those points, then calls syncRota. The API callbacks
 * close the loading dialog and either open ListaPontos and finish, or release the send guard and
 * show the error.
 */
package br.com.selteren.logcare.dbdiagnostico.activity.dedicadas;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import br.com.selteren.logcare.dbdiagnostico.R;
import br.com.selteren.logcare.dbdiagnostico.activity.ListaPontos;
import br.com.selteren.logcare.dbdiagnostico.api.IniciarRotaDedicada;
import br.com.selteren.logcare.dbdiagnostico.api.retrofit.ApiListener;
import br.com.selteren.logcare.dbdiagnostico.api.retrofit.ApiRequestCode;
import br.com.selteren.logcare.dbdiagnostico.assistant.activity_base.BaseActivity;
import br.com.selteren.logcare.dbdiagnostico.assistant.controller.PontoEnderecoController;
import br.com.selteren.logcare.dbdiagnostico.db.dedicada_movimentacao.MovimentacaoDedicada;
import br.com.selteren.logcare.dbdiagnostico.db.dedicada_movimentacao.MovimentacaoDedicadaModel;
import br.com.selteren.logcare.dbdiagnostico.utils.PermissaoUtils;
import br.com.selteren.logcare.dbdiagnostico.utils.SharedUtils;
import br.com.selteren.logcare.dbdiagnostico.utils.StringXmlUtils;
import br.com.selteren.logcare.dbdiagnostico.utils.Utils;

public class InicioRotaDedicada extends BaseActivity implements ApiListener {

    // INSTÂNCIAS DE CLASSES ------------------------------------------------------------------
    private SharedUtils sp;
    /**
     * Null means no route has been started yet, so the form is editable; non-null means the form
     * is read-only and a send only re-syncs this movement.
     */
    private MovimentacaoDedicada mov = null;
    /** True while a send is in progress, so a second tap does not start another one. */
    private volatile boolean enviando = false;

    // VIEWS ----------------------------------------------------------------------------------
    private EditText editOdometro;
    private EditText editPlaca;
    private Button btnEnviar;

    // DADOS ----------------------------------------------------------------------------------
    private String strOdometro;
    private String strPlaca;

    // EVENTOS --------------------------------------------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inicio_rota_dedicada);

        sp = new SharedUtils(getApplicationContext());
        permissao = new PermissaoUtils(this);

        // A movement passed in the "movDedicada" extra takes precedence; the stored record is only
        // the fallback.
        mov = (MovimentacaoDedicada) getIntent().getSerializableExtra("movDedicada");

        if(mov == null) {
            mov = MovimentacaoDedicadaModel.get(getApplicationContext());
        }

        initXml();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the fields match the current state of `mov` each time the
        // screen returns.
        bloqueiaFormulario();
    }

    // FUNÇÔES --------------------------------------------------------------------------------

    private void initXml() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Iniciar Rota Dedicada");
        setSupportActionBar(toolbar);
        setSubTituloToolbar(StringXmlUtils.getHtml("Iniciar operação"));

        TextView textNomeMotorista = findViewById(R.id.textNomeMotorista);
        textNomeMotorista.setText(sp.getNomeEntregador());

        editOdometro = findViewById(R.id.editOdometro);
        editPlaca = findViewById(R.id.editPlaca);
        btnEnviar = findViewById(R.id.btnEnviar);

        btnEnviar.setOnClickListener(v -> acaoBtnEnviar());
    }

    /**
     * With a movement present, the fields are disabled and show its values, so data already
     * recorded cannot be edited before resending.
     */
    private void bloqueiaFormulario() {
        if(mov == null) {
            editOdometro.setEnabled(true);
            editPlaca.setEnabled(true);
        }else{
            editOdometro.setEnabled(false);
            editOdometro.setText(mov.getOdometro());
            editPlaca.setEnabled(false);
            editPlaca.setText(mov.getPlaca());
        }
    }

    private void acaoBtnEnviar(){
        // The guard is cleared only when validation fails or the API reports an error; on success
        // the screen finishes instead.
        if (enviando) return;
        enviando = true;
        new Thread(() -> {
            openLoading(InicioRotaDedicada.this, "Iniciando rota, não desligue o celular!");

            boolean enviar = true;
            // Validation only applies when creating a movement; an existing one is resent as it
            // is.
            if(mov == null) {
                strPlaca = editPlaca.getText().toString().trim();
                strOdometro = editOdometro.getText().toString().trim();

                // The text is trimmed first, so an entry of only spaces also counts as empty.
                if (strOdometro.equals("")) {
                    enviar = false;
                    runOnUiThread(() -> editOdometro.setError("Campo obrigatório"));
                }

                // Both checks run before any decision, so the two field errors can show at the
                // same time.
                if (!Utils.validaPlaca(strPlaca)) {
                    enviar = false;
                    runOnUiThread(() -> editPlaca.setError("Padrão de pláca inválido"));
                }
            }

            if (enviar) {
                if (mov == null) {
                    // The new movement takes driver, phone and route data from SharedUtils, and
                    // the collection and delivery points as JSON from the controller.
                    PontoEnderecoController pc = new PontoEnderecoController(getApplicationContext());
                    mov = new MovimentacaoDedicada();
                    mov.setIdCelular(sp.getIdCel());
                    mov.setCelular(sp.getNumCel());
                    mov.setIdEntregador(sp.getIdEntregador());
                    mov.setEntregador(sp.getNomeEntregador());
                    mov.setPlaca(strPlaca);
                    mov.setOdometro(strOdometro);
                    mov.setIdRotaDedicado(sp.getIdRotaDedicada());
                    mov.setRotaDedicado(sp.getRotaDedicada());
                    mov.criarOperacaoMobile(sp.getNumCel());
                    mov.setPontosColeta(pc.getJsonColeta());
                    mov.setPontosEntrega(pc.getJsonEntrega());

                    // The movement is stored locally and gets its database id before any network
                    // call is made.
                    long id = MovimentacaoDedicadaModel.insere(getApplicationContext(), mov);
                    mov.setId(id);
                    // The selected points are cleared only after they were copied into the
                    // movement as JSON.
                    pc.removeAll();
                }

                closeLoading();

                // syncRota runs on this worker thread, not on the UI thread.
                syncRota();
            } else {
                enviando = false;
            }

            // Runs on the UI thread; after a movement is created, this disables and fills the
            // fields.
            runOnUiThread(this::bloqueiaFormulario);

            closeLoading();
        }).start();
    }

    public void syncRota() {
        // Does nothing while `mov` is null; otherwise it runs the request with this activity as
        // the listener for its callbacks.
        if(mov != null)
            new IniciarRotaDedicada(getApplicationContext(), mov, ApiRequestCode.API_INICIAR_ROTA_DEDICADA, this).run();
    }

    // INTERFACES -----------------------------------------------------------------------------

    @Override
    public void onApiLoading(ApiRequestCode requestCode, Bundle bundle) {
        openLoading(InicioRotaDedicada.this, "Carregando roteiro, não desligue o celular!");
    }

    @Override
    public void onApiFinish(ApiRequestCode requestCode, Bundle bundle) {
        closeLoading();

        Intent intent = new Intent(this, ListaPontos.class);
        intent.putExtra("inicioRota", true);
        startActivity(intent);

        // Finishing keeps the back button from returning to this form after the route has started.
        finish();
    }

    @Override
    public void onApiError(ApiRequestCode requestCode, Bundle bundle) {
        enviando = false;
        closeLoading();
        // The server text in the "mensagem" key is shown when present; otherwise a generic retry
        // message is shown.
        msg(bundle.getString("mensagem", "erro ao iniciar rota, tente novamente."), true);

    }
}
