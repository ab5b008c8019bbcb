/*
 * Shows saved favorites as grid thumbnails. It reuses OnlineAdapter's holder and Glide binding,
 * with its own URL rule and item count over a list of Movie. RecyclerTouchListener turns raw
 * touches on a RecyclerView into tap and long-press callbacks on the item under the finger,
 * passing its adapter position to a ClickListener.
 */
package com.example.test.slideview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.example.test.slideview.model.Image;
import com.example.test.slideview.model.Movie;

import java.util.ArrayList;
import java.util.List;

/**
 * Thumbnails of the saved favorites, each at the viewer's base URL plus its posterpath; and the
 * tap and long-press listener that the grids and the strip use.
 */
public class GalleryAdapter extends OnlineAdapter {
    private static final String mainurl = "http://www.dpapp.example/images/";
    private final List<Movie> movies;

    public GalleryAdapter(Context context, List<Movie> movies) {
        // The parent's list stays empty and is never read, since getUrl and getItemCount are both
        // overridden below.
        super(context, new ArrayList<Image>());
        this.movies = movies;
    }

    @Override
    protected String getUrl(int position) {
        // The stored posterpath is appended to mainurl exactly as saved.
        return mainurl + movies.get(position).getPosterPath();
    }

    @Override
    public int getItemCount() {
        return movies.size();
    }

    public interface ClickListener {
        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }

    /** Calls onClick for a tap on an item, and onLongClick for a long press, with its position. */
    public static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {
        private final GestureDetector gestureDetector;
        private final ClickListener clickListener;

        public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final ClickListener clickListener) {
            this.clickListener = clickListener;
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // Returning true makes the detector report the up event of a tap, which
                    // onInterceptTouchEvent turns into onClick. The down event reports false
                    // because SimpleOnGestureListener.onDown returns false.
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    // A long press fires from the detector's own timer, not from an incoming
                    // event, so the child is looked up again at the press point.
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null) {
                        clickListener.onLongClick(child, recyclerView.getChildAdapterPosition(child));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            // A touch over empty space between items never reaches the detector because of the
            // short-circuit; over an item every event is fed, so the detector sees the whole
            // gesture.
            if (child != null && gestureDetector.onTouchEvent(e)) {
                clickListener.onClick(child, rv.getChildAdapterPosition(child));
            }
            // Never intercepts, so the RecyclerView still scrolls and its items still get their
            // touches.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}
