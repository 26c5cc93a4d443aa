/*
 * Collects one device snapshot per job run and posts it to the server. onStartJob reads the
 * battery once, starts a signal-strength listener, connects a GoogleApiClient and arms a 6-second
 * timer. Once the client connects, high-accuracy fused updates arrive, and the first non-null fix
 * is copied into posicaoCache and disconnects the client. When the timer fires, DadosTask posts
 * the cached fix with battery and signal data through PosicaoTask, but only if coordinates exist;
 * otherwise it ends the job. The post's result either triggers JobsUtils.verificaPosicoes or
 * stores the fix through PosicaoModel, and finalizarJob stops the listener and reports the job
 * done.
 */
package br.com.selteren.logcare.dbdiagnostico.jobs.service;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.AsyncTask;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import br.com.selteren.logcare.dbdiagnostico.R;
import br.com.selteren.logcare.dbdiagnostico.db.posicao.Posicao;
import br.com.selteren.logcare.dbdiagnostico.db.posicao.PosicaoModel;
import br.com.selteren.logcare.dbdiagnostico.jobs.JobsUtils;
import br.com.selteren.logcare.dbdiagnostico.utils.NetUtils;
import br.com.selteren.logcare.dbdiagnostico.utils.SharedUtils;
import br.com.selteren.logcare.dbdiagnostico.utils.Utils;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own connection and location listener, so the client and request built below call
 * back into this instance.
 */
public class DadosJobService extends JobService implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener {

    private final static long FASTEST_INTERVAL = 2000; /* 2 secs */
    private final static long UPDATE_INTERVAL = 2000; /* 2 sec */
    private GoogleApiClient mGoogleApiClient;
    private LocationRequest mLocationRequest;
    /**
     * Latest fix, written by atualizaPosicao on the location callback and read later from the
     * timer thread and from PosicaoTask's background thread; one instance serves the whole run.
     */
    private final Posicao posicaoCache = new Posicao();

    /**
     * 1 when the battery reports charging or full, 0 otherwise, sent as the "carregando" field.
     */
    private int carregando;
    /**
     * Charge percentage from level and scale, e.g. level 45 of scale 100 gives 45.0; the float
     * casts matter, since integer division would give 0.
     */
    private float bateria;
    /**
     * Raw GSM strength from the last onSignalStrengthsChanged; stays 0 if no callback arrived
     * before the post.
     */
    private int signalSupport = 0;

    /**
     * One-shot timer; DadosTask cancels it on its only run so the timer thread ends.
     */
    private Timer timer;
    private SharedUtils sp;
    /**
     * Kept so finalizarJob can call jobFinished for this run.
     */
    private JobParameters params;
    private MyPhoneStateListener phoneListener;

    @Override
    public boolean onStartJob(JobParameters params) {
        sp = new SharedUtils(getApplicationContext());
        this.params = params;
        // The client must exist before connect below and before any callback touches it.
        getGoogleApi();
        dadosBateria();
        dadosSinal();
        mGoogleApiClient.connect();
        timer = new Timer();
        // 6000 ms gives the location and signal callbacks time to fill the cache before DadosTask
        // reads it.
        timer.schedule(new DadosTask(), 6000);

        // The job ends in finalizarJob, once the timer and the post are done.
        return true;
    }

    private void dadosBateria() {
        // Passing a null receiver returns the sticky battery intent without registering anything,
        // so there is nothing to unregister later.
        Intent batteryStatus = this.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        carregando = status == BatteryManager.BATTERY_STATUS_CHARGING ||
                status == BatteryManager.BATTERY_STATUS_FULL ? 1 : 0;

        int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        bateria = ((float) level / (float) scale) * 100.0f;
    }

    private void dadosSinal() {
        // Kept in a field so finalizarJob can unregister this same listener with LISTEN_NONE.
        phoneListener = new MyPhoneStateListener();

        TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        telephonyManager.listen(phoneListener,PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
    }

    private void finalizarJob() {
        TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        // Stops signal callbacks before the job ends; without this the listener would keep writing
        // signalSupport after the run.
        telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
        // false tells the scheduler not to retry; on API 26+ the next run is armed by
        // JobsUtils.setAlarmeDados in the post path instead.
        jobFinished(params, false);
    }

    /* Verifica onLocationChanged() */
    private void atualizaPosicao(Location l, String provider) {
        // A null fix is ignored and updates keep coming; the first non-null fix fills the cache
        // and disconnects, so no later fix overwrites it.
        if (l != null) {
            // The pattern yields 14 digits: day, month, four-digit year, then hours, minutes and
            // seconds.
            String dtCadastro = Utils.getDataHoraAtual("ddMMyyyyHHmmss");
            posicaoCache.setLatitude(l.getLatitude()+"");
            posicaoCache.setLongitude(l.getLongitude()+"");
            posicaoCache.setDtCadastro(dtCadastro);
            posicaoCache.setProvider(provider);

            mGoogleApiClient.disconnect();
        }
    }

    /* Verifica AsyncTask */
    private String enviaPosicao() {
        // Runs on PosicaoTask's background thread; the result stays "erro" unless the server
        // confirms.
        String retorno = "erro";

        try {
            HashMap<String, String> data = new HashMap<>();
            // Every value is sent as text; the +"" concatenations turn numbers into strings.
            data.put("numCel", sp.getNumCel());
            data.put("idBase", sp.getIdBase() + "");
            data.put("latitude", posicaoCache.getLatitude()+"");
            data.put("longitude", posicaoCache.getLongitude()+"");
            data.put("provider", posicaoCache.getProvider()+"");
            data.put("bateria", bateria+"");
            data.put("carregando", carregando+"");
            data.put("sinalGsm", signalSupport+"");

            String url = getString(R.string.urlDominio)
                    + getString(R.string.pathMobile)
                    + "syncDadosCel.php";

            // The reply must be a JSON object with a "confirma" key: "1" means accepted, any other
            // value leaves "erro", and a parse error or a missing key is caught below and also
            // leaves "erro".
            String result = NetUtils.performPostCall(url, data);
            JSONObject json = new JSONObject(result);
            String status = json.getString("confirma");

            if (status.equals("1")) {
                retorno = "ok";
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return retorno;
    }

    /**
     * Runs on the main thread from onPostExecute, after the network call has finished.
     */
    private void enviaPosicao(String r) {
        if (r.equals("ok")) {
            JobsUtils.verificaPosicoes(DadosJobService.this);
        }
        else {
            // On failure a fresh Posicao copy of the cache is inserted, so the stored record does
            // not share the instance this service writes to.
            Posicao pos = new Posicao();
            pos.setLatitude(posicaoCache.getLatitude());
            pos.setLongitude(posicaoCache.getLongitude());
            pos.setProvider(posicaoCache.getProvider());
            pos.setDtCadastro(posicaoCache.getDtCadastro());

            PosicaoModel.inserePosicao(DadosJobService.this, pos);
        }

        // Only on API 26 and up does this path re-arm the data alarm.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            JobsUtils.setAlarmeDados(getApplicationContext());

        // Called last, after the result has been handled either way.
        finalizarJob();
    }

    /* Localização GMS */
    private void getGoogleApi() {
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
    }

    /**
     * Asks for a fix every 2 s, no faster than 2 s, at high accuracy.
     */
    protected void createLocationRequest() {
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(UPDATE_INTERVAL);
        mLocationRequest.setFastestInterval(FASTEST_INTERVAL);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    protected void startLocationUpdates() {
        // Needs a connected client, which is why only onConnected calls it; fixes come back
        // through onLocationChanged.
        LocationServices.FusedLocationApi.requestLocationUpdates(
                mGoogleApiClient,
                mLocationRequest,
                this
        );
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // false means the job is not rescheduled if the system stops it early.
        return false;
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Connection to Google Play services failed
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Request setup waits for the connection because requestLocationUpdates needs a connected
        // client.
        createLocationRequest();
        startLocationUpdates();
    }

    @Override
    public void onConnectionSuspended(int i) {
        // Connection into GoogleApiClient has been suspended
    }

    @Override
    public void onLocationChanged(Location location) {
        // Stores the provider that the fix itself reports, next to its coordinates in the cache.
        atualizaPosicao(location, location.getProvider());
    }

    /* AsyncTask */
    class PosicaoTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Disconnecting here stops further fixes from changing the cache while the background
            // post reads it; the check skips a client that is already down.
            if (mGoogleApiClient.isConnected())
                mGoogleApiClient.disconnect();
        }

        @Override
        protected String doInBackground(String... strings) {
            return enviaPosicao();
        }

        @Override
        protected void onPostExecute(String s) {
            enviaPosicao(s);
        }
    }

    /* TimerTask */
    class DadosTask extends TimerTask {
        @Override
        public void run() {
            // Cancelling on the first run ends the timer thread; this task is scheduled only once.
            timer.cancel();

            // Posts only when both coordinates are non-empty.
            if (!posicaoCache.getLatitude().equals("") &&
                    !posicaoCache.getLongitude().equals("") &&
                    posicaoCache.getLatitude() != null &&
                    posicaoCache.getLongitude() != null) {

                /* Salva no Share */
                sp.inserirInfoGps(
                        posicaoCache.getLatitude(),
                        posicaoCache.getLongitude(),
                        posicaoCache.getDtCadastro());

                /* Envia posição e demais dados para WebService */
                new PosicaoTask().execute();
            } else {
                // No fix within the 6 s window: the job ends here without posting, and
                // JobsUtils.setAlarmeDados is not called on this path.
                finalizarJob();
            }
        }
    }

    private class MyPhoneStateListener extends PhoneStateListener {
        @Override
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
            super.onSignalStrengthsChanged(signalStrength);

            // Overwritten on every change; the post sends whichever value arrived last.
            signalSupport = signalStrength.getGsmSignalStrength();
        }
    }

}
