package org.wysaid.camera;

/**
 * Stand-in for the GPUImage-plus camera device wrapper: there is no camera here, only the state a
 * device would hold (open or not, which way it faces, its focus mode).
 */
public class CameraInstance {

    private static CameraInstance instance;

    private boolean opened;
    private boolean backForward;
    private String focusMode;

    public static synchronized CameraInstance getInstance() {
        if (instance == null) {
            instance = new CameraInstance();
        }
        return instance;
    }

    /**
     * Opens the (absent) camera facing back or front.
     */
    public void tryOpenCamera(boolean backForward) {
        this.backForward = backForward;
        this.opened = true;
    }

    public boolean isCameraOpened() {
        return opened;
    }

    public void stopCamera() {
        opened = false;
    }

    public void setFocusMode(String focusMode) {
        this.focusMode = focusMode;
    }
}
