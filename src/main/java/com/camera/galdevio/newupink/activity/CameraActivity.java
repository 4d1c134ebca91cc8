/*
 * Runs a camera screen that draws a live filtered preview and takes photos. The preview filter is
 * one config string: the selected filter's config plus an optional beautify suffix, rebuilt by
 * buildFilterConfig whenever either part changes. Layout and stored settings are applied only
 * after the preview surface reports it was created, because sizes depend on measured views. A shot
 * goes either straight to takePhoto or through a one-second Timer countdown, then through a
 * storage-permission check and an async save; the saved path drives the gallery button and the
 * editor hand-off. Panels, masks and buttons reflect CameraPrefs values read each time rather than
 * cached fields.
 */
package com.camera.galdevio.newupink.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.shytj.rtht.R;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import org.wysaid.camera.CameraInstance;
import org.wysaid.view.CameraGLSurfaceView;

import unnamed.AnimatorCallbacks.AnimatorEndListener;
import unnamed.CameraPrefs;
import unnamed.BaseFilter;
import unnamed.CachedFilterAdapter;
import unnamed.DensityUtils;
import unnamed.FilterRepository;
import unnamed.ImageDecoder;
import unnamed.ImageSizeHelper;
import unnamed.LockUtils;
import unnamed.OnFilterSelectListener;
import unnamed.PhotoStorage;
import unnamed.PrefsUtil;
import unnamed.UiHelper;
import unnamed.ViewAnimations;
import unnamed.ViewAnimatorBuilder;

import galdevio.camera.com.adslib.purchase.AppPurchaseView;
import galdevio.camera.com.commonlib.gridview.GridLines;
import galdevio.camera.com.commonlib.view.AnimationImageView;

public class CameraActivity extends BaseActivity {

    @BindView(R.id.filterListView)
    RecyclerView filterListView;

    @BindView(R.id.mCameraView)
    CameraGLSurfaceView mCameraView;

    /**
     * Set in onCreate from the intent's boolean extra under fromHandleExtraKey, defaulting to
     * false when the extra is absent.
     */
    private boolean fromHandle = true;

    public static String fromHandleExtraKey = "isFromHandle";

    /**
     * Config of the last selected filter; empty until a filter is picked, so the preview then
     * carries only the beautify part.
     */
    private String filterPrefix = "";

    /**
     * Passed to the view and to takePicture; it is not reassigned anywhere in this class, so both
     * always use 1.0.
     */
    private float filterIntensity = 1.0f;

    @BindView(R.id.apppurchaseview)
    AppPurchaseView apppurchaseview;

    @BindView(R.id.bottomMaskContainer)
    View bottomMaskContainer;

    @BindView(R.id.capturebutton)
    ImageButton capturebutton;

    @BindView(R.id.capturecontainer)
    FrameLayout capturecontainer;

    @BindView(R.id.capturenotouchcontainer)
    FrameLayout capturenotouchcontainer;

    @BindView(R.id.capturerightbtncontainer)
    LinearLayout capturerightbtncontainer;

    @BindView(R.id.delaybutton)
    ImageButton delaybutton;

    @BindView(R.id.delaytimetextview)
    TextView delaytimetextview;

    @BindView(R.id.filterbutton)
    ImageView filterbutton;

    @BindView(R.id.flashbutton)
    ImageButton flashbutton;

    @BindView(R.id.galleryButton)
    ImageButton galleryButton;

    @BindView(R.id.gridlinebutton)
    ImageButton gridLineButton;

    @BindView(R.id.gridlinesview)
    GridLines gridlinesview;

    @BindView(R.id.initmaskContainer)
    ImageView initmaskContainer;

    @BindView(R.id.mcameraviewcontainer)
    FrameLayout mcameraviewcontainer;

    @BindView(R.id.morebutton)
    ImageButton morebutton;

    @BindView(R.id.morefunccontianer)
    FrameLayout morefunccontianer;

    @BindView(R.id.previewbutton)
    ImageButton previewbutton;

    @BindView(R.id.rootview)
    View rootview;

    @BindView(R.id.selfiefaceNum0)
    TextView selfiefaceNum0;

    @BindView(R.id.selfiefaceNum1)
    TextView selfiefaceNum1;

    @BindView(R.id.selfiefaceNum2)
    TextView selfiefaceNum2;

    @BindView(R.id.selfiefaceNum3)
    TextView selfiefaceNum3;

    @BindView(R.id.selfielevelcotnainer)
    LinearLayout selfielevelcotnainer;

    @BindView(R.id.selfiesettingbutton)
    ImageButton selfiesettingbutton;

    @BindView(R.id.settingbutton)
    ImageButton settingbutton;

    @BindView(R.id.showProgressTextView)
    TextView showProgressTextView;
    @BindView(R.id.switchcambutton)
    ImageButton switchcambutton;

    @BindView(R.id.topMaskContainer)
    View topMaskContainer;

    @BindView(R.id.touchscreenexpandtextview)
    TextView touchscreenexpandtextview;
    @BindView(R.id.touchtakesettingbutton)
    ImageButton touchtakesettingbutton;

    /**
     * Index into flashModes; 1 makes the preview start with the flash off, and onFlashClick
     * advances it modulo the array length.
     */
    int flashModeIndex = 1;
    String flashModes[] = {
            Camera.Parameters.FLASH_MODE_TORCH,
            Camera.Parameters.FLASH_MODE_OFF
    };

    @BindView(R.id.mfocusimage)
    AnimationImageView mFocusImage;
    private Animation focusAnimation;
    /**
     * True while an indicator animation is running, so repeated taps move the indicator without
     * restarting it; cleared in the autofocus callback.
     */
    private boolean focusLocked = false;

    GestureDetectorCompat gestureDetector;
    ScaleGestureDetector scaleDetector;

    /**
     * Both are 0 until layoutPreview runs, so toggleSquareMode must not run before it;
     * refreshViews is only called after layoutPreview.
     */
    int topMaskHeight = 0;
    int bottomMaskHeight = 0;

    private boolean scrolling = false;

    /**
     * All touches on the preview go through one listener that feeds both detectors; only the
     * single tap has an effect, either taking a photo or focusing at the tap.
     */
    private void setupGestures() {

        gestureDetector = new GestureDetectorCompat(this, new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                scrolling = false;
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // With touch capture on, a tap behaves exactly like the capture button, including
                // the countdown and the purchase-panel case.
                if (CameraPrefs.isTouchCaptureEnabled(CameraActivity.this)) {
                    captureButtonClicked();
                } else {
                    // Focus takes the tap as a fraction of the view, e.g. a tap at (540, 720) on a
                    // 1080 by 1440 view gives (0.5, 0.5).
                    float percentX = e.getX() / (float) mCameraView.getWidth();
                    float percentY = e.getY() / (float) mCameraView.getHeight();
                    showFocusIndicator(e);

                    mCameraView.focusAtPoint(percentX, percentY, new Camera.AutoFocusCallback() {
                        @Override
                        public void onAutoFocus(boolean success, Camera camera) {
                            // The indicator is hidden and the lock released whatever the outcome,
                            // so the next tap can show it again.
                            mFocusImage.hide();
                            focusLocked = false;
                            if (!success) {
                                // A failed focus leaves the camera in continuous video focus
                                // instead of staying on the failed point.
                                mCameraView.cameraInstance().setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                            }
                        }
                    });
                }
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (scrolling) {
                }

                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {

            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return false;
            }
        });

        scaleDetector = new ScaleGestureDetector(this, new ScaleGestureDetector.OnScaleGestureListener() {

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                return false;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                return false;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
            }
        });

        // Returning true keeps this listener receiving the rest of each gesture, which the gesture
        // detector needs in order to see the finger lift and report a single tap.
        mCameraView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        // Any new touch on the preview first closes the more and selfie panels.
                        hideOpenPanels();
                        scrolling = false;
                        break;
                }

                // The scale detector sees each event before the gesture detector; both get every
                // event, whatever the action.
                scaleDetector.onTouchEvent(event);
                gestureDetector.onTouchEvent(event);

                return true;
            }
        });

    }

    /**
     * Centers the indicator on the touch point using screen coordinates as margins inside its
     * FrameLayout. For a 120 px indicator tapped at (500, 800), the margins become left 440 and
     * top 740.
     */
    private void showFocusIndicator(MotionEvent event) {
        int focusingViewWidth = mFocusImage.getWidth();
        int focusingViewHeight = mFocusImage.getHeight();


        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = (int) event.getRawX() - focusingViewWidth / 2;
        layoutParams.topMargin = (int) event.getRawY() - focusingViewHeight / 2;
        layoutParams.width = focusingViewWidth;
        layoutParams.height = focusingViewHeight;
        mFocusImage.setLayoutParams(layoutParams);

        // The indicator is moved on every tap, but the show animation runs only when no focus is
        // pending.
        if (!focusLocked) {
            mFocusImage.showAtTouch(event);
            focusLocked = true;
        }

    }


    /**
     * Shows the last saved photo as a round thumbnail, or the default album icon when the stored
     * path is empty or the file is gone.
     */
    private void updateGalleryButton(boolean firstTime) {
        String lastPhotoPath = PrefsUtil.getString(this, "GELLRYBUTTON_IMAGE", "");

        File file = new File(lastPhotoPath);
        // An empty stored path gives a File that does not exist, so a fresh install falls to the
        // default icon.
        if (file.exists()) {
            Glide.with(this)
                    .asBitmap()
                    .load(file)
                    .apply(RequestOptions.centerCropTransform())
                    .into(galleryButton);
            int padding = DensityUtils.dip2px(this, 2);
            galleryButton.setBackgroundResource(R.drawable.bg_view_circle);
            galleryButton.setPadding(padding, padding, padding, padding);
        } else {
            // Resource 0 removes the circle background set by the thumbnail branch.
            galleryButton.setBackgroundResource(0);
            galleryButton.setImageResource(R.drawable.take_btn_album);
            galleryButton.setPadding(0, 0, 0, 0);
        }

    }

    private void onCameraReady() {

    }

    /**
     * Sets sizes and flash before the surface is created; the creation callback then lays out the
     * screen and, on the first creation only, applies stored settings.
     */
    private void setupCamera() {
        mCameraView.setMaxPreviewSize(2000, 2000);

        // Recording size is four screen widths wide at 3:4, e.g. a 1080 px screen gives 4320 by
        // 5760.
        int cameraPreviewWidth = DensityUtils.getDisplayMetrics(this).widthPixels * 4;

        mCameraView.presetRecordingSize(cameraPreviewWidth, cameraPreviewWidth * 4 / 3);
        mCameraView.presetCameraForward(true);
        mCameraView.setZOrderOnTop(true);
        mCameraView.setZOrderMediaOverlay(true);

        mCameraView.setFlashLightMode(flashModes[flashModeIndex]);
        mCameraView.setFitFullView(false);
        mCameraView.setOnCreateCallback(new CameraGLSurfaceView.OnCreateCallback() {
            @Override
            public void createOver(boolean success) {
                // Everything the callback does touches views, so it is moved onto the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        layoutPreview();
                        // The initial mask is visible only until its first fade ends, so stored
                        // settings are applied once; later surface re-creations after onResume
                        // only redo the layout.
                        if (initmaskContainer.getVisibility() == View.VISIBLE) {
                            refreshViews();
                            // refreshViews runs after layoutPreview because toggleSquareMode reads
                            // the mask heights that layoutPreview computes.
                            ViewAnimatorBuilder.animate(new View[]{initmaskContainer})
                                    .duration(700)
                                    .alpha(1.0f, 0.0f)
                                    .onEnd(new AnimatorEndListener() {
                                        @Override
                                        public void onAnimationEnd() {
                                            initmaskContainer.setVisibility(View.GONE);
                                        }
                                    }).start();
                        }
                        onCameraReady();
                    }
                });

            }
        });
    }

    /**
     * The capture button is selected while a locked filter is picked; a press then toggles the
     * purchase panel instead of shooting.
     */
    @OnClick(R.id.capturebutton)
    void captureButtonClicked() {
        if (capturebutton.isSelected()) {
            if (apppurchaseview.getVisibility() == View.VISIBLE) {
                hideAppPurchase();
            } else {
                showAppPurchase();
            }
        } else {
            startDelayCapture();
        }
    }

    /**
     * Cycles the countdown through 0, 2, 5, 10 and back to 0 seconds; a stored value outside that
     * set is left unchanged. The local variable shadows the countdown field.
     */
    @OnClick(R.id.delaybutton)
    void delayButtonClicked() {
        int delaySeconds = CameraPrefs.getDelaySeconds(this);
        if (delaySeconds == 0) {
            CameraPrefs.setDelaySeconds(this, 2);
        } else if (delaySeconds == 2) {
            CameraPrefs.setDelaySeconds(this, 5);
        } else if (delaySeconds == 5) {
            CameraPrefs.setDelaySeconds(this, 10);
        } else if (delaySeconds == 10) {
            CameraPrefs.setDelaySeconds(this, 0);
        }
        updateDelayButton();
    }

    @OnClick(R.id.filterbutton)
    void filterbuttonClicked() {
        // Opening the filter list fades it in and shrinks the bottom controls to 80 % while
        // sliding them down by half the list height; closing reverses both.
        if (filterListView.getVisibility() != View.VISIBLE) {
            ViewAnimations.fadeIn(filterListView);
            int translateY = filterListView.getHeight() / 2;
            // An unmeasured list has height 0, so a 20 dp slide is used instead.
            if (translateY == 0) {
                translateY = DensityUtils.dip2px(this, 20);
            }
            UiHelper.tintFromResource(this, filterbutton, R.color.bgcolor);
            ViewAnimatorBuilder.animate(new View[]{galleryButton})
                    .scale(1f, 0.8f)
                    .translationY(0, translateY)
                    .animate(new View[]{capturebutton})
                    .scale(1f, 0.8f)
                    .translationY(0, translateY)
                    .animate(new View[]{capturerightbtncontainer})
                    .scale(1f, 0.8f)
                    .translationY(0, translateY)
                    .duration(200)
                    .start();
        } else {
            UiHelper.tintFromResource(this, filterbutton, R.color.bgcolor_gray);
            ViewAnimations.fadeOut(filterListView);
            // The container height cancels out, so this is half the list height, with integer
            // division, e.g. a 250 px list gives 125.
            float translateY = ((capturecontainer.getHeight() + filterListView.getHeight()) - capturecontainer.getHeight()) / 2;
            ViewAnimatorBuilder.animate(new View[]{galleryButton})
                    .scale(0.8f, 1f)
                    .translationY(translateY, 0)
                    .animate(new View[]{capturebutton})
                    .scale(0.8f, 1f)
                    .translationY(translateY, 0)
                    .animate(new View[]{capturerightbtncontainer})
                    .scale(0.8f, 1f)
                    .translationY(translateY, 0)
                    .duration(200)
                    .start();
        }
    }


    /**
     * Needs storage permission, then decodes the stored photo down to a size based on the screen
     * width and hands the bitmap to the editor through a static setter before starting it.
     */
    @OnClick(R.id.galleryButton)
    void galleryButtonClicked() {
        Dexter.withActivity(this)
                .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        // Opens the last saved photo (the one the button shows) in the editor.
                        String lastPhotoPath = PrefsUtil.getString(CameraActivity.this, "GELLRYBUTTON_IMAGE", "");
                        // A missing file does nothing, with no message.
                        if (new File(lastPhotoPath).exists()) {
                            int targetSize = ImageSizeHelper.targetSize(CameraActivity.this, DensityUtils.getDisplayMetrics(CameraActivity.this).widthPixels);
                            MainHandleActivity.Companion.setBitmap(ImageDecoder.decodeSampledBitmap(lastPhotoPath, targetSize, targetSize));
                            startActivity(new Intent(CameraActivity.this, MainHandleActivity.class));
                        }
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {
                        Toast.makeText(CameraActivity.this, "Permission denied！", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                        token.continuePermissionRequest();
                    }
                }).check();
    }

    /**
     * The more panel and the selfie panel exclude each other: opening one fades the other out.
     */
    @OnClick(R.id.morebutton)
    void moreButtonClicked() {
        if (morefunccontianer.getVisibility() == View.VISIBLE) {
            ViewAnimations.fadeOut(morefunccontianer);
        } else {
            ViewAnimations.fadeOut(selfielevelcotnainer);
            ViewAnimations.fadeIn(morefunccontianer);
        }
    }

    /**
     * Sizes the preview, controls, purchase panel and square masks from the measured root view; it
     * must run after layout, which is why it is called from the surface creation callback.
     */
    private void layoutPreview() {
        int screenWidth = rootview.getWidth();
        int screenHeight = rootview.getHeight();

        // Only the preferred picture size uses this value, at 3:4, e.g. a value of 1080 gives 810
        // by 1080.
        int height_view = CameraPrefs.computeSquareSize(this, rootview.getWidth());
        float aspect_ratio = 3f / 4f;
        mCameraView.setPreferPictureSize((int) (height_view * aspect_ratio), height_view);
        // The preview is the full width at 3:4, e.g. 1080 px wide gives 1440 px tall.
        int cameraPreviewHeight = (int) (screenWidth / aspect_ratio);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mcameraviewcontainer.getLayoutParams();
        layoutParams.topMargin = 0;
        layoutParams.width = screenWidth;
        layoutParams.height = cameraPreviewHeight;
        mcameraviewcontainer.requestLayout();

        gridlinesview.setDrawBounds(new RectF(0, 0, screenWidth, cameraPreviewHeight));

        // the controls take the space below the 3:4 preview, at least 100dp
        int controllerHeight = (int) (screenHeight - (screenWidth / aspect_ratio));

        // For a 1080 by 1920 root at density 3 the space below is 1920 - 1440 = 480, above the 300
        // px floor; on a shorter screen the floor lets the controls overlap the preview.
        if (controllerHeight < DensityUtils.dip2px(this, 100)) {
            controllerHeight = DensityUtils.dip2px(this, 100);
        }

        RelativeLayout.LayoutParams controllerParams = (RelativeLayout.LayoutParams) capturecontainer.getLayoutParams();
        controllerParams.width = screenWidth;
        controllerParams.height = controllerHeight;
        capturecontainer.requestLayout();

        // The purchase panel sits directly above the controls.
        RelativeLayout.LayoutParams purchaseParams = (RelativeLayout.LayoutParams) apppurchaseview.getLayoutParams();
        purchaseParams.bottomMargin = controllerHeight;
        apppurchaseview.requestLayout();

        topMaskHeight = DensityUtils.dip2px(this, 50);
        // The bottom mask covers what the square leaves below it, e.g. 1440 - 1080 - 150 = 210 px
        // for a 1080 px screen at density 3.
        bottomMaskHeight = cameraPreviewHeight - screenWidth - topMaskHeight;

        FrameLayout.LayoutParams topLayoutParams = (FrameLayout.LayoutParams) topMaskContainer.getLayoutParams();
        topLayoutParams.topMargin = 0;
        topLayoutParams.height = topMaskHeight;
        topMaskContainer.requestLayout();

        FrameLayout.LayoutParams bottomLayoutParams = (FrameLayout.LayoutParams) bottomMaskContainer.getLayoutParams();
        controllerParams.bottomMargin = 0;
        bottomLayoutParams.height = bottomMaskHeight;
        bottomMaskContainer.requestLayout();

        // Masks start hidden; toggleSquareMode shows them when square mode is stored.
        topMaskContainer.setVisibility(View.GONE);
        bottomMaskContainer.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is also passed to the purchase view after the base class handles
        // it.
        apppurchaseview.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        finishWithAnimation();
    }

    /**
     * Views must be bound before any setup touches them; the countdown overlay starts hidden and
     * the filter icon starts in its gray tint.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        ButterKnife.bind(this);
        if (getIntent() != null) {
            fromHandle = getIntent().getBooleanExtra(fromHandleExtraKey, false);
        }
        capturenotouchcontainer.setVisibility(View.GONE);
        UiHelper.tintFromResource(this, filterbutton, R.color.bgcolor_gray);
        setupCamera();
        setupGestures();
        setupFocusImage();
        setupFilterList();
        updateGalleryButton(true);
    }

    /**
     * A pick sets the preview's filter; a locked pick not yet unlocked selects the capture button,
     * so a press opens the purchase panel.
     */
    private void setupFilterList() {
        // Items with no thumbnail (the editor gives them one) show the last photo taken, filtered.
        for (BaseFilter item : FilterRepository.provider.getInstagramFilters()) {
            if (item.thumbPath == null || item.thumbPath.isEmpty()) {
                item.thumbPath = PrefsUtil.getString(this, "GELLRYBUTTON_IMAGE", "");
            }
        }
        CachedFilterAdapter filterAdapter = new CachedFilterAdapter(FilterRepository.provider.getInstagramFilters());
        filterAdapter.setListener(new OnFilterSelectListener() {
            @Override
            public void onFilterSelected(BaseFilter filter, int position) {
                filterPrefix = filter.getFilterConfig();
                // The capture button's selected state is what captureButtonClicked checks to
                // choose the purchase panel over shooting.
                capturebutton.setSelected(filter.locked && !LockUtils.isLocked(CameraActivity.this, filter.key, filter.type.getKey()));
                // The full config, with the current beautify suffix, is applied, so a filter
                // change keeps the beautify level.
                mCameraView.setFilterWithConfig(buildFilterConfig());
            }

            @Override
            public void onFilterCleared() {
            }
        });
        filterListView.setAdapter(filterAdapter);
    }

    /**
     * The purchase view is released, and a running countdown cancelled, after the base class has
     * handled destruction.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelDelayCapture();
        apppurchaseview.release();
    }

    /**
     * Alternates between torch and off, e.g. from the start index 1 the first click gives (1 + 1)
     * % 2 = 0, torch, and the next gives 1, off.
     */
    @OnClick(R.id.flashbutton)
    void onFlashClick() {
        ++flashModeIndex;
        flashModeIndex = flashModeIndex % flashModes.length;

        mCameraView.setFlashLightMode(flashModes[flashModeIndex]);
        // The array holds only torch and off, so every click sets one of the two icons.
        if (flashModes[flashModeIndex].equals(Camera.Parameters.FLASH_MODE_OFF)) {
            flashbutton.setImageResource(R.drawable.more_flash_off);
        } else if (flashModes[flashModeIndex].equals(Camera.Parameters.FLASH_MODE_ON) || flashModes[flashModeIndex].equals(Camera.Parameters.FLASH_MODE_TORCH)) {
            flashbutton.setImageResource(R.drawable.more_flash_on);
        }
    }

    /**
     * The shared camera instance is stopped and the view released before the surface pauses;
     * onResume brings the preview back through the view's onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        CameraInstance.getInstance().stopCamera();
        mCameraView.release(null);
        mCameraView.onPause();
    }

    /**
     * Flips the stored square mode, then toggleSquareMode applies the stored value.
     */
    @OnClick(R.id.previewbutton)
    void onPreviewClicked() {
        if (CameraPrefs.isSquareMode(this)) {
            CameraPrefs.setSquareMode(this, false);
        } else {
            CameraPrefs.setSquareMode(this, true);
        }
        toggleSquareMode();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    /**
     * Orientation is read from settings on every resume, so changes made in the settings screen
     * take effect on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        hideOpenPanels();
        // When LockUtils.isAllLocked reports true, the purchase panel closes and the capture
        // button goes back to shooting.
        if (LockUtils.isAllLocked(this)) {
            hideAppPurchase();
            capturebutton.setSelected(false);
        }
        mCameraView.setPictureOriention(CameraPrefs.getOrientation(this), CameraPrefs.getRotation(this));
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            mCameraView.onResume();
        } else {

            // Permission is requested only when no rationale should be shown; otherwise the
            // preview simply stays paused.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {

                // Ask for one permission
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 233);
            }
        }
    }

    @OnClick(R.id.switchcambutton)
    void onSwitchCamera() {
        if (mCameraView != null) {
            mCameraView.switchCamera();
        }
    }

    @OnClick(R.id.selfiefaceNum0)
    void selfieNum0Clicked() {
        CameraPrefs.setBeautifyLevel(this, 0);
        updateSelfieButtons();
    }

    @OnClick(R.id.selfiefaceNum1)
    void selfieNum1Clicked() {
        CameraPrefs.setBeautifyLevel(this, 1);
        updateSelfieButtons();
    }

    @OnClick(R.id.selfiefaceNum2)
    void selfieNum2Clicked() {
        CameraPrefs.setBeautifyLevel(this, 2);
        updateSelfieButtons();
    }

    @OnClick(R.id.selfiefaceNum3)
    void selfieNum3Clicked() {
        CameraPrefs.setBeautifyLevel(this, 3);
        updateSelfieButtons();
    }

    /**
     * Toggles the beautify panel and always refreshes the level buttons and the preview filter,
     * even when closing.
     */
    @OnClick(R.id.selfiesettingbutton)
    void selfiesettingbuttonClicked() {
        if (selfielevelcotnainer.getVisibility() == View.VISIBLE) {
            ViewAnimations.fadeOut(selfielevelcotnainer);
        } else {
            ViewAnimations.fadeOut(morefunccontianer);
            ViewAnimations.fadeIn(selfielevelcotnainer);
        }
        updateSelfieButtons();
    }

    @OnClick(R.id.settingbutton)
    void settingButtonClicked() {
        startActivity(new Intent(this, AppConfigsActivity.class));
    }

    /**
     * When touch capture is turned on, the hint appears, fades out over 300 ms after a 2 s delay,
     * then is hidden with its alpha reset to 1 so the next showing starts opaque.
     */
    @OnClick(R.id.touchtakesettingbutton)
    void touchCaptureSettingButtonClicked() {
        CameraPrefs.setTouchCaptureEnabled(this, !CameraPrefs.isTouchCaptureEnabled(this));
        updateTouchCaptureButton();
        if (CameraPrefs.isTouchCaptureEnabled(this)) {
            touchscreenexpandtextview.setVisibility(View.VISIBLE);
            ViewAnimatorBuilder.animate(new View[]{touchscreenexpandtextview})
                    .alpha(1, 0)
                    .duration(300)
                    .onEnd(new AnimatorEndListener() {
                        @Override
                        public void onAnimationEnd() {
                            touchscreenexpandtextview.setAlpha(1.0f);
                            touchscreenexpandtextview.setVisibility(View.GONE);
                        }
                    })
                    .delay(2000)
                    .start();
        }
    }

    /**
     * The new setting is the opposite of what the grid view shows now, not of the stored value.
     */
    @OnClick(R.id.gridlinebutton)
    void gridLineButtonClicked() {
        if (gridlinesview.getVisibility() == View.VISIBLE) {
            CameraPrefs.setGridLinesEnabled(this, false);
        } else {
            CameraPrefs.setGridLinesEnabled(this, true);
        }
        updateGridLines();
    }

    /**
     * Prepares the tap indicator: a 200 ms shrink from twice its size to normal around its center,
     * hidden until the first tap, and centered until showFocusIndicator positions it.
     */
    private void setupFocusImage() {
        focusAnimation = new ScaleAnimation(2.0f, 1.0f, 2.0f, 1.0f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        focusAnimation.setDuration(200);
        mFocusImage.setVisibility(View.INVISIBLE);
        // The handler is a field initializer, so it already exists when this runs from onCreate.
        mFocusImage.setmMainHandler(mainHandler);
        mFocusImage.setmAnimation(focusAnimation);
        FrameLayout.LayoutParams tempLP = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tempLP.gravity = Gravity.CENTER;
        mFocusImage.setLayoutParams(tempLP);
        mFocusImage.init();
    }

    /**
     * Main-thread handler given to the focus indicator; it acts only on what 100.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // hide the focus indicator, only if it still shows the given sequence
                case 100:
                    // A message without a sequence hides the indicator unconditionally.
                    if (msg.obj == null) {
                        mFocusImage.hide();
                    } else {
                        Integer sequence = (Integer) msg.obj;
                        if (mFocusImage.showSequence == sequence) {
                            mFocusImage.hide();
                        }
                    }
                    break;
            }


        }
    };

    /**
     * Slides the purchase panel down by its own height and then removes it; the capture controls
     * are raised so they draw above the panel while it moves.
     */
    private void hideAppPurchase() {
        if (apppurchaseview.getVisibility() == View.VISIBLE) {
            capturecontainer.bringToFront();
            ViewAnimatorBuilder.animate(new View[]{apppurchaseview})
                    .translationY(0, apppurchaseview.getHeight())
                    .duration(200)
                    .onEnd(new AnimatorEndListener() {
                        @Override
                        public void onAnimationEnd() {
                            apppurchaseview.setVisibility(View.GONE);
                        }
                    }).start();
        }
    }

    /**
     * The panel is made visible before its height is read; if it has never been laid out the
     * height is 0 and an 80 dp slide is used.
     */
    private void showAppPurchase() {
        if (apppurchaseview.getVisibility() != View.VISIBLE) {
            apppurchaseview.setVisibility(View.VISIBLE);
            int translationHeight = apppurchaseview.getHeight();
            if (translationHeight == 0) {
                translationHeight = DensityUtils.dip2px(this, 80);
            }
            ViewAnimatorBuilder.animate(new View[]{apppurchaseview})
                    .translationY(translationHeight, 0)
                    .duration(200)
                    .start();
        }
        // The panel's filter button is refreshed on every call, even when the panel was already
        // showing.
        apppurchaseview.refreshFilterButton();
    }

    @Override
    protected void finishWithAnimation() {
        finish();
        // No enter animation, and the given resource for the closing screen.
        overridePendingTransition(0, R.anim.a3);
    }

    private void updateGridLines() {
        if (CameraPrefs.isGridLinesEnabled(this)) {
            gridlinesview.setVisibility(View.VISIBLE);
            gridLineButton.setSelected(true);
        } else {
            gridlinesview.setVisibility(View.GONE);
            gridLineButton.setSelected(false);
        }
    }

    /**
     * Non-null exactly while a countdown runs; startDelayCapture ignores presses while it is set.
     */
    Timer delayTimer;

    /**
     * With a delay of 0 the photo is taken at once. Otherwise a no-touch overlay appears and a
     * Timer ticks every second from the start, counting 1, 2 and so on. For a 2 s delay, ticks
     * come at 0 ms and 1000 ms, and the photo is taken when the second tick's 500 ms animation
     * ends.
     */
    private void startDelayCapture() {
        if (CameraPrefs.getDelaySeconds(this) > 0) {
            capturenotouchcontainer.setVisibility(View.VISIBLE);
            delaytimetextview.setText("");
            if (delayTimer == null) {
                delaySeconds = 0;
                delayTimer = new Timer();
                // Ticks run on the Timer's own thread; only the view work is moved to the UI
                // thread.
                delayTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        Log.e("lzp", "timer excute");
                        delaySeconds++;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                delaytimetextview.setText("" + delaySeconds);
                                ViewAnimatorBuilder.animate(new View[]{delaytimetextview})
                                        .alpha(0, 1)
                                        .scale(0.8f, 1f)
                                        .duration(500)
                                        .onEnd(new AnimatorEndListener() {
                                            @Override
                                            public void onAnimationEnd() {
                                                // The stored delay is read again on each tick, and
                                                // the countdown stops just when the count equals it.
                                                if (delaySeconds == CameraPrefs.getDelaySeconds(CameraActivity.this)) {
                                                    cancelDelayCapture();
                                                    takePhoto();
                                                }
                                            }
                                        }).start();
                            }
                        });
                    }
                }, 0, 1000);
            }
        } else {
            takePhoto();
        }

    }

    /**
     * Countdown value shown on screen; reset to 0 at each new countdown. The locals of the same
     * name in the delay methods shadow it.
     */
    int delaySeconds = 0;

    /**
     * Can be called from any thread: the overlay is hidden through the UI thread, and the Timer is
     * cancelled and cleared so a later press can start a new one.
     */
    private void cancelDelayCapture() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                capturenotouchcontainer.setVisibility(View.GONE);
            }
        });
        if (delayTimer != null) {
            delayTimer.cancel();
            delayTimer = null;
        }
    }

    /**
     * Shoots with the current filter config, intensity and mirror setting, then asks for storage
     * permission and saves the bitmap. A successful save becomes the last photo for the gallery
     * button and the editor.
     */
    private void takePhoto() {
        if (mCameraView != null) {
            Camera.ShutterCallback shutterCallback = null;
            // A shutter callback is passed only when shutter sound is enabled; otherwise null is
            // passed.
            if (CameraPrefs.isShutterSoundEnabled(this)) {
                shutterCallback = new Camera.ShutterCallback() {
                    @Override
                    public void onShutter() {

                    }
                };
            }

            mCameraView.takePicture(new CameraGLSurfaceView.TakePictureCallback() {
                @Override
                public void takePictureOK(final Bitmap bmp) {
                    // A null bitmap ends the capture silently.
                    if (bmp != null) {

                        Dexter.withActivity(CameraActivity.this)
                                .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .withListener(new PermissionListener() {
                                    @Override
                                    public void onPermissionGranted(PermissionGrantedResponse response) {
                                        PhotoStorage.saveBitmapAsync(CameraActivity.this, bmp, true, null, new PhotoStorage.SaveCallback() {
                                            @Override
                                            public void onSaved(boolean success, String filePath) {
                                                // A failed save keeps the last photo as it was.
                                                if (!success) return;
                                                CameraPrefs.setLastPhotoPath(CameraActivity.this, filePath);
                                                PrefsUtil.putString(CameraActivity.this, "GELLRYBUTTON_IMAGE", filePath);
                                                updateGalleryButton(false);
                                            }
                                        });

                                    }

                                    @Override
                                    public void onPermissionDenied(PermissionDeniedResponse response) {
                                        Toast.makeText(CameraActivity.this, "Permission denied！", Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                                        token.continuePermissionRequest();
                                    }
                                }).check();
                    }
                }
            }, shutterCallback, buildFilterConfig(), filterIntensity, CameraPrefs.isPhotoMirrored(this));
        }
    }

    /**
     * Applies the stored square mode. Off: the masks slide out and are hidden, and the grid covers
     * the whole 3:4 preview. On: the masks slide in, the picture is cropped to a square starting
     * below the top mask, and the top icons switch to the alternate set.
     */
    private void toggleSquareMode() {
        // Uses the display width rather than the root view width that layoutPreview uses, e.g.
        // 1080 px gives a 1440 px grid height.
        float width = DensityUtils.getDisplayMetrics(this).widthPixels;
        float height = width * 4 / 3;
        if (!CameraPrefs.isSquareMode(this)) {
            CameraPrefs.setSquareMode(this, false);
            mCameraView.setIsSquarePicture(false, 0);
            ViewAnimatorBuilder.animate(new View[]{topMaskContainer})
                    .duration(200)
                    .translationY(0, -topMaskContainer.getHeight())
                    .animate(new View[]{bottomMaskContainer})
                    .translationY(0, bottomMaskContainer.getHeight())
                    .onEnd(new AnimatorEndListener() {
                        @Override
                        public void onAnimationEnd() {
                            bottomMaskContainer.setVisibility(View.GONE);
                            topMaskContainer.setVisibility(View.GONE);
                        }
                    })
                    .start();
            gridlinesview.setDrawBounds(new RectF(0, 0, width, height));
            morebutton.setImageResource(R.drawable.take_btn_more);
            selfiesettingbutton.setImageResource(R.drawable.take_btn_selfie_sel);
            previewbutton.setImageResource(R.drawable.take_btn_crop_34);
            switchcambutton.setImageResource(R.drawable.take_btn_switch);
        } else {
            // The visible square: below the top mask, as tall as the width, e.g. 150 + 1080 = 1230
            // for a 1080 px screen at density 3.
            gridlinesview.setDrawBounds(new RectF(0, topMaskHeight, width, topMaskHeight + width));
            CameraPrefs.setSquareMode(this, true);
            // The top mask height is given as the crop offset so the saved square matches the
            // visible one.
            mCameraView.setIsSquarePicture(true, topMaskHeight);
            topMaskContainer.setVisibility(View.VISIBLE);
            bottomMaskContainer.setVisibility(View.VISIBLE);
            ViewAnimatorBuilder.animate(new View[]{topMaskContainer})
                    .translationY(-topMaskContainer.getHeight(), 0)
                    .animate(new View[]{bottomMaskContainer})
                    .translationY(bottomMaskContainer.getHeight(), 0)
                    .onEnd(new AnimatorEndListener() {
                        @Override
                        public void onAnimationEnd() {
                            // Translation and the top mask's size are reset after the slide, so
                            // the masks end where layoutPreview placed them.
                            topMaskContainer.setTranslationY(0);
                            FrameLayout.LayoutParams topLayoutParams = (FrameLayout.LayoutParams) topMaskContainer.getLayoutParams();
                            topLayoutParams.topMargin = 0;
                            topLayoutParams.height = topMaskHeight;
                            topMaskContainer.requestLayout();

                            bottomMaskContainer.setTranslationY(0);
                        }
                    })
                    .duration(200).start();
            morebutton.setImageResource(R.drawable.take_btn_more_black);
            selfiesettingbutton.setImageResource(R.drawable.take_btn_selfie_gray_sel);
            previewbutton.setImageResource(R.drawable.take_btn_crop_11_black);
            switchcambutton.setImageResource(R.drawable.take_btn_switch_black);
        }
    }


    /**
     * Shows the icon for 0, 2, 5 or 10 seconds; any other stored value leaves the icon unchanged.
     */
    private void updateDelayButton() {
        int delaySeconds = CameraPrefs.getDelaySeconds(this);
        if (delaySeconds == 0) {
            delaybutton.setImageResource(R.drawable.more_timer_off);
        } else if (delaySeconds == 2) {
            delaybutton.setImageResource(R.drawable.more_timer_2);
        } else if (delaySeconds == 5) {
            delaybutton.setImageResource(R.drawable.more_timer_5);
        } else if (delaySeconds == 10) {
            delaybutton.setImageResource(R.drawable.more_timer_10);
        }

    }

    /**
     * Levels 1 to 3 append a beautify step with strength 0.3, 0.6 or 0.9 and fixed trailing
     * parameters; level 0 or any other value gives the filter config alone. With no filter picked
     * and level 2 the result starts with a space.
     */
    private String buildFilterConfig() {
        int level = CameraPrefs.getBeautifyLevel(this);
        if (level == 1) {
            return filterPrefix + " @beautify face 0.3 720 1280";
        } else if (level == 2) {
            return filterPrefix + " @beautify face 0.6 720 1280";
        } else if (level == 3) {
            return filterPrefix + " @beautify face 0.9 720 1280";
        }
        return filterPrefix;
    }

    /**
     * Exactly one level button is selected for levels 0 to 3; the selfie button is selected for
     * any non-zero level.
     */
    private void updateSelfieButtons() {
        int beautifyLevel = CameraPrefs.getBeautifyLevel(this);
        selfiefaceNum0.setSelected(beautifyLevel == 0);
        selfiefaceNum1.setSelected(beautifyLevel == 1);
        selfiefaceNum2.setSelected(beautifyLevel == 2);
        selfiefaceNum3.setSelected(beautifyLevel == 3);
        if (beautifyLevel == 0) {
            selfiesettingbutton.setSelected(false);
        } else {
            selfiesettingbutton.setSelected(true);
        }
        // Reapplying intensity and config makes a level change show in the preview at once.
        mCameraView.setFilterIntensity(filterIntensity);
        mCameraView.setFilterWithConfig(buildFilterConfig());
    }

    private void updateTouchCaptureButton() {
        touchtakesettingbutton.setSelected(CameraPrefs.isTouchCaptureEnabled(this));
    }

    /**
     * Closes open panels by reusing their toggle handlers, which fade out a panel that is visible.
     */
    private void hideOpenPanels() {
        if (morefunccontianer.getVisibility() == View.VISIBLE) {
            moreButtonClicked();
        }
        if (selfielevelcotnainer.getVisibility() == View.VISIBLE) {
            selfiesettingbuttonClicked();
        }
    }

    /**
     * Brings every control in line with the stored settings; it needs layoutPreview to have run
     * first.
     */
    private void refreshViews() {
        toggleSquareMode();
        updateSelfieButtons();
        updateTouchCaptureButton();
        updateDelayButton();
        updateGridLines();
    }
}
