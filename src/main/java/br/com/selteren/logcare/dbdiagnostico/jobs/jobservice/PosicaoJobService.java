/*
 * Sends recorded GPS positions in batches. onStartJob reads a batch from PosicaoModel, builds a
 * JSON payload and starts SyncPosTask on the AsyncTask thread pool. The task's doInBackground
 * calls syncPos, which posts the payload to gpsMulti_v1.php and turns the reply into "ok" or
 * "erro". onPostExecute then calls syncPos2, which deletes the sent positions on "ok", re-arms the
 * position alarm on Android O and later, and stops the service. The posicoes field is shared
 * between onStartJob and syncPos2, so exactly the rows that were sent are the rows deleted.
 */
package br.com.selteren.logcare.dbdiagnostico.jobs.jobservice;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import br.com.selteren.logcare.dbdiagnostico.R;
import br.com.selteren.logcare.dbdiagnostico.db.posicao.Posicao;
import br.com.selteren.logcare.dbdiagnostico.db.posicao.PosicaoModel;
import br.com.selteren.logcare.dbdiagnostico.jobs.JobsUtils;
import br.com.selteren.logcare.dbdiagnostico.jobs.receiver.PosicaoReceiver;
import br.com.selteren.logcare.dbdiagnostico.utils.NetUtils;
import br.com.selteren.logcare.dbdiagnostico.utils.SharedUtils;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PosicaoJobService extends JobService {


    private SharedUtils sp;
    /**
     * Holds the batch read in onStartJob so syncPos2 can delete the same rows after the upload;
     * rows stored after the read are not touched.
     */
    private List<Posicao> posicoes;

    @Override
    public boolean onStartJob(JobParameters params) {

        sp = new SharedUtils(getApplicationContext());
        // The limit of 50 bounds how many positions go into a single POST.
        posicoes = PosicaoModel.listaPosicaoLimite(getApplicationContext(), 50);

        try {

            // An empty batch stops the service right away, with no upload and no alarm.
            if(posicoes.size() > 0) {


                JSONArray localizacoes = new JSONArray();

                for (Posicao p : posicoes) {
                    JSONObject pontoSol = new JSONObject();
                    pontoSol.put("latitude",    p.getLatitude());
                    pontoSol.put("longitude",   p.getLongitude());
                    pontoSol.put("dt_cadastro", p.getDtCadastro());
                    pontoSol.put("idMov",       String.valueOf(p.getIdMov()));
                    pontoSol.put("idSol",       String.valueOf(p.getIdSol()));

                    localizacoes.put(pontoSol);
                }


                JSONObject posicoesLocalizacao = new JSONObject();
                posicoesLocalizacao.put("posicoes", localizacoes);

                // The payload is passed to the task as a string; the trailing concatenation
                // serializes the JSONObject.
                new SyncPosTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, posicoesLocalizacao + "");


            } else {
                stopSelf();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Returning false ends the job for the scheduler; stopSelf in syncPos2 or the empty branch
        // finishes the service side.
        return false;
    }

    /**
     * The parameter here is the serialized JSON, not the posicoes field.
     */
    private String syncPos(String posicoes) {
        String resposta = "erro";

        try{
            HashMap<String,String> parametros = new HashMap<>();
            parametros.put("numCel",    String.valueOf(sp.getNumCel()));
            parametros.put("idBase",    String.valueOf(sp.getIdBase()));
            parametros.put("posicoes",  String.valueOf(posicoes));

            String s = NetUtils.performPostCall(getString(R.string.urlDominio) + getString(R.string.pathMobile) + "gpsMulti_v1.php", parametros);

            JSONObject json = new JSONObject(s);
            // Success needs a JSON reply whose confirma field is the string "1". A reply that is
            // not JSON, or has no confirma field, ends in the catch and keeps "erro".
            if (json.getString("confirma").equals("1")) {
                resposta = "ok";
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


        return resposta;
    }

    private void syncPos2(String resposta) {

        // On "erro" the positions stay stored, so the next run sends them again.
        if(resposta.equals("ok")) {

            for(Posicao p: posicoes) {
                PosicaoModel.deletaPosicaoById(this, p);
            }
        }

        // On versions below O, no alarm is set here.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Log.d("PosicaoJobService", "reagendando alarme");
            JobsUtils.setAlarme(getApplicationContext(), 5L, "ALARME_POSICAO", PosicaoReceiver.class, 1);
        }
        stopSelf();
    }

    public class SyncPosTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... jsonPosicoesStr) {


            String resposta = syncPos(jsonPosicoesStr[0]);
            return resposta;
        }

        @Override
        protected void onPostExecute(String resposta) {
            // onPostExecute runs on the main thread, so the deletes and alarm setup in syncPos2
            // happen there.
            syncPos2(resposta);
        }
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Returning false asks JobScheduler not to reschedule this job after it is stopped.
        return false;
    }

}
