package org.wysaid.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceView;

import org.wysaid.camera.CameraInstance;

/**
 * Stand-in for the GPUImage-plus camera view: no GL and no camera here. onResume opens the
 * CameraInstance and then reports the create callback; a picture is a plain bitmap of the preferred
 * picture size (square when set so), or null while the camera is closed. Filter config, intensity,
 * flash mode, facing, picture orientation and the last picture's mirror and shutter are kept and
 * can be read back; preview and recording sizes shape a preview that is not drawn here, so they
 * are accepted and dropped.
 */
public class CameraGLSurfaceView extends SurfaceView {

    public interface OnCreateCallback {
        void createOver(boolean success);
    }

    public interface TakePictureCallback {
        void takePictureOK(Bitmap bmp);
    }

    private OnCreateCallback onCreateCallback;
    private boolean backForward = true;
    private int pictureWidth;
    private int pictureHeight;
    private boolean squarePicture;
    private String flashMode;
    private String filterConfig;
    private float filterIntensity = 1.0f;
    private boolean pictureOrientation;
    private boolean pictureRotation;
    private boolean lastMirror;
    private boolean lastShutter;

    private final Runnable created = new Runnable() {
        @Override
        public void run() {
            if (onCreateCallback != null) {
                onCreateCallback.createOver(cameraInstance().isCameraOpened());
            }
        }
    };

    public CameraGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CameraInstance cameraInstance() {
        return CameraInstance.getInstance();
    }

    public void setOnCreateCallback(OnCreateCallback callback) {
        onCreateCallback = callback;
    }

    /**
     * The callback runs once the view is attached and laid out, as a GL surface would be.
     */
    public void onResume() {
        cameraInstance().tryOpenCamera(backForward);
        post(created);
    }

    public void onPause() {
        removeCallbacks(created);
        cameraInstance().stopCamera();
    }

    public void release(Runnable onReleased) {
        cameraInstance().stopCamera();
        if (onReleased != null) {
            onReleased.run();
        }
    }

    public void presetCameraForward(boolean backForward) {
        this.backForward = backForward;
    }

    public void switchCamera() {
        backForward = !backForward;
        cameraInstance().stopCamera();
        cameraInstance().tryOpenCamera(backForward);
    }

    public void setMaxPreviewSize(int width, int height) {
    }

    public void presetRecordingSize(int width, int height) {
    }

    public void setFitFullView(boolean fit) {
    }

    public void setPictureOriention(boolean orientation, boolean rotation) {
        pictureOrientation = orientation;
        pictureRotation = rotation;
    }

    public void setPreferPictureSize(int width, int height) {
        pictureWidth = width;
        pictureHeight = height;
    }

    /**
     * A square picture is as high as it is wide; the offset of its top is not needed for a plain
     * bitmap.
     */
    public void setIsSquarePicture(boolean square, int top) {
        squarePicture = square;
    }

    public void setFlashLightMode(String mode) {
        flashMode = mode;
    }

    public void setFilterWithConfig(String config) {
        filterConfig = config;
    }

    public void setFilterIntensity(float intensity) {
        filterIntensity = intensity;
    }

    /**
     * Focus ends after a short while, successfully while the camera is open.
     */
    public void focusAtPoint(float x, float y, final Camera.AutoFocusCallback callback) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                callback.onAutoFocus(cameraInstance().isCameraOpened(), null);
            }
        }, 300);
    }

    public void takePicture(TakePictureCallback callback, Camera.ShutterCallback shutterCallback, String config, float intensity, boolean mirror) {
        if (!cameraInstance().isCameraOpened()) {
            callback.takePictureOK(null);
            return;
        }
        lastMirror = mirror;
        lastShutter = shutterCallback != null;
        if (shutterCallback != null) {
            shutterCallback.onShutter();
        }
        int width = Math.max(1, pictureWidth);
        int height = squarePicture ? width : Math.max(1, pictureHeight);
        callback.takePictureOK(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
    }
}
