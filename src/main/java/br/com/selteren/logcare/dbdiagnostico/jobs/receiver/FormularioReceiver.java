/*
 * Hands the application context to JobsUtils.verificaFormulario for any broadcast it receives; the
 * receiver keeps no state or logic of its own.
 */
package br.com.selteren.logcare.dbdiagnostico.jobs.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import br.com.selteren.logcare.dbdiagnostico.jobs.JobsUtils;

public class FormularioReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        JobsUtils.verificaFormulario(context.getApplicationContext());
    }
}
