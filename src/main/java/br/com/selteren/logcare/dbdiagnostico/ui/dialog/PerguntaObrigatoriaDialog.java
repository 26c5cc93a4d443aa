/*
 * Shows a mandatory question dialog with positive, negative and optional neutral buttons, and it
 * cannot be closed any other way. The pressed button is reported to a DialogMpsListener together
 * with the caller's request code. newDialog packs the texts and code into the arguments and keeps
 * the listener on the instance. onAttach supplies a missing listener from the host, and create
 * reads the arguments and wires each button to the matching listener method.
 */
package br.com.selteren.logcare.dbdiagnostico.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import br.com.selteren.logcare.dbdiagnostico.assistant.interfaces.DialogMpsListener;
import br.com.selteren.logcare.dbdiagnostico.utils.StringXmlUtils;

public class PerguntaObrigatoriaDialog extends DialogFragment {
    private static final String KEY_TITLE = "title";
    private static final String KEY_MESSAGE = "messagem";
    private static final String KEY_POSITIVE = "positive";
    private static final String KEY_NEGATIVE = "negative";
    private static final String KEY_NEUTRAL = "neutral";
    private static final String KEY_REQUEST_CODE = "requestCode";

    /**
     * Set by newDialog; after a recreation it is the host activity. Each button calls it directly,
     * so a non-null listener must be passed.
     */
    private DialogMpsListener mListener;

    public static PerguntaObrigatoriaDialog newDialog(String title, String message, String positive, String negative, int requestCode, DialogMpsListener listener){
        // A null neutral text means no neutral key is stored, so the dialog shows only two
        // buttons.
        return newDialog(title, message, positive, negative, null, requestCode, listener);
    }

    public static PerguntaObrigatoriaDialog newDialog(String title, String message, String positive, String negative, String neutral, int requestCode, DialogMpsListener listener){
        PerguntaObrigatoriaDialog dialog = new PerguntaObrigatoriaDialog();

        Bundle bundle = new Bundle();
        bundle.putString(KEY_TITLE, title);
        bundle.putString(KEY_MESSAGE, message);
        bundle.putString(KEY_POSITIVE, positive);
        bundle.putString(KEY_NEGATIVE, negative);
        bundle.putInt(KEY_REQUEST_CODE, requestCode);
        if (neutral != null) bundle.putString(KEY_NEUTRAL, neutral);
        dialog.setArguments(bundle);

        dialog.mListener = listener;

        return dialog;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // This only fills an empty listener, so a listener given to newDialog takes priority over
        // the activity.
        if (mListener == null && context instanceof DialogMpsListener) mListener = (DialogMpsListener) context;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return create();
    }

    public AlertDialog create() {
        AlertDialog.Builder alerta = new AlertDialog.Builder(getActivity());
        Bundle bundle = getArguments();

        // The request code is read once and passed back unchanged by every button. This lets one
        // listener tell several dialogs apart.
        final int REQUEST_CODE = bundle.getInt(KEY_REQUEST_CODE);

        // Bundle.getString with a default also returns the default when the stored value is null.
        // So a null title shows NULL, and null button texts show Sim and Não.
        alerta.setTitle(bundle.getString(KEY_TITLE, "NULL"));
        alerta.setMessage(StringXmlUtils.getHtml(bundle.getString(KEY_MESSAGE, "NULL")));
        alerta.setPositiveButton(bundle.getString(KEY_POSITIVE, "Sim"), (dialog, paramInt) -> {
            mListener.onPositiveDialogMps(REQUEST_CODE);
            dialog.dismiss();
        });
        alerta.setNegativeButton(bundle.getString(KEY_NEGATIVE, "Não"), (dialog, paramInt) -> {
            mListener.onNegativeDialogMps(REQUEST_CODE);
            dialog.dismiss();
        });

        // This key is present only when newDialog got a non-null neutral text, so otherwise no
        // neutral button is added.
        String neutral = bundle.getString(KEY_NEUTRAL);
        if (neutral != null) {
            alerta.setNeutralButton(neutral, (dialog, which) -> {
                mListener.onNeutralDialogMps(REQUEST_CODE);
                dialog.dismiss();
            });
        }

        AlertDialog dialog = alerta.create();
        // With cancelable off on the fragment, back presses and outside touches do not close the
        // dialog; only one of the buttons does.
        setCancelable(false);

        return dialog;
    }
}
