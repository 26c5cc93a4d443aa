/*
 * Defines the callbacks between the address-point list adapters and their host screen, reporting
 * row taps and whether the loaded list has items.
 */
package br.com.selteren.logcare.dbdiagnostico.ui.dedicada_adapter;

import br.com.selteren.logcare.dbdiagnostico.db.dedicada_pontos_endereco.PontoEnderecoDedicada;

public interface AdapterDedicadoListener {
    /**
     * Both click variants throw unless overridden, so a host only implements the one its adapter
     * actually calls.
     */
    default void onAdapterDedicadoClick(PontoEnderecoDedicada pedido, int position) {
        throw new UnsupportedOperationException("Deve ser implementado se usado");
    }

    default void onAdapterDedicadoClick(int position) {
        throw new UnsupportedOperationException("Deve ser implementado se usado");
    }

    void onAdapterDedicadoComplete();

    void onAdapterDedicadoEmpty();
}
