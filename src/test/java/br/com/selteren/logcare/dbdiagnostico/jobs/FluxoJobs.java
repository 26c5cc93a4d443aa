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
import android.os.BatteryManager;
import android.os.Looper;

import br.com.selteren.logcare.dbdiagnostico.Fluxo;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * The host's part in the background work: JobScheduler runs the jobs the app scheduled, AlarmManager fires
 * the alarms it set. Robolectric only records both; these steps run them the way the system does.
 */
public final class FluxoJobs {

    private FluxoJobs() {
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
            shadowOf(Looper.getMainLooper()).idle();
            return servico;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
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
        shadowOf(Looper.getMainLooper()).idle();
    }
}
