/*
 * Phone activation form. Tapping the button requires non-empty phone number and password fields
 * and then sends them through AtivaCelular, with this activity as the ApiListener. The API
 * callbacks drive the UI: loading opens a progress dialog, success moves to Login and closes this
 * screen, and an error shows the server's "mensagem" text or a default message. The menu offers a
 * shortcut to the settings screen.
 */
package br.com.selteren.logcare.dbdiagnostico.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import br.com.selteren.logcare.dbdiagnostico.R;
import br.com.selteren.logcare.dbdiagnostico.api.AtivaCelular;
import br.com.selteren.logcare.dbdiagnostico.api.retrofit.ApiListener;
import br.com.selteren.logcare.dbdiagnostico.api.retrofit.ApiRequestCode;
import br.com.selteren.logcare.dbdiagnostico.assistant.activity_base.BaseActivity;

public class FormularioUsuario extends BaseActivity implements ApiListener {

    private EditText editNumCel, editSenha;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_formulario_usuario);

        inflateXml();
        getInfoCelular(true);
    }

    private void inflateXml(){
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Ativar Celular!");
        setSupportActionBar(toolbar);

        editNumCel = findViewById(R.id.editNumCel);
        editSenha = findViewById(R.id.editSenha);

        Button btnEnviar = findViewById(R.id.btnEnviar);
        btnEnviar.setOnClickListener(v -> ativarCelular());
    }

    /**
     * Both fields are checked on every tap, so each one shows or clears its own error. Example: a
     * number with only spaces trims to "" and is flagged, and then no request is sent.
     */
    private void ativarCelular(){
        String numCel = editNumCel.getText().toString().trim();
        String senha = editSenha.getText().toString().trim();

        boolean validado = true;

        if (numCel.equals("")){
            editNumCel.setError("Campo Inválido");
            validado = false;
        }else {
            editNumCel.setError(null);
        }

        if (senha.equals("")){
            editSenha.setError("Campo Inválido");
            validado = false;
        }else {

            editSenha.setError(null);
        }

        if (validado){
            // The request code comes back in each callback; these callbacks do not branch on it.
            new AtivaCelular(getApplicationContext(),
                    numCel,senha, ApiRequestCode.API_ATIVAR_CELULAR,this).run();
        }
    }

    /**
     * Overload that supplies this activity as the context for the inherited loading dialog.
     */
    private void openLoading(String msg){
        openLoading(FormularioUsuario.this,msg);
    }

    @Override
    public void onApiLoading(ApiRequestCode requestCode, Bundle data) {
        openLoading("Enviando dados de ativação, não desligue o celular");
    }

    @Override
    public void onApiFinish(ApiRequestCode requestCode, Bundle data) {
        // Closes the progress dialog before leaving; finish keeps the form out of the back stack
        // once activation succeeds.
        closeLoading();
        Intent itt= new Intent(FormularioUsuario.this, Login.class);
        startActivity(itt);
        finish();
    }

    @Override
    public void onApiError(ApiRequestCode requestCode, Bundle data) {
        closeLoading();
        // Falls back to a generic text when the error bundle has no "mensagem" key.
        msg(data.getString("mensagem","Erro, tente novamente!"),true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_formulario_usuario,menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.actionConfiguracao){
            abrirConfiguracoes();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
