/*
 * Opens bus route detail screens on MainActivity with sample data and checks that the stop list,
 * the map markers and the header agree. Route 8001's markers hold its forward stops with blue
 * icons, then its backward stops with red ones. For this two-stop route, row i therefore maps to
 * marker i on the inbound side and to marker 2 + i on the outbound side. Other tests cover the
 * back stack, pause and resume, a stop picked before the map is ready, a row past the end of one
 * direction, operator logos and the street view launch.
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
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldenix.app.trafficease.activity.MainActivity;
import com.eldenix.app.trafficease.activity.StreetViewActivity;
import com.eldenix.app.trafficease.fragment.NewsFragment;
import com.eldenix.app.trafficease.fragment.RouteDetailFragment;
import com.eldenix.app.trafficease.model.TmStop;
import com.eldenix.app.trafficease.util.AppConstants;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.StreetViewPanoramaFragment;
import com.google.android.gms.maps.model.Marker;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class RouteDetailTest {

    private static View openRoute(MainActivity activity, int rid) {
        // Opens the route the way the app does, then reads the shown fragment's view after idling.
        activity.showFragment(RouteDetailFragment.newInstance(rid), true, true);
        return shown(activity).getView();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void bothDirectionsShowAsRowsAndBlueAndRedMarkersInStep() throws Exception {
        MainActivity activity = startWithData();
        View screen = openRoute(activity, 8001);
        GoogleMap map = map(activity, R.id.map);
        RecyclerView list = screen.findViewById(R.id.stopListView);

        // Four markers for two stops each way, with titles in inbound-then-outbound order.
        assertEquals(Arrays.asList("堅尼地城巴士總站", "紅磡海底隧道", "裕民坊巴士總站", "干諾道西"), titles(map));
        assertEquals(R.drawable.icon_bus_marker_blue, map.getMarkers().get(1).getIcon().getResourceId());
        assertEquals(R.drawable.icon_bus_marker_red, map.getMarkers().get(2).getIcon().getResourceId());
        assertEquals("101", text(screen, R.id.bus_no));
        // The fare shows with a dollar sign and one decimal.
        assertEquals("$10.6", text(screen, R.id.priceText));
        assertEquals(activity.getString(R.string.last_update, "2026-11-28"), text(screen, R.id.lastUpdate));
        assertEquals("堅尼地城", text(screen, R.id.startName));
        assertEquals("觀塘(裕民坊)", text(screen, R.id.endName));
        assertEquals("紅磡海底隧道", text(list.getChildAt(1), R.id.inbound_station));
        assertEquals("干諾道西", text(list.getChildAt(1), R.id.outbound_station));

        // Outbound row 1 is the second backward stop, which is marker 3 (2 + 1).
        list.getChildAt(1).findViewById(R.id.outBoundView).performClick();
        assertEquals(map.getMarkers().get(3).getPosition(), map.getCameraPosition().target);
        // Marker 2 is the first backward stop, so row 0's outbound side is highlighted.
        map.performMarkerClick(map.getMarkers().get(2));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ContextCompat.getColor(activity, R.color.colorAccent),
                ((ColorDrawable) list.getChildAt(0).findViewById(R.id.outBoundView).getBackground()).getColor());

        screen.findViewById(R.id.toggleSize).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // 800 dp from the Config qualifier times the density gives the expanded height in pixels.
        assertEquals(Math.round(800 * activity.getResources().getDisplayMetrics().density),
                screen.findViewById(R.id.mapHolder).getLayoutParams().height);

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        ArrayList<View> home = new ArrayList<>();
        // The toolbar's navigation button is found by its content description because it has no
        // id.
        toolbar.findViewsWithText(home, toolbar.getNavigationContentDescription(), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        home.get(0).performClick();
        // Home goes back to the news screen.
        assertTrue(shown(activity) instanceof NewsFragment);
    }

    @Test
    public void backFromAnotherScreenTheRouteHasAMapWithItsMarkersInStep() throws Exception {
        MainActivity activity = startWithData();
        View screen = openRoute(activity, 8001);
        open(activity, R.id.nav_news);
        // Back must restore the route screen with a working map, not an empty one.
        activity.onBackPressed();
        assertTrue(shown(activity) instanceof RouteDetailFragment);
        GoogleMap map = map(activity, R.id.map);

        // Still four markers, so the restored map was not given a second set.
        assertEquals(4, map.getMarkers().size());
        RecyclerView list = screen.findViewById(R.id.stopListView);
        // The view found before leaving is still used here, so the test expects that same view to
        // come back with its taps wired to the new map.
        list.getChildAt(1).findViewById(R.id.outBoundView).performClick();
        assertEquals(map.getMarkers().get(3).getPosition(), map.getCameraPosition().target);
    }

    @Test
    public void comingBackToTheAppKeepsOneMarkerPerStop() throws Exception {
        MainActivity activity = startWithData();
        openRoute(activity, 8001);
        pauseAndResume();
        // Resuming must not add a second marker for each stop.
        assertEquals(4, map(activity, R.id.map).getMarkers().size());
    }

    @Test
    public void aStopPickedBeforeTheMapIsReadyLeavesTheMapAlone() throws Exception {
        MainActivity activity = startWithData();
        activity.showFragment(RouteDetailFragment.newInstance(8001), true, true);
        // Runs the transaction now so the fragment can be found before the main looper runs the
        // map setup.
        activity.getSupportFragmentManager().executePendingTransactions();
        ((RouteDetailFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container))
                .onRangeSelected(AppConstants.DIRECTION_FORWARD, 1);
        // A stop chosen before the map is ready must be ignored, so once the map is ready it holds
        // its four markers and nothing else.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, map(activity, R.id.map).getMarkers().size());
    }

    @Test
    public void theBlankSideOfARowPastTheEndOfADirectionTakesNoTap() throws Exception {
        MainActivity activity = startWithData();
        TmStop third = new TmStop();
        third.rid = 8001;
        third.rseq = AppConstants.DIRECTION_FORWARD;
        third.sseq = 3;
        third.namec = "觀塘道";
        third.namee = "Kwun Tong Road";
        third.lat = 22.31;
        third.lon = 114.22;
        // Saved before the route opens, so the forward direction has three stops against two
        // backward ones, and the list shows three rows.
        third.save();
        View screen = openRoute(activity, 8001);
        GoogleMap map = map(activity, R.id.map);
        RecyclerView list = screen.findViewById(R.id.stopListView);
        assertEquals(3, list.getAdapter().getItemCount());

        // The first row's holder is reused for the third row, which has no backward stop.
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        // Binds position 2 into row 0's holder the way scrolling would reuse it; the third row has
        // no backward stop.
        list.getAdapter().bindViewHolder(row, 2);
        row.itemView.findViewById(R.id.outBoundView).performClick();
        // The blank outbound side takes no tap, so the camera target stays at the first marker's
        // position.
        assertEquals(map.getMarkers().get(0).getPosition(), map.getCameraPosition().target);
    }

    @Test
    public void theLogoFollowsTheOperatorCode() throws Exception {
        MainActivity activity = startWithData();
        // Each pair holds a route id and the logo resource its operator code should show.
        int[][] logos = {{1001, R.drawable.kmb}, {7002, R.drawable.pi}};
        for (int[] route : logos) {
            ImageView logo = openRoute(activity, route[0]).findViewById(R.id.logo);
            assertEquals(route[1], shadowOf(logo.getDrawable()).getCreatedFromResId());
            // Pops the route so the next one opens over the same base screen.
            activity.onBackPressed();
        }
        // A minibus code has no logo.
        assertEquals(View.GONE, openRoute(activity, 2001).findViewById(R.id.logo).getVisibility());
    }

    @Test
    public void streetViewOpensAtTheTappedStop() throws Exception {
        MainActivity activity = startWithData();
        openRoute(activity, 1001);
        GoogleMap map = map(activity, R.id.map);
        Marker stop = map.getMarkers().get(3);
        // Tapping the info window of marker 3 starts the street view activity.
        map.performInfoWindowClick(stop);

        StreetViewActivity streetView = Robolectric.buildActivity(StreetViewActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The panorama opens at the tapped marker's position.
        assertEquals(stop.getPosition(), ((StreetViewPanoramaFragment) streetView.getFragmentManager()
                .findFragmentById(R.id.streetviewpanorama)).getStreetViewPanorama().getPosition());
    }
}
