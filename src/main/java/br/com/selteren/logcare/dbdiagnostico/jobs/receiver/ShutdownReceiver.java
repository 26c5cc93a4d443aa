package br.com.selteren.logcare.dbdiagnostico.jobs.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

//Esta classe eh a classe que deve executar codigos antes do app ser encerrado
public class ShutdownReceiver extends BroadcastReceiver {
    //Sobrescreve o on receive (Chamado ao ser recebido algum Broadcast)
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
