/*
 * Builds the lists of filter items the editor offers, one per kind: Instagram-style and
 * lookup-table filters, light leaks, grain, 3D effects, gradients and the adjustment tools. Each
 * cached list starts with an item that applies nothing, then numbered items, after which a fixed
 * table of list positions is marked locked. Lists are kept in FilterCache's static fields and
 * built only while empty, so later calls return the same list, and the lock flags computed on the
 * first build stay until the list is replaced. The adjustment list is the exception: it is built
 * anew on each call.
 */
package unnamed;

import com.camera.upink.newupink.UPinkApplication;
import com.shytj.rtht.R;

import java.util.ArrayList;

public final class FilterRepository {
    /**
     * The single entry point; the private constructor keeps FilterProvider from being created
     * elsewhere.
     */
    public static final FilterProvider provider = new FilterProvider();

    public final static class FilterProvider {
        private FilterProvider() {

        }

        public ArrayList<BaseFilter> getInstagramFilters() {
            // A non-empty cached list is returned as is, without rechecking lock state.
            if(FilterCache.INSTANCE.getInstagramList().size() > 0) {
                return FilterCache.INSTANCE.getInstagramList();
            }

            LookupFilterItem origin = new LookupFilterItem();
            // The first item carries an empty config and the origin.jpg thumbnail, standing for no
            // filter.
            origin.setFilterConfig("");
            origin.type = AdjustmentType.IFIMAGE;
            origin.name = "None";
            origin.thumbPath = "file:///android_asset/origin.jpg";
            // There is no setter for this list, so items are appended to the existing static list
            // rather than to a fresh one as in the other builders.
            FilterCache.INSTANCE.getInstagramList().add(origin);
            // Each locked item gets this value, which is true only when LockUtils.isAllLocked
            // returns false at build time.
            boolean isLocked = !LockUtils.isAllLocked(UPinkApplication.appContext);
            // Instagram items take positions 1 to N, where N is the number of InstagramFilter
            // constants; their key ends with the zero-based constant index.
            for (int i = 0, count = InstagramFilter.values().length; i < count; i++) {
                InstagramFilter filter = InstagramFilter.values()[i];
                InstagramFilterItem item = new InstagramFilterItem();
                item.setFilterConfig(filter.config);
                item.type = AdjustmentType.IFIMAGE;
                item.name = filter.title;
                // The key is passed, with the type's key, to LockUtils.isLocked when an adapter
                // decides whether to show the lock icon.
                item.key = "instagram " + i;
                FilterCache.INSTANCE.getInstagramList().add(item);
            }

            // Eleven lookup-table items, L1 to L11, follow the Instagram items; each config names
            // its PNG under lookup/, and assetName holds the same path.
            for (int i = 1; i < 12; i++) {
                LookupFilterItem filterItem = new LookupFilterItem();
                filterItem.setFilterConfig("@adjust newlut lookup/lookup_" + i + ".png 1");
                filterItem.assetName = "lookup/lookup_" + i + ".png";
                filterItem.type = AdjustmentType.FILTER_LOOKUP;
                filterItem.name =  "L"+ i;
                filterItem.key = "lookup filter " + i;
                // Only L11 is locked here, chosen by its number rather than its list position.
                if(i >= 11) {
                    filterItem.locked = isLocked;
                }
                FilterCache.INSTANCE.getInstagramList().add(filterItem);
            }

            // positions of the items that are locked
            int[] lockIndices = new int[]{2, 4, 7, 9, 10, 12, 14, 18, 19, 20, 21, 22, 23, 24};
            // These are list positions, so which items they hit depends on N. With N = 10 the list
            // has 22 items, position 12 is L2 and 21 is L11, and positions 22 to 24 are skipped
            // because they are at or past the list size.
            for (int i : lockIndices) {
                if(i < FilterCache.INSTANCE.getInstagramList().size()) {
                    FilterCache.INSTANCE.getInstagramList().get(i).locked = isLocked;
                }
            }

            return FilterCache.INSTANCE.getInstagramList();
        }

        public ArrayList<BaseFilter> getLightLeakFilters() {
            // The light leak, grain, 3D and gradient builders all follow the same steps: return
            // the list if it is non-empty; otherwise replace it, add a None item and the numbered
            // items, then apply the lock table.
            if(FilterCache.INSTANCE.getLightLeakList().size() > 0) {
                return FilterCache.INSTANCE.getLightLeakList();
            }

            FilterCache.INSTANCE.setLightLeakList(new ArrayList<BaseFilter>());
            LightLeakFilterItem origin = new LightLeakFilterItem();
            // An empty asset name marks the item that applies no overlay.
            origin.assetName = "";
            origin.thumbPath = "file:///android_asset/origin.jpg";
            origin.name = "NONE";
            origin.type = AdjustmentType.LightLeak;
            FilterCache.INSTANCE.getLightLeakList().add(origin);
            // Items 1 to 26 sit at list positions equal to their number, so position i below is
            // lightleak_i; the list has 27 items and every index in the table is in range.
            for (int i = 1; i <= 26; i++) {
                LightLeakFilterItem filterItem = new LightLeakFilterItem();
                filterItem.assetName =  "lightleak/lightleak_" + i + ".jpg" ;
                filterItem.thumbPath =  "file:///android_asset/lightleak/lightleak_" + i + ".jpg";
                filterItem.name =  "L"+ i;
                filterItem.key = "lightleak " + i;
                filterItem.type = AdjustmentType.LightLeak;
                FilterCache.INSTANCE.getLightLeakList().add(filterItem);
            }

            // Computed after the items are added; the flag is written only to the positions in the
            // table.
            boolean isLocked = !LockUtils.isAllLocked(UPinkApplication.appContext);
            int[] lockIndices = new int[]{2, 4, 7, 9, 11, 12, 14, 19, 20, 21, 22, 23, 24, 25, 26};
            for (int i : lockIndices) {
                if(i < FilterCache.INSTANCE.getLightLeakList().size()) {
                    FilterCache.INSTANCE.getLightLeakList().get(i).locked = isLocked;
                }
            }

            return FilterCache.INSTANCE.getLightLeakList();
        }

        public ArrayList<BaseFilter> getGrainFilters() {
            if(FilterCache.INSTANCE.getGrainList().size() > 0) {
                return FilterCache.INSTANCE.getGrainList();
            }

            FilterCache.INSTANCE.setGrainList(new ArrayList<BaseFilter>());
            GrainFilterItem origin = new GrainFilterItem();
            origin.assetName =  "";
            origin.thumbPath = "file:///android_asset/origin.jpg";
            origin.name = "None";
            origin.type = AdjustmentType.Grain;
            FilterCache.INSTANCE.getGrainList().add(origin);
            // Grain items dust_1 to dust_21 take positions 1 to 21, so lock position 5 is dust_5,
            // and the 22-item list covers every index in the table.
            for (int i = 1; i <= 21; i++) {
                GrainFilterItem filterItem = new GrainFilterItem();
                filterItem.assetName =  "dust/dust_" + i + ".jpg" ;
                filterItem.thumbPath =  "file:///android_asset/dust/dust_" + i + ".jpg";
                filterItem.name =  "L"+ i;
                filterItem.type = AdjustmentType.Grain;
                filterItem.key = "dustfilter " + i;
                FilterCache.INSTANCE.getGrainList().add(filterItem);
            }

            // Grain locks ten items; the table skips position 1, so dust_1 is always unlocked.
            boolean isLocked = !LockUtils.isAllLocked(UPinkApplication.appContext);
            int[] lockIndices = new int[]{2, 5,6, 9, 11,  14, 18,19,20,21};
            for (int i : lockIndices) {
                if(i < FilterCache.INSTANCE.getGrainList().size()) {
                    FilterCache.INSTANCE.getGrainList().get(i).locked = isLocked;
                }
            }

            return FilterCache.INSTANCE.getGrainList();
        }

        public ArrayList<BaseFilter> getThreeDFilters() {
            if(FilterCache.INSTANCE.getThreeDList().size() > 0) {
                return FilterCache.INSTANCE.getThreeDList();
            }

            FilterCache.INSTANCE.setThreeDList(new ArrayList<BaseFilter>());
            ThreeDFilterItem origin = new ThreeDFilterItem();
            // effectIndex -1 marks the item with no 3D effect; the others use 0 to 11.
            origin.effectIndex = -1;
            origin.thumbPath = "file:///android_asset/origin.jpg";
            origin.name = "None";
            origin.type = AdjustmentType.ThreeD_Effect;
            FilterCache.INSTANCE.getThreeDList().add(origin);
            // Effect i sits at position i + 1, so lock positions 3, 5, 7, 10 and 11 lock TD2, TD4,
            // TD6, TD9 and TD10 in a 13-item list.
            for (int i = 0; i <= 11; i++) {
                ThreeDFilterItem filterItem = new ThreeDFilterItem();
                filterItem.thumbPath =  "file:///android_asset/threed_Icon/icon_" + i + ".jpg";
                filterItem.name =  "TD"+ i;
                filterItem.effectIndex = i;
                filterItem.type = AdjustmentType.ThreeD_Effect;
                filterItem.key = "threed " + i;
                FilterCache.INSTANCE.getThreeDList().add(filterItem);
            }

            boolean isLocked = !LockUtils.isAllLocked(UPinkApplication.appContext);
            int[] lockIndices = new int[]{3, 5, 7, 10, 11};
            for (int i : lockIndices) {
                if(i < FilterCache.INSTANCE.getThreeDList().size()) {
                    FilterCache.INSTANCE.getThreeDList().get(i).locked = isLocked;
                }
            }

            return FilterCache.INSTANCE.getThreeDList();
        }

        public ArrayList<BaseFilter> getGradientFilters() {
            if(FilterCache.INSTANCE.getGradientList().size() > 0) {
                return FilterCache.INSTANCE.getGradientList();
            }

            FilterCache.INSTANCE.setGradientList(new ArrayList<BaseFilter>());
            GradientFilterItem origin = new GradientFilterItem();
            origin.thumbPath = "file:///android_asset/origin.jpg";
            origin.name = "Origin";
            origin.assetName = "";
            origin.type = AdjustmentType.Gradient;
            FilterCache.INSTANCE.getGradientList().add(origin);
            // Gradients 1 to 22 take positions 1 to 22.
            for (int i = 1; i <= 22; i++) {
                GradientFilterItem filterItem = new GradientFilterItem();
                filterItem.thumbPath = "file:///android_asset/gradient/gradient_" + i + ".jpg";
                filterItem.name = "G"+i;
                filterItem.assetName = "gradient/gradient_"+ i + ".jpg";
                filterItem.type = AdjustmentType.Gradient;
                filterItem.key = "gradeint " + i;
                FilterCache.INSTANCE.getGradientList().add(filterItem);
            }

            // Colour j lands at position 22 + j, that is 23 to 60, giving 61 items: lock position
            // 28 is C6 and 60 is C38.
            for (int i = 1; i <= 38; i++) {
                GradientFilterItem filterItem = new GradientFilterItem();
                filterItem.thumbPath = "file:///android_asset/gradient/color_" + i + ".jpg";
                filterItem.name = "C"+i;
                filterItem.assetName = "gradient/color_"+i+".jpg";
                filterItem.type = AdjustmentType.Gradient;
                filterItem.key = "gradeint color " + i;
                FilterCache.INSTANCE.getGradientList().add(filterItem);
            }

            boolean isLocked = !LockUtils.isAllLocked(UPinkApplication.appContext);
            // Positions 3 to 22 in the table lock gradient items; 23 and above lock colour items.
            int[] lockIndices = new int[]{ 3,4,6,8,10, 14,18, 19,21,22,23,28, 32,35,39,43,45,46, 50,51, 54,55,56,57,58,59,60};
            for (int i : lockIndices) {
                if(i < FilterCache.INSTANCE.getGradientList().size()) {
                    FilterCache.INSTANCE.getGradientList().get(i).locked = isLocked;
                }
            }

            return FilterCache.INSTANCE.getGradientList();
        }

        public ArrayList<BaseFilter> getAdjustFilters() {
            // Nine tools in fixed order, from Contrast at 0 to Vignette at 8, each with only an
            // iconRes drawable and no thumbPath, so an adapter that falls back to iconRes shows
            // the icon.
            ArrayList<BaseFilter> list = new ArrayList<>();
            FilterParams contrast = new FilterParams();
            contrast.iconRes = R.drawable.gr_color_contrast;
            contrast.name = "Contrast";
            contrast.type = AdjustmentType.CONTRAST;
            list.add(contrast);

            FilterParams light = new FilterParams();
            light.iconRes = R.drawable.gr_color_highlight;
            light.name = "Light";
            light.type = AdjustmentType.BRIGHTNESS;
            list.add(light);

            FilterParams dark = new FilterParams();
            dark.iconRes = R.drawable.dark;
            dark.name = "Dark";
            dark.type = AdjustmentType.LEVEL_Dark;
            list.add(dark);

            FilterParams sharpness = new FilterParams();
            sharpness.iconRes = R.drawable.gr_color_sharpen;
            sharpness.name = "Sharpness";
            sharpness.type = AdjustmentType.SHARPEN;
            list.add(sharpness);

            FilterParams hue = new FilterParams();
            hue.iconRes = R.drawable.adjust_hue;
            hue.name = "HUE";
            hue.type = AdjustmentType.HUE;
            list.add(hue);

            FilterParams saturation = new FilterParams();
            saturation.iconRes = R.drawable.gr_color_saturation;
            saturation.name = "Saturation";
            saturation.type = AdjustmentType.SATURATION;
            list.add(saturation);

            FilterParams temp = new FilterParams();
            temp.iconRes = R.drawable.gr_color_temperature;
            temp.name = "Temp";
            temp.type = AdjustmentType.Whitebalance_Temp;
            list.add(temp);

            FilterParams exposure = new FilterParams();
            exposure.iconRes = R.drawable.gr_color_gamma;
            exposure.name = "Exposure";
            exposure.type = AdjustmentType.EXPOSURE;
            list.add(exposure);

            FilterParams vignette = new FilterParams();
            vignette.iconRes = R.drawable.icon_vignette;
            vignette.name = "Vignette";
            vignette.type = AdjustmentType.VIGNETTE;
            list.add(vignette);
            return list;
        }

    }

    public final static class FilterCache{
        /**
         * The lists are static fields, so they are shared process-wide, and INSTANCE only gives
         * access to them.
         */
        public final static FilterCache INSTANCE = new FilterCache();
        /**
         * The Instagram list is created once here and only grows; the other four are replaced
         * through their setters at the start of each build.
         */
        private static ArrayList<BaseFilter> instagramList = new ArrayList<>();
        private static ArrayList<BaseFilter> lightLeakList = new ArrayList<>();
        private static ArrayList<BaseFilter> grainList = new ArrayList<>();
        private static ArrayList<BaseFilter> threeDList = new ArrayList<>();
        private static ArrayList<BaseFilter> gradientList = new ArrayList<>();

        private FilterCache() {
        }

        public ArrayList<BaseFilter> getInstagramList() {
            return instagramList;
        }


        /**
         * Replacing a list makes the next getter return the new object; callers holding the old
         * one see no change.
         */
        public void setLightLeakList(ArrayList<BaseFilter> lightLeakList) {
            FilterCache.lightLeakList = lightLeakList;
        }

        public ArrayList<BaseFilter> getLightLeakList() {
            return lightLeakList;
        }

        public void setGrainList(ArrayList<BaseFilter> grainList) {
            FilterCache.grainList = grainList;
        }

        public ArrayList<BaseFilter> getGrainList() {
            return grainList;
        }

        public void setThreeDList(ArrayList<BaseFilter> threeDList) {
            FilterCache.threeDList = threeDList;
        }

        public ArrayList<BaseFilter> getThreeDList() {
            return threeDList;
        }

        public void setGradientList(ArrayList<BaseFilter> gradientList) {
            FilterCache.gradientList = gradientList;
        }

        public ArrayList<BaseFilter> getGradientList() {
            return gradientList;
        }
    }
}
