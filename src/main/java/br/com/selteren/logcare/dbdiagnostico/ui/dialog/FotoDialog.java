/*
 * Shows the full image linked to a mobile operation key in a dialog titled "Foto". The key comes
 * from the "operacaoMobile" argument and defaults to an empty string. It is used to fetch an
 * ImagemCompleta through ImagemCompletaModel, whose Base64 text is decoded into a bitmap for the
 * ImageView in dialog_foto. Any exception on this path is caught and answered with a toast and a
 * plain message dialog, so the method still returns a Dialog.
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
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import br.com.selteren.logcare.dbdiagnostico.R;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.db.imagens_completas.ImagemCompleta;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.db.imagens_completas.ImagemCompletaModel;

public class FotoDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        try {
            @SuppressLint("InflateParams") View dialogLayout = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_foto, null);
            ImageView mImageView = dialogLayout.findViewById(R.id.imgFoto);

            String operacaoMobile =  getArguments().getString("operacaoMobile", "");

            // If no image matches the key, imgBd is null and the getImagem call below throws a
            // NullPointerException. The catch block turns that into the error dialog instead of a
            // crash.
            ImagemCompleta imgBd = ImagemCompletaModel.getImagemByOperacaoMobile(getActivity().getApplicationContext(), operacaoMobile);

            byte[] imageAsBytes = Base64.decode(imgBd.getImagem().getBytes(), Base64.DEFAULT);
            mImageView.setImageBitmap(BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length));
            mImageView.setAdjustViewBounds(true);


            // The success dialog has no buttons, so the user closes it with the back key, which a
            // Dialog allows unless it is made non-cancelable.
            return new AlertDialog.Builder(getActivity())
                    .setTitle("Foto")
                    .setView(dialogLayout)
                    .create();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getActivity().getApplicationContext(), "Não foi possível gerar a foto!", Toast.LENGTH_LONG).show();
            return new AlertDialog.Builder(getActivity())
                    .setTitle("Foto")
                    .setMessage("Não foi possível gerar a foto!")
                    .setPositiveButton(android.R.string.ok, null)
                    .create();
        }

    }
}
