/*
 * Inflates a layout of effect buttons into this LinearLayout, reports each button tap to one
 * registered callback as an AdjustmentType, and tints the buttons to show which effects a
 * FilterAdjustments currently applies. Both constructors run initView, so the listeners are wired
 * once per instance. Child lookups go through findChildView, whose cache is shared by the tinting
 * and listener code. Taps that happen before setBottomBarCallBack is called are ignored.
 */
package com.camera.galdevio.newupink.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.shytj.rtht.R
import unnamed.AdjustmentType
import unnamed.FilterAdjustments
import unnamed.UiHelper

class BottomFuncScrollView : LinearLayout {

    private var callBack: BottomBarCallBack? = null
    /**
     * Maps a resource id to the child view found for it; created on the first findChildView call.
     */
    private var viewCache : HashMap<Int, View>? = null

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    /**
     * Sets the six effect buttons to gray; nonebutton is never tinted here or in
     * updateFilterState. The casts require these ids to be ColorFilterImageView in the layout,
     * otherwise a ClassCastException is thrown.
     */
    private fun resetButtonTints() {
        UiHelper.tintFromResource(context, findChildView(R.id.lookupfilterbutton) as ColorFilterImageView, R.color.bgcolor_gray)
        UiHelper.tintFromResource(context, findChildView(R.id.adjustbutton) as ColorFilterImageView, R.color.bgcolor_gray)
        UiHelper.tintFromResource(context, findChildView(R.id.lightshadowbutton) as ColorFilterImageView, R.color.bgcolor_gray)
        UiHelper.tintFromResource(context, findChildView(R.id.grainfilterbutton) as ColorFilterImageView, R.color.bgcolor_gray)
        UiHelper.tintFromResource(context, findChildView(R.id.threedfilterbutton) as ColorFilterImageView, R.color.bgcolor_gray)
        UiHelper.tintFromResource(context, findChildView(R.id.gradientfilterbutton) as ColorFilterImageView, R.color.bgcolor_gray)
    }

    private fun initView() {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // attachToRoot is true, so the inflated children become children of this view, which is
        // where findViewById later searches.
        inflater.inflate(R.layout.view_photohandle_btnscroll, this, true)

        // Starts every button gray, because no filter state is known yet.
        resetButtonTints()
        // callBack is read when the tap happens rather than captured here, so a callback set after
        // construction still receives taps.
        findChildView(R.id.lookupfilterbutton).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                callBack?.onFuncSelected(AdjustmentType.FILTER_LOOKUP)
            }
        })

        findChildView(R.id.adjustbutton).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                callBack?.onFuncSelected(AdjustmentType.ADJUST)
            }
        })

        findChildView(R.id.lightshadowbutton).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                callBack?.onFuncSelected(AdjustmentType.LightLeak)
            }
        })

        findChildView(R.id.grainfilterbutton).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                callBack?.onFuncSelected(AdjustmentType.Grain)
            }
        })

        findChildView(R.id.threedfilterbutton).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                callBack?.onFuncSelected(AdjustmentType.ThreeD_Effect)
            }
        })

        findChildView(R.id.gradientfilterbutton).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                callBack?.onFuncSelected(AdjustmentType.Gradient)
            }
        })

        // Reports FILTER_NONE, but this button has no highlighted state.
        findChildView(R.id.nonebutton).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                callBack?.onFuncSelected(AdjustmentType.FILTER_NONE)
            }
        })
    }

    /**
     * The first call for an id runs findViewById and stores the result; later calls return the
     * stored view without walking the view tree again.
     */
    fun findChildView(id: Int): View {
        if (viewCache == null) {
            viewCache = HashMap<Int, View>()
        }
        var view = viewCache!!.get(id)
        if (view == null) {
            view = findViewById(id)
            viewCache!!.put(id, view)
        }
        return view
    }



    /**
     * Resetting first clears highlights that earlier calls left behind. For example, a filter with
     * only grain and adjustments tints grainfilterbutton and adjustbutton with bgcolor, and the
     * other four stay gray.
     */
    fun updateFilterState(filter: FilterAdjustments) {
        resetButtonTints()
        // Highlight the buttons whose effects are currently applied
        if (filter.hasLightLeak()) {
            UiHelper.tintFromResource(context, findChildView(R.id.lightshadowbutton) as ColorFilterImageView, R.color.bgcolor)
        }
        if (filter.hasFilter()) {
            UiHelper.tintFromResource(context, findChildView(R.id.lookupfilterbutton) as ColorFilterImageView, R.color.bgcolor)
        }
        if (filter.hasGradient()) {
            UiHelper.tintFromResource(context, findChildView(R.id.gradientfilterbutton) as ColorFilterImageView, R.color.bgcolor)
        }
        if (filter.hasGrain()) {
            UiHelper.tintFromResource(context, findChildView(R.id.grainfilterbutton) as ColorFilterImageView, R.color.bgcolor)
        }
        // The threedfilterbutton highlight follows chromatic aberration, the same button that
        // sends ThreeD_Effect when tapped.
        if (filter.hasChromaticAberration()) {
            UiHelper.tintFromResource(context, findChildView(R.id.threedfilterbutton) as ColorFilterImageView, R.color.bgcolor)
        }

        if (filter.hasAnyAdjustment()) {
            UiHelper.tintFromResource(context, findChildView(R.id.adjustbutton) as ColorFilterImageView, R.color.bgcolor)
        }
    }

    /**
     * Replaces any earlier callback, because only one callback is held.
     */
    fun setBottomBarCallBack(callBack: BottomBarCallBack) {
        this.callBack = callBack
    }

    interface BottomBarCallBack {
        fun onFuncSelected(adjustmentType: AdjustmentType)
    }
}
