/*
 * Finishes a supply delivery at one point. It collects the receiver's name and RG, a signature, an
 * optional photo of the supplies and, at a final point outside the biological routine, the final
 * odometer. The point is reloaded from the database on every resume. The photo is saved as soon as
 * the camera result arrives and is linked to the point through its insumo operation id. The
 * signature is kept only in memory and in the saved instance state until finalizing, which
 * validates the input on a worker thread, writes the delivery, the point and the signature chunks,
 * then closes the screen.
 */
package br.com.selteren.logcare.dbdiagnostico.activity.insumo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;

import br.com.selteren.logcare.dbdiagnostico.R;
import br.com.selteren.logcare.dbdiagnostico.assistant.activity_base.BaseActivity;
import br.com.selteren.logcare.dbdiagnostico.db.insumos.ObjetoInsumo;
import br.com.selteren.logcare.dbdiagnostico.db.insumos.ObjetoInsumoModel;
import br.com.selteren.logcare.dbdiagnostico.db.pontos.Ponto;
import br.com.selteren.logcare.dbdiagnostico.db.pontos.PontoModel;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.activity.Assinatura;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.assistant.ImgChaves;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.assistant.ImgController;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.assistant.ImgUtils;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.db.assinaturas.AssinaturasModel;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.db.fotos_partes.FotosModel;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.db.imagens_completas.ImagemCompleta;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.db.imagens_completas.ImagemCompletaModel;
import br.com.selteren.logcare.dbdiagnostico.utils.PermissaoUtils;
import br.com.selteren.logcare.dbdiagnostico.utils.SharedUtils;
import br.com.selteren.logcare.dbdiagnostico.utils.Utils;
import br.com.selteren.logcare.dbdiagnostico.assistant.global.Global;

public class FinalizaEntregaInsumo extends BaseActivity {

    /**
     * Replaced on each onResume by the database copy, and read and changed both on the UI thread
     * and on the finalize worker thread.
     */
    private Ponto ponto;
    private SharedUtils sp;
    /**
     * Read once from SharedUtils in onCreate and used only when building the operation id of the
     * supplies photo.
     */
    private int idMov, idSol;
    private Button btnAssinar, btnExcluirAssinatura, btnFinalizar, btnExcluirFotoInsumo, btnFotoInsumo;
    private ImageView imgAssinatura, imgFotoInsumo;
    private TextView textOdometroInicio;
    private LinearLayout layoutOdometro;
    private EditText editNome, editRg, editOdometro;
    /**
     * The empty string means there is no signature. btnFinalizar is enabled only while this holds
     * a value.
     */
    private String assinatura64 = "";
    private ObjetoInsumo entregaInsumo;
    /**
     * Type code stored with the signature chunks; the supplies photo uses 5 for its chunks, its
     * full image and its operation id.
     */
    private final int tipoAssinatura = 2;
    private final int tipoFotoInumo = 5;
    /**
     * Computed from the point's idSol in onResume. It is the key under which both the signature
     * chunks and the photo records are stored.
     */
    private String chaveImagemInsumo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finaliza_entrega_insumo);
        sp = new SharedUtils(getApplicationContext());
        idMov = sp.getIdMov();
        idSol = sp.getIdSol();
        permissao = new PermissaoUtils(this);
        // Runs last because instanciarCampos restores the signature from savedInstanceState and
        // needs the views already inflated.
        instanciarCampos(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ponto = (Ponto) getIntent().getSerializableExtra("ponto");
        // The intent extra only supplies the _id. The fresh database copy picks up fields such as
        // operacaoMobileInsumo changed after the extra was built.
        ponto = PontoModel.getPontoById(getApplicationContext(), ponto.get_id());
        chaveImagemInsumo = ImgChaves.getChaveInsumo(ponto.getIdSol());
        entregaInsumo = new ObjetoInsumo();
        // The odometer is shown only when the biological routine flag is 0 and the point is the
        // final one. finalizarInsumos repeats this exact condition to validate and save the
        // odometer, so both places must change together.
        if(sp.getRotinaBiologico() == 0){
            if(ponto.getTipoPonto() == Global.TP_PONTO_FINAL ){
                layoutOdometro.setVisibility(View.VISIBLE);
                textOdometroInicio.setText("Odômetro Inicial: "+sp.getOdometroInicial());
            }
        }
        // Rebuilds the photo buttons from the database. If the point has a photo operation id and
        // its full image is found, the photo is shown and only deletion is allowed; otherwise only
        // taking a photo is allowed.
        if(!ponto.getOperacaoMobileInsumo().equals("")){
            ImagemCompleta imagemInsumo = ImagemCompletaModel.getImagemByOperacaoMobile(getApplicationContext(),ponto.getOperacaoMobileInsumo());
            if(imagemInsumo != null && !imagemInsumo.equals("")){
                imgFotoInsumo.setImageBitmap(ImgUtils.converteImgBase64ToBitmap(imagemInsumo.getImagem()));
                btnFotoInsumo.setEnabled(false);
                btnExcluirFotoInsumo.setEnabled(true);
            }else{
                btnFotoInsumo.setEnabled(true);
                btnExcluirFotoInsumo.setEnabled(false);
            }
        }else{
            btnFotoInsumo.setEnabled(true);
            btnExcluirFotoInsumo.setEnabled(false);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the signature is kept here; the photo needs no saving because onActivityResult
        // already persisted it.
        outState.putString("arquivo64", assinatura64);
    }

    /**
     * Restores a signature kept across recreation and enables Finalizar for it. With a null bundle
     * (first launch) the buttons keep the states set in instanciarCampos.
     */
    private void getInstanceState(Bundle savedInstanceState){
        String arquivo64;
        if(savedInstanceState != null){
            arquivo64 = savedInstanceState.getString("arquivo64");
            if(!arquivo64.equals("")){
                imgAssinatura.setImageBitmap(ImgUtils.converteImgBase64ToBitmap(arquivo64));
                assinatura64 = arquivo64;
                btnAssinar.setEnabled(false);
                btnExcluirAssinatura.setEnabled(true);
                btnFinalizar.setEnabled(true);
            }else{
                btnAssinar.setEnabled(true);
                btnExcluirAssinatura.setEnabled(false);
            }
        }
    }

    private void finalizarInsumos(){
        // Disabled at once so a second tap cannot start another thread. It is re-enabled only when
        // validation fails or the camera permission check does not pass.
        btnFinalizar.setEnabled(false);

        // thread para não travar a main
        openLoading(this, "Sincronizando dados, aguarde um momento.");
        new Thread(() -> { // abertura do método "run"

            Boolean pode = true;
            // Without the camera permission nothing is validated or written, and the button comes
            // back enabled.
            if(permissao.confereCamera()){

                String nome = editNome.getText().toString();
                if(nome.equals("")){
                    pode = false;
                    runOnUiThread(() -> editNome.setError("Campo obrigatório"));

                }
                String odometroFinal = "";
                if(sp.getRotinaBiologico() == 0){
                    if(ponto.getTipoPonto() == Global.TP_PONTO_FINAL ) {
                        odometroFinal = editOdometro.getText().toString().trim();
                        if(odometroFinal.equals("")){
                            pode = false;
                            runOnUiThread(() -> editOdometro.setError("Campo Obrigatório"));
                        }else if(Integer.parseInt(odometroFinal) < Integer.parseInt(sp.getOdometroInicial())){
                            pode = false;
                            runOnUiThread(() -> editOdometro.setError( "Odometro final não pode ser menor que odometro inicial" ));
                        }
                    }
                }


                if (pode){

                    // A single operation id built from the current time, the phone id and 2 links
                    // the delivery record to the signature chunks.
                    String operacaoMobile = ImgController.gerarOperacaoMobile(Utils.getDataHoraAtual("ddMMyyyyHHmmss"),sp.getIdCel(),2);
                    entregaInsumo.setNomeRecebe(nome);
                    entregaInsumo.setRgRecebe(editRg.getText().toString());
                    entregaInsumo.setOperacaoMobile(operacaoMobile);
                    // The signature is stored whole on the point and, further down, also in
                    // chunks.
                    ponto.setAssinaturaInsumo(assinatura64);

                    if(sp.getRotinaBiologico() == 0){
                        if(ponto.getTipoPonto() == Global.TP_PONTO_FINAL ) {
                            ponto.setOdometroFinal(odometroFinal);
                        }
                    }

                    // The delivery row is found by the point's idPonto and idMov, and it is
                    // written before the point itself.
                    ObjetoInsumoModel.atualizarEntregaByidPonto(getApplicationContext(),entregaInsumo,ponto.getIdPonto(),ponto.getIdMov());
                    PontoModel.atualizar(getApplicationContext(),ponto);

                    if(!assinatura64.equals("")){
                        String[] array = ImgUtils.dividirAssinaturas(assinatura64);
                        // The signature is split into chunks and stored in one batch under the
                        // same operation id and image key.
                        AssinaturasModel.inserirEmLote(getApplicationContext(), array,operacaoMobile,chaveImagemInsumo,tipoAssinatura,1);
                    }
                    // The screen closes only after every write above has returned.
                    runOnUiThread(() -> { // método para retornar a thread para a main
                        // Todos as instruções de tela devem ser colocadas dentro do runOnUiThread!
                        closeLoading();
                        finish();
                    });
                }else{
                    runOnUiThread(() -> { // método para retornar a thread para a main
                        closeLoading();
                        btnFinalizar.setEnabled(true);
                    });
                }
            }else{
                runOnUiThread(() -> {
                    closeLoading();
                    btnFinalizar.setEnabled(true);
                });
            }

        }).start(); //Fim do método "run"
    }

    /**
     * Clears only the in-memory signature, since nothing about it is persisted before finalizing,
     * and disables Finalizar again.
     */
    private void excluirAssinatura(){
        imgAssinatura.setImageResource(R.mipmap.ic_launcher);
        assinatura64 = "";
        btnAssinar.setEnabled(true);
        btnExcluirAssinatura.setEnabled(false);
        btnFinalizar.setEnabled(false);
    }

    private void inserirAssinatura(){
        // The signature screen opens only if the storage check passes. Its result comes back under
        // request code 101.
        if(permissao.confereArmazenamento()){
            Intent assinatura = new Intent(getApplicationContext(), Assinatura.class);
            startActivityForResult(assinatura,101);
        }
    }

    private void inserirFotoInsumo(){
        abrirCamera(this,"Foto dos Insumos", ImgUtils.getMarcaDAgua(getApplicationContext()));
    }

    /**
     * Unlike the signature, the photo is already persisted, so its full image and chunks are
     * deleted by operation id and the point's link is cleared and saved.
     */
    private void excluirFotoInsumo(){
        imgFotoInsumo.setImageResource(R.mipmap.ic_launcher);

        ImagemCompletaModel.deletarByOperacaoMobile(getApplicationContext(), ponto.getOperacaoMobileInsumo());
        FotosModel.deletarByOperacaoMobile(getApplicationContext(), ponto.getOperacaoMobileInsumo());

        ponto.setOperacaoMobileInsumo("");
        PontoModel.atualizar(getApplicationContext(),ponto);

        btnFotoInsumo.setEnabled(true);
        btnExcluirFotoInsumo.setEnabled(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // -1 is Activity.RESULT_OK, so cancelled results are ignored.
        if (resultCode == -1){
            if(requestCode == 101){
                // The signature arrives as a file path. It is read into base64 and the file is
                // deleted, leaving assinatura64 as the only copy.
                String caminhoArquivo = data.getStringExtra("arquivo");

                assinatura64 = ImgUtils.converteImgToBase64(caminhoArquivo);
                imgAssinatura.setImageBitmap(ImgUtils.converteImgBase64ToBitmap(assinatura64));
                ImgUtils.deletarImagem(caminhoArquivo);
                btnAssinar.setEnabled(false);
                btnExcluirAssinatura.setEnabled(true);
                btnFinalizar.setEnabled(true);

            }
            // The photo is persisted at once. A new operation id with type 5, idMov and idSol is
            // saved on the point, then the image is stored both as chunks and as one full image
            // under that id. excluirFotoInsumo later deletes both stores by that same id.
            if(requestCode == 102){
                String caminhoArquivo = data.getStringExtra("arquivo");
                String operacao = ImgController.gerarOperacaoMobile(Utils.getDataHoraAtual(),sp.getIdCel(),5,String.valueOf(idMov),String.valueOf(idSol));
                String foto64 = ImgUtils.converteImgToBase64(caminhoArquivo);
                imgFotoInsumo.setImageBitmap(ImgUtils.converteImgBase64ToBitmap(foto64));
                ponto.setOperacaoMobileInsumo(operacao);
                PontoModel.atualizar(getApplicationContext(),ponto);
                String[] array = ImgUtils.dividirImagens(foto64);

                FotosModel.inserirEmLote(getApplicationContext(),array,operacao,chaveImagemInsumo,tipoFotoInumo,1);

                ImagemCompleta foto = new ImagemCompleta();
                foto.setTipo(tipoFotoInumo);
                foto.setFoto(1);
                foto.setDtCadastro(Utils.getDataHoraAtual());
                foto.setImagem(foto64);
                foto.setChave(chaveImagemInsumo);
                foto.setOperacaoMobile(operacao);
                ImagemCompletaModel.insere(getApplicationContext(),foto);

                // The temporary file is deleted only after both database inserts, because until
                // then it is the only source of the image.
                ImgUtils.deletarImagem(caminhoArquivo);

                btnFotoInsumo.setEnabled(false);
                btnExcluirFotoInsumo.setEnabled(true);
            }
        }
    }

    /**
     * Binds the views and click handlers. Finalizar starts visible but disabled until a signature
     * exists. The state restore runs last because it changes these buttons.
     */
    private void instanciarCampos(Bundle savedInstanceState){
        // Instancia Toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Entregar Materiais");
        this.setSupportActionBar(toolbar);

        editNome = findViewById(R.id.editNome);
        editRg = findViewById(R.id.editRg);

        imgAssinatura = findViewById(R.id.imgAssinatura);
        imgFotoInsumo = findViewById(R.id.imgFotoInsumo);

        layoutOdometro = findViewById(R.id.layout_odometro);
        editOdometro = findViewById(R.id.editOdometro);
        textOdometroInicio = findViewById(R.id.textOdometroInicio);

        // Assinar
        btnAssinar = findViewById(R.id.btnAssinar);
        btnAssinar.setOnClickListener((v) -> inserirAssinatura());
        btnExcluirAssinatura = findViewById(R.id.btnExcluirAssinatura);
        btnExcluirAssinatura.setOnClickListener((v) -> excluirAssinatura());

        //Foto Insumo
        btnFotoInsumo = findViewById(R.id.btnFotoInsumo);
        btnFotoInsumo.setOnClickListener((v) -> inserirFotoInsumo());
        btnExcluirFotoInsumo = findViewById(R.id.btnExcluirFotoInsumo);
        btnExcluirFotoInsumo.setOnClickListener((v) -> excluirFotoInsumo());

        btnFinalizar = findViewById(R.id.btnFinalizar);
        btnFinalizar.setVisibility(View.VISIBLE);
        btnFinalizar.setEnabled(false);
        btnFinalizar.setOnClickListener((v) -> finalizarInsumos());

        getInstanceState(savedInstanceState);
    }

}
