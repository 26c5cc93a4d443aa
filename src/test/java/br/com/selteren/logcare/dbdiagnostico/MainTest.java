/*
 * Checks that the package's launcher intent resolves to Main and that Main, with no phone
 * registered, opens showing the welcome title, the logo and the register button.
 */
package br.com.selteren.logcare.dbdiagnostico;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import org.robolectric.RuntimeEnvironment;

import br.com.selteren.logcare.dbdiagnostico.activity.Main;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

    @Test
    public void launcherOpensMainWithRegisterButtonWhenNoPhoneIsRegistered() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // A null launcher would make getComponent() throw, so its presence is asserted first; the
        // next check ties the manifest's launcher entry to Main.
        assertNotNull(launcher);
        assertEquals(Main.class.getName(), launcher.getComponent().getClassName());

        // setup() runs create, start and resume, so the layout is inflated and the toolbar title
        // is set before the views are read.
        Main main = Robolectric.buildActivity(Main.class, launcher).setup().get();

        assertEquals("Bem Vindo!", ((Toolbar) main.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.imgLogo).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.btnCadastrar).getVisibility());
    }
}
