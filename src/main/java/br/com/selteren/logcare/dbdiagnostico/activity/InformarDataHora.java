/*
 * Screen with a single button that opens IndexApps and finishes this activity.
 */
package br.com.selteren.logcare.dbdiagnostico.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import br.com.selteren.logcare.dbdiagnostico.R;
import br.com.selteren.logcare.dbdiagnostico.assistant.activity_base.BaseActivity;

public class InformarDataHora extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_informar_data_hora);

        Button btnVoltar = findViewById(R.id.btnVoltar);
        btnVoltar.setOnClickListener(v -> {
            // Finishing here means going back from IndexApps does not return to this screen.
            startActivity(new Intent(InformarDataHora.this, IndexApps.class));
            finish();
        });
    }
}
