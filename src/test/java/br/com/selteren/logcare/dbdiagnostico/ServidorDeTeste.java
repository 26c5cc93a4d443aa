package br.com.selteren.logcare.dbdiagnostico;

import android.content.Context;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import servidor.ServidorSubstituto;

/** Starts the replacement server (stubs/server) on the port of the app's own urlDominio. */
public final class ServidorDeTeste {

    private ServidorDeTeste() {
    }

    public static ServidorSubstituto iniciar() {
        Context context = RuntimeEnvironment.getApplication();
        return ServidorSubstituto.iniciar(Uri.parse(context.getString(R.string.urlDominio)).getPort());
    }
}
