/*
 * Shows a three-column grid of images whose URLs are built as a base string, then an index from 1
 * to a count, then an extension, and opens a full-screen pager at the tapped position. The
 * launching intent supplies the base, extension, count and a category, and the category picks the
 * adapter, the toolbar title and which of the two fetch methods runs. Both fetch methods refill
 * the shared images list inside a Volley response callback and then notify the attached adapter,
 * so that adapter must exist before the fetch starts. Leaving through back or the home button may
 * first show an interstitial ad, and then opens TopActivity for the "dp" and "wallpapers"
 * categories.
 */
package com.example.test.slideview.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.example.test.slideview.ImageViewPagerwall;
import com.example.test.slideview.adapter.GalleryAdapter;
import com.example.test.slideview.adapter.GalleryAdapterWallpaper;
import com.example.test.slideview.adapter.OnlineAdapter;
import com.example.test.slideview.app.AppController;
import com.example.test.slideview.model.Image;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import emoicons.com.slides.R;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Mainstickeractivity extends AppCompatActivity {
    /**
     * Log tag for response dumps and for parse and network errors.
     */
    private String TAG = Mainstickeractivity.class.getSimpleName();
    private RecyclerView recyclerView;

    private GalleryAdapterWallpaper mAdapter;

    /**
     * Backing list shared by whichever adapter is attached; only the fetch callbacks clear and
     * refill it, and each refill is followed by notifyDataSetChanged.
     */
    private ArrayList<Image> images;
    private OnlineAdapter onlineAdapter;

    /**
     * One JSON array endpoint serves both fetch methods; the category fetch reads "type", "ext",
     * "count" and "name" from each element.
     */
    private static final String endpoint = "http://www.gallery.example/json/dpall.json";

    InterstitialAd mInterstitialAd;
    /**
     * ext, count and imageurl start as the intent values and may be replaced by the category
     * fetch; the click handler forwards whatever they hold at tap time, so the pager gets the same
     * base, extension and count the grid was built from.
     */
    String ext = "";
    String url = "";
    int count = 0;
    String imageurl = "";
    /**
     * Set from the category in onCreate before any fetch, shown in the toolbar and forwarded to
     * the pager.
     */
    String title = "";
    File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "img"
            + System.currentTimeMillis() + ".png");
    String Pagename = "";

    /**
     * Position of the last tapped cell, forwarded as the pager's starting "id".
     */
    private int selectedPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be applied before super.onCreate and setContentView so the inflated views
        // use it.
        this.setTheme(R.style.AppThemecompat);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gridmain);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        recyclerView = findViewById(R.id.recycler_view);
        // getExtras() is dereferenced directly and "category" is later compared with equals, so
        // the launching intent must carry extras including a category.
        imageurl = getIntent().getExtras().getString("urllink");

        ext = getIntent().getExtras().getString("ext");
        count = getIntent().getExtras().getInt("count");


        images = new ArrayList<>();
        Pagename = getIntent().getExtras().getString("category");
        // Three cells per row.
        GridLayoutManager mLayoutManager = new GridLayoutManager(getApplicationContext(), 3);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());


        // Loaded once here so an ad can be ready when the user leaves; the back path asks for a
        // new one after each use.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));

        // Request for Ads
        requestNewInterstitial();

        final FloatingActionButton myFab = findViewById(R.id.fab1);
        myFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scrolls the grid back to the first cell.
                recyclerView.smoothScrollToPosition(0);
            }
        });

        // Only "wallpapers" gets the wallpaper adapter; every other category, including "dp",
        // "online" and "oneonline", uses the online adapter, which is the one the matching fetch
        // path later notifies.
        if (Pagename.equals("wallpapers")) {
            mAdapter = new GalleryAdapterWallpaper(getApplicationContext(), images);
            recyclerView.setAdapter(mAdapter);

        } else {
            onlineAdapter = new OnlineAdapter(getApplicationContext(), images);
            recyclerView.setAdapter(onlineAdapter);

        }

        // The listener's callback receives the tapped view and its adapter position, and only the
        // position is used, so it does not depend on which adapter is attached.
        recyclerView.addOnItemTouchListener(new GalleryAdapter.RecyclerTouchListener(getApplicationContext(), recyclerView, new GalleryAdapter.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                selectedPosition = position;

                // Wallpapers open the wallpaper pager and leave this grid on the back stack; other
                // categories open Slideactivity and finish this activity, so going back from the
                // slides does not return here.
                if (Pagename.equals("wallpapers")) {
                    Intent intent = new Intent(getApplicationContext(), ImageViewPagerwall.class);
                    intent.putExtra("page","Wallpapers");
                    intent.putExtra("urllink", imageurl);
                    intent.putExtra("ext", ext);
                    intent.putExtra("id", selectedPosition);
                    intent.putExtra("count", count);
                    intent.putExtra("title", title);

                    startActivity(intent);

                } else {
                    Intent intent = new Intent(getApplicationContext(), Slideactivity.class);
                    intent.putExtra("page","oneonline");
                    intent.putExtra("urllink", imageurl);
                    intent.putExtra("ext", ext);
                    intent.putExtra("id", selectedPosition);
                    intent.putExtra("count", count);
                    intent.putExtra("title", title);

                    startActivity(intent);
                    finish();


                }


            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));


        // "online" builds URLs from the intent's base and ignores the JSON fields, while
        // "oneonline" reuses the JSON "dp" entry; any other category fetches nothing, which leaves
        // the grid empty and the title blank.
        if (Pagename.equals("wallpapers")) {
            title = "Trending Wallpapers";
            fetchImages("wallpapers");
        } else if (Pagename.equals("dp")) {
            title = "Trending DPs";
            fetchImages("dp");
        } else if (Pagename.equals("online")) {
            title = "Trending DPs";
            fetchImages("dp", imageurl);
        } else if (Pagename.equals("oneonline")) {
            title = "Trending DPs";
            fetchImages("dp");
        }
        // The title is wrapped in a font tag so the toolbar shows it in white.
        getSupportActionBar().setTitle(Html.fromHtml("<font color=\"#FFFFFF\">" + title + "</font>"));

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Share sends a plain-text recommendation with a store link through a chooser, rate opens
        // the store listing, home behaves like the back key, and other items go to the superclass.
        switch (menuItem.getItemId()) {
            case R.id.action_name:
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");

                String shareBody = "\nLet me recommend you this application\n\n";
                shareBody = shareBody + "https://play.google.com/store/apps/details?id=com.example.stickerapp&hl=en";
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "My application name");
                sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sendIntent, "choose one"));
                return true;
            case R.id.action_rate:
                Intent rateIntent = new Intent(Intent.ACTION_VIEW);
                rateIntent.setData(Uri.parse("market://details?id=com.example.stickerapp"));
                startActivity(Intent.createChooser(rateIntent, "Select"));
                return true;
            case android.R.id.home:
                backpress();
                return true;

            default:
                return super.onOptionsItemSelected(menuItem);
        }

    }


    /**
     * The listener is attached before show() so the close event can navigate. When an ad is
     * loaded, the TopActivity launch waits for onAdClosed; otherwise it happens at once. In both
     * cases only "dp" and "wallpapers" start TopActivity, and other categories just finish.
     */
    private void backpress() {

        mInterstitialAd.setAdListener(new AdListener() {
            public void onAdClosed() {
                // Starts loading the next ad as soon as the shown one is dismissed.
                requestNewInterstitial();
                Intent intent;
                if (Pagename.equals("dp")) {
                    intent = new Intent(Mainstickeractivity.this, TopActivity.class);
                    intent.putExtra("Page", Pagename);
                    startActivity(intent);
                } else if (Pagename.equals("wallpapers")) {
                    intent = new Intent(Mainstickeractivity.this, TopActivity.class);
                    intent.putExtra("Page", Pagename);
                    startActivity(intent);
                }

            }
        });
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            Intent intent;
            if (Pagename.equals("dp")) {
                intent = new Intent(this, TopActivity.class);
                intent.putExtra("Page", Pagename);
                startActivity(intent);
            } else if (Pagename.equals("wallpapers")) {
                intent = new Intent(this, TopActivity.class);
                intent.putExtra("Page", Pagename);
                startActivity(intent);
            }


        }

        // finish() is requested right away, whether or not the ad is on screen; the TopActivity
        // launch for a shown ad still runs later from the listener, using the stored Pagename.
        finish();
        // Asks for another ad load whether or not one was just shown.
        requestNewInterstitial();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu, menu);
        return true;
    }


    @Override
    public void onBackPressed() {
        backpress();

    }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();
        // Each call starts a new load, and isLoaded() in backpress turns true only once a load has
        // finished.
        mInterstitialAd.loadAd(adRequest);

    }

    // for wallpapers and dp

    private void fetchImages(final String category) {

        // Scans the whole array for elements whose "type" equals the category. Each match
        // overwrites ext, count and imageurl, so if several match the last one wins, and if none
        // match the intent's values stay in use.
        JsonArrayRequest req = new JsonArrayRequest(endpoint,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        Log.d(TAG, response.toString());

                        // Clearing first makes a repeated fetch replace the grid rather than
                        // append to it.
                        images.clear();
                        for (int i = 0; i < response.length(); i++) {
                            try {

                                // A missing field throws JSONException, which is logged and skips
                                // that element; fields read before the failing one keep their new
                                // values, because ext is assigned before count and name.
                                JSONObject object = response.getJSONObject(i);
                                String type = object.getString("type");
                                if (category.equals(type)) {
                                    ext = object.getString("ext");
                                    count = object.getInt("count");
                                    imageurl = object.getString("name");


                                }


                            } catch (JSONException e) {
                                Log.e(TAG, "Json parsing error: " + e.getMessage());
                            }
                        }

                        // Indices run from 1 up to and including count. For example, name
                        // "base/img", count 3 and ext "jpg" give base/img1.jpg, base/img2.jpg and
                        // base/img3.jpg; a count of 0 or less leaves the list empty.
                        for (int j = 1; j <= count; j++) {
                            try {
                                String url = imageurl + j + "." + ext;

                                Image image = new Image();

                                image.setSmall(url);
                                images.add(image);

                            } catch (Exception e) {
                                Log.e(TAG, "Json parsing error: " + e.getMessage());
                            }

                        }

                        // "wallpapers" is the only category for which onCreate created mAdapter,
                        // and every other category created only onlineAdapter, so this branch
                        // notifies the adapter that is actually attached.
                        if (category.equals("wallpapers")) {
                            mAdapter.notifyDataSetChanged();
                        } else {
                            onlineAdapter.notifyDataSetChanged();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request is only logged, and the grid keeps whatever it showed before,
                // which is nothing on the first load.
                Log.e(TAG, "Error: " + error.getMessage());
            }
        });

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(req);
    }

    // for online

    private void fetchImages(final String category, final String baseUrl) {

        // The response body is only logged. The request acts as a trigger, and the URLs come from
        // baseUrl together with the extension and count the intent supplied.
        JsonArrayRequest req = new JsonArrayRequest(endpoint,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        Log.d(TAG, response.toString());

                        // For example, base "p/", count 2 and ext "png" give p/1.png and p/2.png.
                        images.clear();


                        for (int j = 1; j <= count; j++) {
                            try {
                                String url = baseUrl + j + "." + ext;

                                Image image = new Image();

                                image.setSmall(url);
                                images.add(image);

                            } catch (Exception e) {
                                Log.e(TAG, "Json parsing error: " + e.getMessage());
                            }

                        }


                        // Only the online adapter is notified, which matches the "online"
                        // category, the only caller of this overload.
                        onlineAdapter.notifyDataSetChanged();

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, "Error: " + error.getMessage());
            }
        });

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(req);
    }

}
