package br.com.selteren.logcare.dbdiagnostico;

import android.content.Context;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import servidor.ServidorSubstituto;

/** Starts the replacement server (stubs/server) on the port of the app's own urlDominio. */
public final class ServidorDeTeste {

    private ServidorDeTeste() {
    }

    /** Waits while another test run (another checkout on this machine) holds the port. */
    public static ServidorSubstituto iniciar() {
        Context context = RuntimeEnvironment.getApplication();
        int porta = Uri.parse(context.getString(R.string.urlDominio)).getPort();
        long limite = System.currentTimeMillis() + 600000;
        while (true) {
            try {
                return ServidorSubstituto.iniciar(porta);
            } catch (IllegalStateException ocupada) {
                if (System.currentTimeMillis() > limite) throw ocupada;
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }
}
