/*
 * Builds display text for Android views: resource strings and plain values become Spanned through
 * Html.fromHtml, often wrapped in a font colour tag that uses the hex colours defined here. The
 * getHtmlColor methods parse straight away, while the getStringColor methods return the raw
 * markup, so pieces can be joined before one final parse. Small string helpers capitalise a word,
 * join quoted values, strip trailing br tags and convert to and from Base64 over UTF-8 bytes,
 * where a failed conversion returns an empty string.
 */
package br.com.selteren.logcare.dbdiagnostico.utils;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class StringXmlUtils {
    
    /**
     * Hex colour strings put as they are into the font tag's color attribute.
     */
    public static final String COR_PRETO = "#121212";
    public static final String COR_BRANCO = "#FFF";
    public static final String COR_AZUL = "#17A2b8";
    public static final String COR_VERDE = "#28A745";
    public static final String COR_AMARELO = "#ffc107";
    public static final String COR_VERMELHA = "#c82333";
    public static final String COR_CINZA = "#6b6969";
    
    public static Spanned getHtml(String str) {
        return Html.fromHtml(str);
    }
    
    /**
     * The number is turned into text and appended, so resource text "Total: " with 5 is parsed as
     * "Total: 5".
     */
    public static Spanned getHtml(Context context, int idString, int numero) {
        return getHtml(context, idString, String.valueOf(numero));
    }
    
    /**
     * The resource text and the string are joined before parsing, so markup in either part is
     * interpreted.
     */
    public static Spanned getHtml(Context context, int idString, String string) {
        return Html.fromHtml(context.getResources().getString(idString) + string);
    }
    
    public static String getStr(Context context, int idString) {
        return context.getResources().getString(idString);
    }
    
    public static Spanned getHtmlColorDanger(String string) {
        return getHtmlColor(string, COR_VERMELHA);
    }
    
    public static Spanned getHtmlColorSuccess(String string) {
        return getHtmlColor(string, COR_VERDE);
    }
    
    public static Spanned getHtmlColorWarning(String string) {
        return getHtmlColor(string, COR_AMARELO);
    }
    
    public static Spanned getHtmlColorPrimary(String string) {
        return getHtmlColor(string, COR_AZUL);
    }
    
    public static Spanned getHtmlColorGray(String string) {
        return getHtmlColor(string, COR_CINZA);
    }
    
    public static Spanned getHtmlColorDark(String string) {
        return getHtmlColor(string, COR_PRETO);
    }
    
    public static Spanned getHtmlColorLight(String string) {
        return getHtmlColor(string, COR_BRANCO);
    }
    
    public static Spanned getHtmlColor(String string, String color) {
        return Html.fromHtml(String.format("<font color='%s'>%s</font>", color, string));
    }
    
    public static String getStringColorDanger(String string) {
        return getStringColor(string, COR_VERMELHA);
    }
    
    public static String getStringColorSuccess(String string) {
        return getStringColor(string, COR_VERDE);
    }
    
    public static String getStringColorWarning(String string) {
        return getStringColor(string, COR_AMARELO);
    }
    
    public static String getStringColorPrimary(String string) {
        return getStringColor(string, COR_AZUL);
    }
    
    public static String getStringColorDark(String string) {
        return getStringColor(string, COR_PRETO);
    }
    
    public static String getStringColorLight(String string) {
        return getStringColor(string, COR_BRANCO);
    }
    
    public static String getStringColorGray(String string) {
        return getStringColor(string, COR_CINZA);
    }
    
    /**
     * The text is put in without escaping, so any markup it already holds stays markup when the
     * result is parsed later.
     */
    public static String getStringColor(String string, String color) {
        return String.format("<font color='%s'>%s</font>", color, string);
    }
    
    /**
     * Upper-cases the first character and lower-cases the rest, so "pAULO" becomes "Paulo". Null
     * or empty input gives "".
     */
    public static String getToLowerCase(String str) {
        if (str != null && !str.equals(""))
            return str.substring(0, 1).toUpperCase() + str.substring(1, str.length()).toLowerCase();
        return "";
    }
    
    /**
     * Each non-empty value is wrapped in single quotes and followed by the separator, in argument
     * order.
     */
    public static String concat(String separator, String... strings) {
        String result = "";
        for (String value : strings)
            if (!value.equals("")) result = String.format("%s'%s'%s", result, value, separator);
        // The trailing separator is dropped. concat(",", "a", "", "b") gives "'a','b'".
        return (!result.equals("")) ? result.substring(0, (result.length() - separator.length())) : result;
    }
    
    public static String removeUltimoBr(String str) {
        return removeUltimoBr(str, 1);
    }
    
    /**
     * Strips up to count trailing "<br>" tags, case-sensitively; for example "a<br><br>" with
     * count 2 becomes "a". If stripping leaves fewer than four characters, the next substring call
     * throws, and the catch returns the string as far as it was stripped. Null input is returned
     * as null.
     */
    public static String removeUltimoBr(String str, int count) {
        
        try {
            if (str.length() >= 4) {
                int i = str.length() - 4;
                int f = str.length();
                for (int a = 0; a < count; a++) {
                    if (str.substring(i, f).equals("<br>")) {
                        str = str.substring(0, (i));
                        i = str.length() - 4;
                        f = str.length();
                    }
                }
            }
        } catch (Exception e) {}
        return str;
    }
    
    public static String base64Encode(long str) {
        return base64Encode(String.valueOf(str));
    }
    
    public static String base64Encode(int str) {
        return base64Encode(String.valueOf(str));
    }
    
    /**
     * Base64.DEFAULT ends the output with a line break and also breaks long output into lines;
     * trim removes only the line break at the end, so longer results keep the inner breaks.
     */
    public static String base64Encode(String str) {
        try {
            return Base64.encodeToString(str.getBytes("UTF-8"), Base64.DEFAULT).trim();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }
    
    /**
     * Input that is not valid Base64, or null, throws inside the try, and the method then returns
     * "".
     */
    public static String base64Decode(String str) {
        try {
            byte[] data = Base64.decode(str, Base64.DEFAULT);
            return new String(data, StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }
    
}
