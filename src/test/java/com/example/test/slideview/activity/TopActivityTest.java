/*
 * Robolectric tests for the home activity: each button on it, clicked when home is started as the
 * launcher starts it, must start the right screen. The DP and wallpaper grids are the same
 * Mainstickeractivity with different "category" extras. The intent from the favorites button is
 * opened again as TopActivity, which shows the saved favorites, and a tap there must open the
 * viewer with the extras SlideactivityTest builds. The last test checks that back from a grid
 * lands on a home with its home view visible.
 */
package com.example.test.slideview.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.test.slideview.Gallery;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import emoicons.com.slides.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TopActivityTest {

    @Before
    public void serve() throws Exception {
        // Only the work done by setUp is needed here, so its returned folder is dropped.
        Gallery.setUp();
    }

    private static TopActivity open(Intent intent) {
        // setup() runs create, start, resume and visible, so views can be clicked at once.
        return Robolectric.buildActivity(TopActivity.class, intent).setup().get();
    }

    /** Home as the launcher starts it; the intent that the entry starts. */
    private static Intent click(int entry) {
        // The launcher intent carries no "Page" extra, so home opens in its default mode.
        TopActivity home = open(RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("emoicons.com.slides"));
        home.findViewById(entry).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void opensTheDpGrid() {
        Intent grid = click(R.id.btndp);
        assertEquals(Mainstickeractivity.class.getName(), grid.getComponent().getClassName());
        assertEquals("dp", grid.getStringExtra("category"));
    }

    @Test
    public void opensTheWallpaperGrid() {
        assertEquals("wallpapers", click(R.id.btnwallpapers).getStringExtra("category"));
    }

    @Test
    public void opensThePrivacyPage() {
        assertEquals(PrivacyActivity.class.getName(), click(R.id.btnprivacy).getComponent().getClassName());
    }

    @Test
    public void favoritesShowTheSavedRowsAndATapOpensTheViewerOnIt() throws Exception {
        Gallery.favorites("dp/1.png", "dp/2.png");
        // The favorites button's intent is opened as TopActivity; it must show the two saved rows
        // under the title "Favorites".
        TopActivity favorites = open(click(R.id.btnfavorites));
        assertEquals("Favorites", favorites.getSupportActionBar().getTitle().toString());
        RecyclerView grid = favorites.findViewById(R.id.recycler_view);
        assertEquals(2, grid.getAdapter().getItemCount());
        Gallery.tap(grid, 1);
        Intent viewer = shadowOf(favorites).getNextStartedActivity();
        assertEquals(Slideactivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals("favorites", viewer.getStringExtra("page"));
        // The id is the tapped position, the index into the favorites that the viewer uses on its
        // favorites page.
        assertEquals(1, viewer.getIntExtra("id", -1));
    }

    @Test
    public void isTheHomeThatTheGridReturnsTo() throws Exception {
        // Opened with only a category, the grid's back must still lead home.
        Mainstickeractivity grid = Robolectric.buildActivity(Mainstickeractivity.class, new Intent().putExtra("category", "dp")).setup().get();
        grid.onBackPressed();
        TopActivity home = open(shadowOf(grid).getNextStartedActivity());
        // The intent the grid started on back, opened as TopActivity, shows the home view.
        assertEquals(View.VISIBLE, home.findViewById(R.id.home).getVisibility());
    }
}
