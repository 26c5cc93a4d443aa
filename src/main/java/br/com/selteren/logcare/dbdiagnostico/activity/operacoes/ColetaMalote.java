package br.com.selteren.logcare.dbdiagnostico.activity.operacoes;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import br.com.selteren.logcare.dbdiagnostico.R;
import br.com.selteren.logcare.dbdiagnostico.assistant.activity_base.BaseActivity;
import br.com.selteren.logcare.dbdiagnostico.assistant.global.Global;
import br.com.selteren.logcare.dbdiagnostico.assistant.validacao.ConfereEtiqueta;
import br.com.selteren.logcare.dbdiagnostico.db.objetos.Objeto;
import br.com.selteren.logcare.dbdiagnostico.db.objetos.ObjetoModel;
import br.com.selteren.logcare.dbdiagnostico.db.pontos.Ponto;
import br.com.selteren.logcare.dbdiagnostico.db.pontos.PontoModel;
import br.com.selteren.logcare.dbdiagnostico.ui.dialog.FormDialog;
import br.com.selteren.logcare.dbdiagnostico.ui.dialog.old.ConfirmaColetaMalotePrivadoDialogFragment;
import br.com.selteren.logcare.dbdiagnostico.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the pouches (malotes) of a private/HUB point. A pouch is an Objeto with the pouch number
 * in numCaixa, numObjeto Global.KEY_FAKE and tipoItemPrivado TP_ITEM_PRIV_MALOTE. An expected pouch
 * of the point is marked collected; one the movement does not hold is registered as not expected
 * after ConfirmaColetaMalotePrivadoDialogFragment; one of another point is refused, as ColetaCaixa
 * refuses another point's box. Uses the activity_coleta_caixa layout; finishes through
 * FinalizarMalote.
 */
public class ColetaMalote extends BaseActivity {

    private Ponto ponto;
    private ListView lv;
    private TextView textTitulo;
    private List<Objeto> malotes = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coleta_caixa);
        ponto = (Ponto) getIntent().getSerializableExtra("ponto");

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Coleta de Malotes");
        setSupportActionBar(toolbar);

        textTitulo = findViewById(R.id.text_titulo);
        lv = findViewById(R.id.listaCaixas);
        findViewById(R.id.btnLeitura).setOnClickListener(view -> abrirCodBarras(this, "Cód. Barras do Malote"));
        findViewById(R.id.btnFinalizarColeta).setOnClickListener(view -> {
            Intent intent = new Intent(this, FinalizarMalote.class);
            intent.putExtra("ponto", ponto);
            startActivity(intent);
            finish();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        ponto = PontoModel.getPontoById(getApplicationContext(), ponto.get_id());
        carregaLista();
    }

    private void carregaLista() {
        malotes = new ArrayList<>();
        for (Objeto objeto : ObjetoModel.listaObjetoByPontoTipoSituacao(getApplicationContext(), ponto, Global.ST_COLETA)) {
            if (objeto.getTipoItemPrivado() == Objeto.TP_ITEM_PRIV_MALOTE) malotes.add(objeto);
        }
        textTitulo.setText(String.format("Malotes coletados: %s", malotes.size()));
        lv.setAdapter(new MalotesAdapter(this, malotes));
    }

    private void lerMalote(String numCaixa, int codLeitura) {
        if (!ConfereEtiqueta.run(numCaixa)) {
            erroDialog();
            return;
        }

        Objeto malote = ObjetoModel.getObjetoByNumCaixa(getApplicationContext(), numCaixa, ponto.getIdMov());
        if (malote == null) {
            Bundle bundle = new Bundle();
            bundle.putString("numCaixa", numCaixa);
            bundle.putInt("codLeitura", codLeitura);
            ConfirmaColetaMalotePrivadoDialogFragment dialog = new ConfirmaColetaMalotePrivadoDialogFragment();
            dialog.setArguments(bundle);
            dialog.show(getSupportFragmentManager(), "confirma_malote");

        } else if (malote.getIdSol() == ponto.getIdSol() && malote.getSituacao() < Global.ST_COLETA) {
            malote.setSituacao(Global.ST_COLETA);
            malote.setCodLeitura(codLeitura);
            malote.setDtLeitura(Utils.getDataHoraAtual());
            ObjetoModel.atualizar(getApplicationContext(), malote);
            msg("Malote coletado com sucesso!");
            carregaLista();

        } else {
            msg("Malote já coletado!");
        }
    }

    /**
     * Registers a pouch not expected at this point ("Sim" of ConfirmaColetaMalotePrivadoDialogFragment).
     */
    public void registraMalote(String numCaixa, int codLeitura) {
        Objeto malote = new Objeto();
        malote.setIdMov(ponto.getIdMov());
        malote.setIdSol(ponto.getIdSol());
        malote.setIdPonto(ponto.getIdPonto());
        malote.setIdRotaPonto(ponto.getIdRotaPonto());
        malote.setTipoOperacao(ponto.getTipoOperacao());
        malote.setTipo(Global.COLETA);
        malote.setSituacao(Global.ST_COLETA);
        malote.setNumObjeto(Global.KEY_FAKE);
        malote.setNumCaixa(numCaixa);
        malote.setCodLeitura(codLeitura);
        malote.setDtLeitura(Utils.getDataHoraAtual());
        malote.setNaoPrevisto(1);
        malote.setTipoItemPrivado(Objeto.TP_ITEM_PRIV_MALOTE);

        long res = ObjetoModel.inserir(getApplicationContext(), malote);
        msg(res > 0 ? "Malote coletado com sucesso!" : "Erro ao coletar o malote. Tente novamente!");
        carregaLista();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == REQUEST_BARCODE && resultCode == RESULT_OK && intent != null) {
            lerMalote(intent.getStringExtra("scanResult"), Objeto.COD_LEITURA_CAMERA);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_coleta_malote, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.actionLeituraManual) {
            FormDialog.newDialog("Num. Malote", s -> lerMalote(s, Objeto.COD_LEITURA_MANUAL)).show(getSupportFragmentManager(), "num_malote");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Rows of adapter_coleta_caixa: the pouch number and when it was read; no photo.
     */
    private static class MalotesAdapter extends BaseAdapter {
        private final LayoutInflater inflater;
        private final List<Objeto> lista;

        MalotesAdapter(Context context, List<Objeto> lista) {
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
            Objeto malote = lista.get(i);

            String info = String.format("Lido em %s", Utils.formatDataBySubstring(malote.getDtLeitura()));
            if (malote.getNaoPrevisto() == 1) info += " | Não previsto";

            ((TextView) view.findViewById(R.id.textNumCaixa)).setText(malote.getNumCaixa());
            ((TextView) view.findViewById(R.id.textInfo)).setText(info);
            view.findViewById(R.id.imgFoto).setVisibility(View.GONE);
            return view;
        }
    }
}
