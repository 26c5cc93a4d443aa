package br.com.selteren.logcare.dbdiagnostico;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import br.com.selteren.logcare.dbdiagnostico.activity.FormularioUsuario;
import br.com.selteren.logcare.dbdiagnostico.activity.IndexApps;
import br.com.selteren.logcare.dbdiagnostico.activity.Login;
import br.com.selteren.logcare.dbdiagnostico.activity.Main;
import br.com.selteren.logcare.dbdiagnostico.gps.LocationUpdatesService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import com.google.android.gms.location.FusedLocationProviderApi;
import com.google.android.gms.location.LocationServices;

import java.lang.reflect.Proxy;
import java.util.function.BooleanSupplier;

/**
 * Drives the app the way a driver does, from the launcher on, against the replacement server. Each step
 * waits for the app's own background work (Retrofit, threads) and runs what it posts to the main looper.
 */
public final class Fluxo {

    /** Seed of stubs/server/servidor/seed.json. */
    public static final String CELULAR = "11900000001";
    public static final String CELULAR_SEM_DEDICADA = "11900000002";
    public static final String SENHA_ATIVACAO = "1234";
    public static final String SENHA_MOTORISTA = "1111";
    public static final String SENHA_MOTORISTA_SEM_BIOLOGICO = "2222";

    static {
        semPlayServices();
    }

    private Fluxo() {
    }

    /**
     * Google Play services, the host program behind the fused location API, is absent here: GoogleApiClient never
     * connects and the API throws on a request. This stands in for a phone's fused API that takes requests and gets
     * no fix, so the screens run their own no-fix path. The field is final unless its package is instrumented
     * (robolectric.properties).
     */
    private static void semPlayServices() {
        try {
            LocationServices.class.getField("FusedLocationApi").set(null, Proxy.newProxyInstance(
                    FusedLocationProviderApi.class.getClassLoader(), new Class<?>[]{FusedLocationProviderApi.class},
                    (proxy, metodo, args) -> null));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The permissions Main asks for in cascade, as a driver grants them. */
    public static void concederPermissoes() {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
    }

    /** Runs the main looper until the condition holds, giving background threads real time (up to 30 s). */
    public static void aguardar(BooleanSupplier condicao) {
        long limite = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condicao.getAsBoolean()) return;
            if (System.currentTimeMillis() > limite) fail("Tempo esgotado esperando o app");
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static <T extends Activity> T abrir(Class<T> classe, Intent intent) {
        return Robolectric.buildActivity(classe, intent).setup().get();
    }

    /** Waits for the app to start an activity, checks its class and opens it with the intent the app made. */
    public static <T extends Activity> T proxima(Class<T> classe) {
        aguardar(() -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(classe.getName(), intent.getComponent().getClassName());
        return abrir(classe, intent);
    }

    public static void clicar(Activity tela, int id) {
        View view = tela.findViewById(id);
        assertNotNull(view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void digitar(Activity tela, int id, String texto) {
        ((EditText) tela.findViewById(id)).setText(texto);
    }

    /** The dialog shown last (the app's dialogs are framework AlertDialogs). */
    public static AlertDialog dialogo() {
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("nenhum diálogo aberto", dialog);
        return dialog;
    }

    public static void responder(int botao) {
        AlertDialog dialog = dialogo();
        dialog.getButton(botao).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Main (through the launcher) → FormularioUsuario → ativaCel_v1 → Login. */
    public static Login ativarCelular(String celular, String senha) {
        concederPermissoes();
        ligarServicoGps();
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Main main = abrir(Main.class, launcher);
        clicar(main, R.id.btnCadastrar);
        FormularioUsuario formulario = proxima(FormularioUsuario.class);
        digitar(formulario, R.id.editNumCel, celular);
        digitar(formulario, R.id.editSenha, senha);
        clicar(formulario, R.id.btnEnviar);
        return proxima(Login.class);
    }

    /** Login binds the location service: the host hands it the service's binder, as the system does. */
    public static LocationUpdatesService ligarServicoGps() {
        LocationUpdatesService servico = Robolectric.buildService(LocationUpdatesService.class).create().get();
        shadowOf(app()).setComponentNameAndServiceForBindService(new ComponentName(app(), LocationUpdatesService.class),
                servico.onBind(new Intent(app(), LocationUpdatesService.class)));
        return servico;
    }

    /** Login with the driver's password, then "Início trabalho" (GPS shift) when asked → IndexApps. */
    public static IndexApps login(Login tela, String senha) {
        digitar(tela, R.id.editSenha, senha);
        clicar(tela, R.id.btnLogin);
        if (tela.findViewById(R.id.btnInicioTrabalho).getVisibility() == View.VISIBLE) clicar(tela, R.id.btnInicioTrabalho);
        return proxima(IndexApps.class);
    }

    /** Activation of the seed's phone with a dedicated route, and login of the driver with "aLogcare". */
    public static IndexApps entrar() {
        return login(ativarCelular(CELULAR, SENHA_ATIVACAO), SENHA_MOTORISTA);
    }
}
