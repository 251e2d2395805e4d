/*
 * Robolectric tests of the nearby bus stop screen. Before each test, a fresh MainActivity waits
 * for the sample data and is granted location permissions. The device is then placed in Central,
 * and the screen is opened from the drawer. The tests read rows as station name and distance
 * through view holders. They also check the map's markers, that the details button opens the
 * stop's route, and that a row tap moves the camera to the stop's marker. Finally they check
 * StreetView launching and the replacement of stops when a new fix arrives. activity, fragment and
 * list are set only in @Before.
 */
package com.eldenix.app.trafficease.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.eldenix.app.trafficease.R;
import com.eldenix.app.trafficease.TestSupport;
import com.eldenix.app.trafficease.activity.MainActivity;
import com.eldenix.app.trafficease.activity.StreetViewActivity;
import com.eldenix.app.trafficease.adapter.NearByBusStopAdapter;
import com.eldenix.app.trafficease.model.TmLgp;
import com.eldenix.app.trafficease.model.TmStop;
import com.eldenix.app.trafficease.query.StopQuery;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NearByBusStopFragmentTest {
    private MainActivity activity;
    private NearByBusStopFragment fragment;
    private RecyclerView list;

    @BeforeClass
    public static void startFeed() throws Exception {
        TestSupport.feedServer();
    }

    /** Opens the screen from the drawer with the device in Central, once the sample data is in. */
    @Before
    public void openFromTheDrawerInCentral() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The same readiness condition as the other screen tests: three TmLgp rows imported.
        TestSupport.waitFor(() -> new Select().from(TmLgp.class).execute().size() == 3);
        // Permissions are granted and the fix is simulated before the screen opens, so a location
        // is already available when the fragment starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        moveDeviceTo(22.2830, 114.1580);

        activity.onNavigationItemSelected(((NavigationView) activity.findViewById(R.id.nav_view))
                .getMenu().findItem(R.id.nav_near_by_bus));
        TestSupport.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof NearByBusStopFragment);
        fragment = (NearByBusStopFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        list = (RecyclerView) activity.findViewById(R.id.stopListView);
        // Both the item count and laid-out children are awaited, because row() needs view holders
        // to exist.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
    }

    private View row(int position) {
        // The list scrolls and the looper idles first; without this,
        // findViewHolderForAdapterPosition returns null for a position that has not been laid out,
        // and the dereference throws.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(int position, int id) {
        return ((TextView) row(position).findViewById(id)).getText().toString();
    }

    private List<String> rows() {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Each row is written as name, a space, then the distance text, for example "交易廣場巴士總站
            // 98m".
            rows.add(text(i, R.id.stationText) + " " + text(i, R.id.distance));
        }
        return rows;
    }

    private void moveDeviceTo(double lat, double lon) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
    }

    @Test
    public void showsTheBusStopsInsideTheBoxWithTheirDistancesAndAMarkerEach() {
        // Left out: Stubbs Road and Kennedy Town (outside the box), the minibus and tram stops nearby.
        assertEquals(Arrays.asList("干諾道西 1402m", "交易廣場巴士總站 98m", "花園道 630m",
                "尖沙咀碼頭巴士總站 1625m", "山頂巴士總站 1571m"), rows());
        // Rows are not in distance order (1402m before 98m), so the expected list fixes the
        // adapter's own order. Markers follow the same order as the rows.
        List<Marker> markers = fragment.mapFragment.getMap().getMarkers();
        assertEquals(5, markers.size());
        // Marker 1 matches row 1, the 98m stop.
        assertEquals("交易廣場巴士總站", markers.get(1).getTitle());
        assertEquals(22.2836, markers.get(1).getPosition().latitude, 1e-9);
        assertEquals(114.1587, markers.get(1).getPosition().longitude, 1e-9);

        // Handed the same list again, the list keeps its stops.
        NearByBusStopAdapter adapter = (NearByBusStopAdapter) list.getAdapter();
        List<TmStop> stops = StopQuery.findByRouteAndSeq(1002, 1);
        adapter.setStops(stops);
        adapter.setStops(stops);
        // Setting the same list twice is expected to give 2 items; an adapter that appended on
        // each call would report twice the query's stops.
        assertEquals(2, adapter.getItemCount());
    }

    @Test
    public void theDetailsButtonOpensTheStopsRoute() {
        // Row 1 is 交易廣場巴士總站, so its details button must open route 1002.
        row(1).findViewById(R.id.details).performClick();
        // The looper is idled so the fragment transaction commits before the container is read.
        shadowOf(Looper.getMainLooper()).idle();

        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(shown instanceof RouteDetailFragment);
        assertEquals(1002, shown.getArguments().getInt("rid"));
    }

    @Test
    public void aRowTapShowsItsMarkerWhoseInfoWindowOpensStreetView() {
        // Row 3 is 尖沙咀碼頭巴士總站, and its marker is at index 3.
        row(3).performClick();

        GoogleMap map = fragment.mapFragment.getMap();
        Marker starFerry = map.getMarkers().get(3);
        // There is no idle or wait after the tap, so the camera move and the info window must
        // happen synchronously.
        assertEquals(starFerry.getPosition(), map.getCameraPosition().target);
        assertEquals(15f, map.getCameraPosition().zoom, 0f);
        assertTrue(starFerry.isInfoWindowShown());

        map.performInfoWindowClick(starFerry);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(StreetViewActivity.class.getName(), intent.getComponent().getClassName());
        // The extras are the Star Ferry marker's coordinates, 22.2937 and 114.1688.
        assertEquals(22.2937, intent.getDoubleExtra("lat", 0), 1e-9);
        assertEquals(114.1688, intent.getDoubleExtra("lng", 0), 1e-9);
    }

    @Test
    public void aNewLocationReplacesTheStopsAndMarkers() throws Exception {
        moveDeviceTo(22.3193, 114.1694);
        // The wait is for exactly two items; the count alone shows that the old five rows are
        // gone.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2);

        // The first stop shows 0m, so the new fix lies at that stop's position.
        assertEquals(Arrays.asList("彌敦道(旺角) 0m", "彌敦道(油麻地) 981m"), rows());
        // Two markers, not seven, so the old markers were removed and not kept alongside the new
        // ones.
        assertEquals(2, fragment.mapFragment.getMap().getMarkers().size());
    }
}
