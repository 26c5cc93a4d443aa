/*
 * Shows the stored photo of a box in an alert dialog titled with the box number. onCreateDialog
 * reads a serialized Caixa from the fragment arguments under "caixa". It looks up the full image
 * through ImagemCompletaModel, using the box's mobile operation key. It then decodes the image's
 * Base64 text into a bitmap for the ImageView in dialog_foto. When the lookup finds no image, the
 * dialog still opens with the title, an empty image view and the OK button.
 */
package br.com.selteren.logcare.dbdiagnostico.ui.dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import br.com.selteren.logcare.dbdiagnostico.R;
import br.com.selteren.logcare.dbdiagnostico.db.caixa.Caixa;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.db.imagens_completas.ImagemCompleta;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.db.imagens_completas.ImagemCompletaModel;

public class FotoCaixaColetaDialog extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The layout is inflated with a null root because AlertDialog.Builder.setView attaches it
        // to the dialog; the lint suppression covers that null parent.
        @SuppressLint("InflateParams") View dialogLayout = LayoutInflater.from (getActivity()).inflate(R.layout.dialog_foto, null);
        ImageView mImageView = dialogLayout.findViewById(R.id.imgFoto);

        Caixa caixa = (Caixa) getArguments().getSerializable("caixa");

        ImagemCompleta imgBd = ImagemCompletaModel.getImagemByOperacaoMobile(getActivity().getApplicationContext(), caixa.getOperacaoMobileCaixa());
        String titulo = caixa.getNumCaixa();

        // A null lookup result skips decoding entirely, so a box with no stored image gets a
        // dialog with only the title and the OK button.
        if(imgBd != null) {
            // getImagem holds Base64 text, and decoding its bytes gives the compressed image data
            // that BitmapFactory turns into a bitmap. setAdjustViewBounds lets the view keep the
            // bitmap's aspect ratio.
            byte[] imageAsBytes = Base64.decode(imgBd.getImagem().getBytes(), Base64.DEFAULT);
            mImageView.setImageBitmap(BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length));
            mImageView.setAdjustViewBounds(true);
        }

        // The OK listener has no work of its own, because AlertDialog dismisses itself after any
        // button click; setCancelable(true) also lets the back key close it.
        return new AlertDialog.Builder(getActivity())
                .setTitle(titulo)
                .setView(dialogLayout)
                .setCancelable(true)
                .setPositiveButton("OK", (dialog, which) -> {

                }).create();
    }
}
