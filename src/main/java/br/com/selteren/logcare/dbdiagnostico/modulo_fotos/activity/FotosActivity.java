/*
 * Lists, captures and deletes the photos tied to one key and photo type, and returns how many
 * remain. onCreate reads the key, type, limit, history object, info text and watermark from the
 * Intent extras, then builds the screen in initXml and loads the list in carregarLista. A camera
 * result with request code 102 is Base64-encoded and stored three ways under one generated
 * operacaoMobile id: as split parts through FotosModel, as a history row through
 * FotosHistoricoModel and as a full image through ImagemCompletaModel. A long press deletes the
 * photo from the same three stores, and arrFotos, the adapter and the capture button are updated
 * after every change.
 */
package br.com.selteren.logcare.dbdiagnostico.modulo_fotos.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.selteren.logcare.dbdiagnostico.R;
import br.com.selteren.logcare.dbdiagnostico.assistant.activity_base.BaseActivity;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.assistant.ImgController;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.assistant.ImgUtils;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.db.fotos_historico.FotosHistorico;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.db.fotos_historico.FotosHistoricoModel;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.db.fotos_partes.FotosModel;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.db.imagens_completas.ImagemCompleta;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.db.imagens_completas.ImagemCompletaModel;
import br.com.selteren.logcare.dbdiagnostico.ui.adapter.ListaFotosAdapter;
import br.com.selteren.logcare.dbdiagnostico.utils.SharedUtils;
import br.com.selteren.logcare.dbdiagnostico.utils.StringXmlUtils;
import br.com.selteren.logcare.dbdiagnostico.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class FotosActivity extends BaseActivity {

    public static final String KEY_CHAVE_FOTO = "chaveFoto";
    public static final String KEY_TIPO_FOTO = "tipoFoto";
    public static final String KEY_HISTORICO_FOTO = "fotoHistorico";
    public static final String KEY_LIMITE_FOTO = "limiteFoto";
    public static final String KEY_INFO_FOTO = "fotoInfo";
    public static final String KEY_MARCA_DAGUA = "marcaDAgua";

    /**
     * Key of the result extra that finalizar uses to return the current photo count to the caller.
     */
    public static final String KEY_TOTAL_FOTO = "totalFotos";
    public static final String KEY_OPERACAO_MOBILE_MULT = "operacaoMobileMult";

    private SharedUtils sp;

    private RecyclerView recyclerView;
    private RecyclerView.Adapter recyclerViewAdapter;
    /**
     * Passed to ListaFotosAdapter when the adapter is created. pesquisarFotos replaces this
     * reference before that happens, and afterwards addItemLista and removeItemLista change the
     * list in place and notify the adapter at the same position.
     */
    private List<ImagemCompleta> arrFotos = new ArrayList<>();

    private Button btnTirarFoto;
    private TextView textInfoFotos;

    /**
     * Maximum number of photos. confgBtnTirarFoto disables capture once arrFotos reaches it. The
     * value is overwritten from KEY_LIMITE_FOTO, which defaults to 6.
     */
    private int limiteFoto = 6;
    private String infoFoto = "Fotos";
    private String marcaDAgua = "";

    /**
     * Template for each new photo's history row. Its key and type drive the search, and they also
     * set the key and type of every stored photo.
     */
    private FotosHistorico historico;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fotos);

        sp = new SharedUtils(getApplicationContext());

        // recupera a chave do objeto para realizar as buscas
        String chave = getIntent().getStringExtra(KEY_CHAVE_FOTO);

        // recupera o tipo da foto
        int tipoFoto = getIntent().getIntExtra(KEY_TIPO_FOTO, ImgController.FOTO_OBJETO);

        // limite de fotos
        limiteFoto = getIntent().getIntExtra(KEY_LIMITE_FOTO, 6);

        // recupera o objeto historico para salvar
        historico = (FotosHistorico) getIntent().getSerializableExtra(KEY_HISTORICO_FOTO);
        // A fresh history object is built from the key and type extras only when none is passed. A
        // passed object keeps its own key and type, and the chave and tipo extras are then
        // ignored.
        if (historico == null) {
            historico = new FotosHistorico();
            historico.setChave(chave);
            historico.setTipoFoto(tipoFoto);
        }

        // info foto
        infoFoto = getIntent().getStringExtra(KEY_INFO_FOTO);
        // Missing text extras fall back to defaults before initXml shows infoFoto and the capture
        // button uses marcaDAgua.
        if (infoFoto == null) {
            infoFoto = "Fotos";
        }

        // marca d'agua
        marcaDAgua = getIntent().getStringExtra(KEY_MARCA_DAGUA);
        if (marcaDAgua == null) {
            marcaDAgua = "";
        }

        // initXml must run first, because carregarLista uses recyclerView and, through
        // confgBtnTirarFoto, btnTirarFoto.
        initXml();
        carregarLista();
    }

    @Override
    public void onBackPressed() {
        // Back goes through finalizar instead of the default behavior, so the caller still
        // receives RESULT_OK with the photo count.
        finalizar();
    }

    /**
     * A positive idObjetoBag selects the multi search: the operacaoMobile values for that object
     * and bag are joined into one string and passed to the multi lookup. Otherwise photos are
     * listed by key and type.
     */
    private void pesquisarFotos() {
        // faz a pesquisa quando for mult ou individual
        if (historico.getIdObjetoBag() > 0) {
            String strOperacaoMobile = FotosHistoricoModel.concatOperacaoMobileByIdObjetoAndIdsBag(getApplicationContext(), historico.getIdObjeto(), historico.getIdObjetoBag());
            arrFotos = ImagemCompletaModel.listarFotosByMultOperacaoMobile(getApplicationContext(), strOperacaoMobile);
        } else {
            arrFotos = ImagemCompletaModel.listarFotosByChaveAndTipo(getApplicationContext(), historico.getChave(), historico.getTipoFoto());
        }
    }

    private void carregarLista() {
        pesquisarFotos();

        recyclerView.setHasFixedSize(true);

//        layout manager
        final LinearLayoutManager manager = new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, true);
        manager.setStackFromEnd(true);

//        cria o adapter
        recyclerViewAdapter = new ListaFotosAdapter(arrFotos, new ListaFotosAdapter.OnLongClick() {
            @Override
            public void onClick(ImagemCompleta img) {
                // Only the operacaoMobile is passed, and VerFoto reloads the full image from the
                // database by that id.
                Intent intent = new Intent(FotosActivity.this, VerFoto.class);
                intent.putExtra("operacaoMobile", img.getOperacaoMobile());
                startActivity(intent);
            }

            @Override
            public void onLongClick(ImagemCompleta img) {
                // A long press deletes right away, with no confirmation step. onLongClickItem
                // clears both the stores and the list.
                onLongClickItem(img);
            }
        });

//        add o layout manager
        recyclerView.setLayoutManager(manager);

//        add o adapter
        recyclerView.setAdapter(recyclerViewAdapter);

//        cria o menu da lista
        registerForContextMenu(recyclerView);

        // config o btn de acordo com o limite de fotos
        confgBtnTirarFoto();
    }

    private void addItemLista(ImagemCompleta img) {
        arrFotos.add(img);
        // The new item is appended, so its position is size minus one, and that position is used
        // for both the insert notification and the scroll.
        int pos = arrFotos.size() - 1;
        recyclerViewAdapter.notifyItemInserted(pos);
        recyclerView.scrollToPosition(pos);

        // config o btn de acordo com o limite de fotos
        confgBtnTirarFoto();
    }

    /**
     * pos comes from indexOf in onLongClickItem, so the clicked image must be an element of
     * arrFotos. Removing and notifying at the same index keeps the adapter in step with the list.
     */
    private void removeItemLista(int pos) {
        arrFotos.remove(pos);
        recyclerViewAdapter.notifyItemRemoved(pos);

        // config o btn de acordo com o limite de fotos
        confgBtnTirarFoto();
    }

    private void onLongClickItem(ImagemCompleta img) {
        // exclui do bd
        String operacaoMobile = img.getOperacaoMobile();
        // The same operacaoMobile keys the split parts, the history row and the full image, so the
        // photo is cleared from all three stores.
        FotosModel.deletarByOperacaoMobile(getApplicationContext(), operacaoMobile);
        FotosHistoricoModel.deletarByOperacaoMobile(getApplicationContext(), operacaoMobile);
        ImagemCompletaModel.deletarByOperacaoMobile(getApplicationContext(), operacaoMobile);

        // exclui da lista
        removeItemLista(arrFotos.indexOf(img));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful results are handled, so a cancelled capture adds nothing.
        if (resultCode == Activity.RESULT_OK) {
            // retorno da camera
            if (requestCode == 102) {
                // One timestamp feeds both the operacaoMobile id and the photo's dtCadastro, so
                // the two match.
                String dataHoraAtual = Utils.getDataHoraAtual();

                // recupera o arquivo gerado
                String arquivo = data.getStringExtra("arquivo");

                // The file is encoded once, and this string feeds both the split parts and the
                // full image.
                String imgBase64 = ImgUtils.converteImgToBase64(arquivo);

                String operacaoMobile;

                // gera a operacao mobile, com complemento quando houver
                if (!historico.getComplementoOperacaoMobile().equals("")) {
                    // A non-empty complement is appended. For example, dataHora D, cell 5, type 1
                    // and complement X give D_5_1_X, while with no complement the result is D_5_1.
                    operacaoMobile = ImgController.gerarOperacaoMobile(dataHoraAtual, sp.getIdCel(), historico.getTipoFoto(), historico.getComplementoOperacaoMobile());
                } else {
                    operacaoMobile = ImgController.gerarOperacaoMobile(dataHoraAtual, sp.getIdCel(), historico.getTipoFoto());
                }

                // divide a imagem em partes
                FotosModel.inserirEmLote(getApplicationContext(), ImgUtils.dividirImagens(imgBase64), operacaoMobile, historico.getChave(), historico.getTipoFoto(), 1);

                // salva o historico da foto
                historico.setOperacaoMobile(operacaoMobile);
                // historico is reused for every capture, so its operacaoMobile is set first to
                // make the inserted row carry this photo's id.
                FotosHistoricoModel.inserir(getApplicationContext(), historico);

                // armazena na imagem base completa
                ImagemCompleta foto = new ImagemCompleta();
                foto.setTipo(historico.getTipoFoto());
                foto.setImagem(imgBase64);
                foto.setChave(historico.getChave());
                foto.setOperacaoMobile(historico.getOperacaoMobile());
                foto.setDtCadastro(dataHoraAtual);

                // salva a imagem completa no bd
                ImagemCompletaModel.insere(getApplicationContext(), foto);

                // deleta o arquivo original
                ImgUtils.deletarImagem(arquivo);

                // adiciona na lista
                addItemLista(foto);
            }
        }
    }

    private void initXml() {
        // chama o toolbar filha
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Fotos");
        setSupportActionBar(toolbar);

        // recycler
        recyclerView = findViewById(R.id.listaFotos);

        textInfoFotos = findViewById(R.id.textInfoFotos);
        textInfoFotos.setText(StringXmlUtils.getHtml(infoFoto));

        // btns
        btnTirarFoto = findViewById(R.id.btnTirarFoto);
        btnTirarFoto.setOnClickListener(view -> {
            abrirCamera(FotosActivity.this, "Tire uma foto!", marcaDAgua);
        });

        // finaliza
        ((Button) findViewById(R.id.btnFinalizar)).setOnClickListener(view -> {
            finalizar();
        });
    }

    private void confgBtnTirarFoto() {
        // Capture stays enabled only while fewer than limiteFoto photos are shown. For example,
        // with a limit of 6 and 6 photos the button is disabled, and deleting one enables it
        // again.
        btnTirarFoto.setEnabled(arrFotos.size() < limiteFoto);
    }

    private void finalizar() {
        // envia os dados para a tela anterior
        Intent intent = new Intent();
        // The count is read from the adapter built in carregarLista, so finalizar depends on
        // onCreate having completed.
        intent.putExtra(KEY_TOTAL_FOTO, recyclerViewAdapter.getItemCount());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
