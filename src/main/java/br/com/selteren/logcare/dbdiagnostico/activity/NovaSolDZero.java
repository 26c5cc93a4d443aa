/*
 * Looks up a D-Zero request by an id the user types in. The search button runs BuscaSolDZero with
 * this activity as ApiListener: a loading dialog shows when the call starts, the screen closes on
 * success, and on error it shows the server's "mensagem" or a default text and stays open for
 * another try.
 */
package br.com.selteren.logcare.dbdiagnostico.activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import br.com.selteren.logcare.dbdiagnostico.R;
import br.com.selteren.logcare.dbdiagnostico.api.BuscaSolDZero;
import br.com.selteren.logcare.dbdiagnostico.api.retrofit.ApiListener;
import br.com.selteren.logcare.dbdiagnostico.api.retrofit.ApiRequestCode;
import br.com.selteren.logcare.dbdiagnostico.assistant.activity_base.BaseActivity;

public class NovaSolDZero extends BaseActivity implements ApiListener {

    private EditText editIdSolDZero;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nova_sol_dzero);
        initXml();
    }

    private void pesquisarSolDZero(){
        String idSolD0 = editIdSolDZero.getText().toString().trim();
        // An empty id sends no request and only closes a progress dialog.
        if(!idSolD0.equals("")) {
            buscaSolDZero(idSolD0);
        }else{
            closeProgressDialog();
        }
    }

    // Buscar a sol d-zero.
    private void buscaSolDZero(String idSolD0){
        // run starts the request; the outcome comes back through the listener methods below,
        // tagged with API_BUSCA_SOL_DZERO.
        new BuscaSolDZero(getApplicationContext(), idSolD0
                , ApiRequestCode.API_BUSCA_SOL_DZERO
                , this)
                .run();
    }

    // API Listener -----

    @Override
    public void onApiLoading(ApiRequestCode requestCode, Bundle result) {
        openLoading(this, "Enviando dados, não desligue o celular!");
    }

    @Override
    public void onApiFinish(ApiRequestCode requestCode, Bundle result) {
        closeLoading();
        // Any successful finish closes the screen; the result Bundle is not read here.
        finish();
    }

    @Override
    public void onApiError(ApiRequestCode requestCode, Bundle bundle) {
        closeLoading();

        // getString with a default returns the fallback text when the bundle has no "mensagem"
        // entry or holds null for it.
        String mensagem = bundle.getString("mensagem", "Erro ao buscar D-Zero");
        showErro(mensagem);
    }

    // Inflate xml
    private void initXml() {

        final Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Solicitação D-Zero");
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);

            // The Up arrow only finishes the activity.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }

        Button btnPesquisar = findViewById(R.id.btnPesquisar);
        btnPesquisar.setEnabled(true);
        btnPesquisar.setOnClickListener(v -> {
            pesquisarSolDZero();
        });

        editIdSolDZero = findViewById(R.id.editIdSolDZero);
        editIdSolDZero.requestFocus();
        // The keyboard is forced open so the id can be typed at once.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }



}
