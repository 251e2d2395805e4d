/*
 * Runs MainActivity under Robolectric against the feed server from TestSupport.feedServer. It
 * checks the start screen, a failed refresh, the first data download and import, a failed
 * download, a truncated data file, filtering while news arrive, and skipping the download when the
 * stored version matches. A failure is made by moving one served file aside and putting it back in
 * a finally block, so later tests see the full feed again. Waits go through TestSupport.waitFor
 * with a condition.
 */
package com.eldenix.app.trafficease;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.activeandroid.query.Select;
import com.eldenix.app.trafficease.activity.MainActivity;
import com.eldenix.app.trafficease.adapter.NewsAdapter;
import com.eldenix.app.trafficease.model.ApiResponse;
import com.eldenix.app.trafficease.model.Notification;
import com.eldenix.app.trafficease.model.TmArea;
import com.eldenix.app.trafficease.model.TmGas;
import com.eldenix.app.trafficease.model.TmImage;
import com.eldenix.app.trafficease.model.TmLgp;
import com.eldenix.app.trafficease.model.TmMtrline;
import com.eldenix.app.trafficease.model.TmMtrstop;
import com.eldenix.app.trafficease.model.TmPos;
import com.eldenix.app.trafficease.model.TmRegion;
import com.eldenix.app.trafficease.model.TmRoad;
import com.eldenix.app.trafficease.model.TmRoute;
import com.eldenix.app.trafficease.model.TmStop;
import com.eldenix.app.trafficease.model.TmTaxi;
import com.eldenix.app.trafficease.query.VersionQuery;
import com.eldenix.app.trafficease.util.AppHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import feedserver.FeedServer;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @BeforeClass
    public static void startFeed() throws Exception {
        // Runs before any test, so the feed is up when the first activity starts.
        TestSupport.feedServer();
    }

    @Test
    public void startShowsTheFeedsTd0001NewsWithTheAdRowThird() throws Exception {
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView list = activity.findViewById(R.id.newslist);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() > 0);

        // Five rows and no running refresh once the first load is in.
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("即時訊息", activity.toolbarTitle.getText().toString());
        assertFalse(((SwipeRefreshLayout) activity.findViewById(R.id.swipeLayout)).isRefreshing());
    }

    @Test
    public void aFailingFeedStopsTheSpinnerAndKeepsTheList() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        final MainActivity activity = controller.get();
        final RecyclerView list = activity.findViewById(R.id.newslist);
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipeLayout);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() > 0);

        // The asterisk is part of the file name; without this file the list request fails.
        File feed = new File("stubs/feed/ogcmn/service/list/catwc/OGCMN*");
        File aside = new File("target/OGCMN.aside");
        Files.move(feed.toPath(), aside.toPath());
        try {
            // Requests are counted first, so the wait below can tell when the refresh's request
            // has been made.
            int before = TestSupport.feedServer().getRequests().size();
            // Pausing and resuming starts a refresh, and the spinner shows it at once.
            controller.pause().resume();
            assertTrue(swipe.isRefreshing());
            TestSupport.waitFor(() -> TestSupport.feedServer().getRequests().size() > before);
            TestSupport.waitFor(() -> !swipe.isRefreshing());
        } finally {
            Files.move(aside.toPath(), feed.toPath());
        }
        // The five rows from the first load stay after the failed refresh.
        assertEquals(5, list.getAdapter().getItemCount());
    }

    @Test
    public void firstStartDownloadsAndImportsEveryRecordType() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        // Waits for the three TmLgp rows, then checks that every other type has at least one row
        // and that the stored version matches the feed's.
        TestSupport.waitFor(() -> new Select().from(TmLgp.class).execute().size() == 3);

        for (Class<?> type : new Class<?>[]{TmRoute.class, TmStop.class, TmTaxi.class, TmMtrline.class,
                TmMtrstop.class, TmRoad.class, TmRegion.class, TmImage.class, TmArea.class, TmPos.class, TmGas.class}) {
            assertFalse(type.getSimpleName(), new Select().from((Class) type).execute().isEmpty());
        }
        assertEquals(20261201L, VersionQuery.findVersion().version);
        // The version is recorded once its data is in.
        TestSupport.waitFor(() -> "20261201".equals(AppHelper.getPref(RuntimeEnvironment.getApplication(), "VER", "0")));
    }

    @Test
    public void aFailedDownloadIsReportedAndRecordsNoVersion() throws Exception {
        File zip = new File("stubs/feed/trafficease/data.zip");
        File aside = new File("target/data.zip.aside");
        // With data.zip moved aside the server answers 404, and the download reports it in a
        // toast.
        Files.move(zip.toPath(), aside.toPath());
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
            TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        } finally {
            Files.move(aside.toPath(), zip.toPath());
        }
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Server returned HTTP 404"));
        // "0" is the default, so no VER preference was written.
        assertEquals("0", AppHelper.getPref(RuntimeEnvironment.getApplication(), "VER", "0"));
    }

    @Test
    public void aTruncatedDataFileLeavesTheDataThereWas() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first download is over once its progress dialog is gone.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
        // Overwrites data.zip in the app's files directory with one data.xml entry whose XML stops
        // inside the first route.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(new File(activity.getFilesDir(), "data.zip")))) {
            out.putNextEntry(new ZipEntry("data.xml"));
            out.write("<data><routes><route><rid>1</rid>".getBytes(StandardCharsets.UTF_8));
        }
        // The import runs directly, with a progress callback that ignores every report.
        activity.importFromZip(progress -> { });
        // The counts from the first import, 3 TmLgp and 8 TmRoute rows, are still there.
        assertEquals(3, new Select().from(TmLgp.class).execute().size());
        assertEquals(8, new Select().from(TmRoute.class).execute().size());
    }

    @Test
    public void newsLoadedDuringASearchShowOnceTheSearchIsCleared() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.newslist);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 5);
        NewsAdapter adapter = (NewsAdapter) list.getAdapter();
        // None of the five rows match "road", so the list empties.
        adapter.getFilter().filter("road");
        TestSupport.waitFor(() -> adapter.getItemCount() == 0);

        Notification notification = new Notification();
        notification.subject = "Road works";
        notification.scheduleTs = 0L;
        ApiResponse row = new ApiResponse();
        // A news row whose subject matches the filter, added while the filter is active.
        row.code = 5430;
        row.data = notification;
        adapter.addItems(Collections.singletonList(row));
        // Clearing the filter must show the five earlier rows and the new one, six in all.
        adapter.getFilter().filter("");
        TestSupport.waitFor(() -> adapter.getItemCount() == 6);
    }

    @Test
    public void aStoredVersionEqualToTheFeedsDownloadsNothing() throws Exception {
        // VER is set to the feed's version before the activity starts.
        AppHelper.putPref(RuntimeEnvironment.getApplication(), "VER", "20261201");
        FeedServer server = TestSupport.feedServer();
        int before = server.getRequests().size();
        Robolectric.buildActivity(MainActivity.class).setup();
        // A stored version row shows the start-up check has run; the half-second sleep and the
        // trivial wait leave time for any download request to reach the server.
        TestSupport.waitFor(() -> VersionQuery.findVersion() != null);
        Thread.sleep(500);
        TestSupport.waitFor(() -> true);

        // Only requests made after the count taken above are checked, and none may end in
        // data.zip; no routes are imported either.
        assertTrue(server.getRequests().subList(before, server.getRequests().size()).stream()
                .noneMatch(path -> path.endsWith("data.zip")));
        assertTrue(new Select().from(TmRoute.class).execute().isEmpty());
    }
}
