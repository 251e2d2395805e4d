/*
 * Checks the screen opened by nav_mtr. Its station list and map markers stay in step as lines are
 * chosen from the spinner, each spinner entry lists that line's stations, and the size toggle and
 * detail button behave as expected. Tests start through MapScreenSupport and open the screen from
 * the drawer. They read rows by laid-out child index, which equals the adapter position only while
 * the list has not scrolled.
 */
package com.eldenix.app.trafficease;

import static com.eldenix.app.trafficease.MapScreenSupport.map;
import static com.eldenix.app.trafficease.MapScreenSupport.open;
import static com.eldenix.app.trafficease.MapScreenSupport.pauseAndResume;
import static com.eldenix.app.trafficease.MapScreenSupport.shown;
import static com.eldenix.app.trafficease.MapScreenSupport.startWithData;
import static com.eldenix.app.trafficease.MapScreenSupport.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.TextView;

import com.eldenix.app.trafficease.activity.MainActivity;
import com.eldenix.app.trafficease.adapter.MtrAdapter;
import com.eldenix.app.trafficease.fragment.WebFragment;
import com.eldenix.app.trafficease.model.TmMtrstop;
import com.eldenix.app.trafficease.query.MtrQuery;
import com.eldenix.app.trafficease.util.AppHelper;
import com.google.android.gms.maps.GoogleMap;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MtrScreenTest {

    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    private static int background(RecyclerView list, int row, int id) {
        // The cast assumes the view's background is a plain color, which is how line colors and
        // highlights are set.
        return ((ColorDrawable) list.getChildAt(row).findViewById(id).getBackground()).getColor();
    }

    @Test
    public void stationsOfTheChosenLineStayInStepWithTheirMarkers() throws Exception {
        MainActivity activity = startWithData();
        View screen = open(activity, R.id.nav_mtr).getView();
        GoogleMap map = map(activity, R.id.nearByMap);
        RecyclerView list = screen.findViewById(R.id.stopListView);

        // Before a line is chosen every station gets a marker, twelve in all, in list order.
        assertEquals(Arrays.asList("荃灣西", "東涌", "尖沙咀", "旺角", "將軍澳", "大圍", "觀塘", "金鐘", "銅鑼灣", "紅磡", "迪士尼", "香港"), titles(map));
        assertEquals("尖沙咀", text(list, 2, R.id.inbound_station));
        assertEquals("西鐵綫", text(list, 0, R.id.line));
        assertEquals("荃灣綫", text(list, 2, R.id.line));
        // Each row's line label takes its line's color as background, so rows 0 and 2 differ.
        assertEquals(ContextCompat.getColor(activity, R.color.westColor), background(list, 0, R.id.line));
        assertEquals(ContextCompat.getColor(activity, R.color.twColor), background(list, 2, R.id.line));

        ((Spinner) screen.findViewById(R.id.spinner)).setSelection(5);
        // Idling delivers the spinner selection, which filters both the list and the markers.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("金鐘", "銅鑼灣"), titles(map));
        assertEquals(2, list.getAdapter().getItemCount());

        // Tapping row 1's station centers the map on marker 1 and opens its info window.
        list.getChildAt(1).findViewById(R.id.inBoundView).performClick();
        assertEquals(map.getMarkers().get(1).getPosition(), map.getCameraPosition().target);
        assertTrue(map.getMarkers().get(1).isInfoWindowShown());

        // Tapping a marker highlights the matching row and resets the others, so row 0 turns
        // accent and row 1 white.
        map.performMarkerClick(map.getMarkers().get(0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ContextCompat.getColor(activity, R.color.colorAccent), background(list, 0, R.id.inBoundView));
        assertEquals(ContextCompat.getColor(activity, R.color.white), background(list, 1, R.id.inBoundView));

        // Back from the background the line keeps one marker a station.
        pauseAndResume();
        assertEquals(Arrays.asList("金鐘", "銅鑼灣"), titles(map));

        // Handed the same list again, the list keeps its stations.
        List<TmMtrstop> island = MtrQuery.findStopsByLine(4);
        ((MtrAdapter) list.getAdapter()).setStations(island);
        ((MtrAdapter) list.getAdapter()).setStations(island);
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void eachLineEntryListsThatLinesStations() throws Exception {
        // Set before the activity starts so the spinner entries and row labels come up in English
        // and can be compared as text.
        AppHelper.putPref(RuntimeEnvironment.getApplication(), "LANG", "ENG");
        MainActivity activity = startWithData();
        View screen = open(activity, R.id.nav_mtr).getView();
        Spinner spinner = screen.findViewById(R.id.spinner);
        RecyclerView list = screen.findViewById(R.id.stopListView);

        // Starts at 1 and skips the first entry, which in the other test shows the stations of
        // every line.
        for (int position = 1; position < spinner.getCount(); position++) {
            spinner.setSelection(position);
            shadowOf(Looper.getMainLooper()).idle();
            // The first row's line label must equal the chosen spinner entry.
            assertEquals(spinner.getSelectedItem(), text(list, 0, R.id.line));
        }
    }

    @Test
    public void toggleSizeAnimatesTheMapHeightAndViewDetailOpensTheJourneyPlanner() throws Exception {
        MainActivity activity = startWithData();
        View screen = open(activity, R.id.nav_mtr).getView();
        View mapHolder = screen.findViewById(R.id.mapHolder);
        // Layout heights are in pixels, so expected dp values are multiplied by this density.
        float density = activity.getResources().getDisplayMetrics().density;

        screen.findViewById(R.id.toggleSize).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Expanded, the map fills the configured screen height; idling five seconds lets the
        // animation finish.
        assertEquals(Math.round(activity.getResources().getConfiguration().screenHeightDp * density), mapHolder.getLayoutParams().height);
        screen.findViewById(R.id.toggleSize).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // A second tap brings it back to 300 dp.
        assertEquals(Math.round(300 * density), mapHolder.getLayoutParams().height);

        screen.findViewById(R.id.view_detail).performClick();
        // The detail button replaces the screen with a WebFragment that loads the journey planner
        // page.
        assertTrue(shown(activity) instanceof WebFragment);
        WebView web = shown(activity).getView().findViewById(R.id.webView);
        assertEquals("http://mtr.com.hk/en/customer/jp/index.php", shadowOf(web).getLastLoadedUrl());
    }
}
