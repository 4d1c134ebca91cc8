/*
 * Shows four camera switches, each tied to one boolean in CameraPrefs. onCreate binds the views
 * and sets each switch from its stored value, and each toggle writes the new state straight back.
 * There is no save step, so every change is stored the moment it is made. The back button closes
 * the screen with the fade from BaseActivity.
 */
package com.camera.galdevio.newupink.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.shytj.rtht.R;

import unnamed.CameraPrefs;

/**
 * The camera's settings: shutter sound, mirror, orientation and rotation. CameraActivity reads
 * them on resume and on capture.
 */
public class AppConfigsActivity extends BaseActivity {

    @BindView(R.id.switch_shutter_sound)
    CompoundButton switchShutterSound;

    @BindView(R.id.switch_mirror)
    CompoundButton switchMirror;

    @BindView(R.id.switch_orientation)
    CompoundButton switchOrientation;

    @BindView(R.id.switch_rotation)
    CompoundButton switchRotation;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appconfigs);
        // Binding must come before the setChecked calls below, because it assigns the switch
        // fields and attaches the change handlers.
        ButterKnife.bind(this);
        // Because the handlers are already attached, any switch set to true here fires its
        // handler, which writes the same value back.
        switchShutterSound.setChecked(CameraPrefs.isShutterSoundEnabled(this));
        switchMirror.setChecked(CameraPrefs.isPhotoMirrored(this));
        switchOrientation.setChecked(CameraPrefs.getOrientation(this));
        switchRotation.setChecked(CameraPrefs.getRotation(this));
    }

    @OnCheckedChanged(R.id.switch_shutter_sound)
    void shutterSoundChanged(boolean checked) {
        CameraPrefs.setShutterSoundEnabled(this, checked);
    }

    @OnCheckedChanged(R.id.switch_mirror)
    void mirrorChanged(boolean checked) {
        CameraPrefs.setPhotoMirrored(this, checked);
    }

    @OnCheckedChanged(R.id.switch_orientation)
    void orientationChanged(boolean checked) {
        CameraPrefs.setOrientation(this, checked);
    }

    @OnCheckedChanged(R.id.switch_rotation)
    void rotationChanged(boolean checked) {
        CameraPrefs.setRotation(this, checked);
    }

    @OnClick(R.id.btn_back)
    void backClicked() {
        finishWithAnimation();
    }
}
