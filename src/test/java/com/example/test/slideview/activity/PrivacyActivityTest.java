/*
 * Tests the privacy screen opened with an empty intent. It checks the action bar and eleven long
 * paragraphs, runs the shared share and rate menu check, and checks that back and Up each start
 * the home screen once with "Page" set to "none".
 */
package com.example.test.slideview.activity;

import android.content.Intent;
import android.widget.TextView;

import com.example.test.slideview.Gallery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import emoicons.com.slides.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityTest {

    private static PrivacyActivity open() {
        return Robolectric.buildActivity(PrivacyActivity.class, new Intent()).setup().get();
    }

    @Test
    public void showsElevenParagraphsUnderTheActionBar() {
        PrivacyActivity activity = open();
        assertTrue(activity.getSupportActionBar().isShowing());
        // These ids are the body paragraphs; requiring over 100 characters each catches a view
        // left with short or empty text.
        int[] paragraphs = {R.id.privacy2, R.id.privacy4, R.id.privacy6, R.id.privacy8, R.id.privacy10, R.id.privacy14,
                R.id.privacy16, R.id.privacy18, R.id.privacy20, R.id.privacy22, R.id.privacy24};
        for (int paragraph : paragraphs) {
            assertTrue(((TextView) activity.findViewById(paragraph)).getText().length() > 100);
        }
    }

    @Test
    public void menuSharesAndRates() {
        Gallery.assertShareAndRate(open());
    }

    @Test
    public void backAndUpLeadHome() {
        PrivacyActivity back = open();
        back.onBackPressed();
        // "none" is not "favorites", so the home screen opens in its default mode.
        assertEquals("none", shadowOf(back).getNextStartedActivity().getStringExtra("Page"));
        assertNull(shadowOf(back).getNextStartedActivity());
        assertTrue(back.isFinishing());

        PrivacyActivity up = open();
        shadowOf(up).clickMenuItem(android.R.id.home);
        Intent home = shadowOf(up).getNextStartedActivity();
        assertEquals(TopActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("none", home.getStringExtra("Page"));
        // Exactly one activity started per press, for Up as for back.
        assertNull(shadowOf(up).getNextStartedActivity());
    }
}
