/*
 * Binds a list of Image to thumbnail cells. Each holder inflates gallery_thumbnail once, and each
 * bind asks getUrl for that position's address and has Glide load it into the cell. Subclasses
 * change the source by overriding getUrl and getItemCount together.
 */
package com.example.test.slideview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.test.slideview.model.Image;

import java.util.List;

import emoicons.com.slides.R;

/**
 * Thumbnails of pictures, each loaded from its URL with Glide.
 */
public class OnlineAdapter extends RecyclerView.Adapter<OnlineAdapter.MyViewHolder> {
    private final List<Image> images;
    private final Context mContext;

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        final ImageView thumbnail;

        MyViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.thumbnail);
        }
    }

    public OnlineAdapter(Context context, List<Image> images) {
        mContext = context;
        this.images = images;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself; the parent is
        // passed only so its layout params apply.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_thumbnail, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Glide cancels any earlier load into the same ImageView, so a recycled cell doesn't end
        // up showing its previous picture.
        Glide.with(mContext).load(getUrl(position)).into(holder.thumbnail);
    }

    protected String getUrl(int position) {
        return images.get(position).getSmall();
    }

    @Override
    public int getItemCount() {
        return images.size();
    }
}
