/*
 * Shows one stored photo at full size. It reads the operacaoMobile extra, loads the matching full
 * image with ImagemCompletaModel and decodes its Base64 into a bitmap. A missing or empty id, or
 * no stored image, shows a not-found message and closes the screen.
 */
package br.com.selteren.logcare.dbdiagnostico.modulo_fotos.activity;

import android.os.Bundle;
import android.widget.ImageView;

import br.com.selteren.logcare.dbdiagnostico.R;
import br.com.selteren.logcare.dbdiagnostico.assistant.activity_base.BaseActivity;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.assistant.ImgUtils;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.db.imagens_completas.ImagemCompleta;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.db.imagens_completas.ImagemCompletaModel;

public class VerFoto extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ver_foto);

        // pega a operacao mobile
        String operacaoMobile = getIntent().getStringExtra("operacaoMobile");

        // The null check comes first so that equals is never called on a null id.
        if ((operacaoMobile == null) || operacaoMobile.equals("")) {
            fotoNaoEncontrada();
        } else {
            // recupera a imagem do banco
            ImagemCompleta foto = ImagemCompletaModel.getImagemByOperacaoMobile(getApplicationContext(), operacaoMobile);

            if (foto == null) {
                fotoNaoEncontrada();
            } else {
                ImageView img = findViewById(R.id.viewImg);
                // This uses the full-size decode, unlike converteImgBase64ToBitmap, which scales
                // every image to 213x160.
                img.setImageBitmap(ImgUtils.converteImgBase64ToBitmapFullScreen(foto.getImagem()));
            }
        }
    }

    private void fotoNaoEncontrada() {
        msg("Foto não encontrada!", true);
        finish();
    }
}
