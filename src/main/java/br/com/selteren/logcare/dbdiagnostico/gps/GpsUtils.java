/*
 * Helpers for the location feature. They keep a shared-preference flag recording whether updates
 * were requested, turn a position into text, and check the GPS provider, returning 0 or 1. They
 * also run a time check that opens the InformacaoGps screen when a stored ddMMyyyyHHmmss timestamp
 * is more than 15 minutes old.
 */
package br.com.selteren.logcare.dbdiagnostico.gps;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.preference.PreferenceManager;

import br.com.selteren.logcare.dbdiagnostico.activity.InformacaoGps;
import br.com.selteren.logcare.dbdiagnostico.utils.Utils;

import java.math.BigDecimal;

import org.joda.time.DateTime;
import org.joda.time.Minutes;

public class GpsUtils {

    public static final String KEY_REQUESTING_LOCATION_UPDATES = "requesting_locaction_updates";
    public static final int GPS_DESLIGADO = 0;
    public static final int GPS_LIGADO = 1;

    /**
     * Defaults to false when the flag was never written; LocationUpdatesService sets it and reads
     * it when a client unbinds.
     */
    public static boolean requestingLocationUpdates(Context context){
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(KEY_REQUESTING_LOCATION_UPDATES, false);
    }

    public static void setRequestingLocationUpdates(Context context, boolean requestingLocationUpdates){
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putBoolean(KEY_REQUESTING_LOCATION_UPDATES, requestingLocationUpdates)
                .apply();
    }

    public static String getLocationText(Location location){
        return location == null ? "Localização desconhecida" : String.format("(%s, %s)", location.getLatitude(), location.getLongitude());
    }

    /**
     * Returns true only after starting InformacaoGps and finishing the calling activity. An empty
     * data skips the check; data must not be null, since equals is called on it.
     */
    public static boolean confereTempo(Activity activity, String data) {
        boolean possuiSenhaExpirada = false;

        if (!data.equals("")) {
            if (tempoLimiteSyncGps(data)) {
                activity.startActivity(new Intent(activity, InformacaoGps.class));
                activity.finish();
                possuiSenhaExpirada = true;
            }
        }
        return possuiSenhaExpirada;
    }

    /**
     * Checks only the GPS provider, so a device with network location alone reports GPS_DESLIGADO.
     */
    public static int gpsEnabled(Context context) {
        int retorno;
        final LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            retorno = GPS_LIGADO;
        } else {
            retorno = GPS_DESLIGADO;
        }
        return retorno;
    }

    /**
     * Both timestamps are cut by position from ddMMyyyyHHmmss: day from 0-2, month 2-4, year 4-8,
     * hour 8-10, minute 10-12; seconds are dropped.
     */
    private static boolean tempoLimiteSyncGps(String data) {
        boolean retorno = false;
        try {
            String dataAtual = Utils.getDataHoraAtual("ddMMyyyyHHmmss");
            DateTime horaIn = new DateTime(
                    Integer.parseInt(dataAtual.substring(4, 8)),
                    Integer.parseInt(dataAtual.substring(2, 4)),
                    Integer.parseInt(dataAtual.substring(0, 2)),
                    Integer.parseInt(dataAtual.substring(8, 10)),
                    Integer.parseInt(dataAtual.substring(10, 12))
            );
            DateTime horaOut = new DateTime(
                    Integer.parseInt(data.substring(4, 8)),
                    Integer.parseInt(data.substring(2, 4)),
                    Integer.parseInt(data.substring(0, 2)),
                    Integer.parseInt(data.substring(8, 10)),
                    Integer.parseInt(data.substring(10, 12))
            );
            // Counts minutes from the stored time to now. For example, stored 10:00 and now 10:16
            // on the same day gives 16, which is over 15, so true. Exactly 15 gives false, and a
            // stored time in the future gives a negative count and false.
            int minutosIntervalos = Minutes.minutesBetween(horaOut, horaIn).getMinutes();
            int intervalo = new BigDecimal(minutosIntervalos).intValue();

            if (intervalo > 15)
                retorno = true;

        } catch (Exception e) {
            e.printStackTrace();
            retorno = false;
        }
        return retorno;
    }
}
