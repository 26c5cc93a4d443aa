/*
 * Callback contract for API request progress, errors, a new-version intent and a form start/stop
 * flag. Every default throws UnsupportedOperationException, so an implementer must override each
 * callback that its caller actually invokes.
 */
package br.com.selteren.logcare.dbdiagnostico.api.retrofit;

import android.content.Intent;
import android.os.Bundle;

public interface ApiListener {

    default void onApiLoading(ApiRequestCode code, Bundle bundle) {
        throw new UnsupportedOperationException("Deve ser implementado se usado");
    }
    default void onApiFinish(ApiRequestCode code, Bundle bundle) {
        throw new UnsupportedOperationException("Deve ser implementado se usado");
    }
    default void onApiError(ApiRequestCode code, Bundle bundle) {
        throw new UnsupportedOperationException("Deve ser implementado se usado");
    }
    /**
     * Receives a ready-made Intent instead of a request code and bundle.
     */
    default void onApiNewVersion(Intent intent) {
        throw new UnsupportedOperationException("Deve ser implementado se usado");
    }
    default void onApiFormulario(boolean iniciar) {
        throw new UnsupportedOperationException("Deve ser implementado se usado");
    }
}
