/*
 * Holds the state of one image edit: names of texture assets, blend modes, a blend color, and a
 * map from each AdjustmentType to its AdjustmentParam built by ParameterFactory. buildCommand
 * turns that state into a filter configuration string for ImageGLSurfaceView. It appends one
 * segment for each active step in a fixed order and writes the step's position into the param's
 * index, or -1 when the step is left out. applyIntensity relies on those indexes: it updates one
 * step's intensity in place when the step has a position, and rebuilds the whole string when it
 * does not. The setters only change fields, and nothing reaches the view until a command is
 * rebuilt. The has… methods report which steps are active without building anything.
 */
package unnamed;

import java.util.HashMap;

import org.wysaid.view.ImageGLSurfaceView;

public class FilterAdjustments
{
	// STATE
	private String 		lutName;
	private String 				maskName;
	private String 				lightLeakName;
	private String				grainName;
	private String				gradientName;
	/**
	 * Written into the chromatic aberration step as its first argument; hasChromaticAberration
	 * treats -1 as off.
	 */
	private int chromaticAberration = 5;
	/**
	 * Starts set, so the vignette step depends only on its parameter value unless this name is
	 * cleared.
	 */
	private String vignetteName = "vignette_1.png";

	/**
	 * Its three components go into the pixel blend step; Java starts them at zero.
	 */
	private float[]				blendColor = new float[3];
	private float[]				keyColor = new float[3];

	// Enables the color pixel blend step
	private boolean 			pixelBlendEnabled = false;

	public FilterAdjustments()
	{
		keyColor[0] = -1;
		keyColor[1] = -1;
		keyColor[2] = -1;

		// buildCommand reads many types from this map without null checks, so each type it uses
		// must be present or it throws NullPointerException.
		parameters = ParameterFactory.createParameters();
	}

	private boolean isNotEmpty(String s)
	{
		// null and "" both count as absent.
		return s != null && s.length() > 0;
	}

	/**
	 * Appended to the command with no separator in front, so the text needs its own leading space;
	 * a space and the IFIMAGE value follow it. It must not be null, because buildCommand and
	 * hasFilter call methods on it.
	 */
	private String ifImage = "";

	private HashMap<AdjustmentType, AdjustmentParam> parameters;

	public AdjustmentParam getParameter(AdjustmentType type)
	{
		// Returns null for a type the factory did not add.
		return parameters.get(type);
	}

	public void setIfImage(String config)
	{
		ifImage = config;
	}


	@Deprecated
	public String buildCommand() {
		// Counts emitted steps. Each emitted param takes the current count, so indexes run 0, 1,
		// 2… in emission order. For example, if only contrast and exposure differ from their
		// defaults, contrast gets 0, exposure gets 1, and every other param gets -1.
		int index = 0;
		AdjustmentParam param = parameters.get(AdjustmentType.BRIGHTNESS);
		// Reset before the check, so a step that has dropped out since the last build no longer
		// keeps an old position.
		param.index = -1;
		String command = "";
		// Exact float comparison: a value equal to the default emits nothing.
		if (param.value != param.defaultValue) {
			command = " @adjust brightness " + param.value;
			param.index = index++;
		}
		param = parameters.get(AdjustmentType.CONTRAST);
		param.index = -1;
		if (param.value != param.defaultValue) {
			command += " @adjust contrast " + param.value;
			param.index = index++;
		}
		param = parameters.get(AdjustmentType.SATURATION);
		param.index = -1;
		if (param.value != param.defaultValue) {
			command += " @adjust saturation " + param.value;
			param.index = index++;
		}
		param = parameters.get(AdjustmentType.SHARPEN);
		param.index = -1;
		if (param.value != param.defaultValue) {
			command += " @adjust sharpen " + param.value;
			param.index = index++;
		}
		param = parameters.get(AdjustmentType.Whitebalance_Temp);
		param.index = -1;
		if (param.value != param.defaultValue) {
			// Temperature and tint each get their own whitebalance step: temperature fills the
			// other two arguments with 1 1, and tint is placed between two zeros.
			command += " @adjust whitebalance " + param.value + " 1 1 ";
			param.index = index++;
		}
		param = parameters.get(AdjustmentType.Whitebalance_Tint);
		param.index = -1;
		if (param.value != param.defaultValue) {
			command += " @adjust whitebalance 0 " + param.value + " 0 ";
			param.index = index++;
		}
		param = parameters.get(AdjustmentType.Shadowhighlight_Shadow);
		param.index = -1;
		if (param.value != param.defaultValue) {
			// Shadow and highlight also get separate steps, each with 0 in the other slot.
			command += " @adjust shadowhighlight " + param.value + " 0 ";
			param.index = index++;
		}
		param = parameters.get(AdjustmentType.Shadowhighlight_Hightlight);
		param.index = -1;
		if (param.value != param.defaultValue) {
			command += " @adjust shadowhighlight 0 " + param.value;
			param.index = index++;
		}
		param = parameters.get(AdjustmentType.EXPOSURE);
		param.index = -1;
		if (param.value != param.defaultValue) {
			command += " @adjust exposure " + param.value;
			param.index = index++;
		}
		param = parameters.get(AdjustmentType.HUE);
		param.index = -1;
		if (param.value != param.defaultValue) {
			command += " @adjust hsl " + param.value + " 0 0 ";
			param.index = index++;
		}

		param = parameters.get(AdjustmentType.LEVEL_Light);
		param.index = -1;
		AdjustmentParam levelDark = parameters.get(AdjustmentType.LEVEL_Dark);
		levelDark.index = -1;
		// Both level params share one step, emitted when either is above 0 rather than when either
		// differs from its default. The counter advances, but neither param takes the position, so
		// both stay at -1 and applyIntensity on either one always rebuilds the whole command.
		if (levelDark.value > 0 || param.value > 0) {
			command += " @adjust level " + levelDark.value + " " + param.value + " 1 ";
			index++;
		}
		param = parameters.get(AdjustmentType.Beautify);
		param.index = -1;
		if (param.value != param.defaultValue) {
			// The trailing 720 720 is fixed and does not depend on any state.
			command += " @beautify face " + param.value + " 720 720 ";
			param.index = index++;
		}

		// After adjusts
		// ---------------------------------------------------------
		if (pixelBlendEnabled)
		{
			param = parameters.get(AdjustmentType.ColorBlend);
			param.index = -1;
			// Scaled by 100, so a value of 0.4 is written as 40.0.
			float intensity = param.value * 100f;
			if (intensity > 0) {
				command += " @pixblend " + pixelBlendMode.getConfigName() + " " + blendColor[0] + " " + blendColor[1] + " " + blendColor[2] + "  1 " + intensity;
				param.index = index++;
			}
		}

		param = parameters.get(AdjustmentType.ThreeD_Effect);
		param.index = -1;
		float value = param.value;
		if (value > 0) {
			// The stored chromaticAberration goes first and the ThreeD_Effect value second; for
			// example, the default 5 with a value of 0.3 writes "5 0.3".
			command += " @adjust chromaticabberation " + chromaticAberration + " " + value;
			param.index = index++;
		}

		param = parameters.get(AdjustmentType.FILTER_LOOKUP);
		param.index = -1;
		// A look-up step needs both a name and a positive value.
		if (isNotEmpty(lutName) && param.value > 0) {
			command += " @adjust newlut " + lutName + " " + param.value;
			param.index = index++;
		}

		// Apply gradient
		param = parameters.get(AdjustmentType.Gradient);
		param.index = -1;
		if (isNotEmpty(gradientName) && param.value > 0) {
			// The gradient uses the cyclable gradientBlendMode; a value of 0.25 is written as
			// 25.0.
			command += " @blend " + gradientBlendMode.getConfigName() + " " + gradientName + " " + param.value * 100.0f;
			param.index = index++;
		}

		param = parameters.get(AdjustmentType.Grain);
		param.index = -1;
		if (isNotEmpty(grainName) && param.value > 0) {
			// Grain always uses colordodge, whatever blend modes are selected.
			command += " @blend colordodge " + grainName + " " + param.value * 100.0f;
			param.index = index++;
		}

		param = parameters.get(AdjustmentType.IFIMAGE);
		param.index = -1;
		if (!ifImage.contentEquals("")) {
			param.index = index++;
			command = command + ifImage + " " + param.value;
		}

		param = parameters.get(AdjustmentType.EMBOSS);
		param.index = -1;
		// Emboss has no asset name and depends only on its value being positive.
		if (param.value > 0) {
			param.index = index++;
			command += " @adjust emboss2 " + param.value;
		}

		param = parameters.get(AdjustmentType.LightLeak);
		param.index = -1;
		if (isNotEmpty(lightLeakName) && param.value > 0) {
			// Light leak uses layerBlendMode, which cycleLayerBlend changes, while the mask step
			// below uses the fixed field maskBlendMode.
			command += " @krblend " + layerBlendMode.getConfigName() + " " + lightLeakName + " " + param.value * 100.0f;
			param.index = index++;
		}

		param = parameters.get(AdjustmentType.MASKILTER);
		param.index = -1;
		if (isNotEmpty(maskName) && param.value > 0) {
			command += " @krblend " + maskBlendMode.getConfigName() + " " + this.maskName + " " + param.value * 100.0f;
			param.index = index++;
		}

		param = parameters.get(AdjustmentType.VIGNETTE);
		param.index = -1;
		if (isNotEmpty(vignetteName) && param.value > 0) {
			// Unlike the other texture steps, the vignette always uses mix.
			command += " @krblend mix " + vignetteName + " " + param.value * 100;
			param.index = index++;
		}

		return (command);
	}

	@Deprecated
	public void applyIntensity(float intensity, AdjustmentType adjustmentType, ImageGLSurfaceView pv)
	{
		// An unknown type does nothing, and a null view only records the value.
		AdjustmentParam param = parameters.get(adjustmentType);
		if (param != null) {
			// Stored before any rebuild, so buildCommand picks up the new value.
			param.value = intensity;
			if (pv != null) {
				// An index of -1 means the step was not in the last command; for example, a grain
				// value raised from 0 needs a full rebuild to add the step. A step with a position
				// only has its intensity changed.
				if (param.index < 0)
					pv.setFilterWithConfig(buildCommand());
				else
					pv.setFilterIntensityForIndex(intensity, param.index, true);
			}
		}
	}

	public void applyAberration(ThreeDFilterItem item)
	{
		// effectIndex becomes the first argument of the chromatic aberration step; -1 makes
		// hasChromaticAberration return false.
		chromaticAberration = item.effectIndex;
	}

	public void setLightLeakName(String name)
	{
		lightLeakName = name;
	}

	public void setLutName(String name)
	{
		lutName = name;
	}

	public void setGrainName(String name)
	{
		grainName = name;
	}

	public void setGradientName(String name)
	{
		gradientName = name;
	}

	/**
	 * FLAG HELPERS:
	 * ***************************************************************************************************************/

	public boolean hasAnyAdjustment()
	{
		// Only these numeric adjustments are checked; tint, shadow/highlight, beautify, color
		// blend, emboss and the texture steps are not.
		return 	hasContrast() ||
				hasVignette() ||
				hasSharpen() ||
				hasBrightness() ||
				hasHue() ||
				hasLevelDark() ||
				hasLevelLight() ||
				hasSaturation() ||
				hasExposure() ||
				hasWhitebalance();
	}

	public boolean hasContrast()
	{
		AdjustmentParam param = getParameter(AdjustmentType.CONTRAST);
		// A param missing from the map counts as not set.
		return param != null && param.value != param.defaultValue;
	}

	public boolean hasSharpen()
	{
		AdjustmentParam param = getParameter(AdjustmentType.SHARPEN);
		return param != null && param.value != param.defaultValue;
	}

	public boolean hasSaturation()
	{
		AdjustmentParam param = getParameter(AdjustmentType.SATURATION);
		return param != null && param.value != param.defaultValue;
	}

	public boolean hasVignette()
	{
		AdjustmentParam param = getParameter(AdjustmentType.VIGNETTE);
		// Unlike buildCommand, this checks only that the value differs from its default, not the
		// vignette name or whether the value is positive.
		return param != null && param.value != param.defaultValue;

	}

	public boolean hasHue()
	{
		AdjustmentParam param = getParameter(AdjustmentType.HUE);
		return param != null && param.value != param.defaultValue;
	}

	public boolean hasLevelDark()
	{
		AdjustmentParam param = getParameter(AdjustmentType.LEVEL_Dark);
		return param != null && param.value != param.defaultValue;
	}

	public boolean hasLevelLight()
	{
		AdjustmentParam param = getParameter(AdjustmentType.LEVEL_Light);
		return param != null && param.value != param.defaultValue;
	}

	public boolean hasExposure()
	{
		AdjustmentParam param = getParameter(AdjustmentType.EXPOSURE);
		return param != null && param.value != param.defaultValue;
	}

	public boolean hasWhitebalance()
	{
		// Only temperature is checked; tint is not.
		AdjustmentParam param = getParameter(AdjustmentType.Whitebalance_Temp);
		return param != null && param.value != param.defaultValue;
	}

	public boolean hasBrightness()
	{
		AdjustmentParam param = getParameter(AdjustmentType.BRIGHTNESS);
		return param != null && param.value != param.defaultValue;
	}

	public boolean hasChromaticAberration()
	{
		float value = 0;
		// A value of -1 turns the effect off whatever the parameter holds.
		if (chromaticAberration != -1)
		{
			value =  getParameter(AdjustmentType.ThreeD_Effect).value;
		}
		return value > 0;
	}

	public boolean hasGrain()
	{
		// Uses the same conditions as buildCommand's grain step, so it is true exactly when that
		// step is emitted.
		return isNotEmpty(grainName) && getParameter(AdjustmentType.Grain).value > 0;
	}

	public boolean hasGradient()
	{
		return isNotEmpty(gradientName) && getParameter(AdjustmentType.Gradient).value > 0;
	}

	/**
	 * Whether an image filter or a lookup filter with a positive intensity is applied
	 */
	public boolean hasFilter()
	{
		// An image filter counts whatever the IFIMAGE value is, while a look-up filter also needs
		// a positive intensity.
		return ifImage.length() > 0 || (isNotEmpty(lutName) && getParameter(AdjustmentType.FILTER_LOOKUP).value > 0);
	}

	public boolean hasLightLeak()
	{
		return isNotEmpty(lightLeakName) && getParameter(AdjustmentType.LightLeak).value > 0;
	}

	/**
	 * APP LOGIC HELPERS:
	 * ***************************************************************************************************************/

	// Layer blend mode selection
	public BlendMode layerBlendMode = BlendMode.LIGHTEN;
	/**
	 * Cycles ADD to LIGHTEN to COLOR and back to ADD; from the default LIGHTEN the first call
	 * gives COLOR. Any mode outside this loop is left unchanged.
	 */
	public void cycleLayerBlend()
	{
		if (layerBlendMode == BlendMode.ADD)
			layerBlendMode = BlendMode.LIGHTEN;
		else if (layerBlendMode == BlendMode.LIGHTEN)
			layerBlendMode = BlendMode.COLOR;
		else if (layerBlendMode == BlendMode.COLOR)
			layerBlendMode = BlendMode.ADD;
	}
	public String getLayerBlendName()
	{
		// Returns the display name; commands use getConfigName instead.
		return(layerBlendMode.getDisplayName());
	}

	// Mask, pixel and gradient blend mode selection
	public BlendMode maskBlendMode = BlendMode.HARDLIGHT;
	public BlendMode pixelBlendMode = BlendMode.SOFTLIGHT;
	public BlendMode gradientBlendMode = BlendMode.OVERLAY;
	/**
	 * Cycles SOFTLIGHT, SCREEN, COLOR, OVERLAY, COLORDODGE, ADD and back to SOFTLIGHT; from the
	 * default OVERLAY the first call gives COLORDODGE. Modes outside this loop stay as they are.
	 */
	public void cycleGradientBlend()
	{
		if (gradientBlendMode == BlendMode.SOFTLIGHT)
			gradientBlendMode = BlendMode.SCREEN;
		else if (gradientBlendMode == BlendMode.SCREEN)
			gradientBlendMode = BlendMode.COLOR;
		else if (gradientBlendMode == BlendMode.COLOR)
			gradientBlendMode = BlendMode.OVERLAY;
		else if (gradientBlendMode == BlendMode.OVERLAY)
			gradientBlendMode = BlendMode.COLORDODGE;
		else if (gradientBlendMode == BlendMode.COLORDODGE)
			gradientBlendMode = BlendMode.ADD;
		else if (gradientBlendMode == BlendMode.ADD)
			gradientBlendMode = BlendMode.SOFTLIGHT;
	}
	public String getGradientBlendName()
	{
		return(gradientBlendMode.getDisplayName());
	}
}
