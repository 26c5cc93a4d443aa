/*
 * Decides which upload jobs need to run and starts them. Each verifica method checks that its job
 * service is not already running and that its local model reports pending rows, and only then
 * calls scheduleJob, which queues a JobScheduler job that runs almost at once. The job services
 * call these checks again when they finish, so a job keeps rescheduling itself while rows remain.
 * After repeated failures they use setAlarme instead to arm an AlarmManager broadcast. Most checks
 * read a static run flag kept by the service; two ask ActivityManager for running services.
 */
package br.com.selteren.logcare.dbdiagnostico.jobs;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.PersistableBundle;

import br.com.selteren.logcare.dbdiagnostico.R;
import br.com.selteren.logcare.dbdiagnostico.assistant.controller.PontoController;
import br.com.selteren.logcare.dbdiagnostico.db.fim_movimentacao.MovFimModel;
import br.com.selteren.logcare.dbdiagnostico.db.historico_localizacao.HistoricoLocalizacaoModel;
import br.com.selteren.logcare.dbdiagnostico.db.pontos.PontoModel;
import br.com.selteren.logcare.dbdiagnostico.db.pontos_retornar.PontoRetornarModel;
import br.com.selteren.logcare.dbdiagnostico.db.posicao.PosicaoModel;
import br.com.selteren.logcare.dbdiagnostico.jobs.jobservice.EnviaAssinaturaJobService;
import br.com.selteren.logcare.dbdiagnostico.jobs.jobservice.EnviaFimMovJobService;
import br.com.selteren.logcare.dbdiagnostico.jobs.jobservice.EnviaFormularioJobService;
import br.com.selteren.logcare.dbdiagnostico.jobs.jobservice.EnviaFotoJobService;
import br.com.selteren.logcare.dbdiagnostico.jobs.jobservice.EnviaPontoJobService;
import br.com.selteren.logcare.dbdiagnostico.jobs.jobservice.EnviaPontoRetornoJobService;
import br.com.selteren.logcare.dbdiagnostico.jobs.jobservice.HistoricoLocalizacaoJobService;
import br.com.selteren.logcare.dbdiagnostico.jobs.jobservice.PosicaoJobService;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.db.assinaturas.AssinaturasModel;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.db.fotos_partes.FotosModel;
import br.com.selteren.logcare.dbdiagnostico.sistema_checklist.db.form.FormularioModel;

import java.util.Calendar;

public class JobsUtils {
    /**
     * Below API 26, setAlarme joins a NAME_ constant to the projectPackage string resource with a
     * dot to build the broadcast action.
     */
    public static final String NAME_ALARME_PONTO = "ALARME_PONTO";
    public static final String NAME_ALARME_ASSING = "ALARME_ASSINATURA";
    public static final String NAME_ALARME_FOTO = "ALARME_FOTO_OBJETO";
    public static final String NAME_ALARME_HISTORICO_LOCAL = "ALARME_HISTORICO_LOCAL";
    public static final String NAME_ALARME_PONTO_RETORNO = "ALARME_PONTO_RETORNO";
    public static final String NAME_ALARME_FIM_MOV = "ALARME_FIM_MOV";
    /**
     * The ID_ constants are both JobScheduler job ids and PendingIntent request codes.
     * JobScheduler replaces a pending job that has the same id, so each upload type needs its own
     * number, including the literals 4 and 8 used below.
     */
    public static final int ID_ALARME_PONTO = 1;
    public static final int ID_ALARME_FOTO = 2;
    public static final int ID_ALARME_ASSING = 3;
    public static final int ID_ALARME_HISTORICO_LOCAL = 12;
    public static final int ID_ALARME_PONTO_RETORNO = 10;
    public static final int ID_ALARME_FIM_MOV = 13;

    /**
     * The checks run one after another on a new thread, which keeps the count queries off the
     * caller's thread. The movement data cleanup runs last. verificaFormulario is not part of this
     * sweep.
     */
    public static void verificarTodosJobs(Context context){
        new Thread(() -> {
            verificaPontos(context);
            verificaFotosObjetos(context);
            verificaAssinaturas(context);
            verificaPosicoes(context);
            verificaHistoricoLocalizacao(context);
            verificaPontosRetornos(context);
            verificaFimMov(context);
            new PontoController(context).limparDadosMovimentacoes();
        }).start();
    }

    /**
     * Schedules the ponto upload only when no run is active and the pending count is above zero.
     */
    public static void verificaPontos(Context context){
        // isRun also clears a run flag older than the service's limitMinute, so a run that never
        // finished blocks scheduling only until then.
        if (!EnviaPontoJobService.isRun()) {
            int qtd = PontoModel.countPontosPendenteSincronizacao(context);
            if (qtd > 0) {
                scheduleJob(context, EnviaPontoJobService.class, null, ID_ALARME_PONTO);
            }
        }
    }

    public static void verificaFimMov(Context context){
        if (!EnviaFimMovJobService.isRun()) {
            int qtd = MovFimModel.countPendenteSincronizacao(context);
            if (qtd > 0) {
                scheduleJob(context, EnviaFimMovJobService.class, null, ID_ALARME_FIM_MOV);
            }
        }
    }

    public static void verificaFormulario(Context context){
        if (!EnviaFormularioJobService.isRun()) {
            int qtd = FormularioModel.countFormulario(context);
            if (qtd > 0) {
                // 8 is the formulario alarm id that EnviaFormularioJobService also uses.
                scheduleJob(context, EnviaFormularioJobService.class, null, 8);
            }
        }
    }

    public static void verificaFotosObjetos(Context context){
        if (!EnviaFotoJobService.isRun()) {
            // Only photos with situacao 2 are counted here, and assinaturas below use the same
            // value.
            int qtd = FotosModel.countFotoBySituacao(context, 2);

            if (qtd > 0) {
                scheduleJob(context, EnviaFotoJobService.class, null, ID_ALARME_FOTO);
            }
        }
    }

    public static void verificaAssinaturas(Context context){
        if (!EnviaAssinaturaJobService.isRun()) {
            int qtd = AssinaturasModel.countFotoBySituacao(context, 2);

            if (qtd > 0) {
                scheduleJob(context, EnviaAssinaturaJobService.class, null, ID_ALARME_ASSING);
            }
        }
    }

    public static void verificaPosicoes(Context context){
        // This check and the historico check ask ActivityManager for a running service instead of
        // reading a static isRun flag.
        if (!isMyServiceRunning(context, PosicaoJobService.class)) {
            if (PosicaoModel.listaPosicao(context).size() > 0) {
                scheduleJob(context, PosicaoJobService.class, null, 4);
            }
        }
    }

    public static void verificaHistoricoLocalizacao(Context context){
        if (!isMyServiceRunning(context, HistoricoLocalizacaoJobService.class)) {
            int qtd = HistoricoLocalizacaoModel.countHistorico(context.getApplicationContext());

            if (qtd > 0) {
                scheduleJob(context, HistoricoLocalizacaoJobService.class, null, ID_ALARME_HISTORICO_LOCAL);
            }
        }
    }

    public static void verificaPontosRetornos(Context context){
        if (!EnviaPontoRetornoJobService.isRun()) {
            int qtd = PontoRetornarModel.countTotal(context);
            if (qtd > 0) {
                scheduleJob(context, EnviaPontoRetornoJobService.class, null, ID_ALARME_PONTO_RETORNO);
            }
        }
    }

    /**
     * Below API 26, arms a repeating RTC_WAKEUP broadcast for the ALARME_DADOS action. It first
     * fires 3 seconds from now and then every 180000 ms (60 * 1000 * 3, three minutes).
     */
    public static void setAlarmeDados(Context context) {
        long hora = 60 * 1000 * 3;

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        cal.add(Calendar.SECOND, 3);

        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (Build.VERSION.SDK_INT < 26) {
            // FLAG_NO_CREATE returns null when no matching PendingIntent exists, so an alarm armed
            // earlier is detected and its schedule is not reset.
            boolean alarmeON = (PendingIntent.getBroadcast(context, 0, new Intent(context.getResources().getString(R.string.projectPackage) + ".ALARME_DADOS"), PendingIntent.FLAG_NO_CREATE) != null);

            if (!alarmeON) {
                PendingIntent pi = PendingIntent.getBroadcast(context, 0, new Intent(context.getResources().getString(R.string.projectPackage) + ".ALARME_DADOS"), PendingIntent.FLAG_UPDATE_CURRENT);
                am.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), hora, pi);
            }
        }

    }

    /**
     * Minimum latency and override deadline are both 1 ms, so JobScheduler runs the job almost
     * immediately instead of waiting for other conditions. The optional bundle becomes the job's
     * extras. Because a pending job with the same id is replaced, repeated checks do not queue
     * duplicates.
     */
    public static void scheduleJob(Context context, Class<?> service, PersistableBundle bundle, int id) {
        ComponentName serviceName = new ComponentName(context, service);

        JobInfo.Builder builder = new JobInfo.Builder(id, serviceName);
        builder.setMinimumLatency(1);
        builder.setOverrideDeadline(1);
        if (bundle != null)
            builder.setExtras(bundle);

        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        jobScheduler.schedule(builder.build());
    }

    /**
     * Compares the fully qualified class name with every running service that ActivityManager
     * reports; Integer.MAX_VALUE asks for the whole list.
     */
    public static boolean isMyServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Arms the retry alarm for a job. Below API 26 it sets a repeating broadcast for
     * projectPackage + "." + referencia, first 3 seconds from now and then every minute minutes;
     * with minute 5, hora is 300000 ms. From API 26 it sets a single exact wake-up alarm at now +
     * hora, allowed while idle and addressed to the receiver class.
     */
    public static void setAlarme(Context context, long minute, String referencia, Class<?> receiver, int id_alarme) {
        long hora = 60 * 1000 * minute;

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        cal.add(Calendar.SECOND, 3);

        long currentTime = System.currentTimeMillis();
        long notificationTimeInMillis = currentTime + hora;

        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (Build.VERSION.SDK_INT < 26) {
            boolean alarmeON = (PendingIntent.getBroadcast(context, id_alarme, new Intent(context.getResources().getString(R.string.projectPackage) + "." + referencia), PendingIntent.FLAG_NO_CREATE) != null);

            if (!alarmeON) {
                PendingIntent pi = PendingIntent.getBroadcast(context, id_alarme, new Intent(context.getResources().getString(R.string.projectPackage) + "." + referencia), PendingIntent.FLAG_UPDATE_CURRENT);
                am.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), hora, pi);
            }
        } else {
            Intent alarmIntent = new Intent(context, receiver);
            // FLAG_UPDATE_CURRENT reuses the PendingIntent with this request code, so calling
            // again moves the one alarm to the new time instead of adding a second one.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id_alarme, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, notificationTimeInMillis, pendingIntent);
        }


    }
}
