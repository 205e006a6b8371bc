/*
 * Checks the cascading area picker, which walks province, city and district in one GridView. It
 * finishes with RESULT_OK and the picked names joined by '-' in the SELECTED extra. Each test
 * opens a fresh activity with the extras a caller would pass. tap finds a cell by its label, since
 * positions change from level to level, and selected reads the result back. Covered cases are the
 * normal three-level pick, municipalities that skip a level, the 不限 shortcut, the filter mode
 * without a 不限 city, and a mode listing areas the caller supplies.
 */
package com.valravik.zbzwlapp.activity.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.valravik.zbzwlapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CascadeAreaActivityTest {

    private static CascadeAreaActivity open(Intent intent) {
        return Robolectric.buildActivity(CascadeAreaActivity.class, intent).setup().get();
    }

    /** Taps the grid cell showing the text. */
    private static void tap(Activity activity, String text) {
        GridView grid = activity.findViewById(R.id.gv_address);
        // Each cell is built fresh from the adapter, so the search runs over the adapter's data
        // rather than the views on screen. The first matching label wins.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            TextView cell = (TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.tv_address_location);
            if (text.equals(cell.getText().toString())) {
                // performItemClick reaches the grid's item listener with the position, which is
                // what selects that level's entry.
                grid.performItemClick(cell, i, i);
                return;
            }
        }
        // A missing label fails the test here instead of tapping a wrong cell.
        throw new AssertionError("no cell " + text);
    }

    private static String selected(Activity activity) {
        Intent result = shadowOf(activity).getResultIntent();
        // A pick counts only when the activity set RESULT_OK. Otherwise the SELECTED extra is not
        // a completed choice.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return result.getStringExtra("SELECTED");
    }

    @Test
    public void picksProvinceCityDistrictAndEchoesTheCallersExtras() {
        CascadeAreaActivity activity = open(new Intent().putExtra("RTN_VIEW", "endingPoint"));
        tap(activity, "江苏省");
        // After the first tap the indicator shows the chosen province, and the grid moves on to
        // its cities.
        assertEquals("江苏省", ((TextView) activity.findViewById(R.id.tv_address_indicator)).getText().toString());
        tap(activity, "南京市");
        tap(activity, "玄武区");
        assertEquals("江苏省-南京市-玄武区", selected(activity));
        // RTN_VIEW is handed back unchanged next to SELECTED, so the caller can tell which field
        // the pick belongs to.
        assertEquals("endingPoint", shadowOf(activity).getResultIntent().getStringExtra("RTN_VIEW"));
    }

    @Test
    public void municipalityGoesStraightToItsDistrictsAndUnlimitedCityEndsThePick() {
        CascadeAreaActivity activity = open(new Intent().putExtra("RTN_VIEW", "startingPoint"));
        tap(activity, "上海");
        tap(activity, "浦东新区");
        // 上海 is tapped once but fills both province and city, giving 上海-上海-浦东新区 after a single
        // district tap.
        assertEquals("上海-上海-浦东新区", selected(activity));

        activity = open(new Intent().putExtra("RTN_VIEW", "startingPoint"));
        tap(activity, "浙江省");
        // Tapping 不限 at city level ends the pick at once, and the district is also reported as 不限.
        tap(activity, "不限");
        assertEquals("浙江省-不限-不限", selected(activity));
    }

    @Test
    public void lineAndCargoFiltersOfferNoUnlimitedCity() {
        // With isTraffineSelectedFlag set, the first city cell of 浙江省 is 杭州市, so no 不限 entry comes
        // before the real cities.
        CascadeAreaActivity activity = open(new Intent().putExtra("isTraffineSelectedFlag", true));
        tap(activity, "浙江省");
        GridView grid = activity.findViewById(R.id.gv_address);
        assertEquals("杭州市", ((TextView) grid.getAdapter().getView(0, null, grid)
                .findViewById(R.id.tv_address_location)).getText().toString());
        ((android.widget.Button) activity.findViewById(R.id.btn_address_reset)).performClick();
        // The reset button returns the grid to the province level, with 北京 first, and leaves the
        // picker open.
        assertEquals("北京", ((TextView) grid.getAdapter().getView(0, null, grid)
                .findViewById(R.id.tv_address_location)).getText().toString());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void givenListModeReturnsTheTappedArea() {
        // FLAG_OBTAIN_AREA with list_area makes the grid show only the given names. The tapped
        // name is returned as is, without any joined path.
        CascadeAreaActivity activity = open(new Intent().putExtra(CascadeAreaActivity.FLAG_OBTAIN_AREA, true)
                .putExtra("list_area", new ArrayList<>(Arrays.asList("黄浦区", "徐汇区"))).putExtra("indicatorTitle", "上海"));
        tap(activity, "徐汇区");
        assertEquals("徐汇区", selected(activity));
    }
}
