/*
 * An Android screen that closes out the point passed in the intent by collecting a name, an
 * optional RG and a drawn signature, then storing them on the point. On the first resume, for
 * points that are neither hub nor private, it erases any stored signature and recipient data. The
 * signature is captured by the Assinatura screen, kept as a Base64 string that decides which
 * buttons are enabled, and carried across recreation. Finalizing checks GPS and location
 * permission and requires a name and a signature. For private or mixed points it compares two item
 * counts and either saves directly or shows a confirmation dialog.
 */
package br.com.selteren.logcare.dbdiagnostico.activity.operacoes;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import br.com.selteren.logcare.dbdiagnostico.R;
import br.com.selteren.logcare.dbdiagnostico.activity.ListaOcorrencias;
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

public class FinalizarCaixa extends BaseActivity {

    /**
     * Starts as the intent extra and is replaced on every resume by a fresh database read by _id,
     * so edits made elsewhere are seen.
     */
    private Ponto ponto;
    private EditText editNome, editRg;
    private Button btnAssinar, btnExcluirAssinatura, btnFinalizar, btnOcorrencia;
    private ImageView imgAssinatura;
    private TextView textOcorrencia;
    /**
     * An empty string means no signature. It drives the Assinar, Excluir and Finalizar button
     * states and is saved in the bundle under "arquivo64".
     */
    private String assinatura64 = "";
    private SharedUtils sp;
    /**
     * The same type is used when deleting and when inserting signatures, so both operations
     * address the same records.
     */
    private final int tipoAssinatura = 1;
    /**
     * Derived from the point's getIdSol and used both to wipe old signatures and to store new ones
     * for this point.
     */
    private String chaveAssinatura;
    private boolean limparDadosPonto = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finalizar_caixa);

        sp = new SharedUtils(getApplicationContext());
        permissao = new PermissaoUtils(this);
        ponto = (Ponto) getIntent().getSerializableExtra("ponto");
        // Computed from the intent's copy, before any database reload.
        chaveAssinatura = ImgChaves.getChaveAssinaturaRotaFixaPonto(ponto.getIdSol());

        // inflateLayout must run first because getBotoesLayout and the state restore both use the
        // views it looks up.
        inflateLayout();
        getBotoesLayout();
        getSaveIntanceState(savedInstanceState);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Re-reading the row picks up changes stored while another screen was in front, such as
        // the occurrence id and text read below.
        this.ponto = PontoModel.getPontoById(getApplicationContext(), ponto.get_id());

        this.limparDadosPonto();

        // The occurrence text is only written when an id above zero is stored; otherwise the view
        // keeps its layout default.
        if(ponto.isMistaCaixa() && ponto.getIdOcorrencia() > 0){
            textOcorrencia.setText(ponto.getOcorrencia());
        }
    }


    /* Executado apenas uma vez, e não para hub nem privado.
    * Exclui a assinatura salva do ponto e limpa os campos.
    * */
    private void limparDadosPonto(){

        // onResume runs on every return to this screen, so this flag makes the wipe happen once,
        // not again after recreation, and keeps an occurrence picked afterwards.
        if(this.limparDadosPonto) {
            this.limparDadosPonto = false;

            if (!ponto.isHub() && !ponto.isPrivado()) {

                // Removes the stored signature for this key and type, then resets the preview and
                // buttons as if Excluir had been pressed.
                AssinaturasModel.deletarAssinaturaEmAnaliseByChaveAndTipo(
                        getApplicationContext(), chaveAssinatura, tipoAssinatura);

                this.acaoBtnExcluirAssinatura();

                this.ponto.setNome("");
                this.ponto.setRg("");
                this.ponto.setAssinatura("");
                this.ponto.setOperacaoMobile("");
                this.ponto.setIdOcorrencia(0);
                this.ponto.setOcorrencia("");

                // The blanked fields are persisted and then re-read, so the in-memory point
                // matches the stored row.
                PontoModel.atualizar(getApplicationContext(), ponto);
                this.ponto = PontoModel.getPontoById(getApplicationContext(), ponto.get_id());
            }
        }
    }


    private void inflateLayout(){

        final Toolbar myToolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(myToolbar);

        editNome = findViewById(R.id.editNome);
        editRg = findViewById(R.id.editRg);
        btnAssinar = findViewById(R.id.btnAssinar);
        btnExcluirAssinatura = findViewById(R.id.btnExcluirAssinatura);
        btnFinalizar = findViewById(R.id.btnFinalizar);
        imgAssinatura = findViewById(R.id.imgAssinatura);
        textOcorrencia = findViewById(R.id.textOcorrencia);
        btnOcorrencia = findViewById(R.id.btnOcorrencia);

        // The occurrence controls appear only for mixed points. Their listener is still attached,
        // but the button is hidden otherwise.
        if(ponto.isMistaCaixa()){
            textOcorrencia.setVisibility(View.VISIBLE);
            btnOcorrencia.setVisibility(View.VISIBLE);
        }

        btnFinalizar.setVisibility(View.VISIBLE);
        // Finalizar stays disabled until a signature exists, whether it is captured or restored.
        btnFinalizar.setEnabled(false);
    }


    private void getSaveIntanceState(Bundle savedInstanceState){
        if(savedInstanceState != null){
            // A recreated activity must not repeat the wipe, or it would erase data entered before
            // rotation.
            this.limparDadosPonto = false;

            String assinatura = savedInstanceState.getString("arquivo64");

            // onSaveInstanceState always writes this key, using an empty string when there is no
            // signature.
            if(!assinatura.equals("")) {
                this.imgAssinatura.setImageBitmap(ImgUtils.converteImgBase64ToBitmap(assinatura));
                this.assinatura64 = assinatura;
                btnAssinar.setEnabled(false);
                btnExcluirAssinatura.setEnabled(true);
                btnFinalizar.setEnabled(true);

            }else{
                // Finalizar is not touched here, so it stays disabled from inflateLayout.
                btnAssinar.setEnabled(true);
                btnExcluirAssinatura.setEnabled(false);
            }
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("arquivo64", assinatura64);
    }


    private void getBotoesLayout(){
        btnAssinar.setOnClickListener(view -> acaoBtnAssinar());
        btnExcluirAssinatura.setOnClickListener(view -> acaoBtnExcluirAssinatura());
        btnFinalizar.setOnClickListener(view -> acaoBtnFinalizar());
        btnOcorrencia.setOnClickListener(view -> acaoBtnOcorrencia());
    }


    private void acaoBtnOcorrencia(){
        Intent it = new Intent(FinalizarCaixa.this, ListaOcorrencias.class);

        it.putExtra("ponto", ponto);
        it.putExtra("origem", 2);
        it.putExtra("tipo", 2);

        startActivity(it);
    }


    private void acaoBtnAssinar(){
        // When the storage check fails, no signature screen is opened.
        if(permissao.confereArmazenamento()){
            Intent it = new Intent(this, Assinatura.class);
            // Request code 101 must match the check in onActivityResult.
            startActivityForResult(it, 101);
        }
    }


    private void acaoBtnExcluirAssinatura(){
        // Resets the preview to the launcher icon and makes signing the only option again.
        this.imgAssinatura.setImageResource(R.mipmap.ic_launcher);
        assinatura64 = "";
        btnAssinar.setEnabled(true);
        btnExcluirAssinatura.setEnabled(false);
        btnFinalizar.setEnabled(false);
    }


    private void acaoBtnFinalizar(){

        // GPS being switched off is reported before the location permission is checked.
        if(!Utils.isLocationEnabled(getApplicationContext())){
            msg("O GPS está desligado!");
            return;
        }

        if(permissao.confereLocalizacao()){

            // Disabled immediately to block repeated taps. It is re-enabled on a validation
            // failure or through cancelaFinalizacao. On success the activity finishes.
            btnFinalizar.setEnabled(false);
            boolean salvar = true;


            // Only the name is mandatory; the RG may stay empty.
            if(editNome.getText().toString().equals("")){
                editNome.setError("Campo obrigatório");
                salvar = false;
            }

            if(assinatura64.equals("")){
                this.msg("Assinatura Obrigatório.");
                salvar = false;
            }

            if(salvar ) {

                //Privado e ponto misto
                if(ponto.isPrivado() || ponto.isMistaCaixa()){

                    // The two counts use different arguments. With 5 and 5, finalizar runs at
                    // once; with 5 and 3, the confirmation dialog is shown.
                    int itensPrevistos = ObjetoModel.countItensPrevisto(getApplicationContext(), ponto, 100, 1, 0, true);
                    int itensVinculados = ObjetoModel.countItensPrevisto(getApplicationContext(), ponto, 10, 1, 0, false);

                    if(itensPrevistos == itensVinculados) {
                        finalizar();

                    }else {
                        ConfirmaFinalizacaoPrivadoDialogFragment cfp = new ConfirmaFinalizacaoPrivadoDialogFragment(1);
                        // The Finalizar button remains disabled while the dialog is open.
                        // cancelaFinalizacao is the public way to turn it back on.
                        cfp.show(getSupportFragmentManager(), "Confirmar Finalização");
                    }

                }else {
                    finalizar();
                }

            }else{
                btnFinalizar.setEnabled(true);
            }
        }
    }


    public void finalizar(){

        progressDialog(this, "Sincronizando dados.");

        // The timestamp is 14 digits, day-month-year-hour-minute-second, and feeds the operation
        // identifier.
        String dtBarras = Utils.getDataHoraAtual("ddMMyyyyHHmmss");
        String operacaoMobile = ImgController.gerarOperacaoMobile(dtBarras, sp.getIdCel(), 1, String.valueOf(ponto.getIdSol()));

        this.ponto.setNome(editNome.getText().toString());
        this.ponto.setRg(editRg.getText().toString());
        this.ponto.setAssinatura(assinatura64);
        this.ponto.setOperacaoMobile(operacaoMobile);
        // The point and the signature rows share operacaoMobile, which links them. The point is
        // stored first.
        PontoModel.atualizar(this, ponto);

        if(!assinatura64.equals("")){
            // The Base64 string is split into pieces, and the whole array is inserted in one batch
            // under the point's signature key.
            String[] listaAssinaturas = ImgUtils.dividirAssinaturas(assinatura64);
            AssinaturasModel.inserirEmLote(getApplicationContext(), listaAssinaturas , operacaoMobile, chaveAssinatura, 1, tipoAssinatura);
        }

        closeProgressDialog();
        finish();
    }


    public void cancelaFinalizacao(){
        this.btnFinalizar.setEnabled(true);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or unrelated result leaves the current signature and buttons unchanged.
        if(requestCode == 101 && resultCode == RESULT_OK){

            String arquivo = data.getStringExtra("arquivo");
            this.assinatura64 = ImgUtils.converteImgToBase64(arquivo);
            this.imgAssinatura.setImageBitmap(ImgUtils.converteImgBase64ToBitmap(this.assinatura64));

            // The image file is deleted once converted, so the Base64 string becomes the only
            // copy, which is why it goes into the saved state.
            ImgUtils.deletarImagem(arquivo);

            btnAssinar.setEnabled(false);
            btnExcluirAssinatura.setEnabled(true);
            btnFinalizar.setEnabled(true);

        }
    }

}
