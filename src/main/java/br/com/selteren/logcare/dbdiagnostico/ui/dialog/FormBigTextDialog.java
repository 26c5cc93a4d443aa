/*
 * Collects one free-text entry in a dialog inflated from dialog_big_text_form. newDialog stores
 * title and hint in the arguments and the callback in a static field, and create builds the dialog
 * from them. A text watcher shows how many of 400 characters remain. Confirm passes the trimmed
 * text to the callback and closes only when that text is non-empty; Cancel just closes.
 */
package br.com.selteren.logcare.dbdiagnostico.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import br.com.selteren.logcare.dbdiagnostico.R;

public class FormBigTextDialog extends DialogFragment {
    private static final String TITULO = "titulo";
    private static final String HINT = "hint";

    /**
     * Static, so every instance shares it and reports to whichever callback the most recent
     * newDialog call set.
     */
    private static ListenerDialog mOnClick;

    public interface ListenerDialog {
        public void onConfirme(String valor);
    }

    public static FormBigTextDialog newDialog(String titulo, String hint, ListenerDialog cb) {
        FormBigTextDialog f = new FormBigTextDialog();
        Bundle bundle = getBundle(titulo, hint);
        f.setArguments(bundle);
        mOnClick = cb;
        return f;
    }

    private static Bundle getBundle(String titulo, String hint) {
        Bundle bundle = new Bundle();
        bundle.putString(TITULO, titulo);
        bundle.putString(HINT, hint);
        return bundle;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return create();
    }

    public AlertDialog create() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        View v = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_big_text_form, null);
        TextView textLimit = v.findViewById(R.id.textLimit);
        final EditText editStr = v.findViewById(R.id.editStr);
        // An empty hint, which is also the default when the key is absent, leaves the layout's own
        // hint in place.
        String hint = getArguments().getString(HINT, "");
        if (!hint.equals("")) {
            editStr.setHint(hint);
        }
        builder.setView(v);
        // Both the builder and the fragment are made non-cancelable, so back presses and outside
        // taps don't close it; only the two buttons do.
        builder.setCancelable(false);
        setCancelable(false);
        // Null listeners here; the real handlers are set in the show listener so Confirm can keep
        // the dialog open on invalid input.
        builder.setPositiveButton("Confirmar", null);
        builder.setNegativeButton("Cancelar", null);

        if (getArguments() == null) {
            builder.setTitle("Atenção!");
        } else {
            builder.setTitle(getArguments().getString(TITULO));
        }

        editStr.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {
                try {
                    int caracteresRestantes = 0;
                    int length = editStr.length();
                    // Counts down from 400 by the field's character count, e.g. 37 typed
                    // characters show 363.
                    caracteresRestantes = (400 - length);
                    textLimit.setText(String.valueOf(caracteresRestantes));
                } catch (Exception ex) {}
            }
        });

        final AlertDialog dialog = builder.create();

        // The buttons can only be fetched once the dialog is shown, which is why their click
        // handlers are replaced here; that also stops the default auto-dismiss.
        dialog.setOnShowListener(dialogInterface -> {
            final Button okBtt = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            final Button cancelBtt = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);

            okBtt.setOnClickListener(view -> {
                try {
                    // Trimmed first, so input made only of spaces counts as empty and shows the
                    // error instead of confirming.
                    String textoDigitado = editStr.getText().toString().trim();
                    boolean isOk = true;
                    if (textoDigitado.equals("")) {
                        isOk = false;
                        editStr.setError("Preencha o campo corretamente!");
                    }

                    if (isOk) {
                        mOnClick.onConfirme(textoDigitado);
                        dialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            cancelBtt.setOnClickListener(view -> {
                dialog.dismiss();

            });
        });
        return dialog;
    }

}
