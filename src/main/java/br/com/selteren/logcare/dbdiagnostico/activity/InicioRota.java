/*
 * Runs the screen that starts a delivery route for the logged-in driver. It shows the driver's
 * vehicle and collects odometer, thermometer and plate, plus a reason when the plate differs from
 * the registered one. It also requires an odometer photo, stored locally both whole and in parts
 * under one key. Sending goes through a GPS check, an internet check, a confirmation dialog, field
 * validation and a short location capture on a worker thread. It then runs IniciarRota, whose
 * outcome comes back through the ApiListener callbacks and either opens Atividades or shows an
 * error or the date/time screen.
 */
package br.com.selteren.logcare.dbdiagnostico.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import br.com.selteren.logcare.dbdiagnostico.R;
import br.com.selteren.logcare.dbdiagnostico.api.IniciarRota;
import br.com.selteren.logcare.dbdiagnostico.api.retrofit.ApiListener;
import br.com.selteren.logcare.dbdiagnostico.api.retrofit.ApiRequestCode;
import br.com.selteren.logcare.dbdiagnostico.assistant.activity_base.BaseActivityGps;
import br.com.selteren.logcare.dbdiagnostico.assistant.bean.Rota;
import br.com.selteren.logcare.dbdiagnostico.assistant.interfaces.DialogMpsListener;
import br.com.selteren.logcare.dbdiagnostico.db.entregador.Entregador;
import br.com.selteren.logcare.dbdiagnostico.db.entregador.EntregadorModel;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.activity.VerFoto;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.assistant.ImgChaves;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.assistant.ImgController;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.assistant.ImgUtils;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.db.fotos_partes.FotosModel;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.db.imagens_completas.ImagemCompleta;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.db.imagens_completas.ImagemCompletaModel;
import br.com.selteren.logcare.dbdiagnostico.ui.dialog.PerguntaObrigatoriaDialog;
import br.com.selteren.logcare.dbdiagnostico.utils.PermissaoUtils;
import br.com.selteren.logcare.dbdiagnostico.utils.SharedUtils;
import br.com.selteren.logcare.dbdiagnostico.utils.StringXmlUtils;
import br.com.selteren.logcare.dbdiagnostico.utils.Utils;

public class InicioRota extends BaseActivityGps implements DialogMpsListener, ApiListener {

    //service
    private Rota rota;
    /**
     * Loaded in onCreate from the id saved in SharedUtils; its plate is the reference that decides
     * whether a change reason is needed.
     */
    private Entregador entregador;

    //uteis
    private SharedUtils sp;

    //Declaração objetos view
    private EditText editOdometro, editTermometro, editPlaca, editObs;
    /**
     * Reason choices for a plate change; tipoTrocaVeiculo maps them to 1, 2 or -1, and 0 when none
     * is checked.
     */
    private RadioButton radioOutros, radioRodizio, radioManutencao;
    private ConstraintLayout lyObsPlaca;
    private TextView textLimit;
    /**
     * Maximum length of the free-text reason; textLimit shows how many characters remain, e.g. 20
     * - 5 = 15 after five typed.
     */
    private final int TEXT_LIMIT = 20;
    /**
     * Request code given to the confirmation dialog and matched in onPositiveDialogMps to route
     * back to confirmaInicio.
     */
    private final int REQUEST_DIALOG_INI_ROTA = 1;
    private Button btnEnviar, btnExcluirFoto;

    //Declaração variaveis
    private boolean isUpdatingEditPlaca = false;
    /**
     * Holds the tipoTrocaVeiculo result captured in confirmaInicio and sent with the route start.
     */
    private int motivoTrocaPlaca = 0;
    /**
     * These text values are captured on the UI thread in confirmaInicio and read later by the
     * worker thread in syncRota.
     */
    private String odometro;
    private String termometro = "";
    private String placa = "";
    private String motivo = "";

    //fotos
    private ImagemCompleta fotoOdometroIni = null;
    /**
     * Photo type code passed unchanged to gerarOperacaoMobile, the parts table and the full-image
     * record.
     */
    private int tipoFoto;
    /**
     * Shared key that links the full image and its stored parts, so both can be found and deleted
     * together.
     */
    private String chaveFoto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inicio_rota);
        //Declaração de objetos
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Iniciar Rota");
        setSupportActionBar(toolbar);

        sp = new SharedUtils(getApplicationContext());
        permissao = new PermissaoUtils(InicioRota.this);

        this.rota = (Rota) getIntent().getSerializableExtra("rota");
        this.tipoFoto = 8;
        // rota must be present in the launching Intent, since its id builds the photo key here.
        this.chaveFoto = ImgChaves.getChaveOdometroIni(this.rota.get_id());

        this.entregador = EntregadorModel.getEntregadorById(getApplicationContext(), sp.getIdEntregador());
        // Without a driver the screen cannot show or validate a vehicle, so it closes before any
        // view is bound.
        if (this.entregador == null) {
            msg("Entregador inválido!", true);
            finish();
            return;
        }

        initXml();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // verificar se tem uma foto salva. não tem? bloqueia botão para permitir tirar.
        new Thread(() -> {
            // The database lookup runs off the UI thread and the button states are applied back on
            // it. Because onActivityResult runs before onResume, a photo just taken is picked up
            // by this query.
            this.fotoOdometroIni = ImagemCompletaModel.getImagemByChaves(getApplicationContext(), ImgChaves.getChaveOdometroIni(this.rota.get_id()));
            runOnUiThread(() -> {
                // Sending and deleting are enabled only while a stored odometer photo exists.
                btnExcluirFoto.setEnabled(this.fotoOdometroIni != null);

                btnEnviar.setEnabled(this.fotoOdometroIni != null);
            });
        }).start();
    }

    @Override
    public void onBackPressed() {
        // Back always opens the route list and closes this screen instead of returning to whatever
        // was below it.
        startActivity(new Intent(InicioRota.this, ListaRotas.class));
        finish();
    }

    private void initXml() {
        editOdometro = findViewById(R.id.editOdometro);
        editTermometro = findViewById(R.id.editTermometro);
        lyObsPlaca = findViewById(R.id.lyObsPlaca);
        radioOutros = findViewById(R.id.radioOutros);
        radioRodizio = findViewById(R.id.radioRodizio);
        radioManutencao = findViewById(R.id.radioManutencao);
        editObs = findViewById(R.id.editObs);
        // The length filter caps input at TEXT_LIMIT, so the counter in textLimit never goes below
        // zero.
        editObs.setFilters(new InputFilter[]{new InputFilter.LengthFilter(TEXT_LIMIT)});
        textLimit = findViewById(R.id.textLimit);
        textLimit.setText(String.valueOf(TEXT_LIMIT));
        editPlaca = findViewById(R.id.editPlaca);
        editPlaca.setText(this.entregador.getVeiculoPlaca());

        ((TextView) findViewById(R.id.textNomeRota)).setText(rota.getRota());
        ((TextView) findViewById(R.id.textMotorista)).setText(StringXmlUtils.getHtml(String.format("<b>Motorista: </b>%s", entregador.getNome())));
        ((TextView) findViewById(R.id.textVeiculo)).setText(StringXmlUtils.getHtml(String.format("<b>Veículo: </b>%s - %s", entregador.getVeiculoMarca(), entregador.getVeiculoModelo())));
        ((TextView) findViewById(R.id.textPlaca)).setText(StringXmlUtils.getHtml(String.format("<b>Placa: </b>%s", entregador.getVeiculoPlaca())));

        // The preservation line is shown only when the driver's vehicle has a non-empty value for
        // it; otherwise it stays in its layout default.
        if (!entregador.getVeiculoConservadora().equals("")) {
            TextView textViewConservadora = findViewById(R.id.textConservadora);
            textViewConservadora.setVisibility(View.VISIBLE);
            textViewConservadora.setText(StringXmlUtils.getHtml(String.format("<b>Conservadora: </b>%s", entregador.getVeiculoConservadora())));
        }

        btnEnviar = findViewById(R.id.btnEnviar);
        btnEnviar.setOnClickListener(v -> acaoBtnEnviar());
        ((Button) findViewById(R.id.btnTirarFoto)).setOnClickListener(v -> acaoBtnTirarFoto());
        btnExcluirFoto = findViewById(R.id.btnExcluirFoto);
        btnExcluirFoto.setOnClickListener(v -> acaoBtnEcluirFoto());

        // Attaches the plate, reason and radio listeners once the views exist.
        confereMotivo();
    }

    public void acaoBtnEnviar() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("rota", this.rota.getRota());

        // Checks run in order, GPS then connectivity, and only then does the dialog ask for
        // confirmation. Validation of the fields happens after the user confirms, not here.
        if (!Utils.isLocationEnabled(getApplicationContext())) {
            msg("O GPS está desligado!");
            return;
        }

        if (Utils.isOnline(getApplicationContext())) {
            PerguntaObrigatoriaDialog dialog = PerguntaObrigatoriaDialog.newDialog(
                    "Início Rota",
                    "Confirmar o início da rota: " + this.rota.getRota() + "?",
                    "Confirmar",
                    "Recusar",
                    REQUEST_DIALOG_INI_ROTA,
                    InicioRota.this
            );
            dialog.show(getSupportFragmentManager(), "Início Rota");
        } else {
            msg("Impossível iniciar rota. Sem conexão com a internet.");
        }
    }

    /**
     * Runs only after the dialog is accepted. Field errors are collected in cancelar so that all
     * missing fields get marked at once before syncRota is skipped.
     */
    public void confirmaInicio() {
        odometro = editOdometro.getText().toString().trim();
        termometro = editTermometro.getText().toString().trim();
        placa = editPlaca.getText().toString().trim();

        boolean cancelar = false;

        if (odometro.equals("")) {
            editOdometro.setError("Campo obrigatório");
            cancelar = true;
        }

        if (termometro.equals("")) {
            editTermometro.setError("Campo obrigatório");
            cancelar = true;
        }

        // A plate must be exactly seven characters; the watcher already truncates longer input, so
        // this mainly rejects short ones.
        if (placa.length() != 7) {
            cancelar = true;
            editPlaca.setError("Campo obrigatório");
        }

        // A driver with no registered plate is stopped here even if every field is filled, because
        // the plate comparison below needs a reference.
        if (entregador.getVeiculoPlaca().equals("")) {
            showErro("Placa é obrigatório, entre em contato com o seu gestor ou faça a sincronização dos dados na tela de login!");
            return;
        }

        motivo = editObs.getText().toString().trim();
        motivoTrocaPlaca = tipoTrocaVeiculo();
        // A changed plate is blocked here when no reason is checked, or "Outros" is checked with
        // empty text. Manutenção or Rodízio need no text.
        if (!entregador.getVeiculoPlaca().equals(placa) && motivoTrocaPlaca <= 0 && motivo.equals("")) {
            showErro("Informe o motivo da troca de veículo antes de iniciar o roteiro!");
            return;
        }

        if (!cancelar) {
            // Reached only when all fields passed and any plate change has a reason; e.g. a
            // changed plate with Rodízio checked gives motivoTrocaPlaca 2 and passes with empty
            // text.
            syncRota();
        }
    }

    public void confereMotivo() {
        // Filling the plate before adding the watcher keeps this initial value from being
        // processed as user input.
        editPlaca.setText(this.entregador.getVeiculoPlaca());

        editPlaca.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The watcher rewrites the field itself in finally, which fires onTextChanged
                // again; the flag makes that nested call return at once.
                if (isUpdatingEditPlaca) return;

                String resultado = "";
                try {
                    // Upper-cases and truncates to seven characters, e.g. "abc1d234" becomes
                    // "ABC1D23". When it matches the registered plate again, the reason area is
                    // hidden and every choice is cleared.
                    resultado = s.toString().toUpperCase();

                    if (resultado.length() > 7) {
                        resultado = resultado.substring(0, 7);
                    }

                    if (!resultado.equals(entregador.getVeiculoPlaca())) {
                        lyObsPlaca.setVisibility(View.VISIBLE);
                    } else {
                        lyObsPlaca.setVisibility(View.GONE);
                        showEditMotivo(false);

                        radioOutros.setChecked(false);
                        radioRodizio.setChecked(false);
                        radioManutencao.setChecked(false);

                    }
                } catch (Exception err) {
                    Log.e(TAG, "afterTextChanged: Erro", err);
                    // On any failure the field ends up empty, because finally writes resultado
                    // back.
                    resultado = "";
                } finally {
                    isUpdatingEditPlaca = true;
                    editPlaca.setText(resultado);
                    // Moves the cursor to the end, since setText would otherwise leave it at the
                    // start after each keystroke.
                    editPlaca.setSelection(resultado.length());
                    isUpdatingEditPlaca = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        editObs.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    int textLen = s.length();
                    // Updates the remaining-character counter on each edit.
                    textLimit.setText(String.valueOf(TEXT_LIMIT - textLen));
                } catch (Exception err) {

                }
            }
        });

        RadioGroup radioGroup = findViewById(R.id.radioGroupMotivo);
        // The free-text reason is shown only for "Outros" (-1); choosing another option hides and
        // clears it.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> showEditMotivo(tipoTrocaVeiculo() == -1));

    }

    /**
     * Hiding also empties the text and resets the counter, so a hidden reason is never sent.
     */
    public void showEditMotivo(boolean show) {
        if (show) {
            editObs.setVisibility(View.VISIBLE);
        } else {
            editObs.setVisibility(View.GONE);
            editObs.setText("");
            textLimit.setText(String.valueOf(TEXT_LIMIT));
        }
    }

    /**
     * Return codes: 1 Manutenção, 2 Rodízio, -1 Outros, 0 none. confirmaInicio treats any value <=
     * 0 as needing typed text.
     */
    public int tipoTrocaVeiculo() {
        if (radioManutencao.isChecked()) return 1;
        if (radioRodizio.isChecked()) return 2;
        if (radioOutros.isChecked()) return -1;
        return 0;
    }

    /**
     * The same button takes the photo when none is stored and opens the viewer for the stored one
     * otherwise.
     */
    public void acaoBtnTirarFoto() {
        if (this.fotoOdometroIni == null) {
            abrirCamera(this, "Foto Odômetro Inicial", "");
        } else {
            Intent intent = new Intent(this, VerFoto.class);
            intent.putExtra("operacaoMobile", this.fotoOdometroIni.getOperacaoMobile());
            startActivity(intent);
        }
    }

    public void acaoBtnEcluirFoto() {
        // Both the full image and its parts are removed by the shared key. Clearing the field
        // makes the next tap open the camera again.
        ImagemCompletaModel.deletarByChave(getApplicationContext(), this.chaveFoto);
        FotosModel.deletarByChave(getApplicationContext(), this.chaveFoto);
        this.fotoOdometroIni = null;
        btnEnviar.setEnabled(false);
        btnExcluirFoto.setEnabled(false);
    }

    public void syncRota() {
        // The loading dialog stays open through the API call. It is closed here only on failure
        // paths, and onApiError also closes it.
        openLoading(this, "Iniciando roteiro, não desligue o celular!");

        if (permissao.confereLocalizacao()) {
            new Thread(() -> {
                try {
                    startLocation();
                    // Location updates run for six seconds before stopping, and the inherited
                    // latitude and longitude are read afterwards.
                    Thread.sleep(6000);
                    stopLocation();

                    // Brand, model and preservation data are sent only when the typed plate
                    // matches the registered vehicle; for another vehicle they go as empty
                    // strings.
                    boolean usarVeiculoEntregador = entregador.getVeiculoPlaca().equals(placa);

                    String veiculoMarca = usarVeiculoEntregador ? entregador.getVeiculoMarca() : "";
                    String veiculoModelo = usarVeiculoEntregador ? entregador.getVeiculoModelo() : "";
                    String veiculoConservadora = usarVeiculoEntregador ? entregador.getVeiculoConservadora() : "";

                    // The request runs on this worker thread and reports back through onApiFinish
                    // or onApiError, with this activity as listener.
                    new IniciarRota(
                            rota,
                            odometro,
                            termometro,
                            placa,
                            veiculoMarca,
                            veiculoModelo,
                            veiculoConservadora,
                            motivo,
                            motivoTrocaPlaca,
                            latitude,
                            longitude,
                            this.fotoOdometroIni,
                            getApplicationContext(),
                            ApiRequestCode.API_INICIAR_ROTA,
                            InicioRota.this
                    ).run();
                } catch (Exception e) {
                    e.printStackTrace();
                    closeLoading();
                    msg("Erro ao iniciar rota!");
                }
            }).start();
        } else {
            closeLoading();
            msg("GPS desligado ou fora de área!");
        }
    }

    @Override
    public void onPositiveDialogMps(int request_code) {
        // Only the route-start dialog is handled; a refusal does nothing and leaves the screen as
        // it was.
        if (request_code == REQUEST_DIALOG_INI_ROTA) {
            confirmaInicio();
        }
    }

    @Override
    public void onNegativeDialogMps(int request_code) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // On a successful capture the image at the returned path is turned into base64 and
                // stored twice: split into parts with sequence 1 and as one full record, all under
                // chaveFoto. The temporary file is then deleted.
                case 102:
                    String caminho = data.getStringExtra("arquivo");
                    String dtCadastro = Utils.getDataHoraAtual();
                    // The operation id combines the capture time, the device id from SharedUtils,
                    // the photo type and the route id, and the same id is stored on both the parts
                    // and the full image.
                    String operacaoMobile = ImgController.gerarOperacaoMobile(dtCadastro, sp.getIdCel(), this.tipoFoto, String.valueOf(this.rota.get_id()));

                    String imgBase64 = ImgUtils.converteImgToBase64(caminho);

                    // insereFotos
                    FotosModel.inserirEmLote(getApplicationContext(), ImgUtils.dividirImagens(imgBase64), operacaoMobile, this.chaveFoto, this.tipoFoto, 1);

                    // inserir foto completa
                    ImagemCompleta imagemCompleta = new ImagemCompleta();
                    imagemCompleta.setTipo(this.tipoFoto);
                    imagemCompleta.setImagem(imgBase64);
                    imagemCompleta.setChave(this.chaveFoto);
                    imagemCompleta.setOperacaoMobile(operacaoMobile);
                    imagemCompleta.setDtCadastro(dtCadastro);
                    ImagemCompletaModel.insere(getApplicationContext(), imagemCompleta);

                    // deletar foto tempo
                    ImgUtils.deletarImagem(caminho);
                    break;
            }
        }
    }

    @Override
    public void onApiLoading(ApiRequestCode requestCode, Bundle bundle) {

    }

    @Override
    public void onApiFinish(ApiRequestCode requestCode, Bundle bundle) {
        // On success the activities screen opens with the inicioRota flag set, and this screen is
        // closed so back does not return to it.
        Intent intent = new Intent(this, Atividades.class);
        intent.putExtra("inicioRota", true);
        startActivity(intent);
        finish();
    }

    @Override
    public void onApiError(ApiRequestCode requestCode, Bundle bundle) {
        //analisa se a data está incorreta
        closeLoading();
        String retorno = bundle.getString("retorno", "");
        // A "erroDtHora" result sends the user to correct the device date and time and closes this
        // screen. Any other error shows the server message or a default text.
        if (retorno.equals("erroDtHora")) {
            Intent it = new Intent(InicioRota.this, InformarDataHora.class);
            startActivity(it);
            finish();
        } else {
            String mensagem = bundle.getString("mensagem", "erro ao iniciar rota, tente novamente.");
            showErro(mensagem);
        }
    }
}
