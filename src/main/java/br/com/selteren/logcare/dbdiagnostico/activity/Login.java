/*
 * Gates the work routine behind a password checked against couriers stored on the device, and
 * keeps the location service bound and driven from this screen. onCreate builds the views, then
 * carregarRotinaTrabalho checks the fine-location permission, binds LocationUpdatesService and
 * starts listening for location-provider changes. mService and mBound follow the binding, which is
 * dropped in onStop and made again in onStart. A successful login saves the courier through
 * SharedUtils, schedules jobs, and then either starts location updates and opens IndexApps or
 * shows the start-work button. The options menu can refresh couriers and dedicated-route data from
 * the server on a background task, wipe all app data, or open settings.
 */
package br.com.selteren.logcare.dbdiagnostico.activity;

import android.Manifest;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import br.com.selteren.logcare.dbdiagnostico.R;
import br.com.selteren.logcare.dbdiagnostico.assistant.activity_base.BaseActivity;
import br.com.selteren.logcare.dbdiagnostico.assistant.controller.PontoEnderecoController;
import br.com.selteren.logcare.dbdiagnostico.db.dedicada_pontos_endereco.PontoEnderecoDedicadaModel;
import br.com.selteren.logcare.dbdiagnostico.db.entregador.Entregador;
import br.com.selteren.logcare.dbdiagnostico.db.entregador.EntregadorModel;
import br.com.selteren.logcare.dbdiagnostico.gps.GpsUtils;
import br.com.selteren.logcare.dbdiagnostico.gps.LocationUpdatesService;
import br.com.selteren.logcare.dbdiagnostico.jobs.JobsUtils;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.assistant.ImgController;
import br.com.selteren.logcare.dbdiagnostico.ui.dialog.PerguntaDialog;
import br.com.selteren.logcare.dbdiagnostico.utils.JsonUtils;
import br.com.selteren.logcare.dbdiagnostico.utils.NetUtils;
import br.com.selteren.logcare.dbdiagnostico.utils.PermissaoUtils;
import br.com.selteren.logcare.dbdiagnostico.utils.SharedUtils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Login extends BaseActivity {

    /**
     * mostrarLogin and mostrarRotinaTrabalho swap these two, so only one of the login form or the
     * work-routine panel is visible at a time.
     */
    private ScrollView scrollLogin, scrollRotinaTrabalho;
    private EditText textSenha;
    private Button btnInicioTrabalho;
    /**
     * Built again in every onResume, so it is set only after the first resume; logarUsuario and
     * syncSenhas both read it.
     */
    private SharedUtils sp;

    // Used in checking for runtime permissions.
    private static final int REQUEST_PERMISSIONS_REQUEST_CODE = 34;

    /**
     * Static so it can be reached outside this activity; it is null until onServiceConnected runs
     * and again after onServiceDisconnected, and gpsSwitchStateReceiver tests for null before
     * using it.
     */
    public static LocationUpdatesService mService;
    /**
     * Lets onStart bind only while unbound and onStop unbind only while bound, since unbindService
     * throws IllegalArgumentException for a connection that is not registered.
     */
    private boolean mBound = false;
    private MyReceiver myReceiver;
    /**
     * Sampled once in carregarRotinaTrabalho; iniciarRotinaTrabalho does not request updates again
     * when the service was already running at that moment.
     */
    private boolean servicoAtivo = false;

    final private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            LocationUpdatesService.LocalBinder binder = (LocationUpdatesService.LocalBinder) service;
            mService = binder.getService();
            mBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mService = null;
            mBound = false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        inflateXml();
        getInfoCelular();
        carregarRotinaTrabalho();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!mBound) {
            // BIND_AUTO_CREATE creates the service if it is not running; the connection arrives
            // asynchronously, so mService may still be null right after this call.
            bindService(new Intent(this, LocationUpdatesService.class), mServiceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        sp = new SharedUtils(getApplicationContext());
        ImgController.limparDadosFotosAntigas(getApplicationContext());
        // myReceiver was created in onCreate, before this first runs; registering here and
        // unregistering in onPause keeps the pair balanced, and only local broadcasts with exactly
        // this action string reach it.
        LocalBroadcastManager.getInstance(this).registerReceiver(myReceiver,
                new IntentFilter("com.google.android.gms.location.sample.locationupdatesforegroundservice.broadcast"));

        confereInternet();
    }

    @Override
    protected void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(myReceiver);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mBound) {
            unbindService(mServiceConnection);
            mBound = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with startListenerGps, called from onCreate, so the provider receiver lives as
        // long as the activity.
        closeListenerGps();
    }

    private void inflateXml(){

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Bem Vindo");
        setSupportActionBar(toolbar);

        scrollLogin = findViewById(R.id.scrollLogin);
        scrollRotinaTrabalho = findViewById(R.id.scrollRotinaTrabalho);

        textSenha = findViewById(R.id.editSenha);
        // The editor listener returns logarUsuario's result, so the keyboard action counts as
        // handled only when the login succeeds.
        textSenha.setOnEditorActionListener((v, actionId, event) -> logarUsuario());

        Button btnLogar = findViewById(R.id.btnLogin);
        btnLogar.setOnClickListener(v-> logarUsuario());

        btnInicioTrabalho = findViewById(R.id.btnInicioTrabalho);
        btnInicioTrabalho.setOnClickListener(v -> acaoBtnInicioTrabalho());
    }

    // do login do usuario.
    private boolean logarUsuario(){
        // An empty password, or one that matches no stored courier, leaves valido false and puts
        // an error on the field; the field is then cleared on every attempt, so a wrong password
        // has to be typed again.
        boolean valido = Boolean.FALSE;
        Entregador entregador = null;

        String senha = textSenha.getText().toString().trim();
        if (!senha.equals("")) {
            entregador = EntregadorModel.getEntregadorBySenha(getApplicationContext(), senha);
            if (entregador != null) {
                valido = Boolean.TRUE;
            }else{
                textSenha.setError("Usuário NÃO encontrado");
            }
        }else{
            textSenha.setError("Preencha a senha corretamente.");
        }

        textSenha.setText("");

        // entregador is non-null only on this branch, because valido turns true only after the
        // lookup returns a courier.
        if (valido){
            // registrando no sp.
            sp.registrarEntregador(
                    entregador.getNome(),
                    entregador.get_id()
            );

            // Jobs are set up after the courier is saved and before the routine screen starts.
            verificarJobService();
            iniciarRotinaTrabalho();
        }

        return valido;
    }

    private void verificarJobService(){
        JobsUtils.setAlarmeDados(getApplicationContext());
        JobsUtils.verificarTodosJobs(getApplicationContext());
    }

    // menu -----
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_login, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.actionSincronizar) {
            // The network sync runs off the main thread; an AsyncTask can execute only once, so
            // each tap creates a new one.
            new SyncSenhasTask().execute();
            return true;
        }else if (id == R.id.actionLimparDados){
            // Asks for confirmation first; clearApplicationUserData erases all of the app's data,
            // as clearing it from system settings does, and the app is killed.
            PerguntaDialog
                    .newDialog("Limpar Dados", "Deseja relamente limpar todos os dados do APP?", () -> {
                        ((ActivityManager)getApplicationContext().getSystemService(ACTIVITY_SERVICE)).clearApplicationUserData();
                    })
                    .show(getSupportFragmentManager(), "dialog_pergunta");
            return true;
        }else if (id == R.id.actionConfiguracao){
            abrirConfiguracoes();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
    /**
     * Shows a progress dialog on the UI thread, runs syncSenhas on a background thread, then
     * closes the dialog and shows the returned message.
     */
    private class SyncSenhasTask extends AsyncTask<String, Void, String>{
        @Override
        protected void onPreExecute(){
            progressDialog(Login.this, "Sincronizando Dados.");
        }

        @Override
        protected String doInBackground(String... strings) {
            return syncSenhas();
        }

        @Override
        protected void onPostExecute(String result){
            closeProgressDialog();
            msg(result);
        }
    }
    /**
     * Posts the base and phone ids from SharedUtils to buscaSenhas_v1.php and applies the JSON
     * reply; a reply that is not a JSON object throws JSONException at the parse, before any local
     * data is touched, and yields the retry message.
     */
    private String syncSenhas(){
        String mensagem = "";

        try {
            HashMap<String, String> parms = new HashMap<>();
            parms.put("idBase", String.valueOf(sp.getIdBase()));
            parms.put("idCelular", String.valueOf(sp.getIdCel()));

            String jsonAux = NetUtils.performPostCall(
                    getString(R.string.urlDominio) + getString(R.string.pathMobile) +
                            "buscaSenhas_v1.php", parms);

            JSONObject json = new JSONObject(jsonAux);
            
            // Atendimento Dedicadas.
            int operacaoDedicada = JsonUtils.getInt(json, "operacaoDedicada");
            int idRota = JsonUtils.getInt(json, "idRotaDedicada");
            String rota = JsonUtils.getString(json, "rotaDedicada");
            // Route settings are saved and both point tables are cleared before the courier list
            // is read, so a JSONException raised later in the courier loop leaves these changes in
            // place while the message still reports failure.
            sp.setDadosOperacaoDedicada(operacaoDedicada, idRota, rota);
            
            // removendo todos pontos de entrega
            PontoEnderecoController.removeTodosPontos(getApplicationContext());
            PontoEnderecoDedicadaModel.deletar(getApplicationContext());
            
            // Entregadores.
            if (JsonUtils.confereString(json, "dadosEntregador")) {
                // Couriers are replaced only when the key is present, so a reply without
                // dadosEntregador keeps the old passwords; since all rows are deleted before
                // inserting, a failure partway through leaves only the couriers inserted so far.
                EntregadorModel.deletarTodos(getApplicationContext());

                JSONArray jsonEntregador = json.getJSONArray("dadosEntregador");
                // Each array element becomes one Entregador, with every field read through
                // JsonUtils and then inserted.
                for (int i = 0; i < jsonEntregador.length(); i++) {
                    JSONObject jsonDados = jsonEntregador.getJSONObject(i);

                    Entregador entregador = new Entregador();
                    entregador.set_id(JsonUtils.getInt(jsonDados, "idEntregador"));
                    entregador.setNome(JsonUtils.getString(jsonDados, "entregador"));
                    entregador.setSenha(JsonUtils.getString(jsonDados, "senha"));
                    entregador.setAplicativo(JsonUtils.getString(jsonDados, "aplicativo"));
                    entregador.setVeiculoMarca(JsonUtils.getString(jsonDados, "veiculoMarca"));
                    entregador.setVeiculoModelo(JsonUtils.getString(jsonDados, "veiculoModelo"));
                    entregador.setVeiculoPlaca(JsonUtils.getString(jsonDados, "veiculoPlaca"));
                    entregador.setVeiculoConservadora(JsonUtils.getString(jsonDados, "veiculoConservadora"));
                    entregador.setVeiculoAnoFab(JsonUtils.getString(jsonDados, "veiculoAnoFab"));
                    entregador.setVeiculoAnoMod(JsonUtils.getString(jsonDados, "veiculoAnoMod"));

                    EntregadorModel.inserir(getApplicationContext(), entregador);
                }
            }

            mensagem = "Dados sincronizados.";

        } catch (JSONException e){
            e.printStackTrace();
            mensagem = "Erro ao sincronizar. Tente Novamente!";
        }
        return mensagem;
    }

    // fluxo da rotina de trabalho -----
    private void mostrarLogin(){
        scrollLogin.setVisibility(View.VISIBLE);
        scrollRotinaTrabalho.setVisibility(View.GONE);
    }
    private void mostrarRotinaTrabalho(){
        scrollLogin.setVisibility(View.GONE);
        scrollRotinaTrabalho.setVisibility(View.VISIBLE);
    }

    /**
     * The permission is asked for only when it is missing and GpsUtils already reports location
     * updates as requested.
     */
    private void carregarRotinaTrabalho(){

        myReceiver = new MyReceiver();

        servicoAtivo = JobsUtils.isMyServiceRunning(getApplicationContext(), LocationUpdatesService.class);
        if (!checkPermissions()) {
            if(GpsUtils.requestingLocationUpdates(this)) {
                requestPermissions();
            }
        }

        // mBound turns true only once onServiceConnected arrives, not when this call returns.
        bindService(new Intent(this, LocationUpdatesService.class), mServiceConnection, Context.BIND_AUTO_CREATE);
        startListenerGps();
    }

    /**
     * When updates are already requested, the service is asked for them unless it was running at
     * creation, IndexApps opens and this screen falls back to the login form for when the user
     * comes back; otherwise the routine panel stays and verificaRotinaTrabalho decides whether the
     * start button shows.
     */
    private void iniciarRotinaTrabalho(){
        mostrarRotinaTrabalho();

        if (GpsUtils.requestingLocationUpdates(getApplicationContext())) {
            if (!servicoAtivo) mService.requestLocationUpdates();
            startActivity(new Intent(this, IndexApps.class));
            mostrarLogin();
        }else{
            verificaRotinaTrabalho();
        }
    }

    /**
     * Without the permission, only the request is made; on a grant, onRequestPermissionsResult
     * starts updates but does not open IndexApps, so the user has to tap again.
     */
    private void acaoBtnInicioTrabalho(){
        if (!checkPermissions()) {
            requestPermissions();
        } else {
            mService.requestLocationUpdates();
            startActivity(new Intent(this, IndexApps.class));
            mostrarLogin();
        }
    }

    private boolean checkPermissions() {
        int permissionState = ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION);
        return permissionState == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermissions() {
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                REQUEST_PERMISSIONS_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for any other request code are passed to PermissaoUtils.
        PermissaoUtils p = new PermissaoUtils(this);
        if (requestCode == REQUEST_PERMISSIONS_REQUEST_CODE) {
            // If user interaction was interrupted, the permission request is cancelled and you
            // receive empty arrays.
            if (grantResults.length == 0) {
                return;
            }
            // Only the first result is read, because exactly one permission was requested with
            // this code.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mService.requestLocationUpdates();
            } else {
                // Permission denied.
                msg(getResources().getString(R.string.permission_denied_explanation));

                // A permission might have been rejected without asking the user (device policy
                // or "Never ask again" prompts), so the user is shown how to grant it.
                p.dialogPermission("Localização");

            }
        }else{
            p.onPermissao(requestCode, grantResults);
        }
    }

    public void verificaRotinaTrabalho(){
        // The start button shows only while GpsUtils reports that updates are not yet requested.
        if (!GpsUtils.requestingLocationUpdates(this)) btnInicioTrabalho.setVisibility(View.VISIBLE);
        else btnInicioTrabalho.setVisibility(View.GONE);
    }

    public void startListenerGps() {
        // Two actions are registered, but onReceive acts only on PROVIDERS_CHANGED_ACTION.
        IntentFilter filters = new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION);
        filters.addAction("android.intent.action.PROVIDER_CHANGED");

        registerReceiver(gpsSwitchStateReceiver, filters);
    }

    public void closeListenerGps() {
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered; it is swallowed so onDestroy finishes.
            unregisterReceiver(gpsSwitchStateReceiver);
        } catch (Exception ex) {
        }
    }

    /**
     * When the GPS provider turns on, updates are requested again; when it turns off, the service
     * notification is refreshed; with no bound service nothing happens.
     */
    private final BroadcastReceiver gpsSwitchStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (LocationManager.PROVIDERS_CHANGED_ACTION.equals(intent.getAction())) {
                LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

                boolean gpsEnabled = locationManager
                        .isProviderEnabled(LocationManager.GPS_PROVIDER);
                if (mService != null) {
                    if(gpsEnabled) mService.requestLocationUpdates();
                    else mService.atualizarNotificacao();
                }
            }
        }
    };

    private static class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {}
    }
}
