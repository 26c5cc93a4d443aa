/*
 * Runs the app's start screen against the replacement server and records what it shows, rather
 * than asserting anything. The activity is driven to a visible, laid-out state so its decor view
 * has real size. The view tree is printed as text, then drawn into a bitmap and written out as a
 * PNG. The server is started first so Main can reach it, and it is stopped in every outcome.
 */
package br.com.selteren.logcare.dbdiagnostico;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import br.com.selteren.logcare.dbdiagnostico.activity.Main;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import servidor.ServidorSubstituto;

/**
 * Starts the app in its host (README: "Start"): the replacement server, then Main through the launcher
 * intent under Robolectric. Prints what the screen shows and saves a screenshot to target/tela-inicial.png.
 * Not part of the test run (its name matches no test pattern); run it with -Dtest=IniciarApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IniciarApp {

    @Test
    public void iniciar() throws Exception {
        // Started before the activity so any request Main makes at launch finds the server;
        // ServidorDeTeste waits for the port if another run holds it.
        ServidorSubstituto servidor = ServidorDeTeste.iniciar();
        try {
            Context context = RuntimeEnvironment.getApplication();
            Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            // setup() takes Main through create, start and resume, and visible() attaches its
            // window so the decor view is measured and laid out; without it the width and height
            // below would be zero and createBitmap would throw.
            Main main = Robolectric.buildActivity(Main.class, launcher).setup().visible().get();

            View tela = main.getWindow().getDecorView();
            System.out.println("Tela: " + main.getClass().getSimpleName() + " - " + main.getSupportActionBar().getTitle());
            imprimir(tela);

            Bitmap bitmap = Bitmap.createBitmap(tela.getWidth(), tela.getHeight(), Bitmap.Config.ARGB_8888);
            // Under the NATIVE graphics mode set on the class, drawing the decor view fills the
            // bitmap with real pixels.
            tela.draw(new Canvas(bitmap));
            File arquivo = new File("target/tela-inicial.png");
            try (FileOutputStream out = new FileOutputStream(arquivo)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Captura: " + arquivo.getAbsolutePath());
        } finally {
            // Stopping in finally frees the port even when launch or capture fails, so later runs
            // waiting in ServidorDeTeste can start.
            servidor.parar();
        }
    }

    /**
     * Depth-first walk: an invisible view cuts off its whole subtree, and only TextViews with
     * non-empty text are printed, which includes buttons since Button extends TextView.
     */
    private static void imprimir(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  [" + view.getClass().getSimpleName() + "] " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) imprimir(((ViewGroup) view).getChildAt(i));
        }
    }
}
