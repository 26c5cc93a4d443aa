/*
 * Shows a live back-camera preview through CameraX, takes a photo, shows it for review, and then
 * either discards it or saves it as a JPEG with a watermark text, returning the file path to the
 * caller. onResume checks permissions and starts the camera. startCamera builds the preview and
 * capture use cases, binds them to the activity lifecycle and starts an orientation listener that
 * keeps the capture rotation and the button rotation in step with the device. On capture, the
 * frame shown in the TextureView is copied, rotated by the orientation saved at that moment,
 * scaled and shown in place of the preview. Accepting it calls gerarFoto, which writes the file
 * and finishes with RESULT_OK, while failures open a dialog labelled with one of the ERRO_ codes
 * that offers resetCamera or finish.
 */
package br.com.selteren.logcare.dbdiagnostico.modulo_fotos.activity;

import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Rational;
import android.util.Size;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.camera.core.CameraX;
import androidx.camera.core.FlashMode;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureConfig;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.Preview;
import androidx.camera.core.PreviewConfig;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import br.com.selteren.logcare.dbdiagnostico.R;
import br.com.selteren.logcare.dbdiagnostico.assistant.activity_base.BaseActivity;
import br.com.selteren.logcare.dbdiagnostico.modulo_fotos.assistant.ImgUtils;
import br.com.selteren.logcare.dbdiagnostico.ui.dialog.PerguntaDialog;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CameraActivity extends BaseActivity {
    private TextureView textureView;
    private OrientationEventListener orientationEventListener;
    private ImageView ic_capture, ic_flash, ivBitmap, btnReiniciar;
    private ImageButton btnCapture;
    private ConstraintLayout layoutAceitarRejeitar, layoutTirarFoto;
    private RelativeLayout btnFlash;

    /**
     * mOrientation holds the latest raw value from the orientation listener, in degrees, and
     * atualOrientaion is the copy taken at capture time that checkRotation reads, so later
     * movement does not change the rotation of a photo already taken.
     */
    private int mOrientation;
    private int atualOrientaion;

    /**
     * Matched in onRequestPermissionsResult to recognise the answer to the request made in
     * onResume.
     */
    private final int REQUEST_CODE_PERMISSIONS = 101;
    private final String[] REQUIRED_PERMISSIONS = new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};
    /**
     * The flash choice outlives camera restarts: each restart builds a new ImageCapture, so
     * startCamera applies it again when it is ON.
     */
    private FlashMode flashMode = FlashMode.OFF;
    private Animation animationZoomIn, animationZoomOut, icAnimationZoomIn, icAnimationZoomOut, animationDown, animationDown2;

    private ImageCapture imageCapture;
    private Handler handler;
    /**
     * Given by the caller under the extra "bundle" and handed back unchanged in the result intent
     * by gerarFoto.
     */
    private Bundle bundle;
    private String marcaDAgua = "";

    //region CONSTANTES
    public static final int ERRO_INICIAR_CAMERA = 1;
    /**
     * These codes only label the error dialog title, such as "(2) Erro Câmera!" when setPreview
     * fails, so the user can tell which step went wrong.
     */
    public static final int ERRO_SET_PREVIEW = 2;
    public static final int ERRO_SET_IMG_CAPTURE = 3;
    public static final int ERRO_GERAR_FOTO = 4;
    public static final int ERRO_ON_CAPTURE = 5;
    public static final int ERRO_ON_CAPTURE_FUN = 6;
    public static final int ERRO_GET_BITMAP = 7;
    public static final int ERRO_START_CAMERA = 8;
    public static final int ERRO_RESETE_CAMERA = 9;
    public static final int ERRO_ORIENTATION_CAPTURE = 10;
    //endregion

    //region LIFECYCLE
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);

        // inflateLayout must run first because animacaoListeners sets a listener on animationDown,
        // which is only loaded there.
        inflateLayout();
        animacaoListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // If permissions are missing, the camera is started instead from
        // onRequestPermissionsResult once the user grants them.
        if (allPermissionsGranted()) {
            // Posted to the view, so it runs once the view is laid out and has its size.
            textureView.post(this::startCamera);
        } else {
            ActivityCompat.requestPermissions(this, REQUIRED_PERMISSIONS, REQUEST_CODE_PERMISSIONS);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The teardown is posted to the main-thread handler, so it runs after this callback
        // returns. unbindAll releases the camera, and closeRotation stops the listener, which
        // would otherwise keep calling setTargetRotation.
        handler.post(() -> {
            CameraX.unbindAll();
            closeRotation();
            ivBitmap.setImageBitmap(null);
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The same teardown as onPause, so the camera and the orientation listener are released
        // even if the activity is destroyed.
        handler.post(() -> {
            CameraX.unbindAll();
            closeRotation();
            ivBitmap.setImageBitmap(null);
        });
    }
    //endregion

    //region CAMERA
    private void startCamera() {
        // startCamera is called from onResume, resetCamera and the permission result, so it
        // unbinds first to avoid binding use cases a second time. setPreview and setImageCapture
        // return null after showing their own dialog, and a null then also leads to the
        // ERRO_INICIAR_CAMERA dialog.
        try {
            CameraX.unbindAll();
            Preview preview = setPreview();
            imageCapture = setImageCapture();

            if (preview != null && imageCapture != null) {
                // Must follow the assignment on 138, since the listener calls setTargetRotation on
                // the imageCapture field.
                orientationimageCapture();
                CameraX.bindToLifecycle(this, preview, imageCapture);
                ivBitmap.setImageDrawable(null);
                if (flashMode == FlashMode.ON) {
                    imageCapture.setFlashMode(flashMode);
                }
            } else {
                showErroCamereDialog(ERRO_INICIAR_CAMERA);
            }

        } catch (Exception e) {
            Log.e(TAG, "startCamera: Erro", e);
            showErroCamereDialog(ERRO_START_CAMERA);
        }
    }

    /**
     * resetCamera is also one of the error dialog's actions. It clears any capture under review,
     * returns to preview mode and rebuilds the camera.
     */
    private void resetCamera() {
        try {
            ivBitmap.setImageBitmap(null);
            mostrarAceitarRejeitarLayout(false);
            closeRotation();
            startCamera();
        } catch (Exception e){
            Log.e(TAG, "resetCamera: Erro", e);
            showErroCamereDialog(ERRO_RESETE_CAMERA);
        }
    }

    private Preview setPreview() {
        try {
            // The aspect ratio and resolution come from the view's current pixel size, for example
            // a 1080x1920 view gives the ratio 1080/1920 and a target of 1080x1920. This is why
            // onResume posts startCamera to the view instead of calling it before layout.
            Rational rational = new Rational(textureView.getWidth(), textureView.getHeight());
            Size size = new Size(textureView.getWidth(), textureView.getHeight());

            Log.d(TAG, String.format("textureView → Width: %s Height: %s", textureView.getWidth(), textureView.getHeight()));

            PreviewConfig previewConfig = new PreviewConfig.Builder()
                    .setLensFacing(CameraX.LensFacing.BACK)
                    .setTargetAspectRatio(rational)
                    .setTargetResolution(size).build();

            Preview preview = new Preview(previewConfig);
            // On each new preview output, the TextureView is detached and re-added at index 0
            // before the new SurfaceTexture is set. This keeps it as the parent's first child,
            // drawn beneath the buttons and ivBitmap.
            preview.setOnPreviewOutputUpdateListener(
                    output -> {
                        ViewGroup parent = (ViewGroup) textureView.getParent();
                        parent.removeView(textureView);
                        parent.addView(textureView, 0);
                        textureView.setSurfaceTexture(output.getSurfaceTexture());
                    });

            return preview;
        } catch (Exception e) {
            e.printStackTrace();
            showErroCamereDialog(ERRO_SET_PREVIEW);
            return null;
        }
    }

    /**
     * The capture and flash buttons are wired here to the new instance, so after every restart
     * they act on the latest ImageCapture.
     */
    private ImageCapture setImageCapture() {
        try {
            ImageCaptureConfig imageCaptureConfig = new ImageCaptureConfig.Builder()
                    .setLensFacing(CameraX.LensFacing.BACK)
                    .setCaptureMode(ImageCapture.CaptureMode.MIN_LATENCY).build();

            ImageCapture imgCapture = new ImageCapture(imageCaptureConfig);

            final ImageCapture finalImagemCapture = imgCapture;

            btnCapture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finalImagemCapture.takePicture(new ImageCapture.OnImageCapturedListener() {
                        @Override
                        public void onCaptureSuccess(ImageProxy image, int rotationDegrees) {
                            try {
                                // The orientation is frozen here, because the listener keeps
                                // updating mOrientation until closeRotation runs.
                                atualOrientaion = mOrientation;
                                // The saved picture is the TextureView's current frame, not the
                                // ImageProxy, so its size follows the preview view. The proxy is
                                // only closed in the finally block.
                                Bitmap bitmap = textureView.getBitmap();

                                if (bitmap != null) {
                                    // checkRotation turns the frozen orientation into degrees: for
                                    // example 100 gives 90 and 270 gives -90, and createBitmap
                                    // applies that turn to a new bitmap.
                                    Matrix matrix = new Matrix();
                                    matrix.postRotate((checkRotation()));

                                    Bitmap bitmapRotacionado = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                                    Bitmap bitmapEscalado = ImgUtils.resizeBitmap(bitmapRotacionado, 800);

                                    ivBitmap.setImageBitmap(bitmapEscalado);

                                    mostrarAceitarRejeitarLayout(true);
                                    // Rotation updates stop while the photo is under review. They
                                    // start again through btnExcluir or resetCamera.
                                    handler.post(() -> closeRotation());
                                } else {
                                    showErroCamereDialog(ERRO_GET_BITMAP);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                showErroCamereDialog(ERRO_ON_CAPTURE_FUN);
                            } finally {
                                // The image is closed on every path, including errors, so CameraX
                                // can deliver later captures.
                                image.close();
                            }
                        }

                        @Override
                        public void onError(ImageCapture.UseCaseError useCaseError, String message, Throwable cause) {
                            super.onError(useCaseError, message, cause);
                            // A failed capture leaves the preview in place and offers a reset
                            // through the dialog.
                            showErroCamereDialog(ERRO_ON_CAPTURE);
                        }
                    });
                }
            });

            // ativarFlash uses the imageCapture field, which is set from this method's result, so
            // it is only wired after a capture instance exists.
            btnFlash.setOnClickListener(v -> {
                ativarFlash();
            });

            return finalImagemCapture;
        } catch (Exception e) {
            e.printStackTrace();
            showErroCamereDialog(ERRO_SET_IMG_CAPTURE);
            return null;
        }
    }

    /**
     * gerarFoto reads the bitmap back from ivBitmap, so it only works while a capture is
     * displayed. With no drawable, getDrawable returns null, and the resulting
     * NullPointerException is caught and reported as ERRO_GERAR_FOTO.
     */
    private void gerarFoto() {
        try {
            ContextWrapper cw = new ContextWrapper(getApplicationContext());
            // The file goes to the app's external pictures directory, with a name made unique by
            // the current time in milliseconds.
            File directory = cw.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            File finalFoto = new File(directory, System.currentTimeMillis() + "_JDCameraX.jpg");
            Bitmap bitmap = ((BitmapDrawable) ivBitmap.getDrawable()).getBitmap();

            int largura = bitmap.getWidth();
            // The margins grow on larger images: a width of 900 or less gives 20 and 20, and a
            // width of 1200 gives 40 on the left and 50 on top.
            int margemEsquerda = (largura <= 900) ? 20 : 40;
            int margemTop = (largura <= 900) ? 20 : 50;

            // The watermark is drawn on the same bitmap that is then compressed, so the saved JPEG
            // includes it.
            ImgUtils.drawStringBitmap(bitmap, marcaDAgua, Color.RED, margemEsquerda, margemTop, bitmap.getHeight());
            try (FileOutputStream saida = new FileOutputStream(finalFoto)) {
                // Quality 100 is the highest JPEG quality. try-with-resources closes the stream
                // even when writing fails, and the IOException then reaches the outer catch.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, saida);
            }

            // The caller reads the path from "arquivo" and receives its own bundle back under
            // "bundle".
            Intent intent = new Intent();
            intent.putExtra("arquivo", finalFoto.toString());
            intent.putExtra("bundle", bundle);
            setResult(RESULT_OK, intent);
            finish();
        } catch (IOException | NullPointerException e) {
            e.printStackTrace();
            showErroCamereDialog(ERRO_GERAR_FOTO);
        }
    }
    //endregion

    //region LAYOUT
    private void inflateLayout() {
        // All three extras are optional. A missing watermark becomes an empty string, so
        // drawStringBitmap never receives null.
        String title = getIntent().getStringExtra("titulo");
        ((TextView) findViewById(R.id.txt_title)).setText(title);
        bundle = getIntent().getBundleExtra("bundle");
        marcaDAgua = getIntent().getStringExtra("marcaDAgua");
        if (marcaDAgua == null) marcaDAgua = "";

        // The handler is bound to the main looper, so the posted teardown and closeRotation calls
        // run on the UI thread.
        handler = new Handler(Looper.getMainLooper());
        layoutAceitarRejeitar = findViewById(R.id.layout_aceitar_rejeitar_buttons);
        layoutTirarFoto = findViewById(R.id.layout_tirar_foto);
        ivBitmap = findViewById(R.id.ivBitmap);
        textureView = findViewById(R.id.textureView);
        ic_flash = findViewById(R.id.ic_flash);
        btnFlash = findViewById(R.id.button_flash);
        animationZoomIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_capture_in);
        animationZoomOut = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_capture_out);
        icAnimationZoomIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);
        icAnimationZoomOut = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_out);
        animationDown = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
        animationDown2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down_2);

        btnReiniciar = findViewById(R.id.btn_reiniciar);
        // The button spins twice (720°) over 1.5 s while the camera is rebuilt.
        btnReiniciar.setOnClickListener(v -> {
            animacaoReset();
            resetCamera();
        });

        ic_capture = findViewById(R.id.ic_capture);
        btnCapture = findViewById(R.id.button_capture);
        // The touch listener only plays the press animations and returns false, so the event still
        // reaches the click listener set in setImageCapture, which takes the picture.
        btnCapture.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    btnCapture.startAnimation(animationZoomIn);
                    ic_capture.setVisibility(View.VISIBLE);
                    ic_capture.startAnimation(icAnimationZoomIn);
                    break;
                case MotionEvent.ACTION_UP:
                    btnCapture.startAnimation(animationZoomOut);
                    ic_capture.startAnimation(icAnimationZoomOut);
                    break;
            }

            return false;
        });


        FloatingActionButton btnAceitar = findViewById(R.id.btn_aceitar);
        btnAceitar.setOnClickListener(v -> {
            gerarFoto();
        });

        FloatingActionButton btnExcluir = findViewById(R.id.btn_excluir);
        btnExcluir.setOnClickListener(v -> {
            // Discarding only restarts the orientation listener and shows the preview again. The
            // camera stays bound, so no rebind is needed.
            orientationimageCapture();
            mostrarAceitarRejeitarLayout(false);
        });
    }

    private void animacaoReset(){
        btnReiniciar.animate()
                .rotationBy(720)
                .setDuration(1500)
                .setInterpolator(new LinearInterpolator()).start();
        btnReiniciar.clearAnimation();
    }

    private void animacaoListeners(){
        // The flash icon swaps in two steps: when animationDown ends, the icon changes to match
        // flashMode and animationDown2 plays. ativarFlash has already toggled flashMode by then,
        // so the icon shows the new state.
        animationDown.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ic_flash.startAnimation(animationDown2);
                ic_flash.setImageResource((flashMode == FlashMode.ON) ? R.drawable.ic_flash_on : R.drawable.ic_flash_off);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
    //endregion

    private void ativarFlash() {
        ic_flash.startAnimation(animationDown);
        // Each tap toggles between OFF and ON, and the new mode is sent to the current capture
        // instance at once.
        flashMode = (flashMode == FlashMode.ON) ? FlashMode.OFF : FlashMode.ON;
        imageCapture.setFlashMode(flashMode);
    }

    private void orientationimageCapture() {
        // The previous listener is disabled first, so repeated calls from startCamera and
        // btnExcluir leave only one listener enabled.
        closeRotation();
        try {
            orientationEventListener = new OrientationEventListener(getApplicationContext()) {
                @Override
                public void onOrientationChanged(int i) {
                    mOrientation = i;

                    int rotation;
                    int rotationDegrees = 0;

                    // The device angle is mapped to a surface rotation: for example 90 gives
                    // ROTATION_270, and the flash and reset buttons are turned by 270°. Values
                    // 315–359, 0–44 and -1 (unknown) all fall to ROTATION_0.
                    if (i >= 45 && i < 135) {
                        rotation = Surface.ROTATION_270;
                        rotationDegrees = 270;
                    } else if (i >= 135 && i < 225) {
                        rotation = Surface.ROTATION_180;
                        rotationDegrees = 180;
                    } else if (i >= 225 && i < 315) {
                        rotation = Surface.ROTATION_90;
                        rotationDegrees = 90;
                    } else {
                        rotation = Surface.ROTATION_0;
                    }

                    btnFlash.setRotation(rotationDegrees);
                    btnReiniciar.setRotation(rotationDegrees);
                    imageCapture.setTargetRotation(rotation);
                }
            };

            orientationEventListener.enable();
        } catch (Exception e){
            Log.e(TAG, "orientationimageCapture: Erro", e);
            showErroCamereDialog(ERRO_ORIENTATION_CAPTURE);
        }
    }

    private void closeRotation() {
        if (orientationEventListener != null) {
            orientationEventListener.disable();
        }
    }

    /**
     * checkRotation maps angles differently from the listener: 45–134 gives 90 and 225–314 gives
     * -90, so an orientation of 300 rotates the bitmap by -90. Anything else gives 0.
     */
    private int checkRotation() {
        if (atualOrientaion >= 45 && atualOrientaion < 135) {
            return 90;
        } else if (atualOrientaion >= 135 && atualOrientaion < 225) {
            return 180;
        } else if (atualOrientaion >= 225 && atualOrientaion < 315) {
            return -90;
        }

        return 0;
    }

    /**
     * Review mode hides the preview with GONE and shows the accept/reject buttons. Preview mode
     * restores the view and clears the displayed capture.
     */
    private void mostrarAceitarRejeitarLayout(boolean show){
        if(show){
            layoutAceitarRejeitar.setVisibility(View.VISIBLE);
            layoutTirarFoto.setVisibility(View.INVISIBLE);
            textureView.setVisibility(View.GONE);
        } else {
            layoutTirarFoto.setVisibility(View.VISIBLE);
            layoutAceitarRejeitar.setVisibility(View.INVISIBLE);
            ivBitmap.setImageBitmap(null);
            textureView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each error shows the same dialog, with resetCamera and finish as its two actions, so the
     * user can retry or leave.
     */
    private void showErroCamereDialog(int errorCode){
        String title = "(" + errorCode + ") Erro Câmera!";
        String msg = "A câmera não foi iniciada corretamente, desera reinicar?";
        PerguntaDialog dialog = PerguntaDialog.newDialog(title, msg, this::resetCamera, this::finish);
        dialog.show(getSupportFragmentManager(), "alert_camera");
    }

    // ================================================
    /////////////////// PERMISSIONS ///////////////////
    // ================================================
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == REQUEST_CODE_PERMISSIONS) {
            if (allPermissionsGranted()) {
                startCamera();
            } else {
                Toast.makeText(this, "Permissões não concedidas pelo usuário!",
                        Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    /**
     * Returns false as soon as one required permission is missing, and true only when both are
     * granted.
     */
    private boolean allPermissionsGranted() {
        for (String permission : REQUIRED_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }

        return true;
    }
}
