/*
 * Drives the camera screens of MainActivity under Robolectric against the feed that TestSupport
 * serves. openCams waits for the import to finish and opens the road list. openDetail taps a row
 * and checks that the detail rows, the thumbnail requests and the map markers all match the
 * expected camera keys. The tests cover tapping a camera, feeding the adapter twice, the map size
 * toggle, the back stack, switching to regions, and how the search filter treats rows replaced
 * while it is on. Every wait goes through TestSupport.waitFor, so a condition that never holds
 * fails there rather than at an assertion.
 */
package com.eldenix.app.trafficease;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.eldenix.app.trafficease.activity.MainActivity;
import com.eldenix.app.trafficease.adapter.CamAdapter;
import com.eldenix.app.trafficease.adapter.CamRegionAdapter;
import com.eldenix.app.trafficease.adapter.TrafficCamAdapter;
import com.eldenix.app.trafficease.model.ApiResponse;
import com.eldenix.app.trafficease.model.TmImage;
import com.eldenix.app.trafficease.model.TmLgp;
import com.eldenix.app.trafficease.model.TmRoad;
import com.eldenix.app.trafficease.query.RegionQuery;
import com.eldenix.app.trafficease.util.DisplayUtil;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CamTest {

    @BeforeClass
    public static void startFeed() throws Exception {
        // Called once before any test so the feed is up before the first activity starts
        // importing; openDetail later calls the same method to read its request log.
        TestSupport.feedServer();
    }

    private static MainActivity openCams() throws Exception {
        // setup() takes the activity through create, start and resume, which is what starts the
        // import.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Three TmLgp rows are where the tests treat the import as done, so the camera screen
        // opened next finds its roads.
        TestSupport.waitFor(() -> new Select().from(TmLgp.class).execute().size() == 3);
        // Goes through the same handler the drawer uses instead of clicking the drawer view.
        activity.onNavigationItemSelected(((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_cam));
        // Both checks are needed: the list view appears before its adapter has bound any rows, and
        // openDetail clicks a bound row.
        TestSupport.waitFor(() -> activity.findViewById(R.id.listView) != null
                && ((RecyclerView) activity.findViewById(R.id.listView)).getChildCount() > 0);
        return activity;
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    // Opens the detail for list row `row`; scrolls to each camera in turn and waits until its
    // thumbnail was requested from the camera host.
    private static GoogleMap openDetail(MainActivity activity, int row, String... keys) throws Exception {
        // Counting requests first lets the wait below look only at requests made after this tap,
        // so a thumbnail fetched earlier cannot satisfy it.
        int before = TestSupport.feedServer().getRequests().size();
        ((RecyclerView) activity.findViewById(R.id.listView)).findViewHolderForAdapterPosition(row).itemView.performClick();
        TestSupport.waitFor(() -> activity.findViewById(R.id.stopListView) != null);
        RecyclerView cams = activity.findViewById(R.id.stopListView);
        // One detail row per key, so a call with keys H101F and H102F expects exactly two rows.
        assertEquals(keys.length, cams.getAdapter().getItemCount());
        for (int i = 0; i < keys.length; i++) {
            // Declared inside the loop so the lambda captures an effectively final value; key
            // H101F gives the path /H101F.JPG.
            String path = "/" + keys[i] + ".JPG";
            // Scrolling binds the row at i, and binding is what requests its thumbnail.
            cams.scrollToPosition(i);
            TestSupport.waitFor(() -> TestSupport.feedServer().getRequests().subList(before, TestSupport.feedServer().getRequests().size()).contains(path));
        }
        GoogleMap map = ((MapFragment) activity.getFragmentManager().findFragmentById(R.id.mapHolder)).getMap();
        // Markers must match rows one for one, so a duplicate or a missing marker fails here.
        assertEquals(keys.length, map.getMarkers().size());
        return map;
    }

    @Test
    public void aRoadOpensItsCamerasWhoseThumbnailTapMovesTheMapAndWhichComeBackFromTheBackStack() throws Exception {
        MainActivity activity = openCams();
        // Gloucester Road (key 1) is road1 of H101F and H102F.
        GoogleMap map = openDetail(activity, 0, "H101F", "H102F");

        assertEquals("告士打道", text(activity, R.id.startName));
        assertEquals("灣仔至銅鑼灣", text(activity, R.id.endName));
        ((RecyclerView) activity.findViewById(R.id.stopListView)).findViewHolderForAdapterPosition(1).itemView.performClick();
        // Tapping the second camera row moves the map camera onto the second marker, so marker
        // order follows row order.
        assertEquals(map.getMarkers().get(1).getPosition(), map.getCameraPosition().target);
        assertEquals("告士打道近菲林明道", map.getMarkers().get(1).getTitle());

        // Handed the same list again, the list keeps its cameras.
        TrafficCamAdapter cams = (TrafficCamAdapter) ((RecyclerView) activity.findViewById(R.id.stopListView)).getAdapter();
        List<TmImage> images = RegionQuery.findImagesByRoad(1);
        cams.setImages(images);
        cams.setImages(images);
        assertEquals(2, cams.getItemCount());

        // The map toggle springs the map's height to the screen height (dp taken as px, as on
        // the route screen).
        activity.findViewById(R.id.toggleSize).performClick();
        // Five seconds of simulated time let the size animation run to its end before the height
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(DisplayUtil.dpToPx(activity, DisplayUtil.getScreenSize(activity).y),
                activity.findViewById(R.id.mapHolder).getLayoutParams().height);

        // Back from another screen, the kept view comes back with a map and its markers.
        activity.onNavigationItemSelected(((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_news));
        // Waiting for the detail list to disappear confirms that the news screen replaced it
        // before going back.
        TestSupport.waitFor(() -> activity.findViewById(R.id.stopListView) == null);
        // Pops the camera detail entry off the back stack.
        activity.onBackPressed();
        TestSupport.waitFor(() -> activity.findViewById(R.id.stopListView) != null);
        assertEquals(2, ((MapFragment) activity.getFragmentManager().findFragmentById(R.id.mapHolder)).getMap().getMarkers().size());
    }

    @Test
    public void aRegionOpensTheCamerasOfItsEnglishName() throws Exception {
        MainActivity activity = openCams();
        ((Spinner) activity.findViewById(R.id.spinner)).setSelection(1);
        RecyclerView list = activity.findViewById(R.id.listView);
        // Spinner position 1 switches the list to regions; the three rows must be both counted and
        // laid out before row 1 is clicked.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 3 && list.getChildCount() == 3);

        openDetail(activity, 1, "K101F", "K102F");
        // The header shows the region of the opened row.
        assertEquals("九龍", text(activity, R.id.startName));

        // A second camera screen opened over the first one's back stack entry gets its own map.
        activity.onNavigationItemSelected(((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_cam));
        TestSupport.waitFor(() -> activity.findViewById(R.id.listView) != null
                && ((RecyclerView) activity.findViewById(R.id.listView)).getChildCount() > 0);
        // The drawer reopens the road list at its first row, so row 0 again gives the same two
        // cameras as the first test.
        openDetail(activity, 0, "H101F", "H102F");
    }

    @Test
    public void theSearchNarrowsTheShownList() throws Exception {
        MainActivity activity = openCams();
        RecyclerView list = activity.findViewById(R.id.listView);
        EditText search = activity.findViewById(R.id.searchBox);
        // Four roads and the ad row; a search keeps the matching roads only.
        assertEquals(5, list.getAdapter().getItemCount());
        search.setText("Tunnel");
        // An English word matches a row whose shown name is Chinese, so the filter looks at more
        // than the shown text.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        // Layout is waited for separately because getChildAt(0) below needs a laid-out row.
        TestSupport.waitFor(() -> list.getChildCount() == 1);
        assertEquals("紅磡海底隧道", ((TextView) list.getChildAt(0).findViewById(R.id.startName)).getText().toString());

        // The search is cleared before switching to regions so the old filter does not narrow the
        // region list.
        search.setText("");
        ((Spinner) activity.findViewById(R.id.spinner)).setSelection(1);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 3);
        // Region rows filter on Chinese text too: the three regions narrow to one.
        search.setText("新界");
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
    }

    @Test
    public void rowsLoadedDuringASearchAreWhatAClearedSearchShows() throws Exception {
        MainActivity activity = openCams();
        RecyclerView list = activity.findViewById(R.id.listView);
        EditText search = activity.findViewById(R.id.searchBox);
        // Held as a reference so the counts below come from this adapter even after the list swaps
        // adapters.
        CamAdapter roads = (CamAdapter) list.getAdapter();
        search.setText("Tunnel");
        TestSupport.waitFor(() -> roads.getItemCount() == 1);
        List<ApiResponse> reloaded = new ArrayList<>();
        // Two roads are wrapped as ApiResponse rows, the shape addItems takes for this adapter.
        for (TmRoad road : RegionQuery.findAllRoads().subList(0, 2)) {
            ApiResponse row = new ApiResponse();
            row.code = 5431;
            row.data = road;
            reloaded.add(row);
        }
        // Replacing the rows while the filter is on must replace the full list as well: clearing
        // the search then shows these two rows, not the five loaded at start.
        roads.clearItems();
        roads.addItems(reloaded);
        search.setText("");
        TestSupport.waitFor(() -> roads.getItemCount() == 2);

        ((Spinner) activity.findViewById(R.id.spinner)).setSelection(1);
        // The list puts in a new adapter for regions, so the wait is on the adapter type rather
        // than on a count.
        TestSupport.waitFor(() -> list.getAdapter() instanceof CamRegionAdapter);
        CamRegionAdapter regions = (CamRegionAdapter) list.getAdapter();
        search.setText("新界");
        TestSupport.waitFor(() -> regions.getItemCount() == 1);
        // Two regions added while filtered, with no clear first, leave two rows once the search is
        // cleared, not the three regions plus two.
        regions.addItems(RegionQuery.findAllRegions().subList(0, 2));
        search.setText("");
        TestSupport.waitFor(() -> regions.getItemCount() == 2);
    }
}
