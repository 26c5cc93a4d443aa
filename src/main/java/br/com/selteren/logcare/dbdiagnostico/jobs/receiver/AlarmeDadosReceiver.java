package br.com.selteren.logcare.dbdiagnostico.jobs.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

//Esta classe deve ser implementada caso seja necessario fazer algo ao ser acionado o alarme
public class AlarmeDadosReceiver extends BroadcastReceiver{
    /**
     * Does nothing when the alarm fires; any handling for this alarm would go here.
     */
    @Override
    public void onReceive(Context context, Intent intent) {

    }
}
