/*
 * Uploads pending end-of-movement records through SyncFimMov when JobScheduler starts this
 * service. Static flags, read by JobsUtils through isRun, stop a second run from starting while
 * one is active. Success, error and offline all go through agendarServico. It persists the attempt
 * count, clears the flags, and then either has JobsUtils schedule the next run while rows remain
 * or, after more than five attempts, arms a limitMinute alarm for FimMovReceiver.
 */
package br.com.selteren.logcare.dbdiagnostico.jobs.jobservice;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.Bundle;
import android.util.Log;

import br.com.selteren.logcare.dbdiagnostico.api.SyncFimMov;
import br.com.selteren.logcare.dbdiagnostico.api.retrofit.ApiListener;
import br.com.selteren.logcare.dbdiagnostico.api.retrofit.ApiRequestCode;
import br.com.selteren.logcare.dbdiagnostico.jobs.JobsUtils;
import br.com.selteren.logcare.dbdiagnostico.jobs.receiver.FimMovReceiver;
import br.com.selteren.logcare.dbdiagnostico.utils.SharedUtils;
import br.com.selteren.logcare.dbdiagnostico.utils.Utils;

public class EnviaFimMovJobService extends JobService implements ApiListener {
    protected static final String TAG = "_MPS_JOB";
    public static String isRunningTime = null; // ÚLTIMA EXECUÇÃO
    public static int limitMinute = 5; //Tempo de execução máxima em minutos
    public static boolean isRunning = false;
    private int mTentativas;
    private SharedUtils sp;

    /**
     * Returns false, so JobScheduler treats the job as done; the static flags are the only record
     * of an active sync.
     */
    @Override
    public boolean onStartJob(JobParameters params) {
        if (!isRun()) {
            isRunning = true;
            isRunningTime = Utils.getDataHoraAtual();

            showLog("Inicando Envio de Fim Movimentação");
            sp = new SharedUtils(getApplicationContext());
            // The counter is reloaded from SharedUtils on every start, so consecutive failures
            // across runs accumulate.
            mTentativas = sp.getTentativasFimMov();

            if(Utils.isOnline(getApplicationContext())) {
                sync();
            }else{
                // 99 exceeds the threshold of 5, so being offline goes straight to the delayed
                // alarm.
                this.agendarServico(99);
            }
        } else {
            showLog("Serviço sync Fim Movimentação já está em execução!!!");
        }
        return false;
    }

    /**
     * Clears the run flags so a stopped job does not hold off the next check; false means no
     * reschedule.
     */
    @Override
    public boolean onStopJob(JobParameters params) {
        finalizarJobService();

        return false;
    }

    private void sync(){
        new SyncFimMov(getApplicationContext(), ApiRequestCode.API_FIM_MOV, this).run();
    }

    /**
     * Keeps isRunningTime current while the upload progresses, so isRun does not expire the run
     * mid-sync.
     */
    @Override
    public void onApiLoading(ApiRequestCode arc, Bundle bundle) {
        isRunningTime = Utils.getDataHoraAtual();
    }

    @Override
    public void onApiError(ApiRequestCode arc, Bundle bundle) {
        this.agendarServico(++mTentativas);
    }

    /**
     * Success resets the counter to 0 and asks JobsUtils to check for remaining rows.
     */
    @Override
    public void onApiFinish(ApiRequestCode arc, Bundle bundle) {
        this.agendarServico(0);
    }

    private void registarTentativas(){
        sp.setTentativasFimMov(mTentativas);
    }

    private void agendarServico(int tentativas){
        mTentativas = tentativas;
        this.registarTentativas();

        showLog("Finalizando Envio de Fim Movimentação");
        // The flags must be cleared before verificaFimMov runs, or its isRun check would block the
        // next job.
        this.finalizarJobService();

        if(mTentativas > 5) {
            showLog("Fim Movimentação - Segurar Chamada do serviço por 5 minutos ("+tentativas+")");
            // With the counter back at 0 and stored, the next run after the alarm starts a fresh
            // series.
            mTentativas = 0;
            registarTentativas();
            JobsUtils.setAlarme(getApplicationContext(), limitMinute, JobsUtils.NAME_ALARME_FIM_MOV, FimMovReceiver.class, JobsUtils.ID_ALARME_FIM_MOV);
        }else {
            JobsUtils.verificaFimMov(getApplicationContext());
        }

        stopSelf();
    }

    /**
     * Returns the flag, but first resets it when there is no start time or the start is over
     * limitMinute minutes old. With limit 5, a run started 6 minutes ago counts as finished.
     */
    public static boolean isRun() {
        int minut = 0;
        if (isRunningTime != null) {
            minut = Utils.difDateInMinute(isRunningTime);
            showLog("Ultima Execução: " + isRunningTime + " (" + (minut) + ")");
        }

        if (isRunningTime == null || (minut > limitMinute)) {
            isRunning = false;
            isRunningTime = null;
        }

        return isRunning;
    }

    protected void finalizarJobService(){
        isRunning = false;
        isRunningTime = null;
    }

    protected static void showLog(String msg) {
        Log.d(TAG, msg);
    }
}
