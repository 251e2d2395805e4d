/*
 * Robolectric tests of the bus, minibus, tram and ferry list screens. Each test builds a fresh
 * MainActivity and waits until three TmLgp rows exist before it touches the UI. It opens a screen
 * through the drawer handler and waits until the container holds the expected fragment. It then
 * reads the rows that RecyclerView has laid out and drives the search box and spinner. check runs
 * the shared route-search, tap, back, stop-search and tap sequence. The last two tests cover row
 * recycling and the ferry adapter's contents after a search is cleared.
 */
package com.eldenix.app.trafficease;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.eldenix.app.trafficease.activity.MainActivity;
import com.eldenix.app.trafficease.adapter.FerryAdapter;
import com.eldenix.app.trafficease.fragment.BusFragment;
import com.eldenix.app.trafficease.fragment.FerryFragment;
import com.eldenix.app.trafficease.fragment.MiniBusFragment;
import com.eldenix.app.trafficease.fragment.RouteDetailFragment;
import com.eldenix.app.trafficease.fragment.TramFragment;
import com.eldenix.app.trafficease.model.ApiResponse;
import com.eldenix.app.trafficease.model.TmLgp;
import com.eldenix.app.trafficease.model.TmRoute;
import com.eldenix.app.trafficease.query.RouteQuery;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The bus, minibus, tram and ferry screens, opened from the drawer over the imported sample data.
 */
@RunWith(RobolectricTestRunner.class)
public class RouteListTest {

    /**
     * Set at the start of every test; shown() and pick() read it, so neither may be called before
     * a test has built its activity.
     */
    private MainActivity activity;

    @BeforeClass
    public static void startFeed() throws Exception {
        // Runs once per class. A second call from another test class gets the server already
        // started, because feedServer() starts one only when none exists.
        TestSupport.feedServer();
    }

    @Test
    public void busListsRoutesSearchesStopsAndOpensDetail() throws Exception {
        // Tapping the first of the "peak" matches, route "15", must open rid 1002. The ad row sits
        // third in the full list because rows() names a row with no name view "ad".
        check(R.id.nav_bus, BusFragment.class, Arrays.asList("1", "101", "ad", "15"), "peak",
                Arrays.asList("15", "ad"), 1002, "hung hom", "紅磡海底隧道", 8001);
    }

    @Test
    public void miniBusListsRoutesSearchesStopsAndOpensDetail() throws Exception {
        // "mong kok" leaves route "12" and the ad row, and route "12" must open 2002. The stop
        // search for "caine" must put 堅道 first, and that stop opens route 2001.
        check(R.id.nav_minbus, MiniBusFragment.class, Arrays.asList("12", "1A", "ad"), "mong kok",
                Arrays.asList("12", "ad"), 2002, "caine", "堅道", 2001);
    }

    @Test
    public void tramListsRoutesSearchesStopsAndOpensDetail() throws Exception {
        // The tram screen has one route, so the search for "shau" keeps it, and the route tap and
        // the stop tap both lead to 4001.
        check(R.id.nav_tram, TramFragment.class, Arrays.asList("堅尼地城 - 筲箕灣", "ad"), "shau",
                Arrays.asList("堅尼地城 - 筲箕灣", "ad"), 4001, "yee wo", "銅鑼灣(怡和街)", 4001);
    }

    @Test
    public void ferryListsRoutesSearchesStopsAndOpensDetail() throws Exception {
        // "park" keeps only 珀麗灣, which is rid 7002, while the stop 愉景灣碼頭 belongs to the other
        // route, 7001.
        check(R.id.nav_ferry, FerryFragment.class, Arrays.asList("中環 - 愉景灣", "中環 - 珀麗灣", "ad"), "park",
                Arrays.asList("中環 - 珀麗灣", "ad"), 7002, "discovery bay pier", "愉景灣碼頭", 7001);
    }

    @Test
    public void busRouteOfAnUnlistedOperatorShowsNoLogoInARowThatShowedOne() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The activity is only read after the three TmLgp rows are present. waitFor idles the main
        // looper before each check, so posted import work can finish.
        TestSupport.waitFor(() -> new Select().from(TmLgp.class).execute().size() == 3);
        // The extra bus route is saved before the screen opens, so the list built when the screen
        // opens includes it. It has operator code "NR" and type "1".
        TmRoute route = new TmRoute();
        route.eid = 1003;
        route.type = "1";
        route.com_code = "NR";
        route.namec = "2";
        route.namee = "2";
        route.save();
        activity.onNavigationItemSelected(((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_bus));
        TestSupport.waitFor(() -> shown() instanceof BusFragment);
        final RecyclerView list = activity.findViewById(R.id.listView);
        // The new route "2" comes last, after "15".
        assertEquals(Arrays.asList("1", "101", "ad", "15", "2"), rows(list));
        View first = list.getChildAt(0);
        // The first row shows route "1", and for that route the logo is visible.
        assertEquals(View.VISIBLE, first.findViewById(R.id.bus_logo).getVisibility());

        ((EditText) activity.findViewById(R.id.searchBox)).setText("2");
        TestSupport.waitFor(() -> rows(list).equals(Arrays.asList("2", "ad")));
        // The assertSame checks that the RecyclerView rebound the same view for position 0. The
        // next assert therefore proves the logo is hidden again on rebind and not left over from
        // route "1".
        assertSame(first, list.getChildAt(0));
        // assertNotEquals accepts either GONE or INVISIBLE.
        assertNotEquals(View.VISIBLE, first.findViewById(R.id.bus_logo).getVisibility());
    }

    @Test
    public void ferryRowsLoadedDuringASearchAreWhatAClearedSearchShows() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.waitFor(() -> new Select().from(TmLgp.class).execute().size() == 3);
        activity.onNavigationItemSelected(((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_ferry));
        TestSupport.waitFor(() -> shown() instanceof FerryFragment);
        final RecyclerView list = activity.findViewById(R.id.listView);
        EditText search = activity.findViewById(R.id.searchBox);
        search.setText("park");
        TestSupport.waitFor(() -> rows(list).equals(Arrays.asList("中環 - 珀麗灣", "ad")));

        // While the search is active, the adapter's rows are replaced by a single response whose
        // data is route 7001, the 愉景灣 route that "park" hid.
        ApiResponse row = new ApiResponse();
        row.code = 5431;
        row.data = RouteQuery.findByEid(7001);
        ((FerryAdapter) list.getAdapter()).clearItems();
        ((FerryAdapter) list.getAdapter()).addItems(Collections.singletonList(row));
        // Clearing the search must show exactly that injected row. There is no ad row and no 珀麗灣
        // route, so the cleared list comes from what the adapter held and not from a new query.
        search.setText("");
        TestSupport.waitFor(() -> rows(list).equals(Collections.singletonList("中環 - 愉景灣")));
    }

    /**
     * Opens the screen from the drawer and checks its route rows; a route search narrows them and
     * picking the first match opens its detail; back on the screen, the stop search finds the stop
     * and picking it opens the detail of the stop's route.
     */
    private void check(int navId, Class<?> screen, List<String> routes, String routeQuery, List<String> matches,
                       int routeRid, String stopQuery, String stopName, int stopRid) throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.waitFor(() -> new Select().from(TmLgp.class).execute().size() == 3);
        // The drawer's item handler is called directly with the menu item, so the drawer itself is
        // never opened.
        activity.onNavigationItemSelected(((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().findItem(navId));
        // isInstance is used because the expected fragment class arrives as a parameter.
        TestSupport.waitFor(() -> screen.isInstance(shown()));
        final RecyclerView list = activity.findViewById(R.id.listView);
        assertEquals(routes, rows(list));

        ((EditText) activity.findViewById(R.id.searchBox)).setText(routeQuery);
        // The match is on the whole list, ad row and order included, and it is polled because
        // results arrive after background work.
        TestSupport.waitFor(() -> rows(list).equals(matches));
        // pick() taps child 0, so the first match decides which rid is expected.
        assertEquals(routeRid, pick(list));
        // The detail screen must have been added to the back stack; popping it synchronously
        // brings back the list screen, whose search box and spinner are looked up again below.
        activity.getSupportFragmentManager().popBackStackImmediate();

        ((Spinner) activity.findViewById(R.id.spinner)).setSelection(1);
        ((EditText) activity.findViewById(R.id.searchBox)).setText(stopQuery);
        // Spinner position 1 is the stop search. The isEmpty test keeps getChildAt(0) from being
        // null while results are still loading.
        TestSupport.waitFor(() -> !rows(list).isEmpty()
                && stopName.equals(((TextView) list.getChildAt(0).findViewById(R.id.startName)).getText().toString()));
        assertEquals(stopRid, pick(list));
    }

    private Fragment shown() {
        // Null until a fragment has been placed in the container.
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** The route name of each row on screen, or "ad" for the ad row. */
    private List<String> rows(RecyclerView list) {
        // A fixed 1080 by 5000 pixel layout makes the RecyclerView create children for the current
        // adapter contents. Rows below 5000 pixels would be missing from the result.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Bus rows carry bus_number and the other screens carry routeName; a row with neither
            // is reported as "ad".
            View name = row.findViewById(R.id.bus_number) != null ? row.findViewById(R.id.bus_number) : row.findViewById(R.id.routeName);
            rows.add(name != null ? ((TextView) name).getText().toString() : "ad");
        }
        return rows;
    }

    /** Taps the first row and returns the route id the shown detail screen was opened with. */
    private int pick(RecyclerView list) throws Exception {
        list.getChildAt(0).performClick();
        TestSupport.waitFor(() -> shown() instanceof RouteDetailFragment);
        // The detail fragment must have arguments. getInt gives 0 when "rid" is absent, which
        // fails any assert here because every expected rid is non-zero.
        return shown().getArguments().getInt("rid");
    }
}
