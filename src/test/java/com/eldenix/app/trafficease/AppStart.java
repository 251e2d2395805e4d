/*
 * Builds MainActivity through Robolectric's setup and polls until the news adapter has items and
 * the RecyclerView has child views. It then walks each child's view tree with texts and renders
 * the decor view into an ARGB bitmap that is written out as a PNG.
 */
package com.eldenix.app.trafficease;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldenix.app.trafficease.activity.MainActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start as a user sees it: MainActivity under Robolectric with the feed stand-in. Prints
 * the toolbar title and the rows on screen and saves the screen as target/screen.png. Not part of
 * the test run; the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        TestSupport.feedServer();
        // setup takes the activity through create, start, resume and visible.
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView list = activity.findViewById(R.id.newslist);
        // Both counts are needed: the adapter can hold items before the list has laid out any rows
        // to read.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);

        System.out.println("Toolbar: " + activity.toolbarTitle.getText());
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder row = new StringBuilder();
            texts(list.getChildAt(i), row);
            // Rows with no visible text are skipped, so the printed row numbers can have gaps.
            if (row.length() > 0) {
                System.out.println("Row " + i + ":" + row);
            }
        }
        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; NATIVE graphics mode makes draw put
        // real pixels into it.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target directory must already exist, or FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to target/screen.png");
    }

    private static void texts(View view, StringBuilder row) {
        // Depth-first: a shown TextView, or a subclass such as Button, adds its text in brackets,
        // and isShown also needs every ancestor to be visible. Example: a row with visible texts A
        // and B yields " [A] [B]".
        if (view instanceof TextView && view.isShown()) {
            row.append(" [").append(((TextView) view).getText()).append(']');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), row);
            }
        }
    }
}
