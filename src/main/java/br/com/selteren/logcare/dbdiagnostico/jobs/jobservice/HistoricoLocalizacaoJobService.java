/*
 * Uploads stored location history one movement at a time, from a background thread started by
 * onStartJob. The job uses the same static isRunning and isRunningTime guard, and keeps its retry
 * count in SharedUtils under the history key. sync picks the record returned by getBySync and
 * gathers every history row with that record's idMov. It posts them as a JSON string to
 * syncHistoricoLocalizacao.php and deletes them only when the body is exactly "OK". Outcomes go
 * through agendarServico, which chains to JobsUtils.verificaHistoricoLocalizacao or, after more
 * than five failures, sets an alarm for HistoricoLocalizacaoReceiver.
 */
package br.com.selteren.logcare.dbdiagnostico.jobs.jobservice;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.util.Log;

import br.com.selteren.logcare.dbdiagnostico.R;
import br.com.selteren.logcare.dbdiagnostico.db.historico_localizacao.HistoricoLocalizacao;
import br.com.selteren.logcare.dbdiagnostico.db.historico_localizacao.HistoricoLocalizacaoModel;
import br.com.selteren.logcare.dbdiagnostico.jobs.JobsUtils;
import br.com.selteren.logcare.dbdiagnostico.jobs.receiver.HistoricoLocalizacaoReceiver;
import br.com.selteren.logcare.dbdiagnostico.utils.NetUtils;
import br.com.selteren.logcare.dbdiagnostico.utils.SharedUtils;
import br.com.selteren.logcare.dbdiagnostico.utils.Utils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class HistoricoLocalizacaoJobService extends JobService {

    private SharedUtils sp;
    private int mTentativas;

    protected static final String TAG = "_MPS_JOB";

    public static String isRunningTime;
    public static boolean isRunning;
    public static int limitMinute = 5;

    @Override
    public boolean onStartJob(JobParameters params) {

        // The guard is checked on the main thread before the worker thread exists, so it covers
        // the whole network exchange.
        if (! isRun()) {

            isRunning = true;
            isRunningTime = Utils.getDataHoraAtual();

            showLog("Inicando Envio de Hist Localizacao");

            sp = new SharedUtils(getApplicationContext());
            mTentativas = sp.getTentativasHistLocalizacao();

            if (Utils.isOnline(getApplicationContext()))
                sync();
            else
                agendarServico(99);

        } else {
            showLog("Serviço sync Hist Localizacao já está em execução!!!");
        }

        // The job reports no ongoing work even though the thread may still be running; the
        // thread's outcome drives the next schedule.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {

        finalizarJobService();
        return false;

    }

    private void sync() {

        // Database access and the blocking POST run on a plain thread. As a result,
        // agendarServico, the SharedUtils writes and stopSelf are all called from this thread.
        new Thread(() -> {
            try {

                HistoricoLocalizacao h = HistoricoLocalizacaoModel.getBySync(getApplicationContext());
                long idMov = h.getIdMov();

                // An idMov of 0 or less takes the else branch, which only releases the guard and
                // schedules nothing.
                if (idMov > 0) {

                    JSONObject historicoLocalizaco = new JSONObject();
                    JSONArray locais = new JSONArray();

                    // All rows sharing the movement id go into one request, so a single successful
                    // call can delete several rows.
                    for (HistoricoLocalizacao h2 : HistoricoLocalizacaoModel.getByIdMov(getApplicationContext(), h.getIdMov())) {

                        JSONObject historico = new JSONObject();
                        historico.put("latitude", h2.getLat());
                        historico.put("longitude", h2.getLon());
                        historico.put("dt_cadastro", h2.getDtCadastro());
                        // The ids are sent as strings, while latitude, longitude and dt_cadastro
                        // keep their original value types in the JSON.
                        historico.put("idMov", String.valueOf(h2.getIdMov()));
                        historico.put("idSol", String.valueOf(h2.getIdSol()));
                        historico.put("idPonto", String.valueOf(h2.getIdPonto()));
                        historico.put("tipo_localizacao", String.valueOf(h2.getTpGetLocation()));

                        locais.put(historico);
                    }

                    historicoLocalizaco.put("locais", locais);

                    HashMap<String, String> param = new HashMap<>();
                    param.put("idMov", String.valueOf(idMov));
                    param.put("idBase", String.valueOf(sp.getIdBase()));
                    param.put("numCel", sp.getNumCel());
                    // The nested object is serialized to a string and sent as one form parameter,
                    // next to the idMov, idBase and numCel fields.
                    param.put("historicoLocalizacao", String.valueOf(historicoLocalizaco));

                    Thread.sleep(600);
                    String s = NetUtils.performPostCall(String.format("%s%s%s", getString(R.string.urlDominio), getString(R.string.pathMobile), "syncHistoricoLocalizacao.php"), param);

                    // Only an exact "OK" counts as success. Any other body, including "ok" with
                    // different case or surrounding whitespace, is treated as a failure.
                    if (s.equals("OK")) {
                        // Rows are deleted before rescheduling, so the chained run picks the next
                        // movement rather than resending this one.
                        HistoricoLocalizacaoModel.deletarByIdMovAndSync(getApplicationContext(), idMov);
                        agendarServico(0);
                    } else {
                        agendarServico(++mTentativas);
                    }

                } else {
                    // Nothing is pending, so the chain stops here until something else schedules
                    // the job.
                    finalizarJobService();
                }

            } catch (Exception e) {
                e.printStackTrace();
                // Any exception, such as a JSON or network failure, counts as one failed attempt
                // toward the limit of 5.
                agendarServico(++mTentativas);
                finalizarJobService();
            }
        }).start();
    }

    private void registarTentativas() {
        sp.setTentativasHistLocalizacao(mTentativas);
    }

    private void agendarServico(int mTentativas) {

        this.mTentativas = mTentativas;
        registarTentativas();

        showLog("Finalizando Envio de Hist Localizacao");

        finalizarJobService();

        // Example: the sixth consecutive failure makes the count 6. The count is then reset to 0,
        // and ALARME_HISTORICO_LOCAL is set with limitMinute.
        if (this.mTentativas <= 5) {
            JobsUtils.verificaHistoricoLocalizacao(getApplicationContext());
        } else {

            showLog("Hist Localizacao - Segurar Chamada do serviço por 5 minutos (" + mTentativas + ")");

            this.mTentativas = 0;
            registarTentativas();

            JobsUtils.setAlarme(
                    getApplicationContext(),
                    limitMinute,
                    "ALARME_HISTORICO_LOCAL",
                    HistoricoLocalizacaoReceiver.class,
                    12
            );

        }

        stopSelf();
    }

    /**
     * Ages out a guard older than limitMinute before reporting, so a run that never released the
     * guard blocks later runs for at most that long.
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
