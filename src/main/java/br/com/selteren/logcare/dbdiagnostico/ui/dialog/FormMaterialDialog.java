/*
 * Collects a material label and a positive volume in a dialog titled "Coleta Material". newDialog
 * puts an optional preset label in the arguments and the callback in a static field. Confirm
 * checks both fields, then sends the trimmed label and the volume as an int in a Bundle and
 * closes. Cancel calls the callback's onCancel before closing.
 */
package br.com.selteren.logcare.dbdiagnostico.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import br.com.selteren.logcare.dbdiagnostico.R;

public class FormMaterialDialog extends DialogFragment {
    /**
     * Marks a failed parse; being negative it fails the volume check.
     */
    private static final int ERRO_CONVERT_INT = -9999;

    public static final String ETIQUETA = "etiqueta";
    public static final String VOLUME = "volume";

    /**
     * Static and shared; the latest newDialog call sets the callback.
     */
    private static ListenerDialog mOnClick;

    public interface ListenerDialog {
        public void onConfirme(Bundle dados);
        public void onCancel();
    }

    public static FormMaterialDialog newDialog(String etiquetaDefault, ListenerDialog cb) {
        FormMaterialDialog f = new FormMaterialDialog();
        Bundle bundle = getBundle(etiquetaDefault);
        f.setArguments(bundle);
        mOnClick = cb;
        return f;
    }

    private static Bundle getBundle(String etiquetaDefault) {
        Bundle bundle = new Bundle();
        bundle.putString(ETIQUETA, etiquetaDefault);
        return bundle;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return create();
    }

    public AlertDialog create() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        View v = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_form_materiais, null);
        String etiquetaDefault = getArguments().getString(ETIQUETA, "");

        final EditText etiqueta = v.findViewById(R.id.etiqueta);
        final EditText volume = v.findViewById(R.id.volume);

        // A non-empty preset fills the field and disables it so it can't be edited.
        if (!etiquetaDefault.equals("")) {
            etiqueta.setText(etiquetaDefault);
            etiqueta.setEnabled(false);
        }
        builder.setView(v);
        builder.setTitle("Coleta Material");
        builder.setPositiveButton("Confirmar", null);
        builder.setNegativeButton("Cancelar", null);
        // Back presses and outside taps don't close it, so onCancel is reached only through the
        // Cancel button.
        setCancelable(false);

        final AlertDialog dialog = builder.create();

        // Handlers are set after show so Confirm can keep the dialog open on invalid input.
        dialog.setOnShowListener(dialogInterface -> {
            final Button okBtt = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            final Button cancelBtt = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);

            okBtt.setOnClickListener(view -> {
                try {
                    String textoEtiqueta = etiqueta.getText().toString().trim();
                    String textoVolume = volume.getText().toString().trim();
                    boolean isOk = confereEtiqueta(etiqueta, textoEtiqueta);
                    // confereVolume is called before isOk is combined, so both fields show their
                    // errors in one tap.
                    isOk = confereVolume(volume, textoVolume) && isOk;

                    if (isOk) {
                        Bundle bundle = new Bundle();
                        bundle.putString(ETIQUETA, textoEtiqueta);
                        // Parsing again gives a positive int here, since confereVolume already
                        // rejected everything else.
                        bundle.putInt(VOLUME, converteInt(textoVolume));
                        mOnClick.onConfirme(bundle);
                        dialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            cancelBtt.setOnClickListener(view -> {
                // Null once the process was restored with the dialog open; then it only closes.
                if (mOnClick != null) mOnClick.onCancel();
                dialog.dismiss();
            });
        });

        return dialog;
    }

    private boolean confereEtiqueta(EditText editTextEtiqueta, String textoEtiqueta) {
        // ASCII letters and digits only: "AB-12" or "ab 12" fail; outer spaces were trimmed
        // before.
        if (textoEtiqueta.equals("")  || !textoEtiqueta.matches("[a-zA-Z0-9]+")) {
            editTextEtiqueta.setError("Etiqueta fora de padrão.");
            return false;
        }

        return true;
    }

    private boolean confereVolume(EditText editTextVolume, String textoVolume) {
        // "007" parses to 7 and passes; "0", "-3", "1.5" and values beyond int range fail.
        if ( textoVolume.equals("") || textoVolume.equals("0") || converteInt(textoVolume) <= 0) {
            editTextVolume.setError("Volume tem que ser maior que 0.");
            return false;
        }

        return true;
    }

    /**
     * Any parse failure, empty text included, becomes ERRO_CONVERT_INT.
     */
    private int converteInt(String temp) {
        try {
            return Integer.parseInt(temp);
        } catch (Exception ex) {
            return ERRO_CONVERT_INT;
        }
    }

}
