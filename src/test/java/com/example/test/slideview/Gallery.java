/*
 * Shared test plumbing; setUp must run first in each test. It fixes storage paths and clears
 * library state that would leak between Robolectric apps. On the first call in a JVM it copies the
 * data folder, starts GalleryServer on the copy and records the copy in a system property so later
 * calls reuse it. idleUntil pumps the main looper until a condition holds, and the remaining
 * methods save favorites, drive menus and taps, and read pixels.
 */
package com.example.test.slideview;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import com.bumptech.glide.Glide;
import com.example.test.slideview.data.FavoriteDbHelper;
import com.example.test.slideview.model.Movie;

import emoicons.com.slides.R;
import gallery.GalleryServer;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Brings up the gallery server stand-in once a JVM, at the proxy port that the build gives, on a
 * copy of stubs/data that tests may change; waits for the app's network answers; and the checks
 * that several screens share.
 */
public final class Gallery {
    private Gallery() {
    }

    /**
     * Serves; puts the public folders inside external storage, as on a device; and forgets what
     * Glide and FileProvider keep in static fields, which would outlive the test's app (its
     * folders and main looper) under Robolectric. Returns the served folder.
     */
    public static File setUp() throws Exception {
        File download = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // Makes the parent of Downloads the external storage root, so public folders resolve
        // inside it.
        ShadowEnvironment.setExternalStorageDirectory(download.getParentFile().toPath());
        Glide.tearDown();
        // Reflection reaches FileProvider's private static cache of path roots, which would
        // otherwise still point at an earlier test's folders.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        String root = System.getProperty("gallery.copy");
        // Only the first call in a JVM copies and serves; after that every test shares the one
        // copy, so a test that edits it must restore it.
        if (root == null) {
            Path copy = Files.createTempDirectory("gallery");
            Path data = new File(System.getProperty("gallery.root")).toPath();
            try (Stream<Path> files = Files.walk(data)) {
                // Files.walk lists a folder before its contents, so each directory is copied, as
                // an empty folder, before the files under it.
                for (Path p : (Iterable<Path>) files::iterator) {
                    // For the data root itself, resolve lands on the copy folder, which already
                    // exists; REPLACE_EXISTING lets that first copy through.
                    Files.copy(p, copy.resolve(data.relativize(p).toString()), StandardCopyOption.REPLACE_EXISTING);
                }
            }
            // The port comes from the http.proxyPort property that the build sets.
            GalleryServer.start(copy.toFile(), Integer.getInteger("http.proxyPort"));
            root = copy.toString();
            System.setProperty("gallery.copy", root);
        }
        return new File(root);
    }

    /** Runs the main looper, with short sleeps for the network threads, until the condition holds. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds of 25 ms looper time plus 25 ms real sleep, so about 5 s of real
        // waiting before giving up.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
        }
        // One more idle after the loop, so work posted by the last answer runs even when the
        // condition held from the start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Saves favorites as the viewer's favorite button does. */
    public static void favorites(String... posterPaths) {
        for (String posterPath : posterPaths) {
            Movie movie = new Movie();
            movie.setPosterPath(posterPath);
            // Each call opens its own helper and adds rows in argument order, which is the order
            // the favorites grid shows them.
            new FavoriteDbHelper(RuntimeEnvironment.getApplication()).addFavorite(movie);
        }
    }

    /** The share and rate items of a screen's menu. */
    public static void assertShareAndRate(Activity activity) {
        ShadowActivity screen = shadowOf(activity);
        screen.clickMenuItem(R.id.action_name);
        // The share item starts a chooser, and the send intent is the one it wraps.
        Intent share = screen.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Let me recommend you this application"));
        screen.clickMenuItem(R.id.action_rate);
        Intent chooser = screen.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("market", chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getData().getScheme());
        // Each menu item must have started exactly one activity.
        assertNull(screen.getNextStartedActivity());
    }

    /** The colour at the middle of what an image view shows; transparent where it shows nothing. */
    public static int color(ImageView view) {
        if (view.getDrawable() == null) {
            return Color.TRANSPARENT;
        }
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // For a 200 by 100 bitmap this reads pixel (100, 50); the drawable must be a
        // BitmapDrawable.
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** A finger's tap on the item at position. */
    public static void tap(RecyclerView recyclerView, int position) {
        View child = recyclerView.getLayoutManager().findViewByPosition(position);
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Down and up share one time and one point, so the gesture detector sees a tap rather than
        // a long press or a scroll.
        recyclerView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        recyclerView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }
}
