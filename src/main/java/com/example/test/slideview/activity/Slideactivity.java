/*
 * Shows one image, either from a numbered online set or from the saved favorites, with a
 * horizontal thumbnail strip and buttons to download, share, favorite or browse more. onCreate
 * reads the intent extras and waits for a background query that loads favorites into movieList. It
 * then builds the main image URL in Picture and the key check, which is matched against the
 * favorites table. Tapping a thumbnail rebuilds Picture, check and the index fields and reloads
 * the image with Glide. The favorite button, Exists, saveFavorite and the download paths all read
 * these shared fields, so they act on whichever image was chosen last. Back and home navigation go
 * through an interstitial ad before the previous screen opens.
 */
package com.example.test.slideview.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.example.test.slideview.adapter.GalleryAdapter;
import com.example.test.slideview.adapter.SlideAdapter;
import com.example.test.slideview.app.AppController;
import com.example.test.slideview.data.FavoriteDbHelper;
import com.example.test.slideview.model.Image;
import com.example.test.slideview.model.Movie;
import com.github.ivbaranov.mfb.MaterialFavoriteButton;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import emoicons.com.slides.R;

public class Slideactivity extends AppCompatActivity {
    Button button1,button2,button3;
    String url,Picture;
    Animation animZoomIn;
    private SlideAdapter slideAdapter;
    private GalleryAdapter favAdapter;
    private ArrayList<Image> images;
    private String TAG = Slideactivity.class.getSimpleName();
    String ext ="";
    private ProgressDialog pDialog;
    /**
     * Size of the online set, from the count extra; fetchImages builds thumbnail links numbered 1
     * to count.
     */
    int count = 0;
    String imageurl = "";
    /**
     * Holds two meanings. In online mode it is the 1-based file number after onCreate. In
     * favorites mode it is the index into movieList that DownloadSelctedIMG reads.
     */
    int position=0;
    /**
     * Prefix that is cut from Picture to form check. Any Picture shorter than this makes substring
     * throw.
     */
    private static final String mainurl = "http://www.dpapp.example/images/";
    /**
     * Both file names are fixed when the activity is created. A share writes to file, and
     * downloadall replaces pictureFile1 with a new file in the gallery folder.
     */
    File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "img" + System.currentTimeMillis() + ".png");
    File pictureFile1 = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "img" + System.currentTimeMillis() + ".jpg");
    /**
     * Mirrors the favorite button for the image on screen and decides whether the next tap removes
     * or adds.
     */
    boolean fav = false;
    /**
     * Row _id from the last Exists call that matched; the remove branch deletes by this id.
     */
    int realid = 0;
    private RecyclerView recyclerView;
    private List<Movie> movieList;
    /**
     * Favorites key of the image on screen: Picture without the mainurl prefix.
     */
    String check = "";
    Movie movie;
    private Movie favorite;
    private ImageView img;
    String stickername;
    private FavoriteDbHelper favoriteDbHelper;
    private SQLiteDatabase mDb;
    String Pagename = "";
    private int STORAGE_PERMISSION_CODE = 23;
    private final AppCompatActivity activity = Slideactivity.this;
    private int selectedPosition;
    ProgressBar progress;
    InterstitialAd mInterstitialAd;
    /**
     * 1-based file number of the image shown in online mode; DownloadSelctedIMG builds the
     * download URL from it.
     */
    int positionpic;
    /**
     * One instance for the whole activity; only its doInBackground is ever called, directly, so it
     * can run any number of times.
     */
    DownloadSelctedIMG downloadTask = new DownloadSelctedIMG();
    String title = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            setTheme(R.style.AppThemecompat);
            super.onCreate(savedInstanceState);
            setContentView(R.layout.slideview);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            AdView mAdView = findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
            button1 = findViewById(R.id.btndownload);
            button2 = findViewById(R.id.btnShare);
            button3 = findViewById(R.id.btnviewall);
            animZoomIn = AnimationUtils.loadAnimation(this, R.anim.zoom_in);
            // Both branches below rebuild Picture, so this extra only matters if an exception
            // stops setup first.
            Picture = getIntent().getExtras().getString("picture");
            position = getIntent().getExtras().getInt("id");
            ext = getIntent().getExtras().getString("ext");
            count = getIntent().getExtras().getInt("count");
            img = findViewById(R.id.img);

            recyclerView = findViewById(R.id.recycler_view);
            title = getIntent().getExtras().getString("title");
            pDialog = new ProgressDialog(this);
            images = new ArrayList<>();
            Pagename = getIntent().getExtras().getString("page");
            // Replaced after the image load by a horizontal LinearLayoutManager, so the strip ends
            // up as a single row.
            RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getApplicationContext(), 3);
            recyclerView.setLayoutManager(mLayoutManager);

            recyclerView.setItemAnimator(new DefaultItemAnimator());

            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));
            // Starts loading an ad now, so backpress may find one ready.
            requestNewInterstitial();
            movieList = new ArrayList<>();
            favoriteDbHelper = new FavoriteDbHelper(activity);
            AsyncTask<Void, Void, Void> favoritesQuery = getAllFavorite();
            // Exists queries through this handle; onDestroy closes it.
            mDb = new FavoriteDbHelper(activity).getWritableDatabase();
            // Waits for the background query started by getAllFavorite to fill movieList before
            // the favorites branch below indexes into it with position.
            try {
                favoritesQuery.get();
            } catch (Exception e) {

            }
            // Pagename comes from the page extra. If it is null, equals throws, and the outer
            // catch shows the exception as a toast.
            if (Pagename.equals("favorites")) {
                favAdapter = new GalleryAdapter(getApplicationContext(), movieList);
                recyclerView.setAdapter(favAdapter);
                getSupportActionBar().setTitle(Html.fromHtml("<font color=\"#FFFFFF\">Favorites</font>"));
                // movieList must have more than position entries, otherwise get throws and setup
                // ends in the toast. Example: posterPath "a.jpg" gives Picture as mainurl +
                // "a.jpg".
                Picture = mainurl + movieList.get(position).getPosterPath();
                // check keeps everything after the first mainurl.length() characters of Picture.
                // That suffix is the value stored as posterpath and matched by Exists. A shorter
                // Picture throws here, and the outer catch turns the exception into a toast.
                check = Picture.substring(mainurl.length());
            } else {
                slideAdapter = new SlideAdapter(getApplicationContext(), images);
                recyclerView.setAdapter(slideAdapter);
                url = getIntent().getExtras().getString("urllink");
                // Both branches give id + 1. For example, id 0 gives file 1 and id 4 gives file 5,
                // which matches the 1-based names that fetchImages builds.
                if (position == 0) {
                    position = 1;
                } else {
                    position = position + 1;
                }
                 positionpic = position;
                // Example: urllink U, position 5 and ext "jpg" give U + "5.jpg".
                Picture = url + position + "." + ext;
                check = Picture.substring(mainurl.length());

                String titleText = getIntent().getExtras().getString("title");
                // The title is HTML-encoded so characters such as < show as text inside the white
                // font tag. A missing title shows the word null.
                getSupportActionBar().setTitle(Html.fromHtml("<font color=\"#FFFFFF\">" + (titleText == null ? "null" : TextUtils.htmlEncode(titleText)) + "</font>"));
                // Only the response's arrival matters: fetchImages logs the JSON and builds
                // thumbnails from url, count and ext alone.
                fetchImages("http://www.dpapp.example/json/newdp/dreamzone/dpstatus/Dpcategory.json", url, getIntent().getExtras().getInt("count"), getIntent().getExtras().getString("ext"));
            }
            progress = findViewById(R.id.progress);
            // Stays visible until one of the Glide listener methods hides it, on success or on
            // failure.
            progress.setVisibility(View.VISIBLE);
            MaterialFavoriteButton materialFavoriteButton = findViewById(R.id.favorite_button);
            // Both listener methods return false, so Glide still sets the drawable, or handles the
            // failure, as it normally would.
            Glide.with(this).load(Picture).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    progress.setVisibility(View.GONE);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    progress.setVisibility(View.GONE);
                    return false;
                }
            }).into(img);
            RecyclerView.LayoutManager horizontalLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(horizontalLayoutManager);
            // The touch listener reports the adapter position of the tapped thumbnail.
            recyclerView.addOnItemTouchListener(new GalleryAdapter.RecyclerTouchListener(getApplicationContext(), recyclerView, new GalleryAdapter.ClickListener() {
                @Override
                public void onClick(View view, int tappedPosition) {

                    if (Pagename.equals("favorites")) {
                        // Updating position here makes a later download in favorites mode fetch
                        // the tapped favorite.
                        Picture = mainurl + movieList.get(tappedPosition).getPosterPath();
                        position = tappedPosition;
                        progress.setVisibility(View.VISIBLE);

                    } else {
                        int fileNumber =0;
                        // Same +1 mapping as onCreate: tapped index 2 loads file 3, and
                        // positionpic follows so downloads match the shown image.
                        if (tappedPosition == 0) {
                            fileNumber = 1;
                        } else{
                            fileNumber = tappedPosition + 1;
                        }
                        positionpic = fileNumber;
                        Picture = url + fileNumber + "." + ext;
                        progress.setVisibility(View.VISIBLE);
                    }
                    Glide.with(Slideactivity.this).load(Picture).listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            progress.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            progress.setVisibility(View.GONE);
                            return false;
                        }
                    }).into(img);
                    // check is recomputed on every tap, so the button state and later add or
                    // remove act on the new image.
                    check = Picture.substring(mainurl.length());
                    if (Exists(check)) {
                        materialFavoriteButton.setFavorite(true);
                        fav = true;

                    } else {
                        materialFavoriteButton.setFavorite(false);
                        fav = false;
                    }
                }

                @Override
                public void onLongClick(View view, int position) {
                }
            }));
            materialFavoriteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // fav selects the action, so the button flips between remove and add on each
                    // tap.
                    if (fav) {
                        materialFavoriteButton.setFavorite(false);
                        favoriteDbHelper = new FavoriteDbHelper(activity);
                        // refreshes realid for the current picture
                        Exists(check);
                        // Removes the row whose _id the Exists call just before stored in realid.
                        favoriteDbHelper.deleteFavorite(realid);
                        fav = false;
                        Toast.makeText(getBaseContext(), "Removed from Favorite", Toast.LENGTH_SHORT).show();
                    } else {
                        materialFavoriteButton.setFavorite(true);
                        // saveFavorite builds its key from Picture and inserts only when no row
                        // has that key.
                        saveFavorite();
                        fav = true;
                        Toast.makeText(getBaseContext(), "Added to Favorite", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // Sets the starting button state for the image shown first.
            if (Exists(check)) {
                materialFavoriteButton.setFavorite(true);
                fav = true;

            } else {
                materialFavoriteButton.setFavorite(false);
                fav = false;
            }

        }
        catch (Exception ex){
            // Any failure during setup, such as missing extras, a short Picture or too few
            // favorites, becomes a toast. The activity stays open with whatever was set up before
            // the failure.
            Toast.makeText(getBaseContext(),ex.toString(),Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The url parameter hides the field of that name: it is the JSON request address. Thumbnails
     * come from imageurl, count and ext.
     */
    private void fetchImages(String url,  final String imageurl, final int count, final String ext) {
        JsonArrayRequest req = new JsonArrayRequest(url,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        Log.d(TAG, response.toString());
                        images.clear();
                        // Example: imageurl U, count 3 and ext "png" give U1.png, U2.png and
                        // U3.png. A count of 0 leaves the strip empty.
                        for (int i = 1; i <= count; i++) {
                            try {
                                String link = imageurl+i+"."+ext;
                                Image image = new Image();
                                image.setSmall(link);
                                images.add(image);
                            } catch (Exception e) {
                                Log.e(TAG, "Json parsing error: " + e.getMessage());
                            }

                        }
                        // Volley delivers responses on the main thread, so the adapter can be told
                        // about the change here.
                        slideAdapter.notifyDataSetChanged();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On error the strip stays empty; nothing is shown to the user.
                Log.e(TAG, "Error: " + error.getMessage());

            }
        });
        AppController.getInstance().addToRequestQueue(req);
    }

    /**
     * Returns the started task so onCreate can block on get until movieList holds every stored
     * favorite.
     */
    private AsyncTask<Void, Void, Void> getAllFavorite() {
        return new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                // Clearing first keeps entries from an earlier query from being counted twice.
                movieList.clear();
                movieList.addAll(favoriteDbHelper.getAllFavorite());
                return null;
            }
        }.execute();
    }

    /**
     * Returns true when a favorites row has the given posterPath. The query is limited to one row,
     * so the count is 0 or 1. As a side effect, a match sets realid to that row's _id,
     * and realid keeps its old value when nothing matches. This uses mDb, so it works only after
     * onCreate has opened the database.
     */
    public  boolean Exists(String posterPath) {
        boolean found= false;
        String[] projection = {
                "_id",
                "posterpath"
        };

        String selection = "posterpath =?";
        String[] selectionArgs = {posterPath};
        Cursor cursor = mDb.query("favorites", projection, selection, selectionArgs, null, null, null, "1");
        if (cursor.getCount() > 0) {
            found = true;
        }
        if (cursor.moveToFirst()){
            realid =cursor.getInt(cursor.getColumnIndex("_id"));
        }
        cursor.close();
        return found;

    }

    /**
     * The local check hides the field and is recomputed from Picture. Only the suffix after
     * mainurl is stored as posterPath.
     */
    public void saveFavorite()  {
        favoriteDbHelper = new FavoriteDbHelper(activity);
        favorite = new Movie();
        String check = Picture.substring(mainurl.length());
        favorite.setPosterPath(check);
        // The Exists test keeps one row per path, so repeated adds of the same image insert
        // nothing.
        if(!Exists(check))
            favoriteDbHelper.addFavorite(favorite);

    }
    /**
     * Shares the favorites view: the pager's drawing cache is captured as a bitmap and saved as a
     * full-quality JPEG, then sent through a share chooser.
     */
    public void sharefav(){
        clearanim();
        button2.startAnimation(animZoomIn);
        View pager = findViewById(R.id.pager);
        pager.setDrawingCacheEnabled(true);
        Bitmap bitmap=pager.getDrawingCache();
        File root = Environment.getExternalStorageDirectory();
        // The file name is fixed, so each share overwrites the previous image.jpg.
        File cachePath = new File(root.getAbsolutePath() + "/DCIM/Camera/image.jpg");
        try {
            cachePath.getParentFile().mkdirs();
            cachePath.createNewFile();
            FileOutputStream ostream = new FileOutputStream(cachePath);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, ostream);
            ostream.close();
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure the method returns before the share intent, with no message to the
            // user.
            return;
        }
        pager.setDrawingCacheEnabled(false);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        // The authority must match a FileProvider declared for the app, and the file must lie in a
        // path that provider covers; otherwise getUriForFile throws IllegalArgumentException.
        shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "dreamzone.com.dpstatus.provider", cachePath));
        startActivity(Intent.createChooser(shareIntent, "Share via"));
    }
    public void ButtonOnShare(View view) {
        clearanim();
        button2.startAnimation(animZoomIn);
        if (isReadStorageAllowed()) {

            // Reads the page extra again rather than Pagename; both come from the same intent
            // value.
            if(getIntent().getExtras().getString("page").equals("favorites")){
                sharefav();
            }
           else {
                // doInBackground is called directly, not through execute, so the download runs
                // synchronously on this thread and pictureFile1 is fully written before the share
                // intent is built. Calling it directly also lets the single downloadTask instance
                // be reused, which execute would not allow.
                pictureFile1 = file;
                downloadTask.doInBackground();
                // DownloadSelctedIMG deletes pictureFile1 when the download fails, so a missing
                // file marks a failed attempt.
                if (!pictureFile1.exists()) {
                    Toast.makeText(this, "Download failed", Toast.LENGTH_LONG).show();
                    return;
                }
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "dreamzone.com.dpstatus.provider", pictureFile1));
                startActivity(Intent.createChooser(shareIntent, "Share via"));
            }
        }

        else {
            requestStoragePermission();
        }
    }
    /**
     * Opens the wider listing. Favorites go back to TopActivity; an online set reopens
     * Mainstickeractivity with the same link, extension, count and title.
     */
    public void ButtonOnMore(View view) {
        clearanim();
        button3.startAnimation(animZoomIn);
        Intent intent;
        if (Pagename.equals("favorites")) {
            intent = new Intent(this, TopActivity.class);
            intent.putExtra("Page","favorites");
        } else {
            intent = new Intent(this, Mainstickeractivity.class);
            intent.putExtra("urllink", url);
            intent.putExtra("ext", ext);
            intent.putExtra("count", count);
            intent.putExtra("title",title);
            intent.putExtra("category", "online");
        }
        startActivity(intent);
    }
    /**
     * Checks WRITE_EXTERNAL_STORAGE, the same permission that requestStoragePermission asks for.
     */
    private boolean isReadStorageAllowed() {
        //Getting the permission status
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        //If permission is granted returning true
        if (result == PackageManager.PERMISSION_GRANTED)
            return true;

        //If permission is not granted returning false
        return false;
    }
    /**
     * Sends back navigation through backpress instead of the default finish, so the interstitial
     * can show first.
     */
    @Override
    public void onBackPressed() {
        backpress();
    }

    @Override
    protected void onDestroy() {
        // Closes the database that onCreate opened; Exists cannot run after this.
        mDb.close();
        super.onDestroy();
    }
    //Requesting permission
    private void requestStoragePermission() {
        // Request code 23 is what onRequestPermissionsResult matches.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            //If the user has denied the permission previously your code will come to this block
        }

        //And finally ask for the permission
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_PERMISSION_CODE);
    }

    /**
     * A grant does not retry the action; the toast asks the user to tap the button again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        //Checking the request code of our request
        if (requestCode == STORAGE_PERMISSION_CODE) {

            //If permission is granted
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //Displaying a toast
                Toast.makeText(this, "Permission granted!! Click on Download or Share", Toast.LENGTH_LONG).show();
            } else {
                //Displaying another toast if permission is not granted
                ActivityCompat.finishAffinity(this);
                // finishAffinity has already closed this activity and those below it in the same
                // task, so the app closes when the permission is denied.
                Toast.makeText(this, "Oops you just denied the permission", Toast.LENGTH_LONG).show();
            }
        }
    }
    /**
     * Clears all three buttons so that only the one just tapped plays the zoom animation.
     */
    public void clearanim(){
        button1.clearAnimation();
        button2.clearAnimation();
        button3.clearAnimation();

    }
    public void ButtonOnDownload(View view) {

        clearanim();
        button1.startAnimation(animZoomIn);
        // Without the permission the download is skipped; the user taps again after granting it.
        if (isReadStorageAllowed()) {
            downloadall();
        } else {
            requestStoragePermission();
        }
    }

    public void downloadall()  {
        // Folder named after the app_name string at the external storage root. mkdir creates only
        // this last level.
        File mediaStorageDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + this.getResources().getString(R.string.app_name));
        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdir();
        }
        // A new timestamped name with the current ext on each call keeps earlier downloads from
        // being overwritten.
        pictureFile1 = new File(mediaStorageDir, "img" + System.currentTimeMillis() + "." + ext);
        // Runs synchronously on this thread, so the checks below see the finished file.
        downloadTask.doInBackground();
        if (!pictureFile1.exists()) {
            Toast.makeText(this, "Download failed", Toast.LENGTH_LONG).show();
            return;
        }
        // The media scanner broadcast makes the new file appear in gallery apps.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(pictureFile1);
        mediaScanIntent.setData(contentUri);
        this.sendBroadcast(mediaScanIntent);
        Toast.makeText(this, "Downloaded to gallery", Toast.LENGTH_LONG).show();

    }

    /**
     * Used only through direct calls to doInBackground, which write the image at the chosen URL
     * into whatever file pictureFile1 names at the time.
     */
    public class DownloadSelctedIMG extends AsyncTask<String, String, Void> {
        String ImgPath = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected Void doInBackground(String... params) {
            String url="";
            if (!Pagename.equals("favorites")){
                // Maps an unset file number to the first file, as onCreate does.
                if (positionpic==0){
                    positionpic =1;
                }
                // Example: positionpic 3 and ext "jpg" give urllink + "3.jpg".
                url = getIntent().getExtras().getString("urllink") + (positionpic) + "." + ext;
            } else {
                // In favorites the URL comes from the entry at position, the index passed in the
                // intent or the thumbnail tapped later.
                url = mainurl + movieList.get(position).getPosterPath();
            }

            // allows the download to run on the calling (main) thread
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            try {
                URL downloadUrl = new URL(url);
                // openStream opens its own connection for the read below.
                downloadUrl.openConnection().connect();
                BufferedInputStream bis = new BufferedInputStream(downloadUrl.openStream());
                ByteArrayOutputStream baf = new ByteArrayOutputStream();
                int current = 0;
                // The whole image is read into memory before the file is opened, so a read failure
                // creates no new file from this call.
                while ((current = bis.read()) != -1) {
                    baf.write(current);
                }
                // The target file is written only after every byte has been read.
                FileOutputStream fos = new FileOutputStream(pictureFile1);
                fos.write(baf.toByteArray());
                fos.close();
                baf.flush();
                baf.close();
                bis.close();
            } catch (MalformedURLException e) {
                e.printStackTrace();
                // The delete removes any partial or older file at this path, so callers can detect
                // failure with exists().
                pictureFile1.delete();
            } catch (IOException e) {
                e.printStackTrace();
                pictureFile1.delete();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }

    /**
     * Loads the next interstitial into mInterstitialAd; isLoaded stays false until loading
     * completes.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * With an ad loaded, navigation waits for onAdClosed; otherwise it happens at once. Both
     * routes pass Pagename on as the Page extra.
     */
    private void backpress() {
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
                // A oneonline page returns to Mainstickeractivity with category dp; every other
                // page returns to TopActivity.
                if (Pagename.equals("oneonline")) {
                    Intent intent = new Intent(Slideactivity.this, Mainstickeractivity.class).putExtra("category","dp");
                    intent.putExtra("Page",Pagename);
                    startActivity(intent);
                    finish();

                } else {
                    Intent intent = new Intent(Slideactivity.this, TopActivity.class);
                    intent.putExtra("Page",Pagename);
                    startActivity(intent);
                    finish();

                }

            }
        });
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            Intent intent;

            if (Pagename.equals("oneonline")) {
                 intent = new Intent(this, Mainstickeractivity.class).putExtra("category","dp");
            }
            else{
                 intent = new Intent(this, TopActivity.class);

            }
            intent.putExtra("Page",Pagename);
            startActivity(intent);
            finish();

        }
        // Starts another ad request whichever route was taken.
        requestNewInterstitial();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection

        switch (item.getItemId()) {

            // The rate intent is started through a chooser.
            case R.id.action_rate:
                Intent rateIntent = new Intent(Intent.ACTION_VIEW);
                rateIntent.setData(Uri.parse("market://details?id=dreamzone.com.dpstatus"));
                startActivity(Intent.createChooser(rateIntent, "Select"));
                return true;
            // Shares a plain-text recommendation with a store link through a chooser.
            case R.id.action_name:
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                String shareBody = "\nLet me recommend you this application\n\n";
                shareBody = shareBody+"https://play.google.com/store/apps/details?id=dreamzone.com.dpstatus&hl=en";
                sendIntent.putExtra(Intent.EXTRA_SUBJECT,
                        "My application name");
                sendIntent.putExtra(Intent.EXTRA_TEXT,shareBody);
                startActivity(Intent.createChooser(sendIntent,"choose one"));
                return  true;

            // The toolbar home button takes the same ad-then-navigate route as the back key.
            case android.R.id.home:
                backpress();
                return true;


            default:
                return super.onOptionsItemSelected(item);
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);

        // Returning true makes the inflated menu show.
        return true;
    }
}
