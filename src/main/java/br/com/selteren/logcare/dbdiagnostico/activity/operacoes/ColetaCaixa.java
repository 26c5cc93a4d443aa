package br.com.selteren.logcare.dbdiagnostico.activity.operacoes;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import br.com.selteren.logcare.dbdiagnostico.R;
import br.com.selteren.logcare.dbdiagnostico.assistant.activity_base.BaseActivity;
import br.com.selteren.logcare.dbdiagnostico.assistant.bean.TipoTemperatura;
import br.com.selteren.logcare.dbdiagnostico.assistant.global.Global;
import br.com.selteren.logcare.dbdiagnostico.assistant.validacao.ConfereEtiqueta;
import br.com.selteren.logcare.dbdiagnostico.db.caixa.Caixa;
import br.com.selteren.logcare.dbdiagnostico.db.caixa.CaixaModel;
import br.com.selteren.logcare.dbdiagnostico.db.lotao.Lotao;
import br.com.selteren.logcare.dbdiagnostico.db.lotao.LotaoModel;
import br.com.selteren.logcare.dbdiagnostico.db.objetos.Objeto;
import br.com.selteren.logcare.dbdiagnostico.db.objetos.ObjetoModel;
import br.com.selteren.logcare.dbdiagnostico.db.pontos.Ponto;
import br.com.selteren.logcare.dbdiagnostico.db.pontos.PontoModel;
import br.com.selteren.logcare.dbdiagnostico.db.pontos_caixas.PontoCaixa;
import br.com.selteren.logcare.dbdiagnostico.db.pontos_caixas.PontoCaixaModel;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.assistant.ImgChaves;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.assistant.ImgController;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.assistant.ImgUtils;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.db.fotos_partes.FotosModel;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.db.imagens_completas.ImagemCompleta;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.db.imagens_completas.ImagemCompletaModel;
import br.com.selteren.logcare.dbdiagnostico.ui.dialog.FormDialog;
import br.com.selteren.logcare.dbdiagnostico.ui.dialog.FotoCaixaColetaDialog;
import br.com.selteren.logcare.dbdiagnostico.ui.spinner.SpinnerLotaoAdapter;
import br.com.selteren.logcare.dbdiagnostico.utils.SharedUtils;
import br.com.selteren.logcare.dbdiagnostico.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the boxes of a point. The screen has two states: the list of boxes read at the point
 * (activity_coleta_caixa) and the items of the open box (activity_coleta_caixa_itens). Each box is
 * a Caixa row plus an Objeto row with numObjeto Global.KEY_FAKE, so the box is sent even when
 * empty; each item is an Objeto row carrying the box number. Finishes through FinalizarCaixa.
 */
public class ColetaCaixa extends BaseActivity {

    private Ponto ponto;
    private SharedUtils sp;
    private ListView lv;
    private TextView textTitulo;
    private List<Caixa> caixas = new ArrayList<>();
    private List<Objeto> objetos = new ArrayList<>();
    private List<Lotao> lotoes = new ArrayList<>();
    private Lotao lotaoSelecionado;
    /**
     * Null while the box list is shown; the open box while its items are shown.
     */
    private Caixa caixaSelecionada;
    private Caixa caixaLongClick, caixaFoto;
    private Objeto objetoLongClick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ponto = (Ponto) getIntent().getSerializableExtra("ponto");
        sp = new SharedUtils(getApplicationContext());
        sp.setColetarCaixas(true);

        // The open box and the box being photographed survive a recreation while the scanner or
        // the camera is in front, so their results still reach the right box.
        Caixa caixaSalva = null;
        if (savedInstanceState != null) {
            caixaSalva = (Caixa) savedInstanceState.getSerializable("caixa");
            caixaFoto = (Caixa) savedInstanceState.getSerializable("caixaFoto");
        }
        if (caixaSalva != null) abrirCaixa(caixaSalva);
        else mostrarCaixas();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("caixa", caixaSelecionada);
        outState.putSerializable("caixaFoto", caixaFoto);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ponto = PontoModel.getPontoById(getApplicationContext(), ponto.get_id());
        carregaLista();
    }

    @Override
    public void onBackPressed() {
        // Back from the items of a box returns to the box list.
        if (caixaSelecionada != null) {
            mostrarCaixas();
        } else {
            super.onBackPressed();
        }
    }

    private void initToolbar(String titulo) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(titulo);
        setSupportActionBar(toolbar);
        invalidateOptionsMenu();
    }

    private void mostrarCaixas() {
        caixaSelecionada = null;
        setContentView(R.layout.activity_coleta_caixa);
        initToolbar("Coleta de Caixas");

        textTitulo = findViewById(R.id.text_titulo);
        lv = findViewById(R.id.listaCaixas);
        lv.setOnItemClickListener((adapterView, view, position, id) -> abrirCaixa(caixas.get(position)));
        lv.setOnItemLongClickListener((adapterView, view, position, id) -> {
            caixaLongClick = caixas.get(position);
            registerForContextMenu(lv);
            return false;
        });

        findViewById(R.id.btnLeitura).setOnClickListener(view -> abrirCodBarras(this, "Cód. Barras da Caixa"));
        findViewById(R.id.btnFinalizarColeta).setOnClickListener(view -> finalizarColeta());

        carregaLista();
    }

    private void abrirCaixa(Caixa caixa) {
        caixaSelecionada = caixa;
        sp.setInseriuItensNaCaixa(false);
        setContentView(R.layout.activity_coleta_caixa_itens);
        initToolbar(String.format("Caixa: %s", caixa.getNumCaixa()));

        textTitulo = findViewById(R.id.text_titulo);
        lv = findViewById(R.id.listaObjetos);
        lv.setOnItemLongClickListener((adapterView, view, position, id) -> {
            objetoLongClick = objetos.get(position);
            registerForContextMenu(lv);
            return false;
        });

        findViewById(R.id.btnLeitura).setOnClickListener(view -> abrirCodBarras(this, "Cód. Barras do Item"));
        findViewById(R.id.btnFinalizarColeta).setOnClickListener(view -> mostrarCaixas());

        setListaLotoes();
        carregaLista();
    }

    /**
     * Same lotão choice as FormCodBarrasColeta: index 0 is a placeholder with id 0, and the box is
     * shown only when the movement has a real lotão.
     */
    private void setListaLotoes() {
        lotoes = new ArrayList<>();
        lotaoSelecionado = null;
        Lotao l = new Lotao();
        l.setId(0L);
        l.setLotao("Selecione um Lotão");
        lotoes.add(l);
        lotoes.addAll(LotaoModel.listaByIdMov(getApplicationContext(), ponto.getIdMov()));

        if (lotoes.size() > 1) {
            Spinner spinnerLotoes = findViewById(R.id.spinnerLotoes);
            spinnerLotoes.setAdapter(new SpinnerLotaoAdapter(getApplicationContext(), lotoes));
            spinnerLotoes.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> adapterView, View view, int index, long id) {
                    lotaoSelecionado = lotoes.get(index);
                }

                public void onNothingSelected(AdapterView<?> adapterView) {
                    lotaoSelecionado = null;
                }
            });
            findViewById(R.id.boxLotoes).setVisibility(View.VISIBLE);
        }
    }

    private void carregaLista() {
        if (caixaSelecionada == null) {
            caixas = CaixaModel.listaCaixaByPontoTipoSituacao(getApplicationContext(), ponto, Global.COLETA, Global.ST_COLETA);
            textTitulo.setText(String.format("Caixas coletadas: %s", caixas.size()));
            lv.setAdapter(new CaixasAdapter(this, caixas));
        } else {
            objetos = ObjetoModel.listaObjetoByPontoTipoSituacaoNumCaixaNaoVazio(getApplicationContext(), ponto,
                    Global.COLETA, Global.ST_COLETA, caixaSelecionada.getNumCaixa());
            textTitulo.setText(String.format("Itens na caixa: %s", objetos.size()));
            lv.setAdapter(new ObjetosCaixaAdapter(this, objetos));
        }
    }

    private void finalizarColeta() {
        sp.setColetarCaixas(false);
        sp.setColetouCaixas(true);

        Intent intent = new Intent(this, FinalizarCaixa.class);
        intent.putExtra("ponto", ponto);
        startActivity(intent);
        finish();
    }

    /**
     * A box already read at this point is opened again; one read at another point of the movement
     * is refused. A new box takes the temperature registered for it at the point (PontoCaixa).
     */
    private void registraCaixa(String numCaixa, int codLeitura) {
        if (!ConfereEtiqueta.run(numCaixa)) {
            erroDialog();
            return;
        }

        Caixa caixa = CaixaModel.getCaixaByNumCaixa(getApplicationContext(), ponto.getIdMov(), numCaixa);
        if (caixa != null) {
            if (caixa.getIdSol() == ponto.getIdSol()) {
                abrirCaixa(caixa);
            } else {
                msg("Esta caixa já foi coletada em outro ponto!");
            }
            return;
        }

        String dtLeitura = Utils.getDataHoraAtual();

        caixa = new Caixa();
        caixa.setIdMov(ponto.getIdMov());
        caixa.setIdPonto(ponto.getIdPonto());
        caixa.setIdRotaPonto(ponto.getIdRotaPonto());
        caixa.setIdSol(ponto.getIdSol());
        caixa.setNumCaixa(numCaixa);
        caixa.setTipo(Global.COLETA);
        caixa.setSituacao(Global.ST_COLETA);
        caixa.setTipoOperacao(ponto.getTipoOperacao());
        caixa.setDtLeitura(dtLeitura);
        caixa.setCodLeitura(codLeitura);

        PontoCaixa pontoCaixa = PontoCaixaModel.getByCaixaAndIdSol(getApplicationContext(), numCaixa, ponto.getIdSol());
        if (pontoCaixa != null) {
            caixa.setTemperatura(pontoCaixa.getTemperatura());
            caixa.setIdTipoTemperatura(pontoCaixa.getTipoCaixa());
            caixa.setTipoTemperatura(TipoTemperatura.getNomeTipoCaixa(pontoCaixa.getTipoCaixa()));
        }

        long id = CaixaModel.inserir(getApplicationContext(), caixa);
        if (id <= 0) {
            msg("Erro ao coletar a caixa. Tente novamente!");
            return;
        }
        caixa.set_id((int) id);

        Objeto objetoCaixa = novoObjeto(caixa, Global.KEY_FAKE, codLeitura, dtLeitura);
        objetoCaixa.setTipoItemPrivado(Objeto.TP_ITEM_PRIV_CAIXA);
        ObjetoModel.inserir(getApplicationContext(), objetoCaixa);

        msg("Caixa coletada com sucesso!");
        abrirCaixa(caixa);
    }

    private void registraItem(String numObjeto, int codLeitura) {
        if (!ConfereEtiqueta.run(numObjeto)) {
            erroDialog();
            return;
        }

        if (ObjetoModel.confereEtiqueta(getApplicationContext(), numObjeto, ponto.getIdMov())) {
            msg("Item já coletado!");
            return;
        }

        if (lotoes.size() > 1 && (lotaoSelecionado == null || lotaoSelecionado.getId() == 0)) {
            msg("Selecione um lotão!");
            return;
        }

        Objeto objeto = novoObjeto(caixaSelecionada, numObjeto, codLeitura, Utils.getDataHoraAtual());
        if (lotaoSelecionado != null && lotaoSelecionado.getId() != 0) {
            objeto.setIdLotao(lotaoSelecionado.getId());
            objeto.setLotao(lotaoSelecionado.getLotao());
        }

        long res = ObjetoModel.inserir(getApplicationContext(), objeto);
        if (res > 0) {
            sp.setInseriuItensNaCaixa(true);
            msg("Item coletado com sucesso!");
        } else {
            msg("Erro ao coletar o item. Tente novamente!");
        }
        carregaLista();
    }

    /**
     * An Objeto of the box, collected at this point. The box's temperature, occurrence and photo
     * key go with it.
     */
    private Objeto novoObjeto(Caixa caixa, String numObjeto, int codLeitura, String dtLeitura) {
        Objeto objeto = new Objeto();
        objeto.setIdMov(ponto.getIdMov());
        objeto.setIdSol(ponto.getIdSol());
        objeto.setIdPonto(ponto.getIdPonto());
        objeto.setIdRotaPonto(ponto.getIdRotaPonto());
        objeto.setTipoOperacao(ponto.getTipoOperacao());
        objeto.setTipo(Global.COLETA);
        objeto.setSituacao(Global.ST_COLETA);
        objeto.setNumObjeto(numObjeto);
        objeto.setNumCaixa(caixa.getNumCaixa());
        objeto.setCodLeitura(codLeitura);
        objeto.setDtLeitura(dtLeitura);
        objeto.setTemperatura(caixa.getTemperatura());
        objeto.setIdTipoTemperatura(caixa.getIdTipoTemperatura());
        objeto.setTipoTemperatura(caixa.getTipoTemperatura());
        objeto.setOcorrMaterial(caixa.getOcorrMaterial());
        objeto.setOperacaoMobileObjeto(caixa.getOperacaoMobileCaixa());
        return objeto;
    }

    /**
     * Removes the box with its items and its photo.
     */
    private void deletarCaixa(Caixa caixa) {
        CaixaModel.deletarByNumCaixaAndIdPonto(getApplicationContext(), caixa.getNumCaixa(), ponto.getIdPonto(), ponto.getIdMov());
        ObjetoModel.deletarObjetoByNumCaixaAndIdPonto(getApplicationContext(), ponto.getIdMov(), caixa.getNumCaixa(), ponto.getIdPonto());
        if (!caixa.getOperacaoMobileCaixa().equals("")) {
            FotosModel.deletarByOperacaoMobile(getApplicationContext(), caixa.getOperacaoMobileCaixa());
            ImagemCompletaModel.deletarByOperacaoMobile(getApplicationContext(), caixa.getOperacaoMobileCaixa());
        }
        msg("Caixa excluída!");
        carregaLista();
    }

    private void onClickFoto(Caixa caixa) {
        if (caixa.getFoto().equals("1")) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("caixa", caixa);
            FotoCaixaColetaDialog dialog = new FotoCaixaColetaDialog();
            dialog.setArguments(bundle);
            dialog.show(getSupportFragmentManager(), "foto_caixa");
        } else {
            caixaFoto = caixa;
            abrirCamera(this, String.format("Caixa %s", caixa.getNumCaixa()), "");
        }
    }

    /**
     * Stored like the other item photos of the request (key RTF_SOL_ITENS, sent when the point is
     * finished). Its operacaoMobile goes to the box and to every Objeto of the box.
     */
    private void salvarFotoCaixa(String arquivo) {
        String dataHora = Utils.getDataHoraAtual();
        String chave = ImgChaves.getChaveFotoSolItens(ponto.getIdSol());
        String operacaoMobile = ImgController.gerarOperacaoMobile(dataHora, sp.getIdCel(), ImgController.FOTO_OBJETO, caixaFoto.getNumCaixa());
        String base64 = ImgUtils.converteImgToBase64(arquivo);

        FotosModel.inserirEmLote(getApplicationContext(), ImgUtils.dividirImagens(base64), operacaoMobile, chave, ImgController.FOTO_OBJETO, 1);

        ImagemCompleta imagemCompleta = new ImagemCompleta();
        imagemCompleta.setTipo(ImgController.FOTO_OBJETO);
        imagemCompleta.setImagem(base64);
        imagemCompleta.setChave(chave);
        imagemCompleta.setOperacaoMobile(operacaoMobile);
        imagemCompleta.setDtCadastro(dataHora);
        ImagemCompletaModel.insere(getApplicationContext(), imagemCompleta);
        ImgUtils.deletarImagem(arquivo);

        caixaFoto.setOperacaoMobileCaixa(operacaoMobile);
        caixaFoto.setFoto("1");
        CaixaModel.atualizar(getApplicationContext(), caixaFoto);

        Objeto objeto = new Objeto();
        objeto.setIdMov(ponto.getIdMov());
        objeto.setNumCaixa(caixaFoto.getNumCaixa());
        objeto.setOperacaoMobileObjeto(operacaoMobile);
        ObjetoModel.atualizarOperacaoMobileObjeto(getApplicationContext(), objeto);

        carregaLista();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode != RESULT_OK || intent == null) return;

        if (requestCode == REQUEST_BARCODE) {
            String codigo = intent.getStringExtra("scanResult");
            if (caixaSelecionada == null) registraCaixa(codigo, Objeto.COD_LEITURA_CAMERA);
            else registraItem(codigo, Objeto.COD_LEITURA_CAMERA);

        } else if (requestCode == REQUEST_TIRA_FOTO && caixaFoto != null) {
            salvarFotoCaixa(intent.getStringExtra("arquivo"));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(caixaSelecionada == null ? R.menu.menu_coleta_caixa : R.menu.menu_coleta_caixa2, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.actionLeituraManual) {
            if (caixaSelecionada == null) {
                FormDialog.newDialog("Num. Caixa", s -> registraCaixa(s, Objeto.COD_LEITURA_MANUAL)).show(getSupportFragmentManager(), "num_caixa");
            } else {
                FormDialog.newDialog("Num. Item", s -> registraItem(s, Objeto.COD_LEITURA_MANUAL)).show(getSupportFragmentManager(), "num_etiqueta");
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        getMenuInflater().inflate(R.menu.menu_coleta_privado_context, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.actionDeletar) {
            if (caixaSelecionada == null) {
                deletarCaixa(caixaLongClick);
            } else {
                ObjetoModel.deletarObjeto(getApplicationContext(), objetoLongClick);
                msg("Item excluído!");
                carregaLista();
            }
            return true;
        }
        return super.onContextItemSelected(item);
    }

    /**
     * Rows of adapter_coleta_caixa: the number, the item count and temperature, and a photo icon
     * (camera when the box has no photo yet).
     */
    private class CaixasAdapter extends BaseAdapter {
        private final LayoutInflater inflater;
        private final List<Caixa> lista;

        CaixasAdapter(Context context, List<Caixa> lista) {
            this.inflater = LayoutInflater.from(context);
            this.lista = lista;
        }

        @Override
        public int getCount() {
            return lista.size();
        }

        @Override
        public Object getItem(int i) {
            return lista.get(i);
        }

        @Override
        public long getItemId(int i) {
            return lista.get(i).get_id();
        }

        @Override
        public View getView(int i, View view, ViewGroup parent) {
            if (view == null) view = inflater.inflate(R.layout.adapter_coleta_caixa, parent, false);
            Caixa caixa = lista.get(i);

            int qtdeItens = ObjetoModel.countObjetoByPontoTipoSituacaoNumCaixaNaoVazio(getApplicationContext(), ponto,
                    Global.COLETA, Global.ST_COLETA, caixa.getNumCaixa());
            String info = String.format("Itens: %s", qtdeItens);
            if (!caixa.getTipoTemperatura().equals("")) {
                info += String.format(" | %s %s", caixa.getTipoTemperatura(), caixa.getTemperatura());
            }

            ((TextView) view.findViewById(R.id.textNumCaixa)).setText(caixa.getNumCaixa());
            ((TextView) view.findViewById(R.id.textInfo)).setText(info);

            ImageView imgFoto = view.findViewById(R.id.imgFoto);
            imgFoto.setImageResource(caixa.getFoto().equals("1") ? android.R.drawable.ic_menu_gallery : android.R.drawable.ic_menu_camera);
            imgFoto.setOnClickListener(v -> onClickFoto(caixa));
            return view;
        }
    }

    /**
     * Rows of adapter_coleta_objeto_caixa for the items of the open box.
     */
    private static class ObjetosCaixaAdapter extends BaseAdapter {
        private final LayoutInflater inflater;
        private final List<Objeto> lista;

        ObjetosCaixaAdapter(Context context, List<Objeto> lista) {
            this.inflater = LayoutInflater.from(context);
            this.lista = lista;
        }

        @Override
        public int getCount() {
            return lista.size();
        }

        @Override
        public Object getItem(int i) {
            return lista.get(i);
        }

        @Override
        public long getItemId(int i) {
            return lista.get(i).get_id();
        }

        @Override
        public View getView(int i, View view, ViewGroup parent) {
            if (view == null) view = inflater.inflate(R.layout.adapter_coleta_objeto_caixa, parent, false);
            Objeto objeto = lista.get(i);

            String temperatura = objeto.getTipoTemperatura().equals("") ? "Temperatura não informada"
                    : String.format("%s %s", objeto.getTipoTemperatura(), objeto.getTemperatura());

            ((TextView) view.findViewById(R.id.textNumObjeto)).setText(objeto.getNumObjeto());
            ((TextView) view.findViewById(R.id.textTemperatura)).setText(temperatura);
            view.findViewById(R.id.textOcorrMaterial).setVisibility(objeto.getOcorrMaterial() == 1 ? View.VISIBLE : View.GONE);
            return view;
        }
    }
}
