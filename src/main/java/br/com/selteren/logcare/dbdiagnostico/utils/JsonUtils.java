/*
 * Holds shared helpers for JSON server calls: endpoint URLs built from two string resources,
 * lenient field readers, flag checks, and toast and log helpers for subclasses. The get* readers
 * check confereString first. A missing key, an empty value or one whose string form is "null"
 * therefore yields a default (0 or "") instead of an exception. A present value of the wrong type
 * still throws JSONException.
 */
package br.com.selteren.logcare.dbdiagnostico.utils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import br.com.selteren.logcare.dbdiagnostico.R;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

	// Log Properties
	public static String TAG = "_MPS";
	/**
	 * Request status values: -1 loading, 0 error, 1 success.
	 */
	public static final int STATUS_LOAD = -1;
	public static final int STATUS_ERROR = 0;
	public static final int STATUS_SUCCESS = 1;
	public static final String KEY_STATUS = "status";
	public static final String KEY_MENSAGEM = "mensagem";
    public static final String MSG_ERROR = "Erro, tente novamente!";

    /**
     * Joins urlDominio, pathMobile and caminho with no separator added, so the resources must
     * carry any slashes; e.g. "a/" + "b/" + "login" gives "a/b/login".
     */
    public static String getUrl(Context context, String caminho) {
        return context.getString(R.string.urlDominio) + context.getString(R.string.pathMobile) + caminho;
    }

    // Label MessageBox
    protected void toast(Context context, String msg){
        toast(context, msg, false);
    }

    // LENGTH_SHORT = false / LENGTH_LONG = true
    protected void toast(Context context, String msg, boolean duraction) {
        Toast.makeText(context, msg, duraction == true ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    // *********** Actions JSON Utils
    protected void showLog(String log) {
        showLog("", log);
    }

    protected void showLog(String titulo, String log) {
        // An empty titulo logs the message alone, otherwise "titulo: log" is logged; a null titulo
        // throws.
        Log.d(TAG, titulo.equals("") ? log : String.format("%s: %s", titulo, log));
    }

    // Não registra nada
    protected void showLogOnlyDebug(String log) {
    }

    // *********** Actions JSON Custom
    public static int getInt(JSONObject json, String key) throws JSONException {
        // Returns 0 for a missing, empty or "null" value; {"id":"7"} gives 7 because getInt
        // accepts numeric strings, while {"id":"abc"} throws.
        int result = 0;
        if (json.has(key)) {
            if (confereString(json, key)) {
                result = json.getInt(key);
            }
        }
        return result;
    }

    public static long getLong(JSONObject json, String key) throws JSONException {
        long result = 0;
        if (json.has(key)) {
            if (confereString(json, key)) {
                result = json.getLong(key);
            }
        }
        return result;
    }

    public static String getString(JSONObject json, String key) throws JSONException {
        // The empty-string default means an absent key and an empty value look the same to
        // callers.
        String result = "";
        if (json.has(key)) {
            if (confereString(json, key)) {
                result = json.getString(key);
            }
        }
        return result;
    }

    public static boolean confereString(JSONObject json, String key) throws JSONException {
        boolean confere = false;
        if (json.has(key)) {
            if (!json.getString(key).equals("null") && !json.getString(key).equals("")) {
                confere = true;
            }
        }
        return confere;
    }

    /**
     * A zero value counts as absent, and unlike confereString a non-numeric value makes getInt
     * throw.
     */
    public static boolean confereInt(JSONObject json, String key) throws JSONException {
        boolean confere = false;
        if (json.has(key)) {
            if (json.getInt(key) != 0) {
                confere = true;
            }
        }
        return confere;
    }

    /**
     * True only when the string form is exactly "1"; "true", "01" or 1.0 give false.
     */
    public static boolean confirmaUm(JSONObject json, String key) throws JSONException {
        boolean confere = false;
        if (json.has(key)) {
            if (!json.getString(key).equals("null") && !json.getString(key).equals("")) {
                if (json.getString(key).equals("1")) {
                    confere = true;
                }
            }
        }
        return confere;
    }

    /**
     * Same check for exactly "0"; a missing key also gives false, so false does not mean the value
     * is non-zero.
     */
    public static boolean confirmaZero(JSONObject json, String key) throws JSONException {
        boolean confere = false;
        if (json.has(key)) {
            if (!json.getString(key).equals("null") && !json.getString(key).equals("")) {
                if (json.getString(key).equals("0")) {
                    confere = true;
                }
            }
        }
        return confere;
    }
}
