package br.com.selteren.logcare.dbdiagnostico.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Soft keyboard helpers.
 */
public class DeviceUtils {

    /**
     * Shows the keyboard for the focused field; no view is needed, so an application context works.
     */
    public static void showKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) return;
        View view = context instanceof Activity ? ((Activity) context).getCurrentFocus() : null;
        if (view != null) imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        else imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    /**
     * Hides the keyboard of the focused view; does nothing when no view has focus.
     */
    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) esconder(activity, view);
    }

    /**
     * Hides the keyboard through the window's root view, so it works with no focused view.
     */
    public static void hideKeyboardView(Activity activity) {
        esconder(activity, activity.getWindow().getDecorView());
    }

    private static void esconder(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
