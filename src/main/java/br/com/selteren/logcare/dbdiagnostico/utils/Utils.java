package br.com.selteren.logcare.dbdiagnostico.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import br.com.selteren.logcare.dbdiagnostico.gps.GpsUtils;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.Minutes;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Static helpers for dates (stamps are ddMMyyyyHHmmss), connectivity, GPS and plates.
 */
public class Utils {

    public static final String FORMATO_DATA_HORA = "ddMMyyyyHHmmss";

    public static String getDataHoraAtual() {
        return getDataHoraAtual(FORMATO_DATA_HORA);
    }

    public static String getDataHoraAtual(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    /**
     * Blocking check that the internet answers: a short connection to a public host. Run it off the
     * UI thread.
     */
    public static boolean hasInternetConnection() {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress("clients3.google.com", 80), 1500);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Minutes from the stamp to now. A stamp that can't be read counts as long past.
     */
    public static int difDateInMinute(String dataHora) {
        try {
            return Minutes.minutesBetween(toDateTime(dataHora), DateTime.now()).getMinutes();
        } catch (Exception e) {
            return Integer.MAX_VALUE;
        }
    }

    /**
     * Calendar days from the stamp's date to today; -1 when the stamp can't be read.
     */
    public static int difDateInDay(String dataHora) {
        try {
            return Days.daysBetween(toDateTime(dataHora).toLocalDate(), DateTime.now().toLocalDate()).getDays();
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * ddMMyyyyHHmmss to dd/MM/yyyy HH:mm:ss; a shorter text is returned as it is.
     */
    public static String formatDataBySubstring(String dataHora) {
        if (dataHora == null || dataHora.length() < 14) return dataHora == null ? "" : dataHora;
        return String.format("%s/%s/%s %s:%s:%s", dataHora.substring(0, 2), dataHora.substring(2, 4),
                dataHora.substring(4, 8), dataHora.substring(8, 10), dataHora.substring(10, 12), dataHora.substring(12, 14));
    }

    public static boolean isLocationEnabled(Context context) {
        return GpsUtils.gpsEnabled(context) == GpsUtils.GPS_LIGADO;
    }

    /**
     * Brazilian plate: the old AAA9999 or the Mercosul AAA9A99.
     */
    public static boolean validaPlaca(String placa) {
        return placa != null && placa.matches("[A-Za-z]{3}[0-9][A-Za-z0-9][0-9]{2}");
    }

    private static DateTime toDateTime(String dataHora) {
        return new DateTime(
                Integer.parseInt(dataHora.substring(4, 8)),
                Integer.parseInt(dataHora.substring(2, 4)),
                Integer.parseInt(dataHora.substring(0, 2)),
                Integer.parseInt(dataHora.substring(8, 10)),
                Integer.parseInt(dataHora.substring(10, 12)),
                Integer.parseInt(dataHora.substring(12, 14)));
    }
}
