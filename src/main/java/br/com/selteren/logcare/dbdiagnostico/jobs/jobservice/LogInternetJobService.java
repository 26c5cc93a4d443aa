/*
 * Job that uploads stored internet logs to the server and removes them locally once the server
 * accepts them. onStartJob passes 100 to LogInternetModel.permitirSincronizarLogs and keeps the
 * result in a field. It serialises each entry, including route, request and operation fields, into
 * a JSON array under "logsInternet". An AsyncTask posts it off the main thread, and
 * syncLogInternet2 deletes the same entries on success. Each path ends with stopSelf, including an
 * empty log list.
 */
package br.com.selteren.logcare.dbdiagnostico.jobs.jobservice;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.AsyncTask;

import br.com.selteren.logcare.dbdiagnostico.R;
import br.com.selteren.logcare.dbdiagnostico.db.logs.LogInternet;
import br.com.selteren.logcare.dbdiagnostico.db.logs.LogInternetModel;
import br.com.selteren.logcare.dbdiagnostico.utils.NetUtils;
import br.com.selteren.logcare.dbdiagnostico.utils.SharedUtils;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LogInternetJobService extends JobService {
    /**
     * Holds the list read at start, so deletion after the upload touches only the logs that were
     * actually sent.
     */
    private List<LogInternet> logsInternet;
    private SharedUtils sp;

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        sp = new SharedUtils(getApplicationContext());
        logsInternet = LogInternetModel.permitirSincronizarLogs(getApplicationContext(), 100);
        if (logsInternet.size() > 0) {
            try {
                JSONArray arrLogs = new JSONArray();
                JSONObject objLog;
                for(LogInternet log : logsInternet){
                    objLog = new JSONObject();
                    // Each value is converted with "" +, so every field reaches the server as a
                    // string, and a null reference becomes "null".
                    objLog.put("idLog", ""+log.getIdLog());
                    objLog.put("numCel", ""+log.getNumCel());
                    objLog.put("idCel", ""+log.getIdCel());
                    objLog.put("idMov", ""+log.getIdMov());
                    objLog.put("idRota", ""+log.getIdRota());
                    objLog.put("idSol", ""+log.getIdSol());
                    objLog.put("tipoLog", ""+log.getTipoLog());
                    objLog.put("dtLog", ""+log.getDtLog());
                    objLog.put("operacao", ""+log.getOperacao());
                    arrLogs.put(objLog);
                }

                JSONObject objLogsInternet = new JSONObject();
                objLogsInternet.put("logsInternet", arrLogs);

                // The whole object goes to the task as one JSON string; the thread-pool executor
                // lets it run alongside other AsyncTasks.
                new LogInternetTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, objLogsInternet + "");

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            stopSelf();
        }
        return false;
    }

    public class LogInternetTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... strings) {
            // Called on a worker thread because performPostCall blocks until the server answers.
            return syncLogInternet(strings[0]);
        }
        @Override
        protected void onPostExecute(String s) {
            syncLogInternet2(s);
        }
    }

    /**
     * Posts the phone number, the base id and the log JSON as form fields to syncLogInternet.php,
     * with the URL built from string resources.
     */
    public String syncLogInternet(String logs) {
        HashMap<String, String> dados = new HashMap<>();
        dados.put("numCel", sp.getNumCel());
        dados.put("idBase", String.valueOf(sp.getIdBase()));
        dados.put("logsInternet", logs);

        String result = NetUtils.performPostCall(
            getString(R.string.urlDominio) + getString(R.string.pathMobile) + "syncLogInternet.php",
            dados
        );

        // Maps the raw reply to "ok" only when it is exactly "OK"; any other text gives "erro".
        return result.equals("OK") ? "ok" : "erro";
    }

    private void syncLogInternet2(String result) {
        // On "erro" nothing is deleted, so the same logs are offered again the next time the job
        // runs.
        if (result.equals("ok")) {
            for(LogInternet log : logsInternet){
                LogInternetModel.deletaLogById(getApplicationContext(), log);
            }
        }
        // Stops the service after either outcome, since this is the last step of the upload.
        stopSelf();
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        return false;
    }
}
