/*
 * Runs as a bound service that keeps a fused location subscription. For each fix it updates public
 * static caches, broadcasts the location locally, records a history row, refreshes its
 * notification and posts the position to the server on a new thread. Clients bind, get the
 * instance through LocalBinder and call requestLocationUpdates or removeLocationUpdates. While a
 * client is bound the service stays in the background. When the last client unbinds with the
 * GpsUtils flag on and no configuration change under way, it goes foreground with its
 * notification.
 */
package br.com.selteren.logcare.dbdiagnostico.gps;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.location.Location;
import android.os.BatteryManager;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import br.com.selteren.logcare.dbdiagnostico.R;
import br.com.selteren.logcare.dbdiagnostico.activity.Login;
import br.com.selteren.logcare.dbdiagnostico.db.historico_localizacao.HistoricoLocalizacao;
import br.com.selteren.logcare.dbdiagnostico.db.historico_localizacao.HistoricoLocalizacaoModel;
import br.com.selteren.logcare.dbdiagnostico.db.posicao.Posicao;
import br.com.selteren.logcare.dbdiagnostico.db.posicao.PosicaoModel;
import br.com.selteren.logcare.dbdiagnostico.utils.JsonUtils;
import br.com.selteren.logcare.dbdiagnostico.utils.NetUtils;
import br.com.selteren.logcare.dbdiagnostico.utils.SharedUtils;
import br.com.selteren.logcare.dbdiagnostico.utils.Utils;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({"FieldCanBeLocal", "FieldMayBeFinal"})
public class LocationUpdatesService extends Service {
    // Updates are asked for every 3 minutes (180000 ms) and accepted no faster than every 170
    // seconds.
    private static final long UPDATE_INTERVAL_IN_MILLISECONDS = 180000;
    private static final long FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS = 170000;
    private static final int NOTIFICATION_ID = 12345678;

    // Action of the local broadcast sent for each fix, which carries the Location under
    // EXTRA_LOCATION.
    public static final String ACTION_BROADCAST = "com.google.android.gms.location.sample.locationupdatesforegroundservice.broadcast";

    public static final String EXTRA_LOCATION = "com.google.android.gms.location.sample.locationupdatesforegroundservice.location";
    private static final String EXTRA_STARTED_FROM_NOTIFICATION = "com.google.android.gms.location.sample.locationupdatesforegroundservice.started_from_notification";

    private static final String TAG_GPS = LocationUpdatesService.class.getSimpleName();
    private static final String TAG = "_MPS_GPS_BK";

    // Fix time in ddMMyyyyHHmmss, the layout GpsUtils parses; the View variant holds dd/MM/yyyy
    // HH:mm for the notification text.
    public static String hrPosicaoCache = "";
    public static String hrPosicaoCacheView = "";
    public static String latCache = "";
    public static String lonCache = "";
    public static String providerCache = "";

    // Counts notification refreshes and appears only in the log line.
    public static int contadorLatlonCache;

    private static final String PACKAGE_NAME = "com.google.android.gms.location.sample.locationupdatesforegroundservice";
    private static final String CHANNEL_ID = "GPS_BACKGROUND";

    private final IBinder mBinder = new LocalBinder();

    private NotificationManager mNotificationManager;

    private NotificationCompat.Builder builder;

    private LocationRequest mLocationRequest;
    private FusedLocationProviderClient mFusedLocationClient;
    private LocationCallback mLocationCallback;

    // Bound to a HandlerThread started in onCreate; onDestroy clears its queue and quits that
    // thread's looper.
    private Handler mServiceHandler;

    private String numCel;
    private int idBase;
    private int idMov;
    private int idSol;
    private int idMovHist;
    private int idSolHist;
    private int idPontoHist;
    // Rebuilt on every fix; the sync thread stores it locally when the server does not confirm.
    private Posicao posicaoCache;
    // Filled by dadosBateria before each sync: 1 while charging or full, otherwise 0.
    private int carregando;
    private float bateria;

    private Location mLocation;
    // Set on a configuration change so that onUnbind does not go foreground when the unbind comes
    // from a recreated client; cleared on bind and rebind.
    private boolean mChangingConfiguration = false;

    // Sent to the server as sinalGsm; nothing in this class changes it from 0.
    private int signalSupport = 0;


    @Override
    public void onCreate() {
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        // Each batch hands only its last location to onNewLocation.
        mLocationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                super.onLocationResult(locationResult);
                onNewLocation(locationResult.getLastLocation());
            }
        };

        createLocationRequest();
        // Seeds mLocation so the notification ticker can show a position before the first update
        // arrives.
        getLastLocation();

        HandlerThread handlerThread = new HandlerThread(TAG_GPS);
        handlerThread.start();

        // Selecionando o Looper para receber a thread

        mServiceHandler = new Handler(handlerThread.getLooper());
        // Only creates the notification channel; the notification itself is built in
        // getNotification when the service goes foreground.
        criarNotificacao();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        boolean fromNotification = intent.getBooleanExtra(EXTRA_STARTED_FROM_NOTIFICATION, false);
        Log.d(TAG, "onStartCommand");
        // START_NOT_STICKY means the system does not recreate the service on its own after killing
        // it.
        return START_NOT_STICKY;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mChangingConfiguration = true;
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.d(TAG, "onBind");
        // Leaves the foreground state while a client is bound, since the client then keeps the
        // service alive.
        stopForeground(true);
        mChangingConfiguration = false;
        return mBinder;
    }


    @Override
    public void onRebind(Intent intent) {
        Log.d(TAG, "onRebind");
        stopForeground(true);
        mChangingConfiguration = false;
        super.onRebind(intent);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.d(TAG, "onUnbind");
        // Goes foreground only when updates were requested and the unbind is not caused by a
        // configuration change.
        if (!mChangingConfiguration && GpsUtils.requestingLocationUpdates(this)) {
            startForeground(NOTIFICATION_ID, getNotification());
            // getNotification has just created builder, which atualizarNotificacao needs to show
            // the current state.
            atualizarNotificacao();
        }
        // Returning true makes the system call onRebind rather than onBind when a client binds
        // again.
        return true;
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy");
        // Handler messages are cleared, the handler thread quits and location updates are removed.
        mServiceHandler.removeCallbacksAndMessages(null);
        mServiceHandler.getLooper().quit();
        mFusedLocationClient.removeLocationUpdates(mLocationCallback);
    }

    // Sets the flag and starts the service so it survives its clients unbinding. If location
    // permission is missing, the SecurityException handler turns the flag back off.
    public void requestLocationUpdates() {
        GpsUtils.setRequestingLocationUpdates(this, true);
        startService(new Intent(getApplicationContext(), LocationUpdatesService.class));
        try {
            mFusedLocationClient.requestLocationUpdates(mLocationRequest,
                    mLocationCallback, Looper.myLooper());
            Log.d(TAG, "requestLocationUpdates");
        } catch (SecurityException unlikely) {
            Log.d(TAG, "requestLocationUpdates: " + "SecurityException");
            unlikely.printStackTrace();
            GpsUtils.setRequestingLocationUpdates(this, false);

        }
    }

    // Stops updates, clears the flag, cancels the notification and stops the service. On
    // SecurityException the flag is set back to true.
    public void removeLocationUpdates() {
        try {
            mFusedLocationClient.removeLocationUpdates(mLocationCallback);
            GpsUtils.setRequestingLocationUpdates(this, false);
            mNotificationManager.cancel(NOTIFICATION_ID);
            stopSelf();
            Log.d(TAG, "removeLocationUpdates");
        } catch (SecurityException unlikely) {
            Log.d(TAG, "removeLocationUpdates: " + "SecurityException");
            unlikely.printStackTrace();
            GpsUtils.setRequestingLocationUpdates(this, true);
        }
    }

    private void getLastLocation() {
        try {
            // Asynchronous: mLocation is set later, and only when the task succeeds with a
            // non-null result.
            mFusedLocationClient.getLastLocation().addOnCompleteListener(task -> {
                if (task.isSuccessful() && task.getResult() != null) {
                    mLocation = task.getResult();
                }
            });
        } catch (SecurityException unlikely) {
            Log.d(TAG, "getLastLocation: " + "SecurityException");
            unlikely.printStackTrace();
        }
    }

    private void createLocationRequest() {
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(UPDATE_INTERVAL_IN_MILLISECONDS);
        mLocationRequest.setFastestInterval(FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        Log.d(TAG, "createLocationRequest");
    }

    // Runs on the looper given to requestLocationUpdates each time the fused provider reports a
    // batch.
    private void onNewLocation(Location location) {
        mLocation = location;
        String provider = mLocation.getProvider();
        providerCache = provider;

        latCache = String.valueOf(mLocation.getLatitude());
        lonCache = String.valueOf(mLocation.getLongitude());

        Date dtPos = new Date(mLocation.getTime());
        // Both formats use the device time zone and default locale; hrPosicaoCache carries the fix
        // time, not the current clock time.
        SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyyyHHmmss");
        SimpleDateFormat sdf2 = new SimpleDateFormat("dd/MM/yyyy HH:mm");
        hrPosicaoCache = sdf.format(dtPos);
        hrPosicaoCacheView = sdf2.format(dtPos);



        Intent intent = new Intent(ACTION_BROADCAST);
        intent.putExtra(EXTRA_LOCATION, location);
        // Delivered only to receivers registered through LocalBroadcastManager in this app.
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);

        // The current clock time in ddMMyyyyHHmmss; it stamps the Posicao, the shared GPS info and
        // the history row.
        String dataHora = Utils.getDataHoraAtual("ddMMyyyyHHmmss");
        posicaoCache = new Posicao();
        posicaoCache.setLatitude(mLocation.getLatitude() + "");
        posicaoCache.setLongitude(mLocation.getLongitude() + "");
        posicaoCache.setDtCadastro(dataHora);
        posicaoCache.setProvider(mLocation.getProvider());


        // Refreshes carregando and bateria before syncPosicao reads them.
        dadosBateria();

        SharedUtils sharedUtils = new SharedUtils(getApplicationContext());

        // Ids are read again from shared preferences on every fix, so changes made elsewhere reach
        // the next sync and history row.
        numCel = sharedUtils.getNumCel();
        idBase = sharedUtils.getIdBase();
        idMov = sharedUtils.getIdMov();
        idSol = sharedUtils.getIdSol();
        idMovHist = sharedUtils.getIdMovHist();
        idSolHist = sharedUtils.getIdSolHist();
        idPontoHist = sharedUtils.getidPontoHist();

        int origem;

        // origem 1 marks coordinates from this fix, which are also saved to shared preferences.
        // origem 3 marks coordinates read back from there.
        if(!latCache.equals("") && !lonCache.equals("")){
            sharedUtils.inserirInfoGps(latCache,lonCache,dataHora);
            origem = 1;
        }else{
            latCache = sharedUtils.getLatCache();
            lonCache = sharedUtils.getLonCache();
            origem = 3;
        }

        // A history row is written only when a movement history id greater than 0 is set.
        if(idMovHist > 0){
            HistoricoLocalizacaoModel.insere(getApplicationContext(),new HistoricoLocalizacao(latCache,lonCache,idMovHist,idSolHist,idPontoHist,dataHora,origem));
        }

        // The notification is updated before the network call starts, so it does not wait on the
        // server.
        atualizarNotificacao();
        syncPosicao();
    }

    // Posts on a new thread per fix so the location looper is not blocked. Coordinates and
    // provider are copied when the thread starts. idBase, idMov, idSol, bateria, carregando and
    // posicaoCache stay fields that the thread reads while it runs.
    private void syncPosicao() {
        new Thread(() -> {
            String latitude = latCache;
            String longitude = lonCache;
            String provider = providerCache;
            try {
                String celular = new SharedUtils(getApplicationContext()).getNumCel();
                // The address is two string resources joined with syncDadosCel.php.
                String urlFinal = getString(R.string.urlDominio) + getString(R.string.pathMobile) + "syncDadosCel.php";
                HashMap<String, String> map = new HashMap<>();
                map.put("numCel", celular);
                map.put("idBase", String.valueOf(idBase));
                map.put("idMov", String.valueOf(idMov));
                map.put("idSol", String.valueOf(idSol));
                map.put("latitude", latitude);
                map.put("longitude", longitude);
                map.put("provider", provider);
                map.put("bateria", String.valueOf(bateria));
                map.put("carregando", String.valueOf(carregando));
                map.put("sinalGsm", String.valueOf(signalSupport));
                JSONObject json = new JSONObject(NetUtils.performPostCall(urlFinal, map));
                // The position is kept locally only when the server does not confirm. The shared
                // GPS info is updated either way. A non-JSON reply keeps the position locally.
                if (!JsonUtils.confirmaUm(json, "confirma")) {
                    PosicaoModel.inserePosicao(LocationUpdatesService.this, posicaoCache);
                }
                new SharedUtils(getApplicationContext()).inserirInfoGps(latitude,longitude,posicaoCache.getDtCadastro());
            } catch (JSONException e) {
                e.printStackTrace();
                PosicaoModel.inserePosicao(LocationUpdatesService.this, posicaoCache);
            }
        }).start();
    }

    private void dadosBateria() {

        // A null receiver reads the current sticky battery broadcast once without registering
        // anything.
        Intent intent = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING
                || status == BatteryManager.BATTERY_STATUS_FULL;

        carregando = isCharging ? 1 : 0;

        // Level and scale are held as floats so the division keeps its fraction. For example,
        // level 45 with scale 100 gives 45.0. A missing extra gives -1, which flows into the
        // result.
        float level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        float scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

        bateria = level / scale * 100;

    }

    private void criarNotificacao() {
        mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // Channels exist only from Android O; older versions build the notification without one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = getString(R.string.app_name);
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_DEFAULT);
            mNotificationManager.createNotificationChannel(channel);
        }
    }

    // Keeps the builder in a field so atualizarNotificacao can later change its title, icon and
    // text.
    private Notification getNotification() {
        Intent intent = new Intent(this, LocationUpdatesService.class);
        CharSequence text = GpsUtils.getLocationText(mLocation);
        intent.putExtra(EXTRA_STARTED_FROM_NOTIFICATION, true);

        int CODIGO_REQUEST = 0;
        PendingIntent pendingIntent;

        Intent resultIntentLogin = new Intent(this, Login.class);
        resultIntentLogin.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // FLAG_IMMUTABLE is added from API 23 on. Tapping the action reopens Login, clearing
        // activities above it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            pendingIntent = PendingIntent.getActivity(this, CODIGO_REQUEST, resultIntentLogin, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(this, CODIGO_REQUEST, resultIntentLogin, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        // From Android O the channel id given here is replaced by CHANNEL_ID, the channel that
        // criarNotificacao creates.
        builder = new NotificationCompat.Builder(this, "Rastreio GPS")
                .addAction(R.drawable.button_default, "Abrir Logcare", pendingIntent)
                .setOngoing(true)
                .setSmallIcon(R.drawable.ic_top_bar_gps)
                .setContentTitle("Iniciando GPS")
                .setContentText("Obtendo dados do GPS")
                .setPriority(Notification.PRIORITY_HIGH)
                .setTicker(text)
                .setVibrate(new long[]{-1})
                .setWhen(System.currentTimeMillis());


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            builder.setChannelId(CHANNEL_ID);
        }

        return builder.build();
    }

    public void atualizarNotificacao() {

        // builder stays null until getNotification has run from onUnbind, so refreshes before the
        // first foreground start do nothing.
        if (builder != null) {
            // 1 is GpsUtils.GPS_LIGADO.
            boolean gpsLigado = GpsUtils.gpsEnabled(getApplicationContext()) == 1;
            String title = gpsLigado ? "Em Execução" : "Sem GPS";
            String texto = gpsLigado ? "Obtendo dados do GPS" : "O seu GPS está desligado!";
            int icone = gpsLigado ? R.drawable.ic_top_bar_gps : R.drawable.ic_top_bar_gps_off;

            if(gpsLigado){
                // With GPS on and a cached fix, the text becomes, for example, -23.5, -46.6 →
                // followed by the fix time in dd/MM/yyyy HH:mm.
                if(!latCache.equals("") && !lonCache.equals("") && !hrPosicaoCacheView.equals("")){
                    texto = latCache + ", " + lonCache + " → " + hrPosicaoCacheView;
                }
            }

            builder.setContentTitle(title);
            builder.setSmallIcon(icone);
            builder.setContentText(texto);
            ++contadorLatlonCache;
            Log.d(TAG, "(" + contadorLatlonCache + ") " + texto);
            // Reusing NOTIFICATION_ID replaces the foreground notification in place instead of
            // adding another.
            mNotificationManager.notify(NOTIFICATION_ID, builder.build());
        }
    }

    // Handed to bound clients. getService returns this instance so they can call its public
    // methods directly, which works only inside the same process.
    public class LocalBinder extends Binder {
        public LocationUpdatesService getService() {
            return LocationUpdatesService.this;
        }
    }
}
