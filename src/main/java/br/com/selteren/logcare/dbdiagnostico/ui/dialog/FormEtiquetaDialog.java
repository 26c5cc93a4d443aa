/*
 * Collects a label plus, optionally, a temperature, a temperature type from a spinner and a
 * refusal checkbox. newDialog stores title, preset label and two ignore flags in the arguments and
 * the callback in a static field; create hides the controls the flags ignore. Confirm runs
 * confereEtiqueta and confereTemperatura, and only when both pass sends label, temperature text,
 * the selected TipoTemperatura and the checkbox state in a Bundle under the public keys. Cancel
 * just closes.
 */
package br.com.selteren.logcare.dbdiagnostico.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import br.com.selteren.logcare.dbdiagnostico.R;
import br.com.selteren.logcare.dbdiagnostico.assistant.bean.TipoTemperatura;
import br.com.selteren.logcare.dbdiagnostico.assistant.validacao.ConfereEtiqueta;
import br.com.selteren.logcare.dbdiagnostico.ui.adapter.TipoTemperaturaAdapter;

import java.util.List;

public class FormEtiquetaDialog extends DialogFragment {
    /**
     * Returned by converteInt when parsing fails; a typed -9999 reads the same and is likewise
     * reported as "Campo Inválido".
     */
    private static final int ERRO_CONVERT_INT = -9999;

    /**
     * Text accepted as a label without the empty or ConfereEtiqueta checks.
     */
    public static final String SEM_ETIQUETA = "SEM ETIQUETA";
    public static final String TEMPERATURA = "temperatura";
    public static final String TIPO_TEMPERATURA = "tipo_temperatura";
    public static final String RECUSA_TEMPERATURA = "recusa_temperatura";
    /**
     * Inclusive range in whole degrees: -100 and 40 pass, 41 fails.
     */
    public static final int TEMP_MIN = -100;
    public static final int TEMP_MAX = 40;
    public static final String ETIQUETA = "etiqueta";
    private static final String TITULO = "titulo";
    private static final String IGNORAR_TEMPERATURA = "ignorarTemperatura";
    private static final String IGNORAR_TIPO_TEMPERATURA = "ignorarTipoTemperatura";

    /**
     * Static and shared; the latest newDialog call sets the callback for any open instance.
     */
    private static ListenerDialog mOnClick;

    public interface ListenerDialog {
        public void onConfirme(Bundle dados);
    }

    public static FormEtiquetaDialog newDialog(String titulo, String etiquetaDefault, boolean ignorarTemperatura, boolean ignorarTipoTemperatura, ListenerDialog cb) {
        FormEtiquetaDialog f = new FormEtiquetaDialog();
        Bundle bundle = getBundle(titulo, etiquetaDefault, ignorarTemperatura, ignorarTipoTemperatura);
        f.setArguments(bundle);
        mOnClick = cb;
        return f;
    }

    private static Bundle getBundle(String titulo, String etiquetaDefault, boolean ignorarTemperatura, boolean ignorarTipoTemperatura) {
        Bundle bundle = new Bundle();
        bundle.putString(TITULO, titulo);
        bundle.putString(ETIQUETA, etiquetaDefault);
        bundle.putBoolean(IGNORAR_TEMPERATURA, ignorarTemperatura);
        bundle.putBoolean(IGNORAR_TIPO_TEMPERATURA, ignorarTipoTemperatura);
        return bundle;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return create();
    }

    public AlertDialog create() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        View v = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_form_etiqueta, null);
        String etiquetaDefault = getArguments().getString(ETIQUETA, "");
        // Missing flags default to true, which hides the temperature controls.
        boolean ignorarTemperatura = getArguments().getBoolean(IGNORAR_TEMPERATURA, true);
        boolean ignorarTipoTemperatura = getArguments().getBoolean(IGNORAR_TIPO_TEMPERATURA, true);
        final EditText etiqueta = v.findViewById(R.id.etiqueta);
        final EditText temperatura = v.findViewById(R.id.temperatura);
        final Spinner spinnerTipoTemperatura = v.findViewById(R.id.spinnerTemperatura);
        final TextView erroTipoTemperatura = v.findViewById(R.id.erroSpinnerTemperatura);
        final CheckBox checkboxRecusa = v.findViewById(R.id.checkboxRecusa);

        // An entry with id 0 from this list is treated below as no type chosen.
        List<TipoTemperatura> listaTiposTemperatura = TipoTemperatura.listaTipoTemperatura();
        TipoTemperaturaAdapter tipoTemperaturaAdapter = new TipoTemperaturaAdapter(getContext(), listaTiposTemperatura);
        spinnerTipoTemperatura.setAdapter(tipoTemperaturaAdapter);

        if (!etiquetaDefault.equals("")) {
            etiqueta.setText(etiquetaDefault);
            etiqueta.setEnabled(false);
        }
        // The temperature flag hides both the temperature field and the refusal checkbox; the type
        // spinner follows its own flag.
        temperatura.setVisibility(ignorarTemperatura ? View.GONE : View.VISIBLE);
        checkboxRecusa.setVisibility(ignorarTemperatura ? View.GONE : View.VISIBLE);
        spinnerTipoTemperatura.setVisibility(ignorarTipoTemperatura ? View.GONE : View.VISIBLE);
        builder.setView(v);
        builder.setPositiveButton("Confirmar", null);
        builder.setNegativeButton("Cancelar", null);
        setCancelable(false);

        if (getArguments() == null) {
            builder.setTitle("Atenção!");
        } else {
            builder.setTitle(getArguments().getString(TITULO));
        }

        final AlertDialog dialog = builder.create();

        // Handlers are set after show so invalid input keeps the dialog open instead of
        // auto-dismissing.
        dialog.setOnShowListener(dialogInterface -> {
            final Button okBtt = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            final Button cancelBtt = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);

            okBtt.setOnClickListener(view -> {
                try {
                    String textoEtiqueta = etiqueta.getText().toString().trim();
                    String textoTemperatura = temperatura.getText().toString().trim();
                    TipoTemperatura textoTipoTemperatura = (TipoTemperatura) spinnerTipoTemperatura.getSelectedItem();
                    // confereTemperatura is called before isOk is combined, so it always runs and
                    // all field errors show in one tap.
                    boolean isOk = confereEtiqueta(etiqueta, textoEtiqueta);

                    isOk = confereTemperatura(temperatura, erroTipoTemperatura, checkboxRecusa, textoTemperatura, textoTipoTemperatura, ignorarTemperatura, ignorarTipoTemperatura) && isOk;

                    if (isOk) {
                        Bundle bundle = new Bundle();
                        // A type with id 0 gets its tipo cleared before going into the result; it
                        // reaches here when the spinner is hidden or the refusal box is checked.
                        if (textoTipoTemperatura != null && textoTipoTemperatura.getId() == 0) {
                            textoTipoTemperatura.setTipo("");
                        }
                        bundle.putString(ETIQUETA, textoEtiqueta);
                        // Temperature goes out as trimmed text, not the parsed int, and is
                        // unchecked when the field is hidden.
                        bundle.putString(TEMPERATURA, textoTemperatura);
                        bundle.putSerializable(TIPO_TEMPERATURA, textoTipoTemperatura);
                        bundle.putBoolean(RECUSA_TEMPERATURA, checkboxRecusa.isChecked());
                        mOnClick.onConfirme(bundle);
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

    private boolean confereEtiqueta(EditText editTextEtiqueta, String textoEtiqueta) {
        boolean isOk = true;
        // Must match SEM_ETIQUETA exactly after trimming, case included.
        if (!textoEtiqueta.equals(SEM_ETIQUETA)) {
            if (textoEtiqueta.equals("")) {
                editTextEtiqueta.setError("Campo Obrigatório");
                isOk = false;
            } else if (!ConfereEtiqueta.run(textoEtiqueta)) {
                editTextEtiqueta.setError("Inválido");
                isOk = false;
            }
        }
        return isOk;
    }

    private boolean confereTemperatura(EditText editTextTemperatura, TextView erroTipoTemperatura, CheckBox checkboxRecusa, String textoTemperatura, TipoTemperatura temperaturaTipoTemperatura, boolean ignorarTemperatura, boolean ignorarTipoTemperatura) {
        boolean isOk = true;
        // Clears markers from an earlier attempt so only current problems show.
        editTextTemperatura.setError(null);
        erroTipoTemperatura.setVisibility(View.GONE);

        // Type check while the spinner is shown, whether or not the temperature field is.
        if (!ignorarTipoTemperatura && temperaturaTipoTemperatura.getId() == 0) {
            erroTipoTemperatura.setVisibility(View.VISIBLE);
            isOk = false;
        }

        // When temperature is shown, a type id of 0 fails only if the spinner is shown too.
        if (!ignorarTemperatura) {
            if (!textoTemperatura.equals("")) {
                int temperaturaEmInt = converteInt(textoTemperatura);
                // "12.5" or "abc" fail parsing and are reported as invalid; "-5" parses and passes
                // the range.
                if (temperaturaEmInt == ERRO_CONVERT_INT) {
                    editTextTemperatura.setError("Campo Inválido");
                    isOk = false;
                } else if (temperaturaEmInt < TEMP_MIN || temperaturaEmInt > TEMP_MAX) {
                    editTextTemperatura.setError(String.format("Campo Inválido (%s° a %s°)", TEMP_MIN, TEMP_MAX));
                    isOk = false;
                }
            }

            // Empty text fails here even though the range check above skips it.
            if (textoTemperatura.equals("")) {
                editTextTemperatura.setError("Campo Inválido");
                isOk = false;
            }
            if (!ignorarTipoTemperatura && temperaturaTipoTemperatura.getId() == 0) {
                erroTipoTemperatura.setVisibility(View.VISIBLE);
                isOk = false;
            }
            // These two only set visual markers and leave isOk unchanged: a chosen type with empty
            // text, or text with type id 0 while the spinner is hidden.
            if (temperaturaTipoTemperatura.getId() > 0 && textoTemperatura.equals("")) {
                editTextTemperatura.setError("Campo Inválido");
            }
            if (temperaturaTipoTemperatura.getId() == 0 && !textoTemperatura.equals("")) {
                erroTipoTemperatura.setVisibility(View.VISIBLE);
            }
        }

        // A checked refusal box overrides every failure in this method, so an empty or
        // out-of-range temperature still confirms; label errors are checked separately and still
        // block.
        if (checkboxRecusa.isChecked()) {
            isOk = true;
        }
        return isOk;
    }

    /**
     * Returns ERRO_CONVERT_INT for empty, decimal or non-numeric text and for values beyond int
     * range.
     */
    private int converteInt(String temp) {
        try {
            return Integer.parseInt(temp);
        } catch (Exception ex) {
            return ERRO_CONVERT_INT;
        }
    }

}
