/*
 * Hands each broadcast straight to JobsUtils.verificaAssinaturas, passing the application context,
 * which stays valid after onReceive returns.
 */
package br.com.selteren.logcare.dbdiagnostico.jobs.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import br.com.selteren.logcare.dbdiagnostico.jobs.JobsUtils;

public class AssinaturaReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Context c = context.getApplicationContext();
        JobsUtils.verificaAssinaturas(c);
    }
}
