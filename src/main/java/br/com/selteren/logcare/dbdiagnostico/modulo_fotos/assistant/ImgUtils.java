/*
 * Image helpers for the photo flow. They build file paths in the app's external pictures folder,
 * stamp watermark text onto a bitmap and save it as JPEG, convert between files, Base64 strings
 * and bitmaps, split a Base64 string into a fixed number of parts, resize bitmaps and build the
 * watermark text. FotosActivity encodes a captured file with converteImgToBase64 and splits the
 * result into PARTES_IMG parts with dividirImagens, and VerFoto decodes stored Base64 with
 * converteImgBase64ToBitmapFullScreen.
 */
package br.com.selteren.logcare.dbdiagnostico.modulo_fotos.assistant;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;

import br.com.selteren.logcare.dbdiagnostico.utils.SharedUtils;
import br.com.selteren.logcare.dbdiagnostico.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImgUtils {

    private static final String TAG = "_MPS_IMG_UTILS";

    public static final int QUALITY = 100;
    /**
     * The part counts that dividirImagens uses for images and dividirAssinaturas uses for
     * signatures.
     */
    public static final int PARTES_IMG = 15;
    public static final int PARTES_ASSING = 10;

    public static File getPathImg(Context context) {
        ContextWrapper cw = new ContextWrapper(context);
        File dir = cw.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // The millisecond timestamp gives distinct names to calls made in different milliseconds.
        return new File(dir, System.currentTimeMillis() + "_JDCameraX.jpg");
    }

    public static String getArquivoImgAssinado(Context context, Bitmap bitmap, String marcaDAgua) {
        try {
            File img = ImgUtils.getPathImg(context);

            int width = bitmap.getWidth();
            int txtSize = 20;
            int espacoTxt = 20;
            // Bitmaps wider than 900 px get larger text and a wider left margin, 40 and 50 instead
            // of 20 and 20.
            if (width > 900) {
                txtSize = 40;
                espacoTxt = 50;
            }

            // The text is drawn onto the passed bitmap itself, which a Canvas requires to be
            // mutable, so the caller's bitmap is changed as well as the saved file.
            drawStringBitmap(bitmap, marcaDAgua, Color.RED, txtSize, espacoTxt, bitmap.getHeight());

            try (FileOutputStream out = new FileOutputStream(img)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
            }
            return img.toString();

        } catch (IOException e) {
            e.printStackTrace();
        }
        // Returns null when writing fails, after printing the stack trace.
        return null;
    }

    public static void deletarImagem(String arquivo) {
        if (arquivo != null) {
            try {
                File img = new File(arquivo);
                // A failed delete is only logged and a SecurityException is swallowed, so callers
                // get no signal in either case.
                if (img.delete()) {
                    Log.d(TAG, "Imagem deletada: " + arquivo);
                } else {
                    Log.d(TAG, "Não foi possível deletar a imagem: " + arquivo);
                }
            } catch (SecurityException ignored) {
            }
        }
    }

    public static String[] dividirAssinaturas(String img) {
        return dividirImagens(img, PARTES_ASSING);
    }

    public static String[] dividirImagens(String img) {
        return dividirImagens(img, PARTES_IMG);
    }

    public static String[] dividirImagens(String img, int partes) {
        // Each part is length divided by partes characters long, and the last part takes the
        // remainder. For example, 103 characters in 10 parts give nine 10-character parts and a
        // final 13-character part. partes must be positive, and a string shorter than partes
        // leaves every part but the last one empty.
        int cutLen = img.length() / partes;
        String[] partesImgArr = new String[partes];
        for (int i = 0; i < partes; i++) {
            if (i == 0) {
                // parte 1
                partesImgArr[i] = img.substring(0, cutLen);
            } else if (i < partes - 1) {
                // restante
                partesImgArr[i] = img.substring((cutLen * i), (cutLen * (i + 1)));
            } else {
                // ultima parte leva o resto da divisao
                partesImgArr[i] = img.substring(cutLen * i);
            }
        }
        return partesImgArr;
    }

    public static String converteImgToBase64(String arquivo) {
        return converteImgToBase64(arquivo, QUALITY);
    }

    public static String converteImgToBase64(String arquivo, int quality) {
        // arquivo must name an image that BitmapFactory can decode. The file is re-encoded as JPEG
        // at the given quality rather than copied byte for byte.
        Bitmap bmp = BitmapFactory.decodeFile(arquivo);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // COMPRIME A IMAGEM
        bmp.compress(Bitmap.CompressFormat.JPEG, quality, baos);

        byte[] b = baos.toByteArray();

        // Base64.DEFAULT inserts line breaks, and both decode methods below use the same flag.
        return Base64.encodeToString(b, Base64.DEFAULT);
    }

    public static Bitmap converteImgBase64ToBitmap(String img) {
        byte[] bytes = Base64.decode(img, Base64.DEFAULT);
        // Thumbnail decode, always scaled with filtering to 213x160 whatever the source aspect
        // ratio.
        return Bitmap.createScaledBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length), 213, 160, true);
    }

    public static Bitmap converteImgBase64ToBitmapFullScreen(String img) {
        byte[] bytes = Base64.decode(img, Base64.DEFAULT);
        return Bitmap.createBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
    }

    public static void drawStringBitmap(Bitmap bitmap, String text, int color, int textSize, int initTextWidth, int initTxtHeight) {
        // verifica se não está vazio para desenhar
        if (!text.equals("")) {
            Bitmap rectBitmap = bitmap; // Don't create a mutable bitmap here

            Canvas canvas = new Canvas(rectBitmap);
            canvas.drawBitmap(bitmap, 0, 0, null);

            Paint paint = new Paint();
            paint.setColor(color);
            paint.setTextSize(textSize);
            paint.setAntiAlias(true);
            paint.setUnderlineText(false);
            // Multi-line text starts 30 px above initTxtHeight. Each step adds the
            // ascent-to-descent height and subtracts 50, so whenever that height is below 50 the
            // next line is drawn higher than the one before.
            if (text.contains("\n")) {
                int y = initTxtHeight - 30;
                for (String line : text.split("\n")) {
                    canvas.drawText(line, initTextWidth, y, paint);
                    y += -paint.ascent() + paint.descent() - 50;
                }
            } else {
                canvas.drawText(text, initTextWidth, initTxtHeight - 30, paint);
            }
        }
    }

    public static Bitmap resizeBitmap(Bitmap bitmap, int maxSize) {
        float inWidth = bitmap.getWidth();
        float inHeight = bitmap.getHeight();
        float outWidth = inWidth;
        float outHeight = inHeight;
        // reduz apenas quando o maior lado passa do limite
        if (inWidth >= inHeight && inWidth > maxSize) {
            outWidth = maxSize;
            outHeight = maxSize / (inWidth / inHeight);
        } else if (inHeight >= inWidth && inHeight > maxSize) {
            outHeight = maxSize;
            outWidth = maxSize / (inHeight / inWidth);
        }

        return Bitmap.createScaledBitmap(bitmap, (int) outWidth, (int) outHeight, false);
    }

    public static String getMarcaDAgua(Context context) {
        try {
            SharedUtils sp = new SharedUtils(context);
            // The parts are joined by newlines so that drawStringBitmap draws them as separate
            // lines. Any exception returns a fixed error text instead of throwing.
            return String.format("Celular.: %s\nData: %s\nMotorista: %s", sp.getNumCel(), Utils.getDataHoraAtual("dd/MM/yyyy HH:mm:ss"), sp.getNomeEntregador());
        }catch (Exception e) {
            Log.e("_MPS", "getMarcaDAgua: Erro", e);
            return "Erro ao gerar marca d'agua!";
        }
    }
}
