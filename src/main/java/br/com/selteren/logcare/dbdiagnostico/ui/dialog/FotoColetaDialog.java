/*
 * Shows the photo carried by a collected Objeto in an alert dialog. The Objeto arrives serialized
 * under "objeto" in the fragment arguments. Its Base64 photo text is read straight from the
 * object, not looked up in the image table as the box and generic photo dialogs do. The title is
 * chosen from the object's fields before the image is decoded into the ImageView of dialog_foto.
 */
package br.com.selteren.logcare.dbdiagnostico.ui.dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import br.com.selteren.logcare.dbdiagnostico.R;
import br.com.selteren.logcare.dbdiagnostico.db.objetos.Objeto;

public class FotoColetaDialog extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        @SuppressLint("InflateParams") View dialogLayout = LayoutInflater.from (getActivity()).inflate(R.layout.dialog_foto, null);
        ImageView mImageView = dialogLayout.findViewById(R.id.imgFoto);

        Objeto objeto = (Objeto) getArguments().getSerializable("objeto");
        String titulo;
        // The title is picked in priority order: a semEtiqueta flag of 1 gives "Sem Etiqueta",
        // otherwise a non-empty box number wins, otherwise the object number is used. For example,
        // flag 0, numCaixa "" and numObjeto "X1" give the title "X1". Appending "" turns each
        // value into a String.
        if(objeto.getSemEtiqueta() == 1){
            titulo = "Sem Etiqueta";
        }else if(!objeto.getNumCaixa().equals("")){
            titulo = objeto.getNumCaixa() + "";
        }else{
            titulo = objeto.getNumObjeto() + "";
        }

        // Debug log lines record which object number and operation key the dialog is showing.
        Log.d("getNumObjeto", objeto.getNumObjeto() + "");
        Log.d("getOperacaoMobileObjeto", objeto.getOperacaoMobileObjeto() + "");
        // The Base64 photo text is decoded into raw image bytes and then into a bitmap;
        // adjustViewBounds keeps the picture's proportions inside the view.
        byte[] imageAsBytes = Base64.decode(objeto.getFoto().getBytes(), Base64.DEFAULT);
        mImageView.setImageBitmap(BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length));
        mImageView.setAdjustViewBounds(true);


        // As in the box photo dialog, the OK button relies on AlertDialog's automatic dismissal
        // after a click, and back also closes the dialog.
        return new AlertDialog.Builder(getActivity())
                .setTitle(titulo)
                .setView(dialogLayout)
                .setCancelable(true)
                .setPositiveButton("OK", (dialog, which) -> {

                }).create();
    }
}
