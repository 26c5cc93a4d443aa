/*
 * Contract for a dialog's positive and negative choices, each given the current index; the neutral
 * callback throws unless overridden.
 */
package br.com.selteren.logcare.dbdiagnostico.assistant.interfaces;

public interface DialogMpsListener {
  void onPositiveDialogMps(int current_index);
  void onNegativeDialogMps(int current_index);

  default void onNeutralDialogMps(int current_index) {
    throw new UnsupportedOperationException("Deve ser implementado se usado");
  }
}
