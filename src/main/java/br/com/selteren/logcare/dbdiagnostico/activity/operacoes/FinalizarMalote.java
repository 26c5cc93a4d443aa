/*
 * Screen that records who received a pouch at a route stop: a name, an ID document and a
 * signature, saved into the stop's pouch fields. Unlike FinalizarInsumo, the signature stays in
 * memory as a base64 string until finishing. It survives recreation through the saved instance
 * state and is written to the signature table only in finalizar. On a first opening, the stored
 * pouch data of stops that are neither hub nor private is wiped so the form starts empty.
 */
package br.com.selteren.logcare.dbdiagnostico.activity.operacoes;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import br.com.selteren.logcare.dbdiagnostico.R;
import br.com.selteren.logcare.dbdiagnostico.assistant.activity_base.BaseActivity;
import br.com.selteren.logcare.dbdiagnostico.db.objetos.ObjetoModel;
import br.com.selteren.logcare.dbdiagnostico.db.pontos.Ponto;
import br.com.selteren.logcare.dbdiagnostico.db.pontos.PontoModel;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.activity.Assinatura;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.assistant.ImgChaves;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.assistant.ImgController;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.assistant.ImgUtils;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.db.assinaturas.AssinaturasModel;
import br.com.selteren.logcare.dbdiagnostico.ui.dialog.old.ConfirmaFinalizacaoPrivadoDialogFragment;
import br.com.selteren.logcare.dbdiagnostico.utils.PermissaoUtils;
import br.com.selteren.logcare.dbdiagnostico.utils.SharedUtils;
import br.com.selteren.logcare.dbdiagnostico.utils.Utils;

public class FinalizarMalote extends BaseActivity {

    private Ponto ponto;

    private SharedUtils sp;

    private ImageView imgAssinatura;

    private Button btnAssinar, btnExcluirAssinatura, btnFinalizar;

    /**
     * assinatura64 holds the whole signature in memory. An empty string means none is held, which
     * keeps Finish disabled.
     */
    private String chaveAssinatura, assinatura64 = "";

    private EditText editNome, editRg;

    /**
     * Combined with chaveAssinatura, this type selects this screen's signature records in
     * AssinaturasModel.
     */
    private final int tipoAssinatura = 1;

    /**
     * Stored pouch data is cleared only once when the screen is first opened, not on every resume
     * or recreation.
     */
    private boolean limparDadosPonto = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finalizar_malote);

        sp = new SharedUtils(getApplicationContext());
        permissao = new PermissaoUtils(this);

        Intent intent = getIntent();
        ponto = (Ponto) intent.getSerializableExtra("ponto");

        chaveAssinatura = ImgChaves.getChaveAssinaturaRotaFixaPonto(ponto.getIdSol());

        inflateLayout();
        getBotoesLayout();
        // True only on a fresh creation. A recreation, such as after rotation, keeps the restored
        // signature and the stored data.
        limparDadosPonto = savedInstanceState == null;
        getSaveIntanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The stop is reloaded before clearing, so the blanking below works on the current
        // database copy.
        ponto = PontoModel.getPontoById(getApplicationContext(), ponto.get_id());

        limparDadosPonto();
    }

    private void limparDadosPonto() {
        if (limparDadosPonto) {
            limparDadosPonto = false;

            // Hub and private stops keep their pouch data. For the rest, pending signature records
            // are deleted, the on-screen signature is reset, and the four pouch fields are blanked
            // and saved. The stop is then reloaded so later code sees the stored copy.
            if (!ponto.isHub() && !ponto.isPrivado()) {
                AssinaturasModel.deletarAssinaturaEmAnaliseByChaveAndTipo(getApplicationContext(), chaveAssinatura, tipoAssinatura);
                acaoBtnExcluirAssinatura();

                ponto.setNomeMalote("");
                ponto.setRgMalote("");
                ponto.setAssinaturaMalote("");
                ponto.setOperacaoMobileMalote("");
                PontoModel.atualizar(getApplicationContext(), ponto);

                ponto = PontoModel.getPontoById(getApplicationContext(), ponto.get_id());
            }
        }
    }

    private void inflateLayout() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        editNome = findViewById(R.id.editNome);
        editRg = findViewById(R.id.editRg);

        btnAssinar = findViewById(R.id.btnAssinar);
        btnExcluirAssinatura = findViewById(R.id.btnExcluirAssinatura);
        btnFinalizar = findViewById(R.id.btnFinalizar);

        imgAssinatura = findViewById(R.id.imgAssinatura);

        btnFinalizar.setVisibility(View.VISIBLE);
        // Finish starts disabled and is enabled only once a signature is captured or restored.
        btnFinalizar.setEnabled(false);
    }

    private void getSaveIntanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            String arquivo64 = savedInstanceState.getString("arquivo64");

            // Restores the signature saved by onSaveInstanceState and sets the buttons to match;
            // an empty string means no signature was held.
            if (!arquivo64.equals("")) {
                imgAssinatura.setImageBitmap(ImgUtils.converteImgBase64ToBitmap(arquivo64));
                assinatura64 = arquivo64;

                btnAssinar.setEnabled(false);
                btnExcluirAssinatura.setEnabled(true);
                btnFinalizar.setEnabled(true);
            } else {
                btnAssinar.setEnabled(true);
                btnExcluirAssinatura.setEnabled(false);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the in-memory signature across recreation, and getSaveIntanceState reads it back.
        outState.putString("arquivo64", assinatura64);
    }

    private void getBotoesLayout() {
        btnAssinar.setOnClickListener((v) -> {
            acaoBtnAssinar();
        });

        btnExcluirAssinatura.setOnClickListener((v) -> {
            acaoBtnExcluirAssinatura();
        });

        btnFinalizar.setOnClickListener((v) -> {
            acaoBtnFinalizar();
        });
    }

    private void acaoBtnAssinar() {
        if (permissao.confereArmazenamento()) {
            startActivityForResult(new Intent(this, Assinatura.class), 101);
        }
    }

    private void acaoBtnExcluirAssinatura() {
        imgAssinatura.setImageResource(R.mipmap.ic_launcher);
        assinatura64 = "";

        btnAssinar.setEnabled(true);
        btnExcluirAssinatura.setEnabled(false);
        btnFinalizar.setEnabled(false);
    }

    private void acaoBtnFinalizar() {
        // GPS must be switched on and location permission granted before any validation runs.
        if (!Utils.isLocationEnabled(getApplicationContext())) {
            msg("O GPS está desligado!");
            return;
        }

        if (permissao.confereLocalizacao()) {
            btnFinalizar.setEnabled(false);

            // Here focus stays true while the form is valid, the opposite of FinalizarInsumo. An
            // empty name sets it to false and marks the field with an error.
            boolean focus = true;

            if (editNome.getText().toString().equals("")) {
                editNome.setError("Campo obrigatório");
                focus = false;
            }

            if (assinatura64 == null || assinatura64.equals("")) {
                msg("Assinatura Obrigatório.");
            }

            if (focus) {
                // For operation type 2, the counts of expected items under two query settings are
                // compared. Equal counts finish directly; different counts open a confirmation
                // dialog and leave Finish disabled until cancelaFinalizacao enables it again.
                if (ponto.getTipoOperacao() == 2) {
                    int qtdObjPrivados = ObjetoModel.countItensPrevisto(getApplicationContext(), ponto, 100, 2, 0, true);
                    int qtdObjPrevistoNormal = ObjetoModel.countItensPrevisto(getApplicationContext(), ponto, 10, 2, 0, false);

                    // Com divergência na contagem de itens, pede confirmação antes de finalizar
                    if (qtdObjPrivados == qtdObjPrevistoNormal) {
                        finalizar();
                    } else {
                        ConfirmaFinalizacaoPrivadoDialogFragment df = new ConfirmaFinalizacaoPrivadoDialogFragment(2);
                        df.show(getSupportFragmentManager(), "Confirmar Finalização");
                    }
                } else {
                    finalizar();
                }
            } else {
                btnFinalizar.setEnabled(true);
            }
        }
    }

    /**
     * Writes the pouch fields to the stop first. The signature is then stored in split pieces
     * under an operation id built from the current time, device id, type and idSol, the same id
     * that is saved in operacaoMobileMalote.
     */
    public void finalizar() {
        progressDialog(this, "Sincronizando dados.");

        String data = Utils.getDataHoraAtual("ddMMyyyyHHmmss");
        String operacaoMobile = ImgController.gerarOperacaoMobile(data, sp.getIdCel(), tipoAssinatura, String.valueOf(ponto.getIdSol()));

        ponto.setNomeMalote(editNome.getText().toString());
        ponto.setRgMalote(editRg.getText().toString());
        ponto.setAssinaturaMalote(assinatura64);
        ponto.setOperacaoMobileMalote(operacaoMobile);
        PontoModel.atualizar(this, ponto);

        if (!assinatura64.equals("")) {
            AssinaturasModel.inserirEmLote(
                    getApplicationContext(),
                    ImgUtils.dividirAssinaturas(assinatura64),
                    operacaoMobile,
                    chaveAssinatura,
                    tipoAssinatura,
                    1);

        }

        closeProgressDialog();
        finish();
    }

    /**
     * Enables Finish again, since acaoBtnFinalizar left it disabled when it opened the
     * confirmation dialog.
     */
    public void cancelaFinalizacao() {
        btnFinalizar.setEnabled(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The signature pad returns a file path. The file is converted to a base64 string that is
        // kept in memory and displayed, and the temporary file is deleted because only the string
        // is used afterwards.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            String localArquivo = data.getStringExtra("arquivo");
            assinatura64 = ImgUtils.converteImgToBase64(localArquivo);

            imgAssinatura.setImageBitmap(ImgUtils.converteImgBase64ToBitmap(assinatura64));
            ImgUtils.deletarImagem(localArquivo);

            btnAssinar.setEnabled(false);
            btnExcluirAssinatura.setEnabled(true);
            btnFinalizar.setEnabled(true);
        }
    }

}
