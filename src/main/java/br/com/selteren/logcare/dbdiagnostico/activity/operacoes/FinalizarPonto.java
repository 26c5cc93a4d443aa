/*
 * Gathers the closing data of a point and stores it. The point and the semLeitura flag come from
 * the intent, the folha de rotina flag from SharedUtils, and onResume reloads the point each time
 * the screen returns. Signature and photo results arrive in onActivityResult as image files; they
 * are turned into Base64 and held in two fields, and the files are deleted. Concluir validates a
 * fresh copy and may go through the confirmation dialog, which calls back finalizaPrivado or
 * cancelaPrivado. finalizaPrivado then writes on a worker thread and closes the activity.
 */
package br.com.selteren.logcare.dbdiagnostico.activity.operacoes;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import br.com.selteren.logcare.dbdiagnostico.R;
import br.com.selteren.logcare.dbdiagnostico.activity.ListaOcorrencias;
import br.com.selteren.logcare.dbdiagnostico.assistant.activity_base.BaseActivity;
import br.com.selteren.logcare.dbdiagnostico.assistant.controller.PontoController;
import br.com.selteren.logcare.dbdiagnostico.assistant.validacao.TipoRotinaUtils;
import br.com.selteren.logcare.dbdiagnostico.db.objetos.Objeto;
import br.com.selteren.logcare.dbdiagnostico.db.objetos.ObjetoModel;
import br.com.selteren.logcare.dbdiagnostico.db.pontos.Ponto;
import br.com.selteren.logcare.dbdiagnostico.db.pontos.PontoModel;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.activity.Assinatura;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.assistant.ImgUtils;
import br.com.selteren.logcare.dbdiagnostico.ui.dialog.old.ConfirmaFinalizacaoPrivadoDialogFragment;
import br.com.selteren.logcare.dbdiagnostico.utils.SharedUtils;

/**
 * Closes the material part of a point: the receiver's name and RG, the signature, the folha de
 * rotina photo (final point, when the route asks for it), the AWB (airports) and an occurrence.
 * The required fields are those of TipoRotinaUtils.checarFormulario, and the data is stored by
 * PontoController.finalizarAtendimentoMaterialBiologico. TipoRotina then finishes the point.
 */
public class FinalizarPonto extends BaseActivity {

    private Ponto ponto;
    private SharedUtils sp;
    private PontoController pontoController;
    /**
     * Taken from the "semLeitura" extra, 0 when absent; it is handed to TipoRotinaUtils and
     * forwarded to ListaOcorrencias.
     */
    private int semLeitura;
    /**
     * Read once from SharedUtils; the value 1 on a final point shows the folha de rotina box, and
     * it is also passed to the form check.
     */
    private int folhaRotina;

    private EditText editNome, editRg, editAwb;
    private Button btnAssinar, btnExcluirAssinatura, btnFotoFolhaRotina, btnExcluirFotoFolhaRotina, btnOcorrencia, btnConcluir;
    private ImageButton btnAwb;
    private ImageView imgAssinatura, imgFolhaRotina;
    private TextView textOcorrencia;
    private ConstraintLayout boxAwb, boxFolhaRotina;

    /**
     * An empty string means not taken, as in FinalizarCaixa.
     */
    private String assinatura64 = "";
    /**
     * Set only by a REQUEST_TIRA_FOTO result and cleared again by the photo's delete button.
     */
    private String fotoFolhaRotina64 = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finalizar_ponto);

        sp = new SharedUtils(getApplicationContext());
        pontoController = new PontoController(getApplicationContext());
        ponto = (Ponto) getIntent().getSerializableExtra("ponto");
        semLeitura = getIntent().getIntExtra("semLeitura", 0);
        folhaRotina = sp.getFolhaRotina();

        initXml();
        // Runs after initXml because restoring the signature writes to views found there; a null
        // bundle, as on a first launch, restores nothing.
        getSaveInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every return, so the occurrence picked in ListaOcorrencias is shown.
        ponto = PontoModel.getPontoById(getApplicationContext(), ponto.get_id());
        // An occurrence id above zero marks a registered occurrence; zero or less shows the
        // placeholder text.
        textOcorrencia.setText(ponto.getIdOcorrencia() > 0 ? ponto.getOcorrencia() : "Nenhuma ocorrência registrada.");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the signature is kept, as in FinalizarCaixa; a full photo is too large for the
        // saved state.
        outState.putString("arquivo64", assinatura64);
    }

    private void getSaveInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            String assinatura = savedInstanceState.getString("arquivo64", "");
            // An empty string means no signature was held, so the preview is left as initXml set
            // it.
            if (!assinatura.equals("")) {
                mostrarAssinatura(assinatura);
            }
        }
    }

    private void initXml() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Finalizar Atendimento");
        setSupportActionBar(toolbar);

        editNome = findViewById(R.id.editNome);
        editRg = findViewById(R.id.editRg);

        imgAssinatura = findViewById(R.id.imgAssinatura);
        btnAssinar = findViewById(R.id.btnAssinar);
        btnAssinar.setOnClickListener(v -> acaoBtnAssinar());
        btnExcluirAssinatura = findViewById(R.id.btnExcluirAssinatura);
        btnExcluirAssinatura.setOnClickListener(v -> acaoBtnExcluirAssinatura());
        // Starts off; mostrarAssinatura turns it on and acaoBtnExcluirAssinatura turns it off
        // again.
        btnExcluirAssinatura.setEnabled(false);

        // The routine sheet photo is asked only where checarFormulario requires it.
        boxFolhaRotina = findViewById(R.id.boxFolhaRotina);
        boxFolhaRotina.setVisibility(ponto.isPontoFinal() && folhaRotina == 1 ? View.VISIBLE : View.GONE);
        imgFolhaRotina = findViewById(R.id.imgFolhaRotina);
        btnFotoFolhaRotina = findViewById(R.id.btnFotoFolhaRotina);
        // The camera result returns as REQUEST_TIRA_FOTO, and the point's watermark text is handed
        // to abrirCamera.
        btnFotoFolhaRotina.setOnClickListener(v -> abrirCamera(this, "Folha de Rotina", ponto.getMarcaDAgua()));
        btnExcluirFotoFolhaRotina = findViewById(R.id.btnExcluirFotoFolhaRotina);
        btnExcluirFotoFolhaRotina.setOnClickListener(v -> acaoBtnExcluirFotoFolhaRotina());
        btnExcluirFotoFolhaRotina.setEnabled(false);

        // PontoController keeps the AWB only at airport locations.
        boxAwb = findViewById(R.id.boxAwb);
        boxAwb.setVisibility(ponto.isLocalAeroporto() ? View.VISIBLE : View.GONE);
        editAwb = findViewById(R.id.editAwb);
        btnAwb = findViewById(R.id.btnAwb);
        // The 2 tags this scan; onActivityResult copies a barcode into editAwb only when the
        // result carries origem 2.
        btnAwb.setOnClickListener(v -> abrirCodBarras(this, 2, "AWB"));

        textOcorrencia = findViewById(R.id.textOcorrencia);
        btnOcorrencia = findViewById(R.id.btnOcorrencia);
        btnOcorrencia.setOnClickListener(v -> acaoBtnOcorrencia());

        btnConcluir = findViewById(R.id.btnConcluir);
        btnConcluir.setOnClickListener(v -> acaoBtnConcluir());
    }

    private void acaoBtnOcorrencia() {
        Intent it = new Intent(FinalizarPonto.this, ListaOcorrencias.class);
        it.putExtra("ponto", ponto);
        it.putExtra("origem", 2);
        it.putExtra("tipo", 2);
        it.putExtra("semLeitura", semLeitura);
        startActivity(it);
    }

    private void acaoBtnAssinar() {
        // If the storage permission check fails, nothing opens here.
        if (permissao.confereArmazenamento()) {
            startActivityForResult(new Intent(this, Assinatura.class), REQUEST_ASSINATURA);
        }
    }

    private void mostrarAssinatura(String assinatura) {
        // Keeps the Base64 string and decodes it for the preview; the sign button goes off and the
        // delete button on, so only one signature is held at a time.
        assinatura64 = assinatura;
        imgAssinatura.setImageBitmap(ImgUtils.converteImgBase64ToBitmap(assinatura64));
        btnAssinar.setEnabled(false);
        btnExcluirAssinatura.setEnabled(true);
    }

    private void acaoBtnExcluirAssinatura() {
        imgAssinatura.setImageResource(R.mipmap.ic_launcher);
        // Back to an empty string, so the next Concluir and the save both pass an empty signature.
        assinatura64 = "";
        btnAssinar.setEnabled(true);
        btnExcluirAssinatura.setEnabled(false);
    }

    private void acaoBtnExcluirFotoFolhaRotina() {
        imgFolhaRotina.setImageResource(R.mipmap.ic_launcher);
        // Back to an empty string, so the next check and save see no photo.
        fotoFolhaRotina64 = "";
        btnFotoFolhaRotina.setEnabled(true);
        btnExcluirFotoFolhaRotina.setEnabled(false);
    }

    /**
     * Checks the form on a fresh copy of the point carrying the typed values. A private point with
     * expected items still unread asks first (ConfirmaFinalizacaoPrivadoDialogFragment 0), as
     * FinalizarCaixa does for its boxes.
     */
    private void acaoBtnConcluir() {
        // Disabled at once. It comes back on after a failed check, through cancelaPrivado or after
        // a failed save, and stays off while the dialog is open.
        btnConcluir.setEnabled(false);

        // Read fresh from storage so the typed values never land on the ponto field; RG and AWB
        // are not set on this copy, so the check sees only name, signature and photo.
        Ponto pontoForm = PontoModel.getPontoById(getApplicationContext(), ponto.get_id());
        pontoForm.setNome(editNome.getText().toString().trim());
        pontoForm.setAssinatura(assinatura64);
        pontoForm.setFolhaRotina(fotoFolhaRotina64);

        TipoRotinaUtils checagem = new TipoRotinaUtils(this, folhaRotina, semLeitura);
        checagem.checarFormulario(pontoForm);

        if (checagem.getErro() > 0) {
            // Only the name field gets an inline mark; other failures are reported through the
            // message alone.
            if (pontoForm.isNomeVazio()) editNome.setError("Campo obrigatório");
            showErro(checagem.getMsg());
            btnConcluir.setEnabled(true);
            return;
        }

        if (ponto.isPrivado()) {
            // Two counts from the same query, differing in the second number and the final flag,
            // are compared; for example 5 expected against 3 read opens the dialog, while 5
            // against 5 saves at once.
            int itensPrevistos = ObjetoModel.countItensPrevisto(getApplicationContext(), ponto, 100, Objeto.TP_ITEM_PRIV_OBJ, 0, true);
            int itensLidos = ObjetoModel.countItensPrevisto(getApplicationContext(), ponto, 10, Objeto.TP_ITEM_PRIV_OBJ, 0, false);

            if (itensPrevistos != itensLidos) {
                // Returns with the button still off; the dialog's answer then calls
                // finalizaPrivado or cancelaPrivado.
                new ConfirmaFinalizacaoPrivadoDialogFragment(0).show(getSupportFragmentManager(), "Confirmar Finalização");
                return;
            }
        }

        // Reached by points that are not private and by private ones whose two counts match.
        finalizaPrivado();
    }

    /**
     * Stores the form. Also called by ConfirmaFinalizacaoPrivadoDialogFragment's "Confirmar"; this
     * is FinalizarCaixa.finalizar()'s counterpart.
     */
    public void finalizaPrivado() {
        // The fields are read here on the UI thread, before the worker starts, because the worker
        // may not touch the views.
        String nome = editNome.getText().toString().trim();
        String rg = editRg.getText().toString().trim();
        String awb = editAwb.getText().toString().trim();

        openLoading(this, "Salvando dados do atendimento, não desligue o celular!");
        new Thread(() -> {
            try {
                // Reloaded so the occurrence stored by ListaOcorrencias is kept by the update.
                ponto = PontoModel.getPontoById(getApplicationContext(), ponto.get_id());
                // The Base64 fields are read when the worker runs; an empty string is passed for
                // anything not taken.
                pontoController.finalizarAtendimentoMaterialBiologico(ponto, nome, rg, assinatura64, fotoFolhaRotina64, awb);
                // The final point has no "Finalizar atendimento" in TipoRotina: its attendance closes
                // here (situacao 8), and TipoRotina then asks for the odometer and the route end.
                if (ponto.isPontoFinal()) pontoController.finalizarPontoDeAtendimento(sp.getIdRota(), ponto.getIdMov(), ponto.getIdSol(), "", "");

                closeLoading();
                // The activity closes only after the writes return without an exception.
                finish();
            } catch (Exception e) {
                Log.e(TAG, "finalizaPrivado: Erro", e);
                closeLoading();
                msg("Erro ao salvar o atendimento. Tente novamente!");
                // Turned back on through the UI thread so the user can retry; the typed values and
                // the images are still in place.
                runOnUiThread(() -> btnConcluir.setEnabled(true));
            }
        }).start();
    }

    /**
     * ConfirmaFinalizacaoPrivadoDialogFragment's "Cancelar"; FinalizarCaixa.cancelaFinalizacao()'s
     * counterpart.
     */
    public void cancelaPrivado() {
        btnConcluir.setEnabled(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled screen or an empty Intent changes nothing, so any earlier signature, photo
        // or AWB remains.
        if (resultCode != RESULT_OK || data == null) return;

        if (requestCode == REQUEST_ASSINATURA) {
            String arquivo = data.getStringExtra("arquivo");
            // The returned file is converted to Base64 and shown before the file itself is
            // deleted.
            mostrarAssinatura(ImgUtils.converteImgToBase64(arquivo));
            // Only the Base64 copy is kept.
            ImgUtils.deletarImagem(arquivo);
        }

        if (requestCode == REQUEST_TIRA_FOTO) {
            String arquivo = data.getStringExtra("arquivo");
            // Handled like the signature: the Base64 is kept, the preview is decoded from it, the
            // file is removed, and the take and delete buttons are swapped.
            fotoFolhaRotina64 = ImgUtils.converteImgToBase64(arquivo);
            imgFolhaRotina.setImageBitmap(ImgUtils.converteImgBase64ToBitmap(fotoFolhaRotina64));
            ImgUtils.deletarImagem(arquivo);
            btnFotoFolhaRotina.setEnabled(false);
            btnExcluirFotoFolhaRotina.setEnabled(true);
        }

        // Scans started with any other origem are ignored here.
        if (requestCode == REQUEST_BARCODE && data.getIntExtra("origem", 0) == 2) {
            editAwb.setText(data.getStringExtra("scanResult"));
        }
    }
}
