/*
 * Uploads pending solicitations as a JobScheduler job. onStartJob takes a process-wide guard made
 * of the static isRunning and isRunningTime, then starts SyncSolicitacao, or goes straight to
 * agendarServico when offline. SyncSolicitacao reports back through the ApiListener callbacks, and
 * the error and finish callbacks both end in agendarServico. agendarServico saves the retry count
 * through SharedUtils, releases the guard, and either calls JobsUtils.verificaPontos or, after
 * more than five retries, sets a delayed alarm for PontoReceiver.
 */
package br.com.selteren.logcare.dbdiagnostico.jobs.jobservice;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.Bundle;
import android.util.Log;

import br.com.selteren.logcare.dbdiagnostico.api.SyncSolicitacao;
import br.com.selteren.logcare.dbdiagnostico.api.retrofit.ApiListener;
import br.com.selteren.logcare.dbdiagnostico.api.retrofit.ApiRequestCode;
import br.com.selteren.logcare.dbdiagnostico.jobs.JobsUtils;
import br.com.selteren.logcare.dbdiagnostico.jobs.receiver.PontoReceiver;
import br.com.selteren.logcare.dbdiagnostico.utils.SharedUtils;
import br.com.selteren.logcare.dbdiagnostico.utils.Utils;

public class EnviaPontoJobService extends JobService implements ApiListener {

    private SharedUtils sp;
    private int mTentativas;

    protected static final String TAG = "_MPS_JOB";

    public static String isRunningTime;
    public static boolean isRunning;
    public static int limitMinute = 5;

    @Override
    public boolean onStartJob(JobParameters params) {

        // The guard fields are static, so a second start from any instance in the same process is
        // skipped; a guard older than limitMinute is cleared inside isRun first.
        if (! isRun()) {

            isRunning = true;
            isRunningTime = Utils.getDataHoraAtual();

            showLog("Inicando Envio de Solicitação");

            sp = new SharedUtils(getApplicationContext());
            // The retry count is read back from SharedUtils on each start, so consecutive failures
            // add up across separate job runs.
            mTentativas = sp.getTentativasMov();

            // When offline, the count is set to 99, which is always above 5, so agendarServico
            // skips the immediate recheck and sets the alarm at once.
            if (Utils.isOnline(getApplicationContext()))
                sync();
            else
                agendarServico(99);

        } else {
            showLog("Serviço sync solicitação já está em execução!!!");
        }

        // Returning false tells JobScheduler the job holds no ongoing work; follow-up work is
        // scheduled by agendarServico, not by the scheduler.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {

        finalizarJobService();
        return false;

    }

    private void sync() {
        new SyncSolicitacao(getApplicationContext(), ApiRequestCode.API_SYNC_SOLICITACAO, this).run();
    }

    @Override
    public void onApiLoading(ApiRequestCode t, Bundle args) {
        // Refreshing the timestamp during loading keeps isRun from treating a slow but live sync
        // as stale after limitMinute.
        isRunningTime = Utils.getDataHoraAtual();
    }

    @Override
    public void onApiError(ApiRequestCode t, Bundle args) {
        // Example: a stored count of 5 becomes 6 here, which sends agendarServico into the alarm
        // branch.
        agendarServico(++mTentativas);
    }

    @Override
    public void onApiFinish(ApiRequestCode t, Bundle args) {
        agendarServico(0);
    }

    private void registarTentativas() {
        sp.setTentativasMov(mTentativas);
    }

    private void agendarServico(int mTentativas) {

        // The parameter shadows the field, so it is copied in before registarTentativas saves it.
        this.mTentativas = mTentativas;
        registarTentativas();

        showLog("Finalizando Envio de Solicitação");

        finalizarJobService();

        // A count of 0 to 5 triggers an immediate recheck. Any higher count resets the count to 0,
        // and the next attempt waits for the alarm.
        if (this.mTentativas <= 5) {
            JobsUtils.verificaPontos(getApplicationContext());
        } else {

            // This message prints the parameter, so it shows the value from before the reset, such
            // as 6 or 99.
            showLog("Solicitação - Segurar Chamada do serviço por 5 minutos (" + mTentativas + ")");

            this.mTentativas = 0;
            registarTentativas();

            JobsUtils.setAlarme(
                    getApplicationContext(),
                    limitMinute,
                    "ALARME_PONTO",
                    PontoReceiver.class,
                    1
            );

        }

        stopSelf();
    }

    public static boolean isRun() {
        int difMin = 0;
        if (isRunningTime != null) {
            difMin = Utils.difDateInMinute(isRunningTime);
            showLog("Ultima Execução: " + isRunningTime + " (" + difMin + ")");
        }

        // Example: if difDateInMinute reports 6, that is above limitMinute (5), so the guard is
        // dropped and isRun returns false; a value of 5 keeps it.
        if (isRunningTime == null || difMin > limitMinute) {
            isRunning = false;
            isRunningTime = null;
        }

        return isRunning;
    }

    protected void finalizarJobService() {
        isRunning = false;
        isRunningTime = null;
    }

    protected static void showLog(String texto) {
        Log.d(TAG, texto);
    }

}
