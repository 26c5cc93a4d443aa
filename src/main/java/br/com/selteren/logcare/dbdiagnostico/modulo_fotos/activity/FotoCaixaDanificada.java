/*
 * Lists the photos of damaged boxes stored for the current movement id, adds new ones from the
 * camera result with request code 102 up to a limit of six, and deletes one on long press.
 * onCreate builds the photo key from the movement id and loads the matching ImagemCompleta rows
 * into a RecyclerView. onActivityResult turns the returned file into base64 and stores its split
 * pieces, a history row and the complete image, all under one operacaoMobile, then deletes the
 * file and appends the item. List changes go through addItemLista and removeItemLista, which
 * notify the adapter by position and refresh the take-photo button. Finalizing marks the pieces
 * for sync, sets a stored flag and closes the screen.
 */
package br.com.selteren.logcare.dbdiagnostico.modulo_fotos.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.selteren.logcare.dbdiagnostico.R;
import br.com.selteren.logcare.dbdiagnostico.assistant.activity_base.BaseActivity;
import br.com.selteren.logcare.dbdiagnostico.jobs.JobsUtils;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.assistant.ImgChaves;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.assistant.ImgController;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.assistant.ImgUtils;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.db.fotos_historico.FotosHistorico;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.db.fotos_historico.FotosHistoricoModel;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.db.fotos_partes.FotosModel;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.db.imagens_completas.ImagemCompleta;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.db.imagens_completas.ImagemCompletaModel;
import br.com.selteren.logcare.dbdiagnostico.ui.adapter.ListaFotosAdapter;
import br.com.selteren.logcare.dbdiagnostico.ui.dialog.PerguntaDialog;
import br.com.selteren.logcare.dbdiagnostico.utils.SharedUtils;
import br.com.selteren.logcare.dbdiagnostico.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class FotoCaixaDanificada extends BaseActivity {
    private RecyclerView recyclerView;
    private RecyclerView.Adapter recyclerViewAdapter;
    private SharedUtils sp;
    private Button btnTirarFoto;
    private List<ImagemCompleta> fotos = new ArrayList<>();
    /**
     * tipoFoto is set to 1 in onCreate and then used for every lookup, insert and operacaoMobile
     * on this screen.
     */
    private int tipoFoto;
    private String chaveFoto;
    private int idMov = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_foto_caixa_danificada);

        sp = new SharedUtils(getApplicationContext());
        idMov = sp.getIdMov();
        // The key ties all stored rows of this screen to the current movement, so loading,
        // finalizing and inserting all use the same key.
        chaveFoto = ImgChaves.getChaveCaixaDanificada(idMov);
        tipoFoto = 1;

        initToolbar();
        inflateXml();
        carregarLista();
    }

    private void carregarLista() {
        fotos = ImagemCompletaModel.listarFotosByChaveAndTipo(this.getApplicationContext(), chaveFoto, tipoFoto);

        recyclerView.setHasFixedSize(true);
        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(
                this, RecyclerView.VERTICAL, true);
        gridLayoutManager.setStackFromEnd(true);
        // A tap opens VerFoto for that photo's operacaoMobile, and a long press deletes it without
        // asking.
        recyclerViewAdapter = new ListaFotosAdapter(fotos, new ListaFotosAdapter.OnLongClick() {
            @Override
            public void onClick(ImagemCompleta completa) {
                Intent intent = new Intent(FotoCaixaDanificada.this, VerFoto.class);
                intent.putExtra("operacaoMobile", completa.getOperacaoMobile());
                startActivity(intent);
            }

            @Override
            public void onLongClick(ImagemCompleta completa) {
                onLongClickItem(completa);
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(recyclerViewAdapter);

        registerForContextMenu(recyclerView);
        // Run after loading, so a movement that already has six photos starts with the button
        // disabled.
        confgBtnTirarFoto();
    }

    private void addItemLista(ImagemCompleta completa) {
        fotos.add(completa);
        // The new item is the last index, for example index 3 when there were three photos.
        int position = fotos.size() - 1;
        recyclerViewAdapter.notifyItemInserted(position);
        recyclerView.scrollToPosition(position);
        confgBtnTirarFoto();
    }

    private void removeItemLista(int position) {
        fotos.remove(position);
        recyclerViewAdapter.notifyItemRemoved(position);
        confgBtnTirarFoto();
    }

    private void onLongClickItem(ImagemCompleta completa) {
        String operacaoMobile = completa.getOperacaoMobile();
        // operacaoMobile is the key shared by the pieces, the history row and the complete image
        // written in onActivityResult, so all three stores are cleared for that photo.
        FotosModel.deletarByOperacaoMobile(this.getApplicationContext(), operacaoMobile);
        FotosHistoricoModel.deletarByOperacaoMobile(this.getApplicationContext(), operacaoMobile);
        ImagemCompletaModel.deletarByOperacaoMobile(this.getApplicationContext(), operacaoMobile);
        // indexOf must find the item, because remove(-1) would throw IndexOutOfBoundsException.
        removeItemLista(fotos.indexOf(completa));
    }

    private void onBtnFinalizar() {
        // Only rows with this screen's key and type are marked for sync. The stored flag then
        // records that damaged-box photos are done.
        FotosModel.atualizarParaSincronizarByChaveAndTipo(getApplicationContext(), chaveFoto, tipoFoto);
        sp.setFotoCaixaDanificada(true);
        JobsUtils.verificarTodosJobs(getApplicationContext());
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results for request code 102 are handled, and in that case data is
        // expected to carry the "arquivo" path.
        if (resultCode == RESULT_OK && requestCode == 102) {
            String dataHora = Utils.getDataHoraAtual();
            String caminhoArquivo = data.getStringExtra("arquivo");
            // The same dataHora is used for operacaoMobile and for dtCadastro, so the id and the
            // registration time of a photo match.
            String operacaoMobile = ImgController.gerarOperacaoMobile(dataHora, this.sp.getIdCel(), tipoFoto, String.valueOf(idMov));
            String base64 = ImgUtils.converteImgToBase64(caminhoArquivo);
            // The base64 text is split into pieces, which are stored as one batch under the same
            // operacaoMobile.
            String[] stringImagensDivididas = ImgUtils.dividirImagens(base64);

            FotosModel.inserirEmLote(this.getApplicationContext(), stringImagensDivididas, operacaoMobile, chaveFoto, tipoFoto, 1);
            FotosHistorico fotosHistorico = new FotosHistorico();
            fotosHistorico.setTipoFoto(tipoFoto);
            fotosHistorico.setOperacaoMobile(operacaoMobile);
            fotosHistorico.setChave(chaveFoto);
            fotosHistorico.setIdMov(idMov);
            FotosHistoricoModel.inserir(this.getApplicationContext(), fotosHistorico);

            ImagemCompleta imagemCompleta = new ImagemCompleta();
            imagemCompleta.setTipo(tipoFoto);
            imagemCompleta.setImagem(base64);
            imagemCompleta.setChave(chaveFoto);
            imagemCompleta.setOperacaoMobile(operacaoMobile);
            imagemCompleta.setDtCadastro(dataHora);
            ImagemCompletaModel.insere(this.getApplicationContext(), imagemCompleta);
            // The temporary JPEG is deleted only after its content is stored in all three places.
            ImgUtils.deletarImagem(caminhoArquivo);
            addItemLista(imagemCompleta);
        }
    }

    private void inflateXml() {
        recyclerView = findViewById(R.id.listaFotos);
        btnTirarFoto = findViewById(R.id.btnTirarFoto);
        btnTirarFoto.setOnClickListener((v) -> {
            abrirCamera(this, "Caixa Danificada", "");
        });
        Button btnFinalizar = findViewById(R.id.btnFinalizar);
        btnFinalizar.setOnClickListener((view) -> {
            String titulo = "Atenção!";
            // Confirming runs onBtnFinalizar, and the message warns that no more photos can be
            // taken afterwards.
            String msg = "Deseja finalizar as fotos de caixas danificadas?<br><br>Não será mais possível tirar outras fotos.";
            PerguntaDialog dialog = PerguntaDialog.newDialog(titulo, msg, () -> {
                onBtnFinalizar();
            });
            dialog.show(getSupportFragmentManager(), "alert_caixa_danificada");
        });
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Foto Caixas Danificadas");
        setSupportActionBar(toolbar);
    }

    private void confgBtnTirarFoto() {
        int qtdFotos = fotos.size();
        // The button stays enabled below six photos: with 5 it is enabled, and with 6 it is
        // disabled until a deletion.
        btnTirarFoto.setEnabled(qtdFotos < 6);
    }
}
