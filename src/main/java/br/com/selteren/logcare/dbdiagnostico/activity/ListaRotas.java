/*
 * Lists the routes the driver can run. Each resume hides the list and starts a version check, and
 * route download starts only when that check finishes. The downloaded routes then fill the list or
 * show an empty-state message. A new version starts the intent it supplies instead, and a due
 * fleet checklist opens the checklist form. Choosing a route opens InicioRota with it and closes
 * this screen.
 */
package br.com.selteren.logcare.dbdiagnostico.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import br.com.selteren.logcare.dbdiagnostico.R;
import br.com.selteren.logcare.dbdiagnostico.api.BuscaRotas;
import br.com.selteren.logcare.dbdiagnostico.api.BuscaVersao;
import br.com.selteren.logcare.dbdiagnostico.api.retrofit.ApiListener;
import br.com.selteren.logcare.dbdiagnostico.api.retrofit.ApiRequestCode;
import br.com.selteren.logcare.dbdiagnostico.assistant.activity_base.BaseActivity;
import br.com.selteren.logcare.dbdiagnostico.assistant.bean.Rota;
import br.com.selteren.logcare.dbdiagnostico.sistema_checklist.assistant.NovoFormCheklistFrota;
import br.com.selteren.logcare.dbdiagnostico.ui.adapter.RotaAdapter;
import br.com.selteren.logcare.dbdiagnostico.utils.SharedUtils;
import br.com.selteren.logcare.dbdiagnostico.utils.StringXmlUtils;

import java.util.ArrayList;
import java.util.List;

public class ListaRotas extends BaseActivity implements ApiListener {
    private ListView lv;
    private TextView textInfo;
    /**
     * Replaced from apiBuscaRotas when the route download finishes; click positions index into it.
     */
    private List<Rota> rotas = new ArrayList<>();
    private SharedUtils sp;
    /**
     * Created once in onCreate and reused for every download, so onApiFinish reads the routes from
     * this same instance.
     */
    private BuscaRotas apiBuscaRotas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lista_rotas);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Lista Rotas");
        setSupportActionBar(toolbar);

        sp = new SharedUtils(getApplicationContext());
        apiBuscaRotas = new BuscaRotas(getApplicationContext(), false, ApiRequestCode.API_BUSCA_ROTAS, this);
        lv = findViewById(R.id.listaRota);
        textInfo = findViewById(R.id.textInfo);

    }

    @Override
    protected void onResume() {
        super.onResume();
        confereInternet();
        // Both views are hidden until the version check and route download end, so an old list is
        // not shown meanwhile.
        lv.setVisibility(View.GONE);
        textInfo.setVisibility(View.GONE);
        buscaVersao();
    }

    public void carregaLista() {
        // All view work goes through runOnUiThread, so this method can be called from callbacks on
        // any thread.
        if (rotas.size() > 0) {
            runOnUiThread(() -> {
                lv.setVisibility(View.VISIBLE);
                lv.setAdapter(new RotaAdapter(ListaRotas.this, rotas));
                lv.setOnItemClickListener((adapterView, view, pos1, id1) -> {
                    Intent intent = new Intent(ListaRotas.this, InicioRota.class);
                    intent.putExtra("rota", rotas.get(pos1));
                    startActivity(intent);
                    // This screen is closed once a route is chosen, so going back from InicioRota
                    // does not return here.
                    finish();
                });
                textInfo.setVisibility(View.GONE);
            });
        } else {
            runOnUiThread(() -> {
                lv.setVisibility(View.GONE);
                textInfo.setVisibility(View.VISIBLE);
                textInfo.setText("Você não possui rotas para serem executadas.");
            });
        }
    }

    private void buscaRotas() {
        apiBuscaRotas.run();
    }

    private void buscaVersao() {
        new BuscaVersao(this, ApiRequestCode.API_BUSCA_VERSAO, this).run();
    }

    @Override
    public void onApiLoading(ApiRequestCode code, Bundle extras) {
        if (code == ApiRequestCode.API_BUSCA_ROTAS) {
            openLoading("Carregando rotas, não desligue o celular!");
        } else if (code == ApiRequestCode.API_BUSCA_VERSAO) {
            openLoading("Buscando nova versão, não desligue o celular!");
        }
    }

    @Override
    public void onApiFinish(ApiRequestCode code, Bundle extras) {
        if (code == ApiRequestCode.API_BUSCA_ROTAS) {
            rotas = apiBuscaRotas.getRotas();
            closeLoading();
            carregaLista();
        } else if (code == ApiRequestCode.API_BUSCA_VERSAO) {
            // Route download is chained after the version check, so routes are always fetched
            // after it finishes.
            closeLoading();
            buscaRotas();
        }
    }

    @Override
    public void onApiError(ApiRequestCode code, Bundle extras) {
        // Any error, whatever its code, shows the same message asking the user to check the device
        // date and time.
        closeLoading();
        lv.setVisibility(View.GONE);
        textInfo.setVisibility(View.VISIBLE);
        textInfo.setText(StringXmlUtils.getHtml(String.format("%s<br><br>%s<br><br>%s<i>%s</i> e <i>%s</i> %s", "Atenção!", "A data informada pelo dispositivo não é válida.", "Por favor conferir se a", "data", "hora", "do seu dispositivo está correta!")));
    }

    @Override
    public void onApiNewVersion(Intent intent) {
        // The route download is not chained here, so the list stays hidden until the next resume
        // or a manual sync.
        closeLoading();
        startActivity(intent);
    }

    /** The fleet checklist is due: started now, or (iniciar false) the routes are shown as usual. */
    @Override
    public void onApiFormulario(boolean iniciar) {
        // With false, the routes already held by apiBuscaRotas are shown through the normal finish
        // path.
        if (!iniciar) {
            onApiFinish(ApiRequestCode.API_BUSCA_ROTAS, new Bundle());
            return;
        }
        closeLoading();
        NovoFormCheklistFrota.getInstance(this).create();
    }

    private void openLoading(String msg) {
        openLoading(this, msg);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_lista_rotas, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.actionSincRotas) {
            // Hides the list and reruns the full chain of version check followed by route
            // download.
            if (lv != null) lv.setVisibility(View.GONE);
            buscaVersao();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
