/*
 * Job that uploads stored phone logs to the server and deletes them locally once the server
 * accepts them. onStartJob passes 100 to LogCelularModel.permitirSincronizarLogs. It keeps the
 * returned list in a field, turns it into JSON and posts it on a background AsyncTask. The task
 * result comes back on the main thread to syncLogCelular2, which deletes the logs in that same
 * list and stops the service. With no logs, the service stops at once.
 */
package br.com.selteren.logcare.dbdiagnostico.jobs.jobservice;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.AsyncTask;

import br.com.selteren.logcare.dbdiagnostico.R;
import br.com.selteren.logcare.dbdiagnostico.db.logs.LogCelular;
import br.com.selteren.logcare.dbdiagnostico.db.logs.LogCelularModel;
import br.com.selteren.logcare.dbdiagnostico.utils.NetUtils;
import br.com.selteren.logcare.dbdiagnostico.utils.SharedUtils;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LogCelularJobService extends JobService {
    /**
     * Shared between onStartJob and syncLogCelular2, so only the logs captured at start are
     * deleted; logs added during the upload stay for the next run.
     */
    private List<LogCelular> logsCelulares;
    private SharedUtils sp;

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        sp = new SharedUtils(getApplicationContext());
        logsCelulares = LogCelularModel.permitirSincronizarLogs(getApplicationContext(), 100);
        if (logsCelulares.size() > 0) {
            try {
                JSONArray arrLogs = new JSONArray();
                JSONObject objLog;
                for(LogCelular log : logsCelulares){
                    objLog = new JSONObject();
                    // Concatenating with "" turns each value into a string, so a null reference is
                    // sent as the text "null".
                    objLog.put("idLog", ""+log.getIdLog());
                    objLog.put("numCel", ""+log.getNumCel());
                    objLog.put("idCel", ""+log.getIdCel());
                    objLog.put("idMov", ""+log.getIdMov());
                    objLog.put("tipoLog", ""+log.getTipoLog());
                    objLog.put("dtLog", ""+log.getDtLog());
                    arrLogs.put(objLog);
                }

                JSONObject objLogsCelular = new JSONObject();
                objLogsCelular.put("logsCelular", arrLogs);

                // toString gives compact JSON text. THREAD_POOL_EXECUTOR runs the task alongside
                // other AsyncTasks instead of queuing it behind them.
                new LogCelularTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, objLogsCelular + "");

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            stopSelf();
        }
        return false;
    }

    public class LogCelularTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Runs on a worker thread, so the blocking network call stays off the main thread.
            return syncLogCelular(strings[0]);
        }

        @Override
        protected void onPostExecute(String s) {
            syncLogCelular2(s);
        }
    }

    /**
     * Sends the phone number, the base id and the JSON text as POST fields to syncLogCelular.php
     * under the domain and path from string resources.
     */
    public String syncLogCelular(String logs) {
        HashMap<String, String> dados = new HashMap<>();
        dados.put("numCel", sp.getNumCel());
        dados.put("idBase", String.valueOf(sp.getIdBase()));
        dados.put("logsCelular", logs);

        String result = NetUtils.performPostCall(
            getString(R.string.urlDominio) + getString(R.string.pathMobile) + "syncLogCelular.php",
            dados
        );

        // Only an exact "OK" response counts as success; anything else becomes "erro", which
        // leaves the logs stored for a later run.
        return result.equals("OK") ? "ok" : "erro";
    }

    public void syncLogCelular2(String result) {
        // Runs on the main thread after the upload. Logs are deleted one by one, and only after a
        // successful send.
        if (result.equals("ok")) {
            for(LogCelular log : logsCelulares){
                LogCelularModel.deletaLogById(getApplicationContext(), log);
            }
        }
        stopSelf();
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        return false;
    }
}
