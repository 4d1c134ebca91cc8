/*
 * Hosts a photo editor that shows one bitmap through a GL view, with bottom tools that open
 * horizontal filter lists and a two-line seek bar. Every edit is stored in a FilterAdjustments
 * object. Its buildCommand string is pushed to the GL view after each change and is also used to
 * render the saved full-size image. Tool taps reach onFuncSelected, which picks the visible list
 * and sets up the seek bar. Item taps reach onFilterSelected, which checks the item's lock and
 * then lets onBillingReady apply it. The photo lives in a companion field, and it is drawn when
 * the surface-created callback runs showDefaultImage.
 */
package com.camera.galdevio.newupink.activity

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.support.constraint.ConstraintLayout
import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.camera.galdevio.newupink.view.BottomFuncScrollView
import com.camera.galdevio.newupink.view.ColorFilterImageView
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.karumi.dexter.listener.single.PermissionListener
import com.shytj.rtht.R
import com.yanzhenjie.album.AlbumFile
import com.yanzhenjie.album.api.widget.Widget
import org.wysaid.nativePort.CGENativeLibrary
import org.wysaid.view.ImageGLSurfaceView
import unnamed.ActionCallback
import unnamed.AdGate
import unnamed.AdjustAdapter
import unnamed.AdjustmentParam
import unnamed.AdjustmentType
import unnamed.BannerAdManager
import unnamed.BaseFilter
import unnamed.BitmapUtils
import unnamed.CachedFilterAdapter
import unnamed.DensityUtils
import unnamed.FilterAdapter
import unnamed.FilterAdjustments
import unnamed.FilterParams
import unnamed.FilterRepository
import unnamed.GalleryPicker
import unnamed.GradientFilterItem
import unnamed.GrainFilterItem
import unnamed.ImageDecoder
import unnamed.ImageSizeHelper
import unnamed.InstagramFilterItem
import unnamed.InterstitialAdManager
import unnamed.LightLeakFilterItem
import unnamed.LockUtils
import unnamed.LookupFilterItem
import unnamed.OnFilterSelectListener
import unnamed.PhotoStorage
import unnamed.PromoAdManager
import unnamed.RewardAdManager
import unnamed.ThreeDFilterItem
import unnamed.UiHelper
import unnamed.UnlockDialogManager
import unnamed.ViewAnimatorBuilder
import unnamed.hide
import unnamed.show
import galdevio.camera.com.commonlib.CenterLinearManager
import galdevio.camera.com.commonlib.TwoLineSeekBar
import galdevio.camera.com.commonlib.view.TypeBtnRecylerView
import java.io.File
import java.text.DecimalFormat
import java.util.ArrayList
import java.util.Random

/**
 * Serves as the bottom bar's callback and as the selection listener of every filter list, so all
 * taps arrive in onFuncSelected or onFilterSelected.
 */
class MainHandleActivity : BaseActivity(), BottomFuncScrollView.BottomBarCallBack, OnFilterSelectListener  { 
    
    /**
     * Readable from outside but set only here; generateThumbnail hands it the Instagram list again
     * once the preview thumbnail is saved.
     */
    var lookupAdapter: CachedFilterAdapter? = null
        private set
    private var gradientAdapter: FilterAdapter? = null
    /**
     * Same pattern as lookupAdapter, for the 3D list, which generateThumbnail also refreshes.
     */
    var threeDAdapter: CachedFilterAdapter? = null
        private set
    private var lightLeakAdapter: FilterAdapter? = null
    private var dustAdapter: FilterAdapter? = null
    private var adjustAdapter: AdjustAdapter? = null
    /**
     * True when the lookup list's last applied item was a LookupFilterItem and false for an
     * InstagramFilterItem; applyFilterValue uses it to send the seek bar value to FILTER_LOOKUP or
     * IFIMAGE.
     */
    private var lookupActive = false
    /**
     * Last item tapped in any list; onBillingReady reads it, so it must be set before that call.
     */
    private var currentInfo: BaseFilter? = null
    /**
     * Bottom tool now open, or FILTER_NOSEL when none is; tapping the open tool again sets it back
     * to FILTER_NOSEL.
     */
    private var currentFunction: AdjustmentType = AdjustmentType.FILTER_NOSEL
    /**
     * Sub-type picked in the ADJUST list; it is read only while currentFunction is ADJUST.
     */
    private var currentAdjustType: AdjustmentType = AdjustmentType.FILTER_NOSEL
    /**
     * Kept so onDestroy can dismiss the permission dialog if it is still showing.
     */
    private var dialog: AlertDialog? = null

    
    /**
     * True while the photo in bitmap still needs its container layout and thumbnails;
     * showDefaultImage clears it and a gallery pick sets it again.
     */
    private var firstLoad: Boolean = true
    /**
     * Replaced by a new instance in resetState, so code must read this field each time rather than
     * keep an old reference.
     */
    var filterManager: FilterAdjustments = FilterAdjustments()
        private set

    companion object {
        /**
         * Photo being edited, held in the companion so it outlives this activity instance; null
         * until the gallery sets it or showDefaultImage falls back to the bundled drawable.
         */
        var bitmap: Bitmap? = null
    }

    
    /**
     * Order matters here: the lists, seek bar and touch handling are wired before resetState and
     * onFuncSelected, which use the bottom bar, seek bar and list containers.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_mainhandle)
        // The list panel starts hidden until a tool opens it.
        findViewById<FrameLayout>(R.id.filterlistviewcontainer).visibility = View.GONE
        findViewById<BottomFuncScrollView>(R.id.funcScrollView).setBottomBarCallBack(this)
        initRecyclerViews()
        initSeekBar()
        initTouchListener()
        // Its last step needs HelloApp's native library, which may be missing: Throwable is caught.
        try { PromoAdManager.getInstance().requestConfig(this) } catch (e: Throwable) { }
        initButtons()
        initGlSurface()
        // resetState leaves currentFunction at FILTER_NOSEL, so the next call always opens the
        // lookup list instead of toggling it closed.
        resetState(false)
        onFuncSelected(AdjustmentType.FILTER_LOOKUP)
        // Banner ads are set up only when LockUtils.isAllLocked returns false. The banner starts
        // disabled and is refreshed 1.5 s later from the main-thread Handler.
        if (!LockUtils.isAllLocked(this)) {
            BannerAdManager.getInstance().loadAds(this)
            BannerAdManager.getInstance().setEnabled(false)
            BannerAdManager.getInstance().attachToContainer(
                findViewById<FrameLayout>(R.id.banneradcontainer))
            Handler().postDelayed(object : Runnable {
                
                override fun run() {
                    BannerAdManager.getInstance().refresh(this@MainHandleActivity)
                }

            }, 1500L)
        }
        InterstitialAdManager.getInstance().init(this)
        RewardAdManager.getInstance().setContext(this).setListener(this)
    }

    /**
     * Drops every edit by swapping in a fresh FilterAdjustments, clears both selection types, and
     * hides the lock view and seek bar; lookupActive is left as it was. hidePanel also slides the
     * list panel away, which onCreate skips by passing false.
     */
    private fun resetState(hidePanel: Boolean) {
        currentFunction = AdjustmentType.FILTER_NOSEL
        currentAdjustType = AdjustmentType.FILTER_NOSEL
        filterManager = FilterAdjustments()
        findViewById<BottomFuncScrollView>(R.id.funcScrollView).updateFilterState(filterManager)
        findViewById<ColorFilterImageView>(R.id.lockview).visibility = View.GONE
        if (hidePanel) {
            hideFilterPanel()
        }
        findViewById<TwoLineSeekBar>(R.id.filterSeekBar).hide()
    }

    /**
     * Full reset including the list panel; the random button and FILTER_NONE use it.
     */
    private fun resetFilters() {
        resetState(true)
    }

    /**
     * Live path for seek bar drags, choosing which parameter gets the value from currentFunction.
     * Under ADJUST, the LEVEL_Dark and LEVEL_Light types are skipped here and applied only on
     * release by applyAdjustLevel. Under FILTER_LOOKUP the target is FILTER_LOOKUP or IFIMAGE
     * depending on lookupActive, and any other tool uses its own type.
     */
    private fun applyFilterValue(value: Float) {
        if (currentFunction == AdjustmentType.ADJUST) {
            if (!(currentAdjustType == AdjustmentType.LEVEL_Dark || currentAdjustType == AdjustmentType.LEVEL_Light)) {
                filterManager.applyIntensity(value, currentAdjustType,
                    findViewById<ImageGLSurfaceView>(R.id.filterglview))
            }
        } else if (currentFunction == AdjustmentType.FILTER_LOOKUP) {
            if (lookupActive) {
                filterManager.applyIntensity(value, AdjustmentType.FILTER_LOOKUP,
                    findViewById<ImageGLSurfaceView>(R.id.filterglview))
            } else {
                filterManager.applyIntensity(value, AdjustmentType.IFIMAGE,
                    findViewById<ImageGLSurfaceView>(R.id.filterglview))
            }
        } else {
            filterManager.applyIntensity(value, currentFunction, findViewById<ImageGLSurfaceView>(R.id.filterglview))
        }
        // The bottom bar is refreshed after every change so its state matches filterManager.
        findViewById<BottomFuncScrollView>(R.id.funcScrollView).updateFilterState(filterManager)
    }

    /**
     * Release-time counterpart for LEVEL_Dark and LEVEL_Light, which therefore change once per
     * gesture instead of on every progress step.
     */
    private fun applyAdjustLevel(value: Float) {
        if (currentFunction == AdjustmentType.ADJUST && (currentAdjustType == AdjustmentType.LEVEL_Dark || currentAdjustType == AdjustmentType.LEVEL_Light)) {
            filterManager.applyIntensity(value, currentAdjustType, findViewById<ImageGLSurfaceView>(R.id.filterglview))
            findViewById<BottomFuncScrollView>(R.id.funcScrollView).updateFilterState(filterManager)
        }
    }

    /**
     * Loads the seek bar with the range, default, step and stored value of the current parameter.
     * Under ADJUST it also shows the bar, but only once a sub-type is picked. FILTER_NONE hides
     * the bar, and other tools configure it without changing its visibility. A null parameter
     * leaves the bar untouched.
     */
    private fun updateSeekBar() {
        if (currentFunction == AdjustmentType.ADJUST) {
            if (currentAdjustType != AdjustmentType.FILTER_NOSEL) {
                val param: AdjustmentParam? = filterManager.getParameter(currentAdjustType)
                if (param != null) {
                    findViewById<TwoLineSeekBar>(R.id.filterSeekBar).reset()
                    findViewById<TwoLineSeekBar>(R.id.filterSeekBar).setRange(param.minValue,
                        param.maxValue, param.defaultValue, param.stepValue)
                    findViewById<TwoLineSeekBar>(R.id.filterSeekBar).setValue(param.value)
                    findViewById<TwoLineSeekBar>(R.id.filterSeekBar).show()
                }
            }
        } else if (currentFunction == AdjustmentType.FILTER_NONE) {
            findViewById<TwoLineSeekBar>(R.id.filterSeekBar).hide()
        } else {
            val param: AdjustmentParam? = filterManager.getParameter(currentFunction)
            if (param != null) {
                findViewById<TwoLineSeekBar>(R.id.filterSeekBar).reset()
                findViewById<TwoLineSeekBar>(R.id.filterSeekBar).setRange(param.minValue,
                    param.maxValue, param.defaultValue, param.stepValue)
                findViewById<TwoLineSeekBar>(R.id.filterSeekBar).setValue(param.value)
            }
        }
    }

    /**
     * Formats with two fixed decimals and at least one integer digit, so 1.5 shows as 1.50 and 0
     * as 0.00.
     */
    private fun updateProgressText(value: Float) {
        val showProgressTextView: TextView = findViewById<TextView>(R.id.showProgressTextView)
        showProgressTextView.text = DecimalFormat("##0.00").format(value.toDouble())
        findViewById<TextView>(R.id.showProgressTextView).show()
    }

    private fun initButtons() {
        PromoAdManager.getInstance().bindPromo(
            findViewById<FrameLayout>(R.id.logocontainer),
            findViewById<ImageView>(R.id.logoimageview),
            findViewById<TextView>(R.id.splashtextview))
        PromoAdManager.getInstance().bindSecondPromo(
            findViewById<FrameLayout>(R.id.logocontainer2),
            findViewById<ImageView>(R.id.logoimageview2),
            findViewById<TextView>(R.id.splashtextview2))
        // Unlock-all is shown only when PromoAdManager.directShowAds is true and
        // LockUtils.isAllLocked returns false.
        if (!PromoAdManager.getInstance().directShowAds || LockUtils.isAllLocked(this)) {
            findViewById<TextView>(R.id.unlockallbutton).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.unlockallbutton).visibility = View.VISIBLE
            findViewById<TextView>(R.id.unlockallbutton).setOnClickListener(
                object : View.OnClickListener {
                    
                    override fun onClick(view: View) {
                        checkPurchases()
                    }

                })
        }
        findViewById<ColorFilterImageView>(R.id.shareButton).setOnClickListener(object : View.OnClickListener {
            
            override fun onClick(view: View) {
                savePhoto()
            }

        })
        findViewById<ColorFilterImageView>(R.id.cameraButton).setOnClickListener(object : View.OnClickListener {
            
            override fun onClick(view: View) {
                val list = ArrayList<String>()
                // Both storage and camera permissions must be granted before the picker opens,
                // since the picker is started with camera capture enabled.
                list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                list.add(Manifest.permission.CAMERA)
                Dexter.withActivity(this@MainHandleActivity).withPermissions(list)
                    .withListener(object : MultiplePermissionsListener {
                        
                        override fun onPermissionRationaleShouldBeShown(
                            list: List<PermissionRequest>?, permissionToken: PermissionToken?) {
                            // When a rationale is due, the app's own dialog is shown and the
                            // request is cancelled, so no system prompt follows; the dialog is
                            // stored for onDestroy.
                            dialog = UiHelper.showPermissionDialog(this@MainHandleActivity)
                            permissionToken?.cancelPermissionRequest()
                        }

                        override fun onPermissionsChecked(multiplePermissionsReport: MultiplePermissionsReport?) {
                            // A null report is handled the same way as a denial.
                            if (multiplePermissionsReport != null) {
                                if (multiplePermissionsReport.areAllPermissionsGranted()) {
                                    openGalleryPicker()
                                } else {
                                    Toast.makeText(this@MainHandleActivity, "Permission Denied!",
                                        Toast.LENGTH_SHORT).show()
                                }
                            } else {
                                Toast.makeText(this@MainHandleActivity, "Permission Denied!",
                                    Toast.LENGTH_SHORT).show()
                                
                            }
                            
                        }

                    }).check()
            }

        })
        // Applies a randomly combined set of effects to the current photo.
        findViewById<ImageView>(R.id.randomButton).setOnClickListener(
            object : View.OnClickListener {
                
                override fun onClick(view: View) {
                    // Starts from a fresh FilterAdjustments so earlier edits do not mix with the
                    // random set.
                    resetFilters()
                    val random = Random()
                    var filterItem: BaseFilter?
                    if (random.nextInt(10) < 3) {
                        // nextInt(10) below 3 gives a 3-in-10 chance of the sixth 3D item at
                        // strength 0.5, so the 3D list must hold at least six entries, and
                        // getParameter must return a value or !! throws.
                        filterManager.getParameter(AdjustmentType.ThreeD_Effect)!!.value = 0.5f
                        filterItem = FilterRepository.provider.getThreeDFilters().get(5)
                        filterManager.applyAberration(filterItem as ThreeDFilterItem)
                    }
                    // Values 5 to 9 make this a half chance of a random item from the Instagram
                    // list, applied as a config or LUT by its type, with light leak 0.7 and
                    // vignette 0.4.
                    if (random.nextInt(10) > 4) {
                        val instagramFilters = FilterRepository.provider.getInstagramFilters()
                        filterItem = instagramFilters.get(random.nextInt(instagramFilters.size))
                        if (filterItem is InstagramFilterItem) {
                            filterManager.setIfImage(filterItem.filterConfig)
                        } else if (filterItem is LookupFilterItem) {
                            filterManager.setLutName(filterItem.assetName)
                        }
                        filterManager.getParameter(AdjustmentType.LightLeak)!!.value = 0.7f
                        filterManager.getParameter(AdjustmentType.VIGNETTE)!!.value = 0.4f
                    } else {
                        // Otherwise one of the first 16 light leak items is used at 0.3, so that
                        // list needs at least 16 entries.
                        val lightLeakFilterItem: LightLeakFilterItem = FilterRepository.provider.getLightLeakFilters().get(random.nextInt(16)) as LightLeakFilterItem
                        filterManager.setLightLeakName(lightLeakFilterItem.assetName)
                        filterManager.getParameter(AdjustmentType.LightLeak)!!.value = 0.3f
                        // Values 0 to 4 give a half chance of the color_8 gradient blended at
                        // 0.15.
                        if (random.nextInt(10) < 5) {
                            filterManager.setGradientName("gradient/color_8.jpg")
                            filterManager.getParameter(AdjustmentType.ColorBlend)!!.value = 0.15f
                        }
                        val vignette: AdjustmentParam? = filterManager.getParameter(AdjustmentType.VIGNETTE)
                        // Values 7 to 9 give a 3-in-10 chance of vignette 0.5.
                        if (random.nextInt(10) > 6) {
                            vignette!!.value = 0.5f
                        }
                        // Contrast is always 1.5 in this branch.
                        filterManager.getParameter(AdjustmentType.CONTRAST)!!.value = 1.5f
                    }
                    // The command is built and applied once, after every parameter is set.
                    val buildCommand: String? = filterManager.buildCommand()
                    if (findViewById<ImageGLSurfaceView>(R.id.filterglview) != null) {
                        findViewById<ImageGLSurfaceView>(R.id.filterglview).setFilterWithConfig(buildCommand)
                    }
                    findViewById<BottomFuncScrollView>(R.id.funcScrollView).updateFilterState(
                        filterManager)
                }

            })
    }

    private fun openGalleryPicker() {
        // Opens the image picker with four columns and camera capture enabled; the cancel path
        // uses a no-op callback.
        GalleryPicker.create(this).image().widget(Widget.b(this).a("GALLERY").a(-1).b(
            -1).c(-1).a(resources.getColor(R.color.bgcolor_gray),
            resources.getColor(R.color.bgcolor)).b(resources.getColor(R.color.bgcolor_gray),
            resources.getColor(R.color.bgcolor)).a(Widget.ButtonStyle.b(this)
            .a(-1, -1)
            .a()).a()).camera(true).columnCount(4).onResult(
            object : ActionCallback<ArrayList<AlbumFile>> {
                
                override fun onResult(albumFiles: ArrayList<AlbumFile>) {
                    // Only the first chosen file is used, and an empty result is ignored.
                    if (albumFiles.size > 0) {
                        val albumFile: AlbumFile = albumFiles[0]
                        val path: String = albumFile.a()
                        // The decode bound comes from the screen width through ImageSizeHelper and
                        // is passed as both the width and height limit.
                        val targetSize: Int = ImageSizeHelper.targetSize(
                            this@MainHandleActivity, DensityUtils.getDisplayMetrics(
                                this@MainHandleActivity).widthPixels)
                        bitmap = ImageDecoder.decodeSampledBitmap(path, targetSize, targetSize)
                        // firstLoad makes the next showDefaultImage lay out the container and
                        // rebuild the thumbnails for the new photo.
                        firstLoad = true
                        // FILTER_NONE discards all edits and hides the panel, so the new photo
                        // starts unfiltered.
                        onFuncSelected(AdjustmentType.FILTER_NONE)
                        UnlockDialogManager.instance.maybeShowRandomAd(
                            this@MainHandleActivity)
                    }
                }
            })
            .onCancel(StringCallbackNoop)
            .start()
    }

    private fun initTouchListener() {
        // Shows the unfiltered photo while the image is pressed.
        findViewById<FrameLayout>(R.id.imagecontainer).setOnTouchListener(
            object : View.OnTouchListener {
                
                override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
                    when (motionEvent.action) {
                        MotionEvent.ACTION_DOWN -> {
                            // originImageView holds the plain bitmap set in showDefaultImage;
                            // bringing it to the front covers the GL view.
                            findViewById<ImageView>(R.id.originImageView).visibility = View.VISIBLE
                            findViewById<ImageView>(R.id.originImageView).bringToFront()
                        }
                        // Moves change nothing but are still consumed.
                        MotionEvent.ACTION_MOVE -> return true

                        else -> {
                            // Up, cancel and any other action put the filtered GL view back on
                            // top.
                            findViewById<ImageGLSurfaceView>(R.id.filterglview)?.bringToFront()
                            findViewById<ImageGLSurfaceView>(R.id.filterglview)?.visibility = View.VISIBLE
                        }
                    }
                    // Returning true for ACTION_DOWN is what lets the container keep receiving the
                    // rest of the gesture.
                    return true
                }

            })
    }

    private fun initSeekBar() {
        findViewById<TwoLineSeekBar>(R.id.filterSeekBar).setOnSeekChangeListener(object : TwoLineSeekBar.OnSeekChangeListener {
            override fun onStartTracking() {
            }

            // Each step updates the readout and applies the value live.
            override fun onProgressChanged(value: Float, fraction: Float) {
                updateProgressText(value)
                applyFilterValue(value)
            }

            
            // On release the readout hides and the LEVEL types get their single update.
            override fun onStopTracking(value: Float, fraction: Float) {
                findViewById<TextView>(R.id.showProgressTextView).hide()
                applyAdjustLevel(value)
            }

        })
    }

    /**
     * Shows the list panel and moves the bottom bar by 50 dp over 200 ms. The translationY check
     * means the move starts only from rest, so repeated calls do not restart it.
     */
    private fun showFilterPanel() {
        findViewById<FrameLayout>(R.id.filterlistviewcontainer).show()
        if (findViewById<BottomFuncScrollView>(R.id.funcScrollView).translationY == 0.0f) {
            val offset: Float = DensityUtils.dip2px(this, 50.0f).toFloat()
            ViewAnimatorBuilder.animate(findViewById<BottomFuncScrollView>(R.id.funcScrollView)).translationY(
                0.0f, offset).duration(
                200L).start()
        }
    }

    /**
     * Reverses showFilterPanel and also hides the seek bar; the bar animates back only if it is
     * still offset.
     */
    private fun hideFilterPanel() {
        findViewById<FrameLayout>(R.id.filterlistviewcontainer).hide()
        findViewById<TwoLineSeekBar>(R.id.filterSeekBar).hide()
        if (findViewById<BottomFuncScrollView>(R.id.funcScrollView).translationY != 0.0f) {
            val offset: Float = DensityUtils.dip2px(this, 50.0f).toFloat()
            ViewAnimatorBuilder.animate(findViewById<BottomFuncScrollView>(R.id.funcScrollView)).translationY(
                offset, 0.0f).duration(
                200L).start()
        }
    }

    /**
     * Shows at most one list, the one matching functionType, and hides the rest; FILTER_NONE hides
     * the whole panel instead. The light leak and gradient lists sit inside TypeBtnRecylerView
     * containers that also carry a blend button.
     */
    private fun updateListVisibility(functionType: AdjustmentType) {
        if (functionType != AdjustmentType.FILTER_NONE) {
            showFilterPanel()
        } else {
            hideFilterPanel()
        }
        if (functionType == AdjustmentType.Grain) {
            findViewById<RecyclerView>(R.id.dustListView).visibility = View.VISIBLE
        } else {
            findViewById<RecyclerView>(R.id.dustListView).visibility = View.GONE
        }
        if (functionType == AdjustmentType.FILTER_LOOKUP) {
            findViewById<RecyclerView>(R.id.lookupListView).visibility = View.VISIBLE
        } else {
            findViewById<RecyclerView>(R.id.lookupListView).visibility = View.GONE
        }
        if (functionType == AdjustmentType.LightLeak) {
            findViewById<TypeBtnRecylerView>(R.id.lightleakListViewContainer).visibility = View.VISIBLE
        } else {
            findViewById<TypeBtnRecylerView>(R.id.lightleakListViewContainer).visibility = View.GONE
        }
        if (functionType == AdjustmentType.Gradient) {
            findViewById<TypeBtnRecylerView>(R.id.gradientListViewContainer).visibility = View.VISIBLE
        } else {
            findViewById<TypeBtnRecylerView>(R.id.gradientListViewContainer).visibility = View.GONE
        }
        if (functionType == AdjustmentType.ThreeD_Effect) {
            findViewById<RecyclerView>(R.id.threedListView).visibility = View.VISIBLE
        } else {
            findViewById<RecyclerView>(R.id.threedListView).visibility = View.GONE
        }
        if (functionType == AdjustmentType.ADJUST) {
            findViewById<RecyclerView>(R.id.adjustListView).visibility = View.VISIBLE
        } else {
            findViewById<RecyclerView>(R.id.adjustListView).visibility = View.GONE
        }
    }

    private fun initRecyclerViews() {
        // Each list gets its own CenterLinearManager because a layout manager can be attached to
        // only one RecyclerView at a time. Every adapter reports taps back to this activity.
        var linearLayoutManager = CenterLinearManager(this, RecyclerView.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.lookupListView).layoutManager = linearLayoutManager
        lookupAdapter = CachedFilterAdapter(FilterRepository.provider.getInstagramFilters())
        findViewById<RecyclerView>(R.id.lookupListView).adapter = lookupAdapter
        lookupAdapter?.setListener(this)
        linearLayoutManager = CenterLinearManager(this, RecyclerView.HORIZONTAL, false)
        findViewById<TypeBtnRecylerView>(R.id.gradientListViewContainer).recyclerView.setLayoutManager(linearLayoutManager)
        gradientAdapter = FilterAdapter(FilterRepository.provider.getGradientFilters())
        findViewById<TypeBtnRecylerView>(R.id.gradientListViewContainer).recyclerView.setAdapter(gradientAdapter)
        gradientAdapter?.setListener(this)
        // The gradient type button shows the current blend name. Each tap cycles the blend,
        // re-renders the full command and updates the label.
        findViewById<TypeBtnRecylerView>(R.id.gradientListViewContainer).typeButton.setText(filterManager.getGradientBlendName())
        findViewById<TypeBtnRecylerView>(R.id.gradientListViewContainer).typeButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                filterManager.cycleGradientBlend()
                findViewById<ImageGLSurfaceView>(R.id.filterglview).setFilterWithConfig(filterManager.buildCommand())
                findViewById<TypeBtnRecylerView>(R.id.gradientListViewContainer).typeButton.setText(filterManager.getGradientBlendName())
            }

        })
        linearLayoutManager = CenterLinearManager(this, RecyclerView.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.threedListView).layoutManager = linearLayoutManager
        threeDAdapter = CachedFilterAdapter(FilterRepository.provider.getThreeDFilters())
        findViewById<RecyclerView>(R.id.threedListView).adapter = threeDAdapter
        threeDAdapter?.setListener(this)
        linearLayoutManager = CenterLinearManager(this, RecyclerView.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.dustListView).layoutManager = linearLayoutManager
        dustAdapter = FilterAdapter(FilterRepository.provider.getGrainFilters())
        findViewById<RecyclerView>(R.id.dustListView).adapter = dustAdapter
        dustAdapter?.setListener(this)
        linearLayoutManager = CenterLinearManager(this, RecyclerView.HORIZONTAL, false)
        findViewById<TypeBtnRecylerView>(R.id.lightleakListViewContainer).recyclerView.setLayoutManager(linearLayoutManager)
        lightLeakAdapter = FilterAdapter(FilterRepository.provider.getLightLeakFilters())
        findViewById<TypeBtnRecylerView>(R.id.lightleakListViewContainer).recyclerView.setAdapter(lightLeakAdapter)
        lightLeakAdapter?.setListener(this)
        // Same cycle-render-relabel pattern for the light leak layer blend.
        findViewById<TypeBtnRecylerView>(R.id.lightleakListViewContainer).typeButton.setText(filterManager.getLayerBlendName())
        findViewById<TypeBtnRecylerView>(R.id.lightleakListViewContainer).typeButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                filterManager.cycleLayerBlend()
                findViewById<ImageGLSurfaceView>(R.id.filterglview).setFilterWithConfig(filterManager.buildCommand())
                findViewById<TypeBtnRecylerView>(R.id.lightleakListViewContainer).typeButton.setText(filterManager.getLayerBlendName())
            }

        })
        linearLayoutManager = CenterLinearManager(this, RecyclerView.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.adjustListView).layoutManager = linearLayoutManager
        adjustAdapter = AdjustAdapter(FilterRepository.provider.getAdjustFilters())
        findViewById<RecyclerView>(R.id.adjustListView).adapter = adjustAdapter
        adjustAdapter?.setListener(this)
    }

    private fun initGlSurface() {
        // Drawing waits for the GL surface. The callback hands showDefaultImage to the main thread
        // through runOnUiThread because that method touches views.
        if (findViewById<ImageGLSurfaceView>(R.id.filterglview) != null) {
            findViewById<ImageGLSurfaceView>(R.id.filterglview).setSurfaceCreatedCallback(object : ImageGLSurfaceView.OnSurfaceCreatedCallback {
                
                override fun surfaceCreated() {
                    runOnUiThread(object : Runnable {
                        override fun run() {
                            showDefaultImage()
                        }

                    })
                }

            })
        }
    }

    /**
     * Loads the photo into the GL view and reapplies the current command, so edits reappear
     * whenever the surface is created again. Work that depends only on the photo, such as layout
     * and thumbnails, runs once per photo under firstLoad.
     */
    private fun showDefaultImage() {
        if (bitmap == null) {
            // Falls back to the bundled testbmp drawable when no photo was picked.
            bitmap = BitmapFactory.decodeResource(resources, R.drawable.testbmp)
        }
        if (firstLoad) {
            layoutImageContainer()
            generateThumbnail(bitmap)
            firstLoad = false
            // originImageView gets the unfiltered bitmap that is shown while the image is pressed.
            findViewById<ImageView>(R.id.originImageView).scaleType = ImageView.ScaleType.FIT_CENTER
            findViewById<ImageView>(R.id.originImageView).setImageBitmap(bitmap)
        }

        if (findViewById<ImageGLSurfaceView>(R.id.filterglview) != null) {
            findViewById<ImageGLSurfaceView>(R.id.filterglview).setDisplayMode(
                ImageGLSurfaceView.DisplayMode.DISPLAY_ASPECT_FILL)
        }
        if (findViewById<ImageGLSurfaceView>(R.id.filterglview) != null) {
            findViewById<ImageGLSurfaceView>(R.id.filterglview).setImageBitmap(bitmap)
        }
        if (findViewById<ImageGLSurfaceView>(R.id.filterglview) != null) {
            findViewById<ImageGLSurfaceView>(R.id.filterglview).setFilterWithConfig(filterManager.buildCommand())
        }
    }

    // Saves a small copy of the photo and uses it as the preview of the filter lists.
    private fun generateThumbnail(bitmap: Bitmap?) {
        PhotoStorage.getCacheDirectory()
        // One side is 150 and the other is height*150/width in integer math, so a 3000x4000 photo
        // gives 200. bitmap must be non-null or !! throws.
        val thumbnail = BitmapUtils.scale(bitmap!!, false, bitmap.height * 150 / bitmap.width, 150)
        // The timestamp gives each thumbnail its own file name.
        val thumbnailFile: File = PhotoStorage.getCaptureFile(System.currentTimeMillis().toString() + "thumbbmp.jpg")
        PhotoStorage.saveBitmapAsync(this, thumbnail, false, thumbnailFile.absolutePath, object : PhotoStorage.SaveCallback {
            override fun onSaved(success: Boolean, path: String?) {
                // A failed save keeps the thumbnails the lists already show.
                if (!success) return
                // List updates are posted with runOnUiThread because they touch adapters.
                runOnUiThread(object :Runnable{
                    override fun run() {
                        // Every Instagram and 3D item is pointed at the same thumbnail path. Each
                        // adapter then receives its list again and is told to redraw.
                        for (i in 0..FilterRepository.provider.getInstagramFilters().size-1) {
                            FilterRepository.provider.getInstagramFilters()[i].thumbPath = path
                        }
                        if (lookupAdapter != null) {
                            lookupAdapter!!.setItems(FilterRepository.provider.getInstagramFilters())
                        }
                        if (lookupAdapter != null) {
                            lookupAdapter!!.notifyDataSetChanged()
                        }
                        for ( i in 0 until FilterRepository.provider.getThreeDFilters().size) {
                            FilterRepository.provider.getThreeDFilters().get(i).thumbPath = path
                        }
                        if (threeDAdapter != null) {
                            threeDAdapter!!.setItems(FilterRepository.provider.getThreeDFilters())
                        }
                        if (threeDAdapter != null) {
                            threeDAdapter!!.notifyDataSetChanged()
                        }

                    }

                })
                
            }
        })
    }

    /**
     * Sizes the image container to the photo's shape. The available height starts as screen height
     * minus 200 dp and is replaced by the height of topspacingcontainer once that view has been
     * measured.
     */
    private fun layoutImageContainer() {
        if (bitmap != null) {
            var realHeight: Int = resources.displayMetrics.heightPixels - DensityUtils.dip2px(this, 200.0f)
            val realWidth: Int = resources.displayMetrics.widthPixels
            if (findViewById<ConstraintLayout>(R.id.topspacingcontainer).height > 0) {
                realHeight = findViewById<ConstraintLayout>(R.id.topspacingcontainer).height
            }
            val width: Int = bitmap!!.width
            val height: Int = bitmap!!.height
            var scaleFactor: Float = width.toFloat() / realWidth
            // The aspect ratio of the photo is compared as a whole number here.
            if (width / height < realWidth.toFloat() / realHeight.toFloat()) {
                scaleFactor = height.toFloat() / realHeight
            }
            val layoutParams = findViewById<FrameLayout>(R.id.imagecontainer).layoutParams as ConstraintLayout.LayoutParams
            // The ratio string is width:height, for example 3000:4000 for a portrait photo, and
            // ConstraintLayout sizes the container to it.
            layoutParams.dimensionRatio = width.toString() + ":" + height
            findViewById<FrameLayout>(R.id.imagecontainer).layoutParams = layoutParams
        }
    }

    /**
     * Renders the full-size bitmap through CGENativeLibrary with the same command as the preview
     * at intensity 1.0, saves it, and then may offer sharing. A rationale continues the request at
     * once, a denial does nothing, and any Throwable while starting the request is swallowed.
     */
    private fun savePhoto() {
        try {
            
            Dexter.withActivity(this).withPermission(
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(object : PermissionListener {
                    override fun onPermissionGranted(permissionGrantedResponse: PermissionGrantedResponse) {
                        val output: Bitmap = CGENativeLibrary.filterImage_MultipleEffects(
                            bitmap, filterManager.buildCommand(), 1.0f) 
                        PhotoStorage.saveBitmapAsync(this@MainHandleActivity, output, true, null, object : PhotoStorage.SaveCallback {
                            
                            override fun onSaved(success: Boolean, path: String?) {
                                Toast.makeText(this@MainHandleActivity, if (success) "Photo save successfully!" else "Photo save failed!",
                                    Toast.LENGTH_SHORT).show()
                                // The share chooser opens only for a saved photo and when no ad is due to show.
                                if (success && !AdGate.instance.canShow(this@MainHandleActivity)) {
                                    val intent = Intent(Intent.ACTION_SEND)
                                    intent.setType("image/jpeg")
                                    // The path from the save callback is parsed directly as the
                                    // stream URI.
                                    intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(path))
                                    startActivity(Intent.createChooser(intent, "Select"))
                                }
                                
                            }

                        })
                    }

                    override fun onPermissionDenied(permissionDeniedResponse: PermissionDeniedResponse) {
                        
                    }

                    override fun onPermissionRationaleShouldBeShown(permissionRequest: PermissionRequest, permissionToken: PermissionToken) {
                        permissionToken.continuePermissionRequest()
                    }

                }).check()
        } catch (e: Throwable) {
            
        }
    }

    
    /**
     * Tapping the open tool again closes it: currentFunction returns to FILTER_NOSEL and the panel
     * hides, with no other change. Otherwise the new tool's list and seek bar are set up.
     */
    override fun onFuncSelected(functionType: AdjustmentType) {
        if (currentFunction == functionType) {
            currentFunction = AdjustmentType.FILTER_NOSEL
            hideFilterPanel()
            return
        }
        currentFunction = functionType
        updateListVisibility(functionType)
        updateSeekBar()
        if (functionType == AdjustmentType.FILTER_NONE) {
            // resetFilters sets currentFunction back to FILTER_NOSEL, so FILTER_NONE never stays
            // current and a second tap resets again instead of toggling. The fresh manager's
            // command is then pushed to the view.
            resetFilters()
            if (findViewById<ImageGLSurfaceView>(R.id.filterglview) != null) {
                findViewById<ImageGLSurfaceView>(R.id.filterglview).setFilterWithConfig(filterManager.buildCommand())
            }
        }
    }

    
    /**
     * Scrolls the tapped item's list to its position, then either applies the item or asks to
     * unlock it. Lookup and Instagram items share lookupListView.
     */
    override fun onFilterSelected(baseInfo: BaseFilter, position: Int) {
        currentInfo = baseInfo
        if (currentInfo is LookupFilterItem) {
            findViewById<RecyclerView>(R.id.lookupListView).smoothScrollToPosition(position)
        } else if (currentInfo is InstagramFilterItem) {
            findViewById<RecyclerView>(R.id.lookupListView).smoothScrollToPosition(position)
        } else if (currentInfo is FilterParams) {
            findViewById<RecyclerView>(R.id.adjustListView).smoothScrollToPosition(position)
        } else if (currentInfo is LightLeakFilterItem) {
            findViewById<TypeBtnRecylerView>(R.id.lightleakListViewContainer).recyclerView.smoothScrollToPosition(position)
        } else if (currentInfo is GrainFilterItem) {
            findViewById<RecyclerView>(R.id.dustListView).smoothScrollToPosition(position)
        } else if (currentInfo is GradientFilterItem) {
            findViewById<TypeBtnRecylerView>(R.id.gradientListViewContainer).recyclerView.smoothScrollToPosition(position)
        } else if (currentInfo is ThreeDFilterItem) {
            findViewById<RecyclerView>(R.id.threedListView).smoothScrollToPosition(position)
        }
        // The unlock dialog opens only when the item's locked flag is set and LockUtils.isLocked
        // returns false for its key and type key; every other case applies the item at once.
        // locked must not be null here.
        if (currentInfo?.locked!!) {
            if (!LockUtils.isLocked(this, currentInfo?.key, currentInfo?.type?.key)) {
                UnlockDialogManager.instance.showUnlockDialog(this, currentInfo?.type?.key, object : UnlockDialogManager.UnlockListener {
                    
                    override fun onUnlockAll() {
                        checkPurchases()
                    }

                })
            } else {
                onBillingReady()
            }
        } else {
            onBillingReady()
        }
        // Refreshed after applying so the bottom bar and seek bar show the new state.
        findViewById<BottomFuncScrollView>(R.id.funcScrollView).updateFilterState(filterManager)
        updateSeekBar()
    }

    override fun finishWithAnimation() {
        super.finishWithAnimation()
    }

    /**
     * Applies currentInfo by type and re-renders. Lookup and Instagram items replace each other:
     * each sets its own field, writes an empty string to the other, and sets lookupActive for the
     * seek bar. An ADJUST item only selects its parameter and shows the seek bar, so the image
     * changes only when the bar moves.
     */
    override fun onBillingReady() {
        if (currentInfo != null) {
            // The item key is stored as unlocked every time any item is applied, locked or not.
            LockUtils.addLockId(this, currentInfo?.key)
            if (currentInfo is LookupFilterItem) {
                lookupActive = true
                filterManager.setLutName((currentInfo as LookupFilterItem).assetName)
                filterManager.setIfImage("")
                if (findViewById<ImageGLSurfaceView>(R.id.filterglview) != null) {
                    findViewById<ImageGLSurfaceView>(R.id.filterglview).setFilterWithConfig(filterManager.buildCommand())
                }
            } else if (currentInfo is InstagramFilterItem) {
                lookupActive = false
                filterManager.setIfImage((currentInfo as InstagramFilterItem).filterConfig)
                filterManager.setLutName("")
                if (findViewById<ImageGLSurfaceView>(R.id.filterglview) != null) {
                    findViewById<ImageGLSurfaceView>(R.id.filterglview).setFilterWithConfig(filterManager.buildCommand())
                }
            } else if (currentInfo is FilterParams) {
                currentAdjustType = (currentInfo as FilterParams).type
                findViewById<TwoLineSeekBar>(R.id.filterSeekBar).show()
            } else if (currentInfo is LightLeakFilterItem) {
                filterManager.setLightLeakName((currentInfo as LightLeakFilterItem).assetName)
                if (findViewById<ImageGLSurfaceView>(R.id.filterglview) != null) {
                    findViewById<ImageGLSurfaceView>(R.id.filterglview).setFilterWithConfig(filterManager.buildCommand())
                }
            } else if (currentInfo is GrainFilterItem) {
                filterManager.setGrainName((currentInfo as GrainFilterItem).assetName)
                if (findViewById<ImageGLSurfaceView>(R.id.filterglview) != null) {
                    findViewById<ImageGLSurfaceView>(R.id.filterglview).setFilterWithConfig(filterManager.buildCommand())
                }
            } else if (currentInfo is GradientFilterItem) {
                filterManager.setGradientName((currentInfo as GradientFilterItem).assetName)
                if (findViewById<ImageGLSurfaceView>(R.id.filterglview) != null) {
                    findViewById<ImageGLSurfaceView>(R.id.filterglview).setFilterWithConfig(filterManager.buildCommand())
                }
            } else if (currentInfo is ThreeDFilterItem) {
                // A 3D strength of 0 is raised to 0.5 so a newly chosen item is visible; a
                // strength already set is kept when switching items.
                if (filterManager.getParameter(AdjustmentType.ThreeD_Effect)!!.value == 0.0f) {
                    filterManager.getParameter(AdjustmentType.ThreeD_Effect)!!.value = 0.5f
                }
                filterManager.applyAberration(currentInfo as ThreeDFilterItem)
                if (findViewById<ImageGLSurfaceView>(R.id.filterglview) != null) {
                    findViewById<ImageGLSurfaceView>(R.id.filterglview).setFilterWithConfig(filterManager.buildCommand())
                }
            }
        }
    }

    override fun onFilterCleared() {
        // Toggles the seek bar: hidden if it is shown, shown if it is hidden.
        if ((currentFunction as Any) !is FilterParams) {
            if (findViewById<TwoLineSeekBar>(R.id.filterSeekBar).visibility == View.VISIBLE) {
                findViewById<TwoLineSeekBar>(R.id.filterSeekBar).hide()
            } else {
                findViewById<TwoLineSeekBar>(R.id.filterSeekBar).show()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
    }

    override fun onBackPressed() {
        // super is not called, so back handling is left entirely to AdGate.showExitAd.
        AdGate.instance.showExitAd(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The dialog is dismissed so its window is not leaked once the activity is gone; both ad
        // managers are released afterwards.
        if (dialog != null && dialog!!.isShowing) {
            dialog!!.dismiss()
        }
        InterstitialAdManager.getInstance().destroy()
        BannerAdManager.getInstance().destroyAds()
    }

    
    override fun onPause() {
        super.onPause()
        // The GL view is paused and, in onResume, resumed along with the activity, so its
        // rendering follows the activity's lifecycle.
        if (findViewById<ImageGLSurfaceView>(R.id.filterglview) != null) {
            findViewById<ImageGLSurfaceView>(R.id.filterglview).onPause()
        }
    }

    
    override fun onResume() {
        super.onResume()
        if (findViewById<ImageGLSurfaceView>(R.id.filterglview) != null) {
            findViewById<ImageGLSurfaceView>(R.id.filterglview).onResume()
        }
    }
}
