/*
 * Uploads pending assinaturas through SyncAssinatura when JobScheduler starts this service. Static
 * flags, read by JobsUtils through isRun, keep runs from overlapping. The sync reports back
 * through the ApiListener callbacks, which all end in agendarServico. That method stores the
 * attempt count in SharedUtils and clears the flags. It then either lets JobsUtils schedule the
 * next run or, after too many failures or when offline, arms a limitMinute alarm addressed to
 * AssinaturaReceiver.
 */
package br.com.selteren.logcare.dbdiagnostico.jobs.jobservice;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.Bundle;
import android.util.Log;

import br.com.selteren.logcare.dbdiagnostico.api.SyncAssinatura;
import br.com.selteren.logcare.dbdiagnostico.api.retrofit.ApiListener;
import br.com.selteren.logcare.dbdiagnostico.api.retrofit.ApiRequestCode;
import br.com.selteren.logcare.dbdiagnostico.jobs.JobsUtils;
import br.com.selteren.logcare.dbdiagnostico.jobs.receiver.AssinaturaReceiver;
import br.com.selteren.logcare.dbdiagnostico.utils.SharedUtils;
import br.com.selteren.logcare.dbdiagnostico.utils.Utils;

public class EnviaAssinaturaJobService extends JobService implements ApiListener {
    protected static final String TAG = "_MPS_JOB";
    public static String isRunningTime = null; // ÚLTIMA EXECUÇÃO
    public static int limitMinute = 5; //Tempo de execução máxima em minutos
    public static boolean isRunning = false;
    private int mTentativas;
    private SharedUtils sp;

    /**
     * Returning false tells JobScheduler this job holds no further work, so progress is tracked
     * only by the static flags and the callbacks.
     */
    @Override
    public boolean onStartJob(JobParameters params) {
        if (!isRun()) {
            isRunning = true;
            isRunningTime = Utils.getDataHoraAtual();

            showLog("Inicando Envio de Assinaturas");
            sp = new SharedUtils(getApplicationContext());
            // The attempt count is kept in SharedUtils, so failures add up across separate job
            // runs until a success resets it.
            mTentativas = sp.getTentativasAssinatura();
            if(Utils.isOnline(getApplicationContext())) {
                sync();
            }else{
                // Offline, 99 makes agendarServico take the alarm branch at once instead of
                // retrying right away.
                this.agendarServico(99);
            }
        } else {
            showLog("Serviço sync assinatura já está em execução!!!");
        }
        return false;
    }

    /**
     * Returning false asks JobScheduler not to reschedule. Clearing the flags lets the next check
     * start a fresh run.
     */
    @Override
    public boolean onStopJob(JobParameters params) {
        finalizarJobService();

        return false;
    }

    /**
     * Refreshing the timestamp during a long upload keeps isRun from treating the run as stale
     * after limitMinute.
     */
    @Override
    public void onApiLoading(ApiRequestCode arc, Bundle bundle) {
        isRunningTime = Utils.getDataHoraAtual();
    }

    private void sync(){
        new SyncAssinatura(getApplicationContext(), ApiRequestCode.API_SYNC_ASSINATURA, this).run();
    }

    @Override
    public void onApiFinish(ApiRequestCode arc, Bundle bundle) {
        this.agendarServico(0);
    }

    /**
     * Each error adds one attempt. Starting from a stored 0, errors one to five reschedule at
     * once, and the sixth arms the alarm.
     */
    @Override
    public void onApiError(ApiRequestCode arc, Bundle bundle) {
        this.agendarServico(++mTentativas);
    }

    private void registarTentativas(){
        sp.setTentativasAssinatura(mTentativas);
    }

    private void agendarServico(int tentativas){
        mTentativas = tentativas;
        this.registarTentativas();

        showLog("Finalizando Envio de Assinaturas");
        // The flags must be cleared before the check below; otherwise isRun would still return
        // true and verificaAssinaturas would schedule nothing.
        this.finalizarJobService();

        if(mTentativas > 5) {
            showLog("Assinatura - Segurar Chamada do serviço por 5 minutos ("+tentativas+")");
            // Resetting to zero gives the run after the alarm a fresh series of attempts.
            mTentativas = 0;
            registarTentativas();
            JobsUtils.setAlarme(getApplicationContext(), limitMinute, JobsUtils.NAME_ALARME_ASSING, AssinaturaReceiver.class, JobsUtils.ID_ALARME_ASSING);
        } else {
            JobsUtils.verificaAssinaturas(getApplicationContext());
        }

        stopSelf();
    }

    /**
     * Clears the flags as a side effect when no start time is set or it is more than limitMinute
     * minutes old. For example, a start 6 minutes ago with limit 5 returns false.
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
