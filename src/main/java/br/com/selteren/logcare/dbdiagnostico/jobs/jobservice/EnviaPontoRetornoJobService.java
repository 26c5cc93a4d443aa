/*
 * Sends pending point-return data through SyncPontoRetorno, with the same guard and retry scheme
 * as the solicitation job. The static isRunning and isRunningTime flags stop overlapping runs in
 * one process, and isRun expires them after limitMinute. The count of consecutive failures is
 * stored through SharedUtils under its own point-return key. Each completion or error goes through
 * agendarServico, which chains to JobsUtils.verificaPontosRetornos. After more than five failures,
 * or when offline, it sets an alarm for PontoRetornoReceiver instead.
 */
package br.com.selteren.logcare.dbdiagnostico.jobs.jobservice;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.Bundle;
import android.util.Log;

import br.com.selteren.logcare.dbdiagnostico.api.SyncPontoRetorno;
import br.com.selteren.logcare.dbdiagnostico.api.retrofit.ApiListener;
import br.com.selteren.logcare.dbdiagnostico.api.retrofit.ApiRequestCode;
import br.com.selteren.logcare.dbdiagnostico.jobs.JobsUtils;
import br.com.selteren.logcare.dbdiagnostico.jobs.receiver.PontoRetornoReceiver;
import br.com.selteren.logcare.dbdiagnostico.utils.SharedUtils;
import br.com.selteren.logcare.dbdiagnostico.utils.Utils;

public class EnviaPontoRetornoJobService extends JobService implements ApiListener {

    private SharedUtils sp;
    private int mTentativas;

    protected static final String TAG = "_MPS_JOB";

    public static String isRunningTime;
    public static boolean isRunning;
    public static int limitMinute = 5;

    @Override
    public boolean onStartJob(JobParameters params) {

        // isRun may clear a stale guard as a side effect before this check reads it.
        if (! isRun()) {

            isRunning = true;
            isRunningTime = Utils.getDataHoraAtual();

            showLog("Inicando Envio de Ponto Retorno");

            sp = new SharedUtils(getApplicationContext());
            // The stored count carries failures from earlier runs into this one.
            mTentativas = sp.getTentativasPontoRetorno();

            // Offline uses the sentinel 99, which exceeds the limit of 5 and goes directly to the
            // delayed alarm.
            if (Utils.isOnline(getApplicationContext()))
                sync();
            else
                agendarServico(99);

        } else {
            showLog("Serviço sync Ponto Retorno já está em execução!!!");
        }

        // False means JobScheduler keeps no work in progress for this job; the callbacks arrange
        // the next attempt themselves.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {

        // Clearing the static guard here lets the next onStartJob proceed without waiting for
        // limitMinute to expire.
        finalizarJobService();
        return false;

    }

    private void sync() {
        new SyncPontoRetorno(getApplicationContext(), ApiRequestCode.API_SYNC_PONTO_RETORNO, this).run();
    }

    @Override
    public void onApiLoading(ApiRequestCode t, Bundle args) {
        // Each loading callback moves the timestamp forward, so the staleness check in isRun
        // counts from the latest progress.
        isRunningTime = Utils.getDataHoraAtual();
    }

    @Override
    public void onApiError(ApiRequestCode t, Bundle args) {
        // The pre-increment raises the count before agendarServico compares it with 5.
        agendarServico(++mTentativas);
    }

    @Override
    public void onApiFinish(ApiRequestCode t, Bundle args) {
        // Success sets the count to 0, so the next chained run starts with a fresh retry budget.
        agendarServico(0);
    }

    private void registarTentativas() {
        sp.setTentativasPontoRetorno(mTentativas);
    }

    private void agendarServico(int mTentativas) {

        // The assignment to the field comes before registarTentativas, which reads the field
        // rather than the parameter.
        this.mTentativas = mTentativas;
        registarTentativas();

        showLog("Finalizando Envio de Ponto Retorno");

        finalizarJobService();

        // Example: counts 1 to 5 recheck right away. A count of 6 logs 6, resets the stored count
        // to 0, and sets ALARME_PONTO_RETORNO with limitMinute.
        if (this.mTentativas <= 5) {
            JobsUtils.verificaPontosRetornos(getApplicationContext());
        } else {

            showLog("Ponto Retorno - Segurar Chamada do serviço por 5 minutos (" + mTentativas + ")");

            this.mTentativas = 0;
            registarTentativas();

            JobsUtils.setAlarme(
                    getApplicationContext(),
                    limitMinute,
                    "ALARME_PONTO_RETORNO",
                    PontoRetornoReceiver.class,
                    10
            );

        }

        stopSelf();
    }

    /**
     * Reports whether a run holds the guard, and releases a guard that has no timestamp or is
     * older than limitMinute.
     */
    public static boolean isRun() {
        int difMin = 0;
        if (isRunningTime != null) {
            difMin = Utils.difDateInMinute(isRunningTime);
            showLog("Ultima Execução: " + isRunningTime + " (" + difMin + ")");
        }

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
