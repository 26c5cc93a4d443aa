/*
 * Contract for an adapter's callbacks: implementers must handle the complete and empty events,
 * while both click callbacks throw UnsupportedOperationException unless overridden.
 */
package br.com.selteren.logcare.dbdiagnostico.assistant.interfaces;

public interface AdapterMpsListener {
  void onCompleteAdapterMps();
  void onEmptyAdapterMps();

  default void onClickAdapterMps(int i) {
    throw new UnsupportedOperationException("Deve ser implementado se usado");
  }

  default void onClickAdapterMps(int i,
                                 Object object) {
    throw new UnsupportedOperationException("Deve ser implementado se usado");
  }
}
