/*
 * Pages sideways through numbered pictures, one full-screen ImageView per page. onCreate reads the
 * base URL, extension and count from the launching intent. It gives the ViewPager an adapter that
 * builds each page's view on demand and has Glide fill it. It then jumps to the page the "id"
 * extra names and shows the "title" extra in white in the action bar; the Up arrow closes the
 * screen.
 */
package com.example.test.slideview;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import emoicons.com.slides.R;

/**
 * Shows the wallpapers urllink + 1..count + "." + ext one a page, opening on the 0-based "id".
 */
public class ImageViewPagerwall extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the window and its action bar are built with this theme.
        this.setTheme(R.style.AppThemecompat);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pagerwall);
        final String url = getIntent().getStringExtra("urllink");
        final String ext = getIntent().getStringExtra("ext");
        final int count = getIntent().getIntExtra("count", 0);

        ViewPager pager = findViewById(R.id.pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // Zero when the intent carries no "count", which leaves the pager with no pages.
                return count;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem hands back the page's view itself as its key, so identity is the
                // match.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(ImageViewPagerwall.this);
                // Pages are 0-based but file numbers start at 1: page 0 with ext "png" loads url +
                // "1.png".
                Glide.with(ImageViewPagerwall.this).load(url + (position + 1) + "." + ext).into(image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Called when a page falls outside the pages the ViewPager keeps around the
                // current one; the view is released.
                container.removeView((View) object);
            }
        });
        // Runs after setAdapter so the pages exist; an id past the last page is clamped by
        // ViewPager to the last one.
        pager.setCurrentItem(getIntent().getIntExtra("id", 0));
        getSupportActionBar().setTitle(Html.fromHtml("<font color=\"#FFFFFF\">" + getIntent().getStringExtra("title") + "</font>"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
