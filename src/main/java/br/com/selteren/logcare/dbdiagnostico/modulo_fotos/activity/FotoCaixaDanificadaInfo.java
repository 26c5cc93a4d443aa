/*
 * Shows a damaged-box photo notice with the status and navigation bars tinted in the danger color.
 * Refusing only closes the screen, while confirming stores the damaged-box flag through
 * SharedUtils and then closes it, so the calling screen can read that flag after this one returns.
 */
package br.com.selteren.logcare.dbdiagnostico.modulo_fotos.activity;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import br.com.selteren.logcare.dbdiagnostico.R;
import br.com.selteren.logcare.dbdiagnostico.assistant.activity_base.BaseActivity;
import br.com.selteren.logcare.dbdiagnostico.utils.SharedUtils;

public class FotoCaixaDanificadaInfo extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_foto_caixa_danificada_info);

        statusBarChangeColor();
        navigationBarChangeColor();

        ((Button) findViewById(R.id.btnRecusar)).setOnClickListener(view -> finish());

        ((Button) findViewById(R.id.btnConfirmar)).setOnClickListener(view -> {
            // The flag is written before finish(), so it is already stored when the calling screen
            // resumes.
            new SharedUtils(this).setFotoCaixaDanificada(true);
            finish();
        });
    }

    // muda a cor da statusBar
    private void statusBarChangeColor() {
        Window window = getWindow();
        // The translucent status flag is cleared and system-bar background drawing is turned on,
        // because setStatusBarColor only takes effect when the window draws the system bar
        // backgrounds.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.dangerLight));
    }

    // muda a cor da navigation bar
    private void navigationBarChangeColor() {
        Window window = getWindow();
        window.setNavigationBarColor(getResources().getColor(R.color.dangerLight));
    }
}
