/*
 * Shows a dialog that cannot be cancelled and asks for a photo of the RQ-0545 authorization. Its
 * positive button calls the listener's onTirarFoto, the neutral button calls onRegistrarRecusa,
 * and the negative button only closes it. The listener comes in through the newDialog factory and
 * is kept in a field. onCreateDialog builds the dialog through create(), and onStart then colours
 * the neutral button red and the positive button green.
 */
package br.com.selteren.logcare.dbdiagnostico.modulo_form_sem_etiqueta.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import br.com.selteren.logcare.dbdiagnostico.R;
import br.com.selteren.logcare.dbdiagnostico.utils.StringXmlUtils;

import java.util.Objects;

public class PerguntaRq0545RecusaDialog extends DialogFragment {

    public static PerguntaRq0545RecusaDialog newDialog(PerguntaRq0545RecusaDialogListener listener) {
        PerguntaRq0545RecusaDialog dialog  = new PerguntaRq0545RecusaDialog();
        // The listener belongs to this instance; after a recreation the buttons only close the dialog.
        dialog.mListener = listener;
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return create();
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            // The AlertDialog's buttons can only be fetched from onStart on, once the dialog is
            // shown. Any failure here, such as a null dialog or button, is swallowed and the
            // buttons keep their default colours.
            Objects.requireNonNull(((AlertDialog) getDialog())).getButton(Dialog.BUTTON_NEUTRAL).setTextColor(getResources().getColor(R.color.red));
            Objects.requireNonNull(((AlertDialog) getDialog())).getButton(Dialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.green));
        }catch (Exception ignore){}
    }

    /**
     * DIALOG CREATION
     **/
    public AlertDialog create() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The message is HTML markup: <br><br> puts a blank line between the two sentences and <b>
        // marks the key terms.
        String msg = String.format("%s<br><br>%s",
                "Tire uma foto da <b>Autorização RQ-0545</b>.",
                "Caso cliente não entregue a autorização, selecione a opção <b>Registrar Recusa</b>"
        );
        builder.setTitle("Obrigatório");
        builder.setMessage(StringXmlUtils.getHtml(msg));
        // Add the buttons
        builder.setPositiveButton("Tirar Foto", (dialog, id) -> {
            // When no listener is set, the click still dismisses the dialog and nothing else
            // happens.
            if (mListener != null) mListener.onTirarFoto();
            dialog.dismiss();
        });
        builder.setNegativeButton("Fechar", (dialog, id) -> {
            dialog.dismiss();
        });
        builder.setNeutralButton("Registar Recusa", (dialog, id) -> {
            if (mListener != null) mListener.onRegistrarRecusa();
            dialog.dismiss();
        });
        // Create the AlertDialog
        AlertDialog dialog = builder.create();
        // This is set on the fragment, so the back key and taps outside do not close the dialog,
        // and the user must pick one of the three buttons.
        setCancelable(false);
        return dialog;
    }

    /**
     * DIALOG LISTENER
     **/
    public interface PerguntaRq0545RecusaDialogListener {
        public void onRegistrarRecusa();
        public void onTirarFoto();
    }
    private PerguntaRq0545RecusaDialogListener mListener;
}
