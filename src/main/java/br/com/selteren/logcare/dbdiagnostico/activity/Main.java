/*
 * Entry screen that routes by device state on every start: it deletes a leftover downloaded APK,
 * checks permissions through PermissaoUtils and reads the stored phone number. With a number and a
 * true permission check it opens Login at once; with a number but a false check it shows an
 * "Avançar" button leading to Login; without a number it shows a button to FormularioUsuario. Each
 * route finishes this activity, so Back does not return here.
 */
package br.com.selteren.logcare.dbdiagnostico.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import br.com.selteren.logcare.dbdiagnostico.R;
import br.com.selteren.logcare.dbdiagnostico.assistant.activity_base.BaseActivity;
import br.com.selteren.logcare.dbdiagnostico.utils.PermissaoUtils;
import br.com.selteren.logcare.dbdiagnostico.utils.SharedUtils;

import java.io.File;

public class Main extends BaseActivity {

    private Button btnCadastrar;

    // onCreate - onStart do Main -----
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        inflateXml();
        getInfoCelular(true);
    }

    @Override
    protected void onStart(){
        super.onStart();
        // Done in onStart, so the cleanup and routing repeat each time the screen becomes visible,
        // not just on creation.
        limparFileApk();
        iniciarAtivacao();
        // Mostrar todos os dados salvos.
        new SharedUtils(getApplicationContext()).showLogAll();
    }

    private void iniciarAtivacao(){

        mostrarMenu();
        btnCadastrar = findViewById(R.id.btnCadastrar);

        permissao = new PermissaoUtils(this);
        // This boolean alone decides between opening Login directly and waiting for a tap on the
        // button.
        boolean permissaoCascata = permissao.permissaoCascata();

        String numCel = new SharedUtils(getApplicationContext()).getNumCel();
        // An empty stored number is taken as a phone not yet registered, which sends the user to
        // the form.
        if(!numCel.equals("")) {
            if (permissaoCascata)
                iniciarLogin();
            else
                acaoLogin();
        }else{
            acaoCadastrarCelular();
        }
    }

    private void iniciarLogin(){
        Intent login = new Intent(this, Login.class);
        startActivity(login);
        finish();
    }

    private void acaoCadastrarCelular(){
        btnCadastrar.setVisibility(View.VISIBLE);
        btnCadastrar.setOnClickListener(v->{
            // Disabling on the first tap stops quick repeat taps from starting the form twice
            // before finish takes effect.
            btnCadastrar.setEnabled(false);
            Intent formulario = new Intent(this, FormularioUsuario.class);
            startActivity(formulario);
            finish();
        });
    }

    private void acaoLogin(){
        btnCadastrar.setVisibility(View.VISIBLE);
        btnCadastrar.setText("Avançar");
        btnCadastrar.setOnClickListener(v->{
            btnCadastrar.setEnabled(false);
            iniciarLogin();
        });
    }

    // Limpar File Apk -----
    private void limparFileApk(){
        try {

            // A fixed path under the sdcard mount; a missing file is skipped, the result of delete
            // is ignored, and a SecurityException from exists or delete is only logged.
            File file = new File("/mnt/sdcard/Download/file.apk");

            if (file.exists()) {
                file.delete();
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    private void inflateXml(){
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Bem Vindo!");
        setSupportActionBar(toolbar);
    }

    private void mostrarMenu(){
        ProgressBar progressBar = findViewById(R.id.progressBar);
        // Once routing starts, the loading bar is hidden and the logo shown.
        progressBar.setVisibility(View.GONE);

        ImageView img = findViewById(R.id.imgLogo);
        img.setVisibility(View.VISIBLE);
    }

}
