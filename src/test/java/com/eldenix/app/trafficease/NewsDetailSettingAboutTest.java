/*
 * Runs the news, settings and about screens of MainActivity against the feed. Tapping a news row
 * shows its full text, and choosing English in settings renames the drawer item and the next
 * screen's title. The about screen loads the address saved with the version record.
 */
package com.eldenix.app.trafficease;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import com.eldenix.app.trafficease.activity.MainActivity;
import com.eldenix.app.trafficease.fragment.NewsDetailFragment;
import com.eldenix.app.trafficease.query.VersionQuery;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewsDetailSettingAboutTest {

    @BeforeClass
    public static void startFeed() throws Exception {
        // Started once so the news rows and the version record can load from it.
        TestSupport.feedServer();
    }

    private static void open(MainActivity activity, int itemId) {
        activity.onNavigationItemSelected(((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().findItem(itemId));
        // Idling runs the fragment transaction that the selection starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aTappedNewsRowShowsItsDetailText() throws Exception {
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView list = activity.findViewById(R.id.newslist);
        // News is the first screen shown, and its rows come from the feed, so the test waits for
        // them.
        TestSupport.waitFor(() -> list.getChildCount() > 0);

        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        final TextView detail = activity.findViewById(R.id.detailText);
        // The detail text can arrive after the screen is shown, so it is waited for.
        TestSupport.waitFor(() -> detail.getText().length() > 0);

        assertEquals(NewsDetailFragment.class, activity.getSupportFragmentManager().findFragmentById(R.id.container).getClass());
        // The full text must come through unchanged, including its line break.
        assertEquals("運輸署宣布，由於緊急維修工程，告士打道東行近菲林明道的一條行車線現正暫時封閉。\n駕駛人士須耐心等候及遵從現場警務人員的指示。",
                detail.getText().toString());
    }

    @Test
    public void choosingEnglishMakesTheDrawerAndTheNextScreenEnglish() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The default language gives the Chinese title.
        assertEquals("即時訊息", newsItemTitle(activity));
        open(activity, R.id.nav_setting);

        activity.findViewById(R.id.englishButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Read again after the click, because the drawer checks below run on the instance that
        // getInstance returns.
        activity = MainActivity.getInstance();
        assertEquals("Instant News", newsItemTitle(activity));
        open(activity, R.id.nav_news);

        assertEquals("Instant News", activity.toolbarTitle.getText().toString());
    }

    private static String newsItemTitle(MainActivity activity) {
        return ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_news).getTitle().toString();
    }

    @Test
    public void aboutLoadsTheSavedAdvurl() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The about screen takes its address from the saved version record, so the record must
        // exist first.
        TestSupport.waitFor(() -> VersionQuery.findVersion() != null);
        open(activity, R.id.nav_about);

        WebView web = activity.findViewById(R.id.webView);
        assertEquals("http://datafeed.example/about.html", shadowOf(web).getLastLoadedUrl());
    }
}
