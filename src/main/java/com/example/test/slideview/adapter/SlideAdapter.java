/*
 * Thumbnails for the viewer's strip, identical to OnlineAdapter: each Image's small URL is loaded
 * by Glide.
 */
package com.example.test.slideview.adapter;

import android.content.Context;

import com.example.test.slideview.model.Image;

import java.util.List;

/**
 * The viewer's strip of thumbnails: the same as the grid's.
 */
public class SlideAdapter extends OnlineAdapter {
    public SlideAdapter(Context context, List<Image> images) {
        super(context, images);
    }
}
