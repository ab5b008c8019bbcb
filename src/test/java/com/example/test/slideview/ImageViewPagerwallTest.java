/*
 * Checks the pager end to end. It taps the second wallpaper in the grid and starts the pager with
 * the very intent the grid sent. It then checks the page count, the starting page, the title and
 * the picture shown, and that Up closes the pager.
 */
package com.example.test.slideview;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.example.test.slideview.activity.Mainstickeractivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import emoicons.com.slides.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageViewPagerwallTest {

    @Test
    public void showsTheTappedWallpaperAmongAllPages() throws Exception {
        Gallery.setUp();
        Mainstickeractivity grid = Robolectric.buildActivity(Mainstickeractivity.class, new Intent().putExtra("category", "wallpapers")).setup().get();
        RecyclerView thumbnails = grid.findViewById(R.id.recycler_view);
        Gallery.idleUntil(() -> thumbnails.getAdapter().getItemCount() == 3);
        Gallery.tap(thumbnails, 1);

        // Replaying the grid's started intent means the pager reads exactly the extras the grid
        // built.
        ImageViewPagerwall pager = Robolectric.buildActivity(ImageViewPagerwall.class, shadowOf(grid).getNextStartedActivity()).setup().get();
        ViewPager pages = pager.findViewById(R.id.pager);
        assertEquals(3, pages.getAdapter().getCount());
        assertEquals(1, pages.getCurrentItem());
        assertEquals("Trending Wallpapers", pager.getSupportActionBar().getTitle().toString());
        View onScreen = null;
        // ViewPager keeps the current page's neighbours as children too, so the page on screen is
        // the one whose left edge equals the scroll offset. With no padding or page margin, page 1
        // of a 480-pixel-wide pager sits at left 480.
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (pages.getChildAt(i).getLeft() == pages.getScrollX()) {
                onScreen = pages.getChildAt(i);
            }
        }
        ImageView shown = (ImageView) onScreen;
        Gallery.idleUntil(() -> shown.getDrawable() != null);
        // Compares the middle pixel with the colour of the served second wallpaper.
        assertEquals(Color.rgb(0, 172, 193), Gallery.color(shown));

        shadowOf(pager).clickMenuItem(android.R.id.home);
        assertTrue(pager.isFinishing());
    }
}
