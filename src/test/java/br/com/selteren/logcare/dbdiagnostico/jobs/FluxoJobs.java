package br.com.selteren.logcare.dbdiagnostico.jobs;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.BatteryManager;

import br.com.selteren.logcare.dbdiagnostico.Fluxo;
import br.com.selteren.logcare.dbdiagnostico.FluxoRota;
import br.com.selteren.logcare.dbdiagnostico.R;
import br.com.selteren.logcare.dbdiagnostico.ServidorDeTeste;
import br.com.selteren.logcare.dbdiagnostico.activity.Login;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;

import servidor.ServidorSubstituto;

/**
 * The host's part in the background work: JobScheduler runs the jobs the app scheduled, AlarmManager fires
 * the alarms it set. Robolectric only records both; these steps run them the way the system does.
 */
public final class FluxoJobs {

    private FluxoJobs() {
    }

    /** A stored collection of the server's state, empty when nothing arrived yet. */
    public static JSONArray colecao(ServidorSubstituto servidor, String nome) {
        synchronized (servidor) {
            JSONArray a = servidor.dados().optJSONArray(nome);
            return a == null ? new JSONArray() : a;
        }
    }

    public static JobScheduler jobScheduler() {
        return (JobScheduler) Fluxo.app().getSystemService(Context.JOB_SCHEDULER_SERVICE);
    }

    /** The job the app scheduled under this id, or null. */
    public static JobInfo pendente(int id) {
        return jobScheduler().getPendingJob(id);
    }

    /**
     * Runs the pending job as the system does: it leaves the scheduler's queue (a one-shot job), its JobService
     * is created and onStartJob gets the job's parameters.
     */
    public static JobService executar(int id) {
        JobInfo job = pendente(id);
        assertNotNull("nenhum job " + id + " agendado", job);
        jobScheduler().cancel(id);
        try {
            Class<? extends JobService> classe = Class.forName(job.getService().getClassName()).asSubclass(JobService.class);
            JobService servico = Robolectric.buildService(classe, new Intent().setComponent(job.getService())).create().get();
            servico.onStartJob(new JobParameters(null, null, id, job.getExtras(), job.getTransientExtras(), null, 0,
                    false, false, false, null, null, null));
            FluxoRota.ocioso();
            return servico;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Runs the job each time the app schedules it again, until {@code fim} holds once a run is over (a run is over
     * when the job is scheduled again or {@code fim} holds). Returns how many runs it took.
     */
    public static int executarEnquantoAgendado(int id, BooleanSupplier fim) {
        int vezes = 0;
        while (!fim.getAsBoolean()) {
            executar(id);
            vezes++;
            FluxoRota.aguardar(() -> pendente(id) != null || fim.getAsBoolean());
        }
        return vezes;
    }

    /**
     * The server goes down. Its port stays held here (other checkouts on this machine start their test servers on
     * the same port): each connection is dropped at once, so every call of the app fails as with no server. Closing
     * the socket frees the port for {@link ServidorDeTeste#iniciar()}.
     */
    public static ServerSocket derrubar(ServidorSubstituto servidor) {
        int porta = Uri.parse(Fluxo.app().getString(R.string.urlDominio)).getPort();
        servidor.parar();
        ServerSocket socket = null;
        long limite = System.currentTimeMillis() + 600000;
        while (socket == null) {
            try {
                socket = new ServerSocket();
                socket.setReuseAddress(true);
                socket.bind(new InetSocketAddress("127.0.0.1", porta));
            } catch (IOException ocupada) {
                socket = null;
                if (System.currentTimeMillis() > limite) throw new AssertionError(ocupada);
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
        }
        ServerSocket fora = socket;
        Thread t = new Thread(() -> {
            while (!fora.isClosed()) {
                try {
                    fora.accept().close();
                } catch (IOException fechado) {
                    return;
                }
            }
        }, "servidor-fora-do-ar");
        t.setDaemon(true);
        t.start();
        return fora;
    }

    /** The server is back (a fresh one, from its seed). */
    public static ServidorSubstituto religar(ServerSocket fora) {
        try {
            fora.close();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return ServidorDeTeste.iniciar();
    }

    /**
     * Play services delivers a fix to the callback the location service registered with requestLocationUpdates
     * (the service Login bound).
     */
    public static void entregarFix(double lat, double lon) {
        Location fix = new Location("fused");
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        fix.setAccuracy(8f);
        fix.setTime(System.currentTimeMillis());
        LocationCallback callback = ReflectionHelpers.getField(Login.mService, "mLocationCallback");
        callback.onLocationResult(LocationResult.create(Collections.singletonList(fix)));
    }

    /** The system's sticky battery broadcast, which every device keeps (the app reads it with a null receiver). */
    public static void bateria(int nivel, boolean carregando) {
        Fluxo.app().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, nivel).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, carregando ? BatteryManager.BATTERY_STATUS_CHARGING
                        : BatteryManager.BATTERY_STATUS_DISCHARGING));
    }

    public static ShadowAlarmManager alarmes() {
        return shadowOf((AlarmManager) Fluxo.app().getSystemService(Context.ALARM_SERVICE));
    }

    /** The alarm the app set whose broadcast goes to this receiver, or null. */
    public static ShadowAlarmManager.ScheduledAlarm alarme(Class<?> receiver) {
        for (ShadowAlarmManager.ScheduledAlarm a : alarmes().getScheduledAlarms()) {
            Intent intent = shadowOf(a.operation).getSavedIntent();
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(receiver.getName())) return a;
        }
        return null;
    }

    /** The alarm goes off: its broadcast reaches the receiver. */
    public static void disparar(Class<?> receiver) {
        ShadowAlarmManager.ScheduledAlarm a = alarme(receiver);
        assertNotNull("nenhum alarme para " + receiver.getSimpleName(), a);
        alarmes().fireAlarm(a);
        FluxoRota.ocioso();
    }
}
