/*
 * Robolectric tests for the picture viewer, opened either as the grid opens it (a base URL,
 * extension, count and title as extras) or as home opens a favorite (only a page name and an
 * index). Before each test, Gallery.setUp gives the folder of served files, so a test can compare
 * the bytes the activity downloaded or shared with the original. Loading is asynchronous, so
 * shown() and strip() wait until the spinner hides or the adapter reaches a count before any
 * assertion reads the screen. Favorites are added through Gallery.favorites before opening and
 * read back with FavoriteDbHelper. Started activities, toasts and broadcasts are read from
 * Robolectric shadows.
 */
package com.example.test.slideview.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.test.slideview.Gallery;
import com.example.test.slideview.data.FavoriteDbHelper;
import com.example.test.slideview.model.Movie;
import com.github.ivbaranov.mfb.MaterialFavoriteButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import emoicons.com.slides.R;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SlideactivityTest {
    /**
     * Passed as "urllink" by create() and expected back unchanged in the grid intent from view
     * all. Picture ids count from 0 but files from 1, so id 1 shows dp/2.png.
     */
    private static final String DP = "http://www.dpapp.example/images/dp/";
    /**
     * Root of the served files, laid out as host followed by path, and read by served(String).
     */
    private File served;

    @Before
    public void serve() throws Exception {
        // Runs before every test, so each test gets this folder before it opens a viewer.
        served = Gallery.setUp();
    }

    /** The viewer as the grid opens it, on picture id (0-based), or as the home opens a favorite. */
    private static ActivityController<Slideactivity> create(String page, int id) {
        // The favorites page gets only page and id, and the other extras are added for every other
        // page name. A count of 4 is why the grid-page tests wait for strip(activity, 4).
        Intent intent = new Intent().putExtra("page", page).putExtra("id", id);
        if (!page.equals("favorites")) {
            intent.putExtra("urllink", DP).putExtra("ext", "png").putExtra("count", 4).putExtra("title", "Trending DPs");
        }
        // Only create() has run, so a caller can inspect the activity before start, as the first
        // test does with the spinner.
        return Robolectric.buildActivity(Slideactivity.class, intent).create();
    }

    private static Slideactivity open(String page, int id) {
        Slideactivity activity = create(page, id).start().resume().visible().get();
        // Clears anything started while coming up, so a later getNextStartedActivity() sees only
        // what the test's own clicks started, or null if they started nothing.
        shadowOf(activity).clearNextStartedActivities();
        return activity;
    }

    private byte[] served(String picture) throws Exception {
        // Example: "dp/2.png" becomes served/<DP host>/images/dp/2.png, the file the viewer
        // fetched for id 1.
        return Files.readAllBytes(new File(served, "www.dpapp.example/images/" + picture).toPath());
    }

    private static List<Movie> saved() {
        // A new helper on each call reads the rows as they are now, so assertions see saves and
        // removals made by clicks just before.
        return new FavoriteDbHelper(RuntimeEnvironment.getApplication()).getAllFavorite();
    }

    private static int shown(Slideactivity activity) throws Exception {
        View progress = activity.findViewById(R.id.progress);
        // The spinner hides after a failed load too, so this also returns for a missing picture;
        // there img reads as transparent.
        Gallery.idleUntil(() -> progress.getVisibility() == View.GONE);
        return Gallery.color(activity.findViewById(R.id.img));
    }

    private static RecyclerView strip(Slideactivity activity, int items) throws Exception {
        RecyclerView strip = activity.findViewById(R.id.recycler_view);
        // The strip fills asynchronously, so this waits for the expected number of items instead
        // of reading the adapter right after resume.
        Gallery.idleUntil(() -> strip.getAdapter().getItemCount() == items);
        return strip;
    }

    @Test
    public void showsThePictureWithASpinnerTheStripAndTheTitle() throws Exception {
        ActivityController<Slideactivity> created = create("oneonline", 1);
        // Checked after create() only, so the spinner must be visible before any picture loads.
        assertEquals(View.VISIBLE, created.get().findViewById(R.id.progress).getVisibility());
        Slideactivity activity = created.start().resume().visible().get();
        // Id 1 loads dp/2.png, whose expected colour is this one.
        assertEquals(Color.rgb(67, 160, 71), shown(activity));
        strip(activity, 4);
        assertEquals("Trending DPs", activity.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void aMissingPictureHidesTheSpinnerAndIsNeitherSavedNorShared() throws Exception {
        // Write access is granted first, so the download click tries to fetch and fails, instead
        // of asking for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Id 8 is past the count of 4 and its picture does not load.
        Slideactivity activity = open("oneonline", 8);
        assertEquals(Color.TRANSPARENT, shown(activity));
        activity.findViewById(R.id.btndownload).performClick();
        assertEquals("Download failed", ShadowToast.getTextOfLatestToast());
        // A failed download sends no media scan broadcast.
        assertTrue(shadowOf(activity.getApplication()).getBroadcastIntents().isEmpty());
        activity.findViewById(R.id.btnShare).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void tapOnTheStripShowsThatPictureAndItsFavoriteState() throws Exception {
        // Only dp/3.png is a favorite, so the button is off on id 0 (dp/1.png) and on after
        // tapping strip position 2, which shows dp/3.png.
        Gallery.favorites("dp/3.png");
        Slideactivity activity = open("oneonline", 0);
        MaterialFavoriteButton button = activity.findViewById(R.id.favorite_button);
        assertFalse(button.isFavorite());
        Gallery.tap(strip(activity, 4), 2);
        assertEquals(Color.rgb(30, 136, 229), shown(activity));
        assertTrue(button.isFavorite());
    }

    @Test
    public void favoriteButtonAddsThePictureAndRemovesItOnTheNextTap() throws Exception {
        Slideactivity activity = open("oneonline", 1);
        View button = activity.findViewById(R.id.favorite_button);
        button.performClick();
        // The saved poster path is relative to the images folder: "dp/2.png", not the full URL.
        assertEquals("dp/2.png", saved().get(0).getPosterPath());
        assertEquals("Added to Favorite", ShadowToast.getTextOfLatestToast());
        button.performClick();
        assertTrue(saved().isEmpty());
        assertEquals("Removed from Favorite", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void favoritesPageShowsTheSavedFavorites() throws Exception {
        Gallery.favorites("dp/4.png", "wallpapers/1.png");
        ScheduledExecutorService slowQuery = Executors.newSingleThreadScheduledExecutor();
        // Every AsyncTask now runs one second later on another thread, so the favorites query
        // finishes after the activity is visible; shown() and strip() must wait for it.
        ShadowPausedAsyncTask.overrideExecutor(task -> slowQuery.schedule(task, 1, TimeUnit.SECONDS));
        // On the favorites page, id is an index into the saved list, not a picture number.
        Slideactivity activity = open("favorites", 1);
        assertEquals(Color.rgb(142, 36, 170), shown(activity));
        strip(activity, 2);
        assertEquals("Favorites", activity.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void downloadAsksForWritePermissionThenSavesTheShownPicture() throws Exception {
        // Only read access is granted, so the first click requests write permission and saves
        // nothing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Slideactivity activity = open("oneonline", 1);
        activity.findViewById(R.id.btndownload).performClick();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With write access, the same click now saves the picture on screen.
        activity.findViewById(R.id.btndownload).performClick();
        // Downloads land in the "DP Gallery" folder of external storage; exactly one file must be
        // there.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "DP Gallery").listFiles();
        assertEquals(1, saved.length);
        assertArrayEquals(served("dp/2.png"), Files.readAllBytes(saved[0].toPath()));
        // The saved file is announced to the media scanner by its file URI.
        Intent scan = shadowOf(activity.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(saved[0]), scan.getData());
        assertEquals("Downloaded to gallery", ShadowToast.getTextOfLatestToast());

        // Favorites are dp/1.png then dp/3.png, so strip position 1 is dp/3.png.
        Gallery.favorites("dp/1.png", "dp/3.png");
        Slideactivity favorites = open("favorites", 0);
        Gallery.tap(strip(favorites, 2), 1);
        favorites.findViewById(R.id.btndownload).performClick();
        // Broadcasts are collected on the application, so this second scan sits at index 1 after
        // the first viewer's scan at 0.
        scan = shadowOf(activity.getApplication()).getBroadcastIntents().get(1);
        assertArrayEquals(served("dp/3.png"), Files.readAllBytes(new File(scan.getData().getPath()).toPath()));
    }

    @Test
    public void shareSendsThePictureThroughTheFileProviderAndKeepsTheDownload() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Slideactivity activity = open("oneonline", 1);
        activity.findViewById(R.id.btndownload).performClick();
        // Kept so the test can check, after sharing another picture, that the earlier download
        // still holds dp/2.png.
        File download = new File(Environment.getExternalStorageDirectory(), "DP Gallery").listFiles()[0];
        Gallery.tap(strip(activity, 4), 2);
        activity.findViewById(R.id.btnShare).performClick();
        // Share starts a chooser whose wrapped intent carries the picture as a FileProvider URI in
        // EXTRA_STREAM.
        Uri picture = shadowOf(activity).getNextStartedActivity().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("dreamzone.com.dpstatus.provider", picture.getAuthority());
        assertArrayEquals(served("dp/3.png"),
                Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), picture.getPath().substring("/external/".length())).toPath()));
        assertArrayEquals(served("dp/2.png"), Files.readAllBytes(download.toPath()));

        Gallery.favorites("dp/1.png");
        Slideactivity favorites = open("favorites", 0);
        // Waits for the picture to load before sharing; on the favorites page the shared file is
        // only checked to be non-empty.
        shown(favorites);
        favorites.findViewById(R.id.btnShare).performClick();
        Uri capture = shadowOf(favorites).getNextStartedActivity().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(new File(Environment.getExternalStorageDirectory(), capture.getPath().substring("/external/".length())).length() > 0);
    }

    @Test
    public void viewAllGoesBackToTheGridOrToTheFavorites() throws Exception {
        Slideactivity activity = open("oneonline", 1);
        activity.findViewById(R.id.btnviewall).performClick();
        Intent grid = shadowOf(activity).getNextStartedActivity();
        assertEquals(Mainstickeractivity.class.getName(), grid.getComponent().getClassName());
        // View all sends category "online", while back sends "dp" for the same viewer.
        assertEquals("online", grid.getStringExtra("category"));
        assertEquals(DP, grid.getStringExtra("urllink"));
        assertEquals("png", grid.getStringExtra("ext"));
        assertEquals(4, grid.getIntExtra("count", 0));
        assertEquals("Trending DPs", grid.getStringExtra("title"));

        Gallery.favorites("dp/1.png");
        Slideactivity favorites = open("favorites", 0);
        favorites.findViewById(R.id.btnviewall).performClick();
        // The key here is "Page" with a capital P, unlike the "page" extra that opens the viewer.
        assertEquals("favorites", shadowOf(favorites).getNextStartedActivity().getStringExtra("Page"));
    }

    @Test
    public void permissionAnswerToastsOrClosesTheTask() throws Exception {
        Slideactivity activity = open("oneonline", 1);
        // Request code 23 with a granted result only toasts; a denied result toasts and finishes
        // the activity.
        activity.onRequestPermissionsResult(23, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("Permission granted!! Click on Download or Share", ShadowToast.getTextOfLatestToast());
        activity.onRequestPermissionsResult(23, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Oops you just denied the permission", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backGoesThroughTheAdToTheGridOrHome() throws Exception {
        Slideactivity activity = open("oneonline", 1);
        activity.onBackPressed();
        // Back starts the grid itself and finishes the viewer.
        Intent grid = shadowOf(activity).getNextStartedActivity();
        assertEquals(Mainstickeractivity.class.getName(), grid.getComponent().getClassName());
        assertEquals("dp", grid.getStringExtra("category"));
        assertTrue(activity.isFinishing());

        Gallery.favorites("dp/1.png");
        Slideactivity favorites = open("favorites", 0);
        // The favorites viewer goes up to TopActivity with the "favorites" page instead of to the
        // grid.
        shadowOf(favorites).clickMenuItem(android.R.id.home);
        Intent home = shadowOf(favorites).getNextStartedActivity();
        assertEquals(TopActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("favorites", home.getStringExtra("Page"));
    }

    @Test
    public void menuSharesAndRates() throws Exception {
        Gallery.assertShareAndRate(open("oneonline", 1));
    }

    @Test
    public void aPictureIsSavedOnceAndExistsFindsItsRow() throws Exception {
        Slideactivity activity = open("oneonline", 1);
        activity.saveFavorite();
        // A second save of the same picture adds no row.
        activity.saveFavorite();
        assertEquals(1, saved().size());
        assertTrue(activity.Exists("dp/2.png"));
        // Exists sets realid as it finds the row; with one saved row it is 1.
        assertEquals(1, activity.realid);
    }
}
