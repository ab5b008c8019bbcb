/*
 * Tests the picture grid against the served feed. Each test runs setUp, opens the grid with a
 * category intent and waits until the adapter holds the expected number of items. It then taps
 * cells or presses back and reads the intents the grid started. The last test rewrites the served
 * dp feed to check how feed elements are chosen.
 */
package com.example.test.slideview.activity;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.example.test.slideview.Gallery;
import com.example.test.slideview.ImageViewPagerwall;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import emoicons.com.slides.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainstickeractivityTest {
    /**
     * The base URL carried by the served dp element; also used as the urllink of the online
     * intents.
     */
    private static final String DP = "http://www.dpapp.example/images/dp/";

    @Before
    public void serve() throws Exception {
        Gallery.setUp();
    }

    private Mainstickeractivity open(Intent intent, int items) throws Exception {
        Mainstickeractivity activity = Robolectric.buildActivity(Mainstickeractivity.class, intent).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        // The count is the feed's number for the category, so reaching it means the feed answer
        // has been applied.
        Gallery.idleUntil(() -> grid.getAdapter().getItemCount() == items);
        // Clears whatever the grid started while loading, so a later getNextStartedActivity sees
        // only what a tap or back started.
        shadowOf(activity).clearNextStartedActivities();
        return activity;
    }

    private static String title(AppCompatActivity activity) {
        return activity.getSupportActionBar().getTitle().toString();
    }

    private static Intent tap(Mainstickeractivity activity, int position) {
        Gallery.tap(activity.findViewById(R.id.recycler_view), position);
        // Null if the tap started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void dpLoadsTheFeedsDpElement() throws Exception {
        Mainstickeractivity activity = open(new Intent().putExtra("category", "dp"), 4);
        assertEquals("Trending DPs", title(activity));
        assertEquals(DP, tap(activity, 0).getStringExtra("urllink"));
    }

    @Test
    public void wallpapersLoadTheFeedsWallpapersElement() throws Exception {
        Mainstickeractivity activity = open(new Intent().putExtra("category", "wallpapers"), 3);
        assertEquals("Trending Wallpapers", title(activity));
        assertEquals("http://www.dpapp.example/images/wallpapers/", tap(activity, 0).getStringExtra("urllink"));
    }

    @Test
    public void onlineShowsTheIntentsPictures() throws Exception {
        Intent intent = new Intent().putExtra("category", "online").putExtra("urllink", DP).putExtra("ext", "png").putExtra("count", 2);
        // With category "online" the grid takes urllink, ext and count straight from the intent,
        // so 2 items appear with no feed element involved.
        assertEquals(2, tap(open(intent, 2), 1).getIntExtra("count", 0));
    }

    @Test
    public void tapOpensTheViewerOrThePager() throws Exception {
        Mainstickeractivity dp = open(new Intent().putExtra("category", "dp"), 4);
        Intent viewer = tap(dp, 2);
        assertEquals(Slideactivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals("oneonline", viewer.getStringExtra("page"));
        assertEquals(2, viewer.getIntExtra("id", -1));
        assertEquals("png", viewer.getStringExtra("ext"));
        assertEquals(4, viewer.getIntExtra("count", 0));
        assertEquals("Trending DPs", viewer.getStringExtra("title"));
        // The dp grid finishes itself on a tap, while the wallpaper grid below stays open under
        // the pager.
        assertTrue(dp.isFinishing());

        Mainstickeractivity wallpapers = open(new Intent().putExtra("category", "wallpapers"), 3);
        Intent pager = tap(wallpapers, 1);
        assertEquals(ImageViewPagerwall.class.getName(), pager.getComponent().getClassName());
        assertEquals(1, pager.getIntExtra("id", -1));
        assertFalse(wallpapers.isFinishing());
    }

    @Test
    public void floatingButtonScrollsBackToTheTop() throws Exception {
        Intent intent = new Intent().putExtra("category", "online").putExtra("urllink", DP).putExtra("ext", "png").putExtra("count", 60);
        Mainstickeractivity activity = open(intent, 60);
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        grid.scrollToPosition(59);
        // The scroll is applied on a later layout pass, so the test waits for it before clicking
        // fab1.
        Gallery.idleUntil(() -> ((GridLayoutManager) grid.getLayoutManager()).findFirstVisibleItemPosition() > 0);
        activity.findViewById(R.id.fab1).performClick();
        Gallery.idleUntil(() -> ((GridLayoutManager) grid.getLayoutManager()).findFirstVisibleItemPosition() == 0);
    }

    @Test
    public void backGoesThroughTheAdToHomeForDpAndWallpapers() throws Exception {
        Mainstickeractivity dp = open(new Intent().putExtra("category", "dp"), 4);
        dp.onBackPressed();
        Intent home = shadowOf(dp).getNextStartedActivity();
        assertEquals(TopActivity.class.getName(), home.getComponent().getClassName());
        // Back from dp or wallpapers starts the home screen with the category as its "Page", and
        // nothing else; an online grid only finishes.
        assertEquals("dp", home.getStringExtra("Page"));
        assertNull(shadowOf(dp).getNextStartedActivity());
        assertTrue(dp.isFinishing());

        Mainstickeractivity wallpapers = open(new Intent().putExtra("category", "wallpapers"), 3);
        shadowOf(wallpapers).clickMenuItem(android.R.id.home);
        assertEquals("wallpapers", shadowOf(wallpapers).getNextStartedActivity().getStringExtra("Page"));
        assertNull(shadowOf(wallpapers).getNextStartedActivity());

        Intent intent = new Intent().putExtra("category", "online").putExtra("urllink", DP).putExtra("ext", "png").putExtra("count", 1);
        Mainstickeractivity online = open(intent, 1);
        online.onBackPressed();
        assertNull(shadowOf(online).getNextStartedActivity());
        assertTrue(online.isFinishing());
    }

    @Test
    public void menuSharesAndRates() throws Exception {
        Gallery.assertShareAndRate(open(new Intent().putExtra("category", "dp"), 4));
    }

    @Test
    public void lastMatchingElementWinsMalformedIsSkippedNoMatchKeepsTheIntent() throws Exception {
        File feed = new File(Gallery.setUp(), "www.gallery.example/json/dpall.json");
        byte[] served = Files.readAllBytes(feed.toPath());
        try {
            // The array holds a non-object entry, then one dp element, then a second dp element.
            // The grid's 2 items and the png ext show that the last dp element was used and the
            // malformed entry skipped.
            Files.write(feed.toPath(), ("[\"malformed\", {\"type\": \"dp\", \"ext\": \"jpg\", \"count\": 1, \"name\": \"x\"},"
                    + " {\"type\": \"dp\", \"ext\": \"png\", \"count\": 2, \"name\": \"" + DP + "\"}]").getBytes());
            Intent last = tap(open(new Intent().putExtra("category", "dp"), 2), 0);
            assertEquals(DP, last.getStringExtra("urllink"));
            assertEquals("png", last.getStringExtra("ext"));

            // The rewritten feed has no wallpapers element, so the intent's own urllink, ext and
            // count must be kept.
            Intent kept = tap(open(new Intent().putExtra("category", "wallpapers").putExtra("urllink", DP)
                    .putExtra("ext", "png").putExtra("count", 3), 3), 0);
            assertEquals(DP, kept.getStringExtra("urllink"));
        } finally {
            // Restored in finally because every test in this JVM serves from the same copy.
            Files.write(feed.toPath(), served);
        }
    }
}
