/*
 * Builds a "Num. Etiqueta" alert dialog around the dialog_leitura_caixa_manual layout, with
 * Confirmar and Cancelar buttons. All of the setup happens in onCreateDialog, and the dialog reads
 * no fragment arguments.
 */
package br.com.selteren.logcare.dbdiagnostico.ui.dialog.old;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import br.com.selteren.logcare.dbdiagnostico.R;

/**
 * Asks for a label number typed by hand, using the dialog_leitura_caixa_manual layout.
 */
public class ColetaMaloePrivadoManualDialog extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        // The layout is inflated with a null root because setView, not a parent view group,
        // attaches it to the dialog; the lint suppression acknowledges that.
        @SuppressLint("InflateParams") View dialogLayout = LayoutInflater.from (getActivity()).inflate(R.layout.dialog_leitura_caixa_manual, null);

        // setCancelable(true) lets the back key close the dialog as a cancel, the same way the
        // Cancelar button does.
        return new AlertDialog.Builder(getActivity())
                .setTitle("Num. Etiqueta")
                .setView(dialogLayout)
                .setCancelable(true)
                .setPositiveButton("Confirmar", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        EditText editText = dialogLayout.findViewById(R.id.editNumObjeto);
                    }
                })
                .setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // cancel, unlike dismiss, also fires any OnCancelListener set on the
                        // dialog, so Cancelar behaves like a back press.
                        dialog.cancel();
                    }
                })
                .create();
    }
}
