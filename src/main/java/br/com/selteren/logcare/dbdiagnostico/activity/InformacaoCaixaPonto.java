/*
 * Shows the box temperatures recorded at one stop. The stop is reloaded by _id, then four text
 * views are filled on separate background threads: a header with the stop name, street and box
 * registration date, and one block for each box type 1, 2 and 3. Each thread builds HTML and posts
 * it with runOnUiThread, so the blocks can appear in any order.
 */
package br.com.selteren.logcare.dbdiagnostico.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import br.com.selteren.logcare.dbdiagnostico.R;
import br.com.selteren.logcare.dbdiagnostico.assistant.activity_base.BaseActivity;
import br.com.selteren.logcare.dbdiagnostico.assistant.bean.TipoTemperatura;
import br.com.selteren.logcare.dbdiagnostico.db.pontos.Ponto;
import br.com.selteren.logcare.dbdiagnostico.db.pontos.PontoModel;
import br.com.selteren.logcare.dbdiagnostico.db.pontos_caixas.PontoCaixa;
import br.com.selteren.logcare.dbdiagnostico.db.pontos_caixas.PontoCaixaModel;
import br.com.selteren.logcare.dbdiagnostico.utils.StringXmlUtils;
import br.com.selteren.logcare.dbdiagnostico.utils.Utils;

import java.util.List;

public class InformacaoCaixaPonto extends BaseActivity {

    private Ponto ponto;
    private TextView textInfoPonto, textInfoAmbiente, textInfoRefrigerado, textInfoCongelado;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_informacao_caixa_ponto);

        ponto = (Ponto) getIntent().getSerializableExtra("ponto");
        // Only the _id of the intent copy is used; the other fields come from the database row.
        ponto = PontoModel.getPontoById(getApplicationContext(), ponto.get_id());

        initXml();
    }

    private void initXml() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Temperatura das Caixas");
        setSupportActionBar(toolbar);

        textInfoPonto = findViewById(R.id.textInfoPonto);
        textInfoAmbiente = findViewById(R.id.textInfoAmbiente);
        textInfoRefrigerado = findViewById(R.id.textInfoRefrigerado);
        textInfoCongelado = findViewById(R.id.textInfoCongelado);

        mostrarInformacoesPonto();
        // Box type ids 1, 2 and 3 are paired with the ambient, refrigerated and frozen text views.
        mostrarInformacoesCaixa(textInfoAmbiente, 1);
        mostrarInformacoesCaixa(textInfoRefrigerado, 2);
        mostrarInformacoesCaixa(textInfoCongelado, 3);
    }

    private void mostrarInformacoesPonto() {
        new Thread(() -> {

            // Keeps the first 16 characters of the formatted date; a shorter string would make
            // substring throw.
            String data = Utils.formatDataBySubstring(ponto.getDataRegistraCaixa()).substring(0, 16);

            String html = String.format("<b>Ponto: </b>%s<br><br><i><b>End.: </b>%s</i><br><br><b>Data: </b>%s",
                    ponto.getPonto(), ponto.getLogradouro(), data);

            runOnUiThread(() -> {
                textInfoPonto.setText(StringXmlUtils.getHtml(html));
            });

        }).start();
    }

    private void mostrarInformacoesCaixa(TextView textView, int tipoCaixa) {

        new Thread(() -> {

            List<PontoCaixa> caixas = PontoCaixaModel.listaCaixaByIdSolAndTipoCaixa(getApplicationContext(), ponto.getIdSol(), tipoCaixa);

            if (caixas.size() > 0) {
                String html = "";

                for (PontoCaixa ent : caixas) {
                    // Each pass appends one line, so boxes A at 4 and B at 5 give "<b>Caixa:
                    // </b>A, <b>Temp.: </b>4°<br><b>Caixa: </b>B, <b>Temp.: </b>5°<br>".
                    html = String.format("%s<b>Caixa: </b>%s, <b>Temp.: </b>%s°<br>", html, ent.getCaixa(), ent.getTemperatura());
                }

                html = StringXmlUtils.removeUltimoBr(html);

                // A final copy is needed because html is reassigned and the lambda can only
                // capture effectively final locals.
                String finalHtml = html;
                runOnUiThread(() -> {
                    textView.setText(StringXmlUtils.getHtml(String.format("<h2><b>%s</b></h2>%s", TipoTemperatura.getNomeTipoCaixa(tipoCaixa), finalHtml)));
                });

            } else {
                // With no boxes of this type, the same type heading is shown above a
                // danger-coloured notice.
                String msg = StringXmlUtils.getStringColorDanger("Nenhuma caixa registrada");
                runOnUiThread(() -> {
                    textView.setText(StringXmlUtils.getHtml(String.format("<h2><b>%s</b></h2>%s", TipoTemperatura.getNomeTipoCaixa(tipoCaixa), msg)));
                });
            }

        }).start();
    }
}
