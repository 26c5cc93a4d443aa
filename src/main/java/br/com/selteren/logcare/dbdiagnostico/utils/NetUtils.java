/*
 * Sends form-encoded POST requests and returns the reply as a string. performPostCall logs the URL
 * and parameters and writes the body built by getPostDataString. Every outcome becomes a string:
 * the body on HTTP 200, an empty string for any other status, and "erroConexao" when any exception
 * is thrown.
 */
package br.com.selteren.logcare.dbdiagnostico.utils;

import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class NetUtils {

    private static final String TAG = "_MPS_API_NET";

    public static String performPostCall(String requestURL, HashMap<String, String> hashMap) {
        URL url;
        HttpURLConnection conn = null;
        String response = "";
        try {
            url = new URL(requestURL);

            JSONObject obj = new JSONObject(hashMap);
            // The last path segment labels the log lines; e.g. ".../api/enviar" gives "enviar".
            String[] urlFull = requestURL.split("/");
            String metodo = urlFull[urlFull.length - 1];
            Log.d(TAG, "URL: " + requestURL);
            Log.d(TAG, "Saida: (" + metodo + ") " + obj);
            conn = (HttpURLConnection) url.openConnection();
            // Allows 15 seconds each for connecting and for reading; a timeout throws and ends as
            // "erroConexao".
            conn.setReadTimeout(15000);
            conn.setConnectTimeout(15000);
            conn.setRequestMethod("POST");
            conn.setDoInput(true);
            conn.setDoOutput(true);

            OutputStream os = conn.getOutputStream();
            BufferedWriter writer = new BufferedWriter(
                    new OutputStreamWriter(os, "UTF-8"));
            // The body must be written and the stream closed before getResponseCode, which
            // completes the request and waits for the status.
            writer.write(getPostDataString(hashMap));
            writer.flush();
            writer.close();
            os.close();
            int responseCode = conn.getResponseCode();

            if (responseCode == HttpURLConnection.HTTP_OK) {
                String line;
                BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                // readLine drops line breaks, so a multi-line body comes back joined without
                // separators.
                while ((line = br.readLine()) != null) {
                    response += line;
                }
                br.close();
            } else {
                response = "";

            }
            Log.d(TAG, "Retorno: (" + metodo + ") " + response);
        } catch (Exception e) {
            response = "erroConexao";
            Log.e(TAG, "performPostCall: Erro", e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }

        return response;
    }

    /**
     * Builds key=value pairs joined by "&", URL-encoding both sides as UTF-8; e.g. {a="1", b="x
     * y"} gives "a=1&b=x+y". Pair order follows HashMap iteration.
     */
    private static String getPostDataString(HashMap<String, String> params) throws UnsupportedEncodingException {
        StringBuilder result = new StringBuilder();
        boolean first = true;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (first)
                first = false;
            else
                result.append("&");

            result.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
            result.append("=");
            result.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }

        return result.toString();
    }
}
