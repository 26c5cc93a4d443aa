/*
 * Lets the user draw a signature and, on confirm, hands the drawn bitmap and a caption to ImgUtils
 * to get an image file. The file's path is returned to the caller in the "arquivo" extra with
 * RESULT_OK. onCreate runs inflateXml before anything else, because that step sets up the toolbar
 * and the caption string infoImg. gravaFoto later passes infoImg along with the bitmap. The
 * options menu either confirms through gravaFoto or clears the pad.
 */
package br.com.selteren.logcare.dbdiagnostico.modulo_fotos.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import br.com.selteren.logcare.dbdiagnostico.R;
import br.com.selteren.logcare.dbdiagnostico.assistant.activity_base.BaseActivity;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.assistant.ImgUtils;
import br.com.selteren.logcare.dbdiagnostico.utils.SharedUtils;
import br.com.selteren.logcare.dbdiagnostico.utils.Utils;

import com.github.gcacace.signaturepad.views.SignaturePad;

public class Assinatura extends BaseActivity {

    private SignaturePad mSignaturePad;
    private String infoImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assinatura);
        inflateXml();
        mSignaturePad = findViewById(R.id.signature_pad);
    }

    /**
     * If ImgUtils returns null, no result is set and the activity stays open, so the user can
     * confirm again.
     */
    public void gravaFoto() {
        String pathFile = ImgUtils.getArquivoImgAssinado(this.getApplicationContext(), mSignaturePad.getSignatureBitmap(), infoImg);
        if (pathFile != null) {
            Intent i = new Intent();
            i.putExtra("arquivo", pathFile);
            setResult(RESULT_OK, i);
            finish();
        }
    }

    /**
     * The confirm and clear items come from this menu resource and are handled in
     * onOptionsItemSelected.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_assinatura, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.actionConfirmar) {
            gravaFoto();
            return true;
        } else if (id == R.id.actionLimpar) {
            mSignaturePad.clear();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void inflateXml() {
        SharedUtils sUtils = new SharedUtils(getApplicationContext());

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Assinatura");
        setSupportActionBar(toolbar);

        String dataAtual = Utils.getDataHoraAtual("dd/MM/yyyy HH:mm:ss");
        String motorista = confereString(sUtils.getNomeEntregador());
        // Long driver names are cut to 10 characters plus a dot, so a 14-character name becomes 10
        // characters followed by ".", which keeps the caption short.
        if (motorista.length() > 10) {
            motorista = motorista.substring(0, 10) + ".";
        }
        String celular = confereString(sUtils.getNumCel());
        // Both the on-screen label and the caption saved with the image use this same string.
        infoImg = "Data: " + dataAtual + " - Motorista: " + motorista +" - Celular: "+celular;
        ((TextView) findViewById(R.id.textInfoImg)).setText(infoImg);
    }

    /**
     * An empty stored value becomes "N. Info", so the caption never shows a blank field.
     */
    private String confereString(String s) {
        if (s.equals("")) {
            return "N. Info";
        }
        return s;
    }
}
