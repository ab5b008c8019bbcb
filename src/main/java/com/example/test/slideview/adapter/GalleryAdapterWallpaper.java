/*
 * Thumbnails for the wallpaper grid, behaving exactly like OnlineAdapter: each Image's small URL
 * is loaded with Glide.
 */
package com.example.test.slideview.adapter;

import android.content.Context;

import com.example.test.slideview.model.Image;

import java.util.List;

/**
 * The wallpaper grid's thumbnails: the same as OnlineAdapter's.
 */
public class GalleryAdapterWallpaper extends OnlineAdapter {
    public GalleryAdapterWallpaper(Context context, List<Image> images) {
        super(context, images);
    }
}
