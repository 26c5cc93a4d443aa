/*
 * Asks for one line of text in three modes chosen by the factory used: newDialog checks a label
 * with ConfereEtiqueta, newDialogNumber limits the keyboard to digits, and newDialogDecimal to
 * signed decimals that Float.parseFloat must accept. Each factory writes title, hint and two mode
 * flags into the arguments and the callback into a static field that create reads. Confirm passes
 * the trimmed text to the callback and closes only when its checks pass; Cancel just closes.
 */
package br.com.selteren.logcare.dbdiagnostico.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import br.com.selteren.logcare.dbdiagnostico.R;
import br.com.selteren.logcare.dbdiagnostico.assistant.validacao.ConfereEtiqueta;

public class FormDialog extends DialogFragment {
    /**
     * Public key for a preset value; when present and non-empty the field shows it and is
     * disabled. The factories here don't write it.
     */
    public static final String ETIQUETA = "etiqueta";
    private static final String TITULO = "titulo";
    private static final String HINT = "hint";
    private static final String ONLY_NUMBER = "onlyNumber";
    private static final String ONLY_DECIMAL = "onlyDecimal";

    /**
     * Shared by every instance; the latest factory call decides which callback any open dialog
     * reports to.
     */
    private static ListenerDialog mOnClick;

    public interface ListenerDialog {
        public void onConfirme(String valor);
    }

    public static FormDialog newDialog(String titulo, ListenerDialog cb) {
        FormDialog f = new FormDialog();
        Bundle bundle = getBundle(titulo);
        f.setArguments(bundle);
        mOnClick = cb;
        return f;
    }

    public static FormDialog newDialogNumber(String titulo, String hint, ListenerDialog cb) {
        FormDialog f = new FormDialog();
        Bundle bundle = getBundleNumber(titulo, hint);
        f.setArguments(bundle);
        mOnClick = cb;
        return f;
    }

    public static FormDialog newDialogDecimal(String titulo, String hint, ListenerDialog cb) {
        FormDialog f = new FormDialog();
        Bundle bundle = getBundleDecimal(titulo, hint);
        f.setArguments(bundle);
        mOnClick = cb;
        return f;
    }

    /**
     * Plain label mode: empty hint and both flags false.
     */
    private static Bundle getBundle(String titulo) {
        return getBundle(titulo, "", false, false);
    }

    /**
     * Sets both flags; create tests onlyNumber first, so the digits-only input type wins, while
     * the decimal parse check still runs on confirm.
     */
    private static Bundle getBundleNumber(String titulo, String hint) {
        return getBundle(titulo, hint, true, true);
    }

    private static Bundle getBundleDecimal(String titulo, String hint) {
        return getBundle(titulo, hint, false, true);
    }

    private static Bundle getBundle(String titulo, String hint, boolean onlyNumber, boolean onlyDecimal) {
        Bundle bundle = new Bundle();
        bundle.putString(TITULO, titulo);
        bundle.putString(HINT, hint);
        bundle.putBoolean(ONLY_NUMBER, onlyNumber);
        bundle.putBoolean(ONLY_DECIMAL, onlyDecimal);
        return bundle;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return create();
    }

    public AlertDialog create() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        View v = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_form, null);
        // An empty preset, the default when the key is absent, leaves the field editable.
        String etiquetaDefault = getArguments().getString(ETIQUETA, "");
        String hint = getArguments().getString(HINT, "");
        // Missing flags default to false, which gives the plain label mode.
        boolean apenasNumero = getArguments().getBoolean(ONLY_NUMBER, false);
        boolean apenasNumeroDecimal = getArguments().getBoolean(ONLY_DECIMAL, false);
        final EditText etiqueta = v.findViewById(R.id.etiqueta);
        if (!etiquetaDefault.equals("")) {
            etiqueta.setText(etiquetaDefault);
            etiqueta.setEnabled(false);
        }
        if (!hint.equals("")) {
            etiqueta.setHint(hint);
        }
        // onlyNumber gives digits only, onlyDecimal alone gives signed decimals, and neither keeps
        // the layout's input type.
        if (apenasNumero) {
            etiqueta.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if (apenasNumeroDecimal) {
            etiqueta.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }
        builder.setView(v);
        builder.setCancelable(false);
        builder.setPositiveButton("Confirmar", null);
        builder.setNegativeButton("Cancelar", null);

        if (getArguments() == null) {
            builder.setTitle("Atenção!");
        } else {
            builder.setTitle(getArguments().getString(TITULO));
        }

        final AlertDialog dialog = builder.create();
        setCancelable(false);
        // Replacing the shown buttons' click handlers stops the default auto-dismiss, so invalid
        // input keeps the dialog open with its error.
        dialog.setOnShowListener(dialogInterface -> {
            final Button okBtt = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            final Button cancelBtt = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);

            okBtt.setOnClickListener(view -> {
                try {
                    String textoDigitado = etiqueta.getText().toString().trim();
                    boolean isOk = true;
                    // In label mode only ConfereEtiqueta decides; the empty check below runs only
                    // in number and decimal modes.
                    if (!apenasNumeroDecimal && !apenasNumero && !ConfereEtiqueta.run(textoDigitado)) {
                        etiqueta.setError("Inválido");
                        isOk = false;
                    } else {
                        if (textoDigitado.equals("")) {
                            isOk = false;
                            etiqueta.setError("Inválido");
                        }
                        // Float.parseFloat accepts forms like "-2.5" or "12.", and the separate
                        // leading-dot test rejects ".5", which parseFloat would take.
                        if (apenasNumeroDecimal) {
                            try {
                                if (textoDigitado.startsWith(".")) {
                                    etiqueta.setError("Inválido");
                                    isOk = false;
                                } else {
                                    // throws if the text is not a valid decimal
                                    Float.parseFloat(textoDigitado);
                                }
                            } catch (Exception ex) {
                                etiqueta.setError("Inválido");
                                isOk = false;
                            }
                        }
                    }

                    // On any failure the dialog stays open with the error shown on the field.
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
