package br.com.selteren.logcare.dbdiagnostico.jobs.service;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;

import br.com.selteren.logcare.dbdiagnostico.R;
import br.com.selteren.logcare.dbdiagnostico.utils.NetUtils;
import br.com.selteren.logcare.dbdiagnostico.utils.SharedUtils;

import java.util.HashMap;

//Classe utilizada caso seja necessario enviar algum dado ao servidor antes do app fechar
public class ShutdownService extends Service {
    private SharedUtils sp;

    @Override
    public void onCreate() {
        // sp must be set before the task starts, because syncShutdown reads it on the background
        // thread.
        sp = new SharedUtils(getApplicationContext());
        //Inicializacao da Task
        new ShutdownTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
    }

    //Envio de shutdown ao servidor
    public String syncShutdown(){
        //Monta lista de dados a serem enviados ao servidor
        HashMap<String, String> dados = new HashMap<>();
        // An unregistered phone is sent as an empty numCel; both ids are sent as decimal text.
        dados.put("numCel", sp.getNumCel());
        dados.put("idBase", String.valueOf(sp.getIdBase()));
        dados.put("idEmpresa", String.valueOf(sp.getIdEmpresa()));

        //Envia os dados e retorna a resposta do servidor
        return NetUtils.performPostCall(getString(R.string.urlDominio) + getString(R.string.pathMobile) + "shutdownService.php", dados);
    }

    //Task que envia o shutdown ao servidor em segundo plano
    public class ShutdownTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            //Envia shutdown
            return syncShutdown();

        }

        /**
         * The service stops itself once the post returns, whatever the response.
         */
        @Override
        protected void onPostExecute(String response) {
            //Encerra o servico
            stopSelf();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started.
        return null;
    }
}
