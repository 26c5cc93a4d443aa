/*
 * Builds a "Qtde. Coletas" alert dialog around the dialog_coleta_sem_etiqueta layout, which holds
 * the editQtde field, with Confirmar and Cancelar buttons. It reads no fragment arguments, and the
 * view is created only inside onCreateDialog.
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

public class ColetaSemEtiquetaDialogDialog extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        // The layout is inflated with a null root because the AlertDialog hosts it through
        // setView.
        @SuppressLint("InflateParams") View dialogLayout = LayoutInflater.from (getActivity()).inflate(R.layout.dialog_coleta_sem_etiqueta, null);

        // Cancelable, so the back key closes the dialog through the same cancel path as the
        // Cancelar button.
        return new AlertDialog.Builder(getActivity())
                .setTitle("Qtde. Coletas")
                .setView(dialogLayout)
                .setCancelable(true)
                .setPositiveButton("Confirmar", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        EditText editText = dialogLayout.findViewById(R.id.editQtde);
                    }
                })
                .setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // cancel, rather than dismiss, also triggers any cancel listener
                        // registered on the dialog.
                        dialog.cancel();
                    }
                })
                .create();
    }
}
