/*
 * Callbacks for the three choices offered by the point menu dialog.
 */
package br.com.selteren.logcare.dbdiagnostico.ui.dedicada_dialog;

public interface DialogDedicadoListener {
    void onDialogDedicadoSetColeta();

    void onDialogDedicadoSetEntrega();

    void onDialogDedicadoSetEntregaFinal();
}
