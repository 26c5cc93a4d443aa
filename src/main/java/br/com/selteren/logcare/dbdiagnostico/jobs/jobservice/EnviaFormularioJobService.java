/*
 * Job that sends pending forms through SyncFormulario and then schedules its next run, with a
 * retry count kept in shared preferences. onStartJob checks a static running flag with a
 * timestamp, so one run at a time proceeds. It then syncs, or reschedules at once when offline.
 * The API callbacks lead into agendarServico: an error raises the count and a finish resets it. Up
 * to five counted attempts reschedule through JobsUtils.verificaFormulario. Above five, the count
 * resets and an alarm waits limitMinute minutes.
 */
package br.com.selteren.logcare.dbdiagnostico.jobs.jobservice;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.Bundle;
import android.util.Log;

import br.com.selteren.logcare.dbdiagnostico.api.SyncFormulario;
import br.com.selteren.logcare.dbdiagnostico.api.retrofit.ApiListener;
import br.com.selteren.logcare.dbdiagnostico.api.retrofit.ApiRequestCode;
import br.com.selteren.logcare.dbdiagnostico.jobs.JobsUtils;
import br.com.selteren.logcare.dbdiagnostico.jobs.receiver.FormularioReceiver;
import br.com.selteren.logcare.dbdiagnostico.utils.SharedUtils;
import br.com.selteren.logcare.dbdiagnostico.utils.Utils;

public class EnviaFormularioJobService extends JobService implements ApiListener {
    protected static final String TAG = "_MPS_JOB";
    /**
     * Static, so the flag and timestamp are shared by every instance in the process and survive
     * between job runs.
     */
    public static boolean isRunning = false;
    public static String isRunningTime = null;
    /**
     * Serves both as the age in minutes after which a running flag counts as stale and as the
     * alarm delay.
     */
    public static int limitMinute = 5;

    private int mTentativas;
    private SharedUtils sp;

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        if (!isRun()) {
            isRunning = true;
            isRunningTime = Utils.getDataHoraAtual();
            showLog("Inicando Envio de formularios");

            sp = new SharedUtils(getApplicationContext());
            mTentativas = sp.getTentativasFormulario();

            if (Utils.isOnline(getApplicationContext())) {
                sync();
            } else {
                // 99 is above the limit of five, so going offline always takes the alarm branch in
                // agendarServico.
                agendarServico(99);
            }
        } else {
            showLog("Serviço sync formulario já está em execução!!!");
        }
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        finalizarJobService();
        return false;
    }

    private void sync() {
        new SyncFormulario(getApplicationContext(), ApiRequestCode.API_SYNC_FORMULARIO, this).run();
    }

    @Override
    public void onApiLoading(ApiRequestCode request, Bundle data) {
        // Refreshing the timestamp during long uploads keeps isRun from treating an active sync as
        // stale.
        isRunningTime = Utils.getDataHoraAtual();
    }

    @Override
    public void onApiError(ApiRequestCode request, Bundle data) {
        // Starting from 0, the first five errors reschedule at once with counts 1 to 5; the sixth
        // makes the count 6, which triggers the alarm and a reset to 0.
        agendarServico(++mTentativas);
    }

    @Override
    public void onApiFinish(ApiRequestCode request, Bundle data) {
        agendarServico(0);
    }

    private void registarTentativas() {
        sp.setTentativasFormulario(mTentativas);
    }

    private void agendarServico(int tentativas) {
        mTentativas = tentativas;
        registarTentativas();
        showLog("Finalizando Envio de formulario");
        finalizarJobService();
        // The count is saved before this check, so a reschedule reads the updated value in its
        // next onStartJob.
        if (mTentativas <= 5) {
            JobsUtils.verificaFormulario(getApplicationContext());
        } else {
            showLog("Formulario - Segurar Chamada do serviço por 5 minutos (" + tentativas + ")");
            mTentativas = 0;
            registarTentativas();
            JobsUtils.setAlarme(getApplicationContext(), limitMinute, "ALARME_FORMULARIO", FormularioReceiver.class, 8);
        }
        stopSelf();
    }

    /**
     * Clears a flag that is older than limitMinute minutes, so a run that never reported back
     * cannot block later ones forever.
     */
    public static boolean isRun() {
        int min = 0;
        if (isRunningTime != null) {
            min = Utils.difDateInMinute(isRunningTime);
            showLog("Ultima Execução: " + isRunningTime + " (" + min + ")");
        }

        // For example, a timestamp 7 minutes old gives min 7, which is more than 5, so the flag is
        // cleared and a new run may start.
        if (isRunningTime == null || min > limitMinute) {
            isRunning = false;
            isRunningTime = null;
        }
        return isRunning;
    }

    protected void finalizarJobService() {
        isRunning = false;
        isRunningTime = null;
    }

    protected static void showLog(String msg) {
        Log.d(TAG, msg);
    }
}
