/*
 * Uploads pending object photos through SyncFoto when JobScheduler starts this service. Static
 * flags shared with JobsUtils through isRun guard against overlapping runs. Every outcome of the
 * sync passes through agendarServico. It stores the attempt count in SharedUtils and clears the
 * flags, then either has JobsUtils check again for photos still pending, or, when offline or after
 * the sixth consecutive failure, arms a limitMinute alarm for FotoReceiver.
 */
package br.com.selteren.logcare.dbdiagnostico.jobs.jobservice;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.Bundle;
import android.util.Log;

import br.com.selteren.logcare.dbdiagnostico.api.SyncFoto;
import br.com.selteren.logcare.dbdiagnostico.api.retrofit.ApiListener;
import br.com.selteren.logcare.dbdiagnostico.api.retrofit.ApiRequestCode;
import br.com.selteren.logcare.dbdiagnostico.jobs.JobsUtils;
import br.com.selteren.logcare.dbdiagnostico.jobs.receiver.FotoReceiver;
import br.com.selteren.logcare.dbdiagnostico.utils.SharedUtils;
import br.com.selteren.logcare.dbdiagnostico.utils.Utils;

public class EnviaFotoJobService extends JobService implements ApiListener {
    protected static final String TAG = "_MPS_JOB";
    public static String isRunningTime = null; // ÚLTIMA EXECUÇÃO
    public static int limitMinute = 5; //Tempo de execução máxima em minutos
    public static boolean isRunning = false;
    private int mTentativas;
    private SharedUtils sp;

    /**
     * Returning false ends the job from JobScheduler's view at once; the sync is followed only
     * through the callbacks.
     */
    @Override
    public boolean onStartJob(JobParameters params) {
        if (!isRun()) {
            isRunning = true;
            isRunningTime = Utils.getDataHoraAtual();

            showLog("Inicando Envio de Fotos");
            sp = new SharedUtils(getApplicationContext());
            // Attempts persist across runs in SharedUtils, and only a success or the alarm branch
            // resets them.
            mTentativas = sp.getTentativasFotoObjeto();

            if(Utils.isOnline(getApplicationContext())) {
                sync();
            }else{
                // Offline, 99 forces the alarm branch, so there is no tight loop of immediate
                // reschedules.
                this.agendarServico(99);
            }
        } else {
            showLog("Serviço sync foto já está em execução!!!");
        }
        return false;
    }

    /**
     * Clears the flags so the next verificaFotosObjetos call is not blocked; false asks for no
     * reschedule.
     */
    @Override
    public boolean onStopJob(JobParameters params) {
        finalizarJobService();

        return false;
    }

    private void sync(){
        new SyncFoto(getApplicationContext(), ApiRequestCode.API_SYNC_FOTO, this).run();
    }

    /**
     * Each loading callback refreshes the start time, so a long photo upload is not judged stale
     * by isRun.
     */
    @Override
    public void onApiLoading(ApiRequestCode arc, Bundle bundle) {
        isRunningTime = Utils.getDataHoraAtual();
    }

    /**
     * For example, a stored count of 5 becomes 6 here, which exceeds 5 and triggers the alarm.
     */
    @Override
    public void onApiError(ApiRequestCode arc, Bundle bundle) {
        this.agendarServico(++mTentativas);
    }

    @Override
    public void onApiFinish(ApiRequestCode arc, Bundle bundle) {
        this.agendarServico(0);
    }

    private void registarTentativas(){
        sp.setTentativasFotoObjeto(mTentativas);
    }

    private void agendarServico(int tentativas){
        mTentativas = tentativas;
        this.registarTentativas();

        showLog("Finalizando Envio de Fotos");
        // Clearing the flags first is required so verificaFotosObjetos sees no active run and can
        // schedule again.
        this.finalizarJobService();

        if(mTentativas > 5) {
            showLog("Fotos - Segurar Chamada do serviço por 5 minutos ("+tentativas+")");
            mTentativas = 0;
            registarTentativas();
            JobsUtils.setAlarme(getApplicationContext(), limitMinute, JobsUtils.NAME_ALARME_FOTO, FotoReceiver.class, JobsUtils.ID_ALARME_FOTO);
        } else {
            JobsUtils.verificaFotosObjetos(getApplicationContext());
        }

        stopSelf();
    }

    /**
     * Has a side effect: a missing start time, or one older than limitMinute minutes, resets both
     * flags before isRunning is returned.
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
