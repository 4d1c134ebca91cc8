/*
 * Tests the filter lists from FilterRepository's provider: their sizes, the empty first entries,
 * the asset names, which indices are locked, and that every lockable item has its own non-null
 * lock key. The provider builds each list once into the FilterCache singleton and returns that
 * same list afterwards, so each test starts and ends by emptying the cache.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class FilterRepositoryTest {
    private final FilterRepository.FilterProvider p = FilterRepository.provider;

    /** The lists are kept for the whole process: each test builds them afresh. */
    @Before
    @After
    public void clear() {
        // The instagram list is emptied in place and the other lists are replaced by new empty
        // ones.
        FilterRepository.FilterCache c = FilterRepository.FilterCache.INSTANCE;
        c.getInstagramList().clear();
        c.setLightLeakList(new ArrayList<BaseFilter>());
        c.setGrainList(new ArrayList<BaseFilter>());
        c.setThreeDList(new ArrayList<BaseFilter>());
        c.setGradientList(new ArrayList<BaseFilter>());
    }

    private static String locked(List<BaseFilter> list) {
        // Gives the indices of the locked items, each followed by a comma, for example "2,4," when
        // items 2 and 4 are locked, or "" when none is.
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).locked) s.append(i).append(',');
        }
        return s.toString();
    }

    @Test
    public void lookupListHoldsNoneInstagramThenLookups() {
        List<BaseFilter> l = p.getInstagramFilters();
        assertSame(l, p.getInstagramFilters());
        // 25 entries: index 0 has an empty config, 1..13 are instagram filters, and 14..24 are
        // lookup files 1..11.
        assertEquals(25, l.size());
        assertEquals("", l.get(0).getFilterConfig());
        assertEquals(InstagramFilter.CLARENDON.title, l.get(1).name);
        assertEquals(InstagramFilter.CLARENDON.config, l.get(1).getFilterConfig());
        // Instagram keys count from 0, so the item at index 13 has key "instagram 12".
        assertEquals("instagram 12", l.get(13).key);
        LookupFilterItem l1 = (LookupFilterItem) l.get(14);
        assertEquals("@adjust newlut lookup/lookup_1.png 1", l1.getFilterConfig());
        assertEquals("lookup/lookup_1.png", l1.assetName);
        assertEquals(AdjustmentType.FILTER_LOOKUP, l1.type);
        assertEquals("L11", l.get(24).name);
        assertEquals("2,4,7,9,10,12,14,18,19,20,21,22,23,24,", locked(l));
    }

    @Test
    public void effectListsMapIndexToAssetAndLockTheirItems() {
        List<BaseFilter> leak = p.getLightLeakFilters(), grain = p.getGrainFilters(), td = p.getThreeDFilters(),
                gradient = p.getGradientFilters();
        assertSame(leak, p.getLightLeakFilters());
        assertEquals(27, leak.size());
        // Index 0 has an empty asset name and index n maps to lightleak_n, just as grain maps n to
        // dust_n.
        assertEquals("", ((LightLeakFilterItem) leak.get(0)).assetName);
        assertEquals("lightleak/lightleak_26.jpg", ((LightLeakFilterItem) leak.get(26)).assetName);
        assertEquals("2,4,7,9,11,12,14,19,20,21,22,23,24,25,26,", locked(leak));
        assertEquals(22, grain.size());
        assertEquals("dust/dust_21.jpg", ((GrainFilterItem) grain.get(21)).assetName);
        assertEquals("2,5,6,9,11,14,18,19,20,21,", locked(grain));
        assertEquals(13, td.size());
        for (int i = 0; i < td.size(); i++) {
            // Item i carries effectIndex i-1, so item 0 gets -1, the value that turns aberration
            // off.
            assertEquals(i - 1, ((ThreeDFilterItem) td.get(i)).effectIndex);
        }
        assertEquals("3,5,7,10,11,", locked(td));
        assertEquals(61, gradient.size());
        assertEquals("gradient/gradient_22.jpg", ((GradientFilterItem) gradient.get(22)).assetName);
        // Gradient indices 1..22 use gradient_n files, and from index 23 the color files begin at
        // color_1.
        assertEquals("gradient/color_1.jpg", ((GradientFilterItem) gradient.get(23)).assetName);
        assertEquals("3,4,6,8,10,14,18,19,21,22,23,28,32,35,39,43,45,46,50,51,54,55,56,57,58,59,60,", locked(gradient));
        // every lockable item has its own lock id
        Set<String> keys = new HashSet<>();
        int items = 0;
        for (List<BaseFilter> l : new List[]{p.getInstagramFilters(), leak, grain, td, gradient}) {
            // subList(1, ...) skips each list's first entry; a key shared by two items would leave
            // the set smaller than the item count.
            for (BaseFilter f : l.subList(1, l.size())) {
                keys.add(f.key);
                items++;
            }
        }
        assertEquals(items, keys.size());
        assertFalse(keys.contains(null));
    }

    @Test
    public void nothingIsLockedOnceAllIsUnlocked() {
        // The lock state is set before any list is built, since the cache was emptied in @Before,
        // so every list is built with nothing locked.
        LockUtils.setAllLocked(RuntimeEnvironment.getApplication(), true);
        assertEquals("", locked(p.getInstagramFilters()) + locked(p.getLightLeakFilters()) + locked(p.getGrainFilters())
                + locked(p.getThreeDFilters()) + locked(p.getGradientFilters()));
    }
}
