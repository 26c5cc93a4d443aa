package br.com.selteren.logcare.dbdiagnostico.jobs.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import br.com.selteren.logcare.dbdiagnostico.jobs.JobsUtils;
import br.com.selteren.logcare.dbdiagnostico.utils.SharedUtils;

//Esta classe eh a classe que verifica se existe algum alarme a ser configurado apos o celular ser ligado
public class BootReceiver extends BroadcastReceiver {
    //Sobrescreve o on receive (Chamado ao ser recebido algum Broadcast)
    @Override
    public void onReceive(Context context, Intent intent) {
        // Alarms are only rescheduled after boot when a phone number is saved; an empty number
        // skips all four.
        SharedUtils sp = new SharedUtils(context);

        //Somente configura os alarmes se o numero do celular estiver registrado
        if (!sp.getNumCel().equals("")) {
            //Seta alarme caso necessario
            JobsUtils.setAlarme(context.getApplicationContext(), 5, "ALARME_MOVIMENTACAO", PontoReceiver.class, 1);
            JobsUtils.setAlarme(context.getApplicationContext(), 5, "ALARME_FOTO_OBJETO", FotoReceiver.class, 2);
            JobsUtils.setAlarme(context.getApplicationContext(), 5, "ALARME_ASSINATURA", AssinaturaReceiver.class, 3);
            JobsUtils.setAlarme(context.getApplicationContext(), 5, "ALARME_FOLHA_ROTINA", PontoReceiver.class, 6);
        }
    }
}
