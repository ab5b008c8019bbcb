/*
 * The home screen, in two modes chosen by the "Page" extra. With "favorites" it hides the home
 * panel and lists the saved favorites, read once from FavoriteDbHelper, in a three-column grid; a
 * tap opens the slide viewer at that position. With any other value, or none, the layout stays as
 * inflated. ButtonOnOpen sends the home buttons to the privacy screen, to a fresh favorites
 * instance of this screen, or to the picture grid.
 */
package com.example.test.slideview.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;

import com.example.test.slideview.adapter.GalleryAdapter;
import com.example.test.slideview.data.FavoriteDbHelper;

import emoicons.com.slides.R;

/**
 * The home screen, which the other screens return to with the "Page" extra. "favorites" shows the
 * saved favorites as a grid; any other page, or none, shows the entries of the app.
 */
public class TopActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.setTheme(R.style.AppThemecompat);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top);
        // The home screen has nothing above it, so it gets no Up arrow.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        String title = getString(R.string.app_name);

        if ("favorites".equals(getIntent().getStringExtra("Page"))) {
            title = "Favorites";
            findViewById(R.id.home).setVisibility(View.GONE);
            RecyclerView recyclerView = findViewById(R.id.recycler_view);
            recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
            // The list is read once here, so favorites saved later appear only when the screen is
            // created again.
            recyclerView.setAdapter(new GalleryAdapter(getApplicationContext(), new FavoriteDbHelper(this).getAllFavorite()));
            recyclerView.addOnItemTouchListener(new GalleryAdapter.RecyclerTouchListener(getApplicationContext(), recyclerView, new GalleryAdapter.ClickListener() {
                @Override
                public void onClick(View view, int position) {
                    Intent intent = new Intent(TopActivity.this, Slideactivity.class);
                    // The viewer gets only the mode and the position, a 0-based index in the same
                    // order the favorites were added.
                    intent.putExtra("page", "favorites");
                    intent.putExtra("id", position);
                    startActivity(intent);
                }

                @Override
                public void onLongClick(View view, int position) {
                }
            }));
        }
        getSupportActionBar().setTitle(Html.fromHtml("<font color=\"#FFFFFF\">" + title + "</font>"));
    }

    public void ButtonOnOpen(View view) {
        Intent intent;
        if (view.getId() == R.id.btnprivacy) {
            intent = new Intent(this, PrivacyActivity.class);
        } else if (view.getId() == R.id.btnfavorites) {
            // Opens another instance of this screen in favorites mode rather than switching this
            // one.
            intent = new Intent(this, TopActivity.class);
            intent.putExtra("Page", "favorites");
        } else {
            intent = new Intent(this, Mainstickeractivity.class);
            // Every button other than privacy and favorites lands here: btndp opens the "dp" grid,
            // and any other id opens the "wallpapers" grid.
            intent.putExtra("category", view.getId() == R.id.btndp ? "dp" : "wallpapers");
        }
        startActivity(intent);
    }
}
