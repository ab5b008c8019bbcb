package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the ad service's banner view (the real service cannot be had here): a plain grey
 * placeholder with the word "Ad". No ad is fetched.
 */
public class AdView extends TextView {
    public AdView(Context context, AttributeSet attrs) {
        // The ad size and unit id attributes in the layout go unread, unlike the library's view.
        super(context, attrs);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setTextColor(Color.BLACK);
        setBackgroundColor(Color.LTGRAY);
    }

    public void loadAd(AdRequest request) {
    }
}
