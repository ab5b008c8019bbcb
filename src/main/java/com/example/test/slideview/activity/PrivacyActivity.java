/*
 * Displays a fixed privacy policy by filling eleven text views in activity_privacy with hard-coded
 * paragraphs, and offers the same share and rate menu as the other screens. The back key and the
 * toolbar home button both go through backpress, which closes this screen and opens TopActivity
 * with a "Page" extra of "none". Nothing is fetched or stored, and everything shown comes from the
 * strings set in onCreate.
 */
package com.example.test.slideview.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.TextView;

import emoicons.com.slides.R;

/**
 * Holds no fields, because the text is set once in onCreate and every view reference stays local
 * to that method.
 */
public class PrivacyActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so it applies to the layout inflated below.
        this.setTheme(R.style.AppThemecompat);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        super.onCreate(savedInstanceState);

        // The layout must define all eleven ids looked up next; if one is missing, findViewById
        // returns null and the matching setText call throws.
        setContentView(R.layout.activity_privacy);
        TextView privacy2 = findViewById(R.id.privacy2);
        TextView privacy4 = findViewById(R.id.privacy4);
        TextView privacy6 = findViewById(R.id.privacy6);
        TextView privacy8 = findViewById(R.id.privacy8);
        TextView privacy10 = findViewById(R.id.privacy10);
        TextView privacy14 = findViewById(R.id.privacy14);
        TextView privacy16 = findViewById(R.id.privacy16);
        TextView privacy18 = findViewById(R.id.privacy18);
        TextView privacy20 = findViewById(R.id.privacy20);
        TextView privacy22 = findViewById(R.id.privacy22);
        TextView privacy24 = findViewById(R.id.privacy24);


        // Paragraphs are joined with "\n\n" so the view shows a blank line between statements.
        privacy2.setText("We are the sole owners of the information collected on this site. We only have access to/collect information that you voluntarily give us via direct contact from you. " +
                "We will not sell this information to anyone.Unless you ask us not to, we may contact you via email in the future to tell you about specials, new products or services, or changes to this privacy policy. The app is for daily and normal use by individuals, any commercial use of the app is strictly prohibited.\n" +
                "\n" +
                "Developer is not responsible for any kind of problems/loss faced to user. The app does not contain any viruses.\n" +
                "\n" +
                "There is No any code or script has been written that can harm your phone,or device your are using. The app does not make any call.\n" +
                "\n" +
                "Developer is not responsible at all for any kind of damage or anything loss.\n" +
                "\n" +
                "The app is for fun only, there is no intention to harm anyone any kindof physically and mentally.");

        // Each remaining view gets one paragraph. The text is written literally rather than read
        // from string resources, so changing the policy means editing this method.
        privacy4.setText("You may opt out of any future contacts from us at any time, contacting us on by email at support@contact.example By contacting us via support@contact.example you can also: see what data we have about you if any, change/correct any data we have about you, have us delete any data we have about you, express any concern you have about our use of your data.");
        privacy6.setText("We take every possible precaution to protect personal information from misuse, loss or unauthorized access, however, we cannot pledge that personal information will not be vulnerable to unauthorized access. Therefore, we have put various safeguards to secure customer’s personal information.");
        privacy8.setText("We may collect non-personal information, such as data that does not allow direct association with any specific individual. Non-personal data is collected, used, transferred, and disclosed for a number of purposes. These purposes include the use of cookies and other technologies that give us a better understanding of our users' needs. We use information collected from cookies to improve users' experience and the overall quality of our services.");
        privacy10.setText("No personal information will be collected when you are using this app. When you use our email support services, we collect your correspondence in order to build up a public knowledge base, which will be available to all users of the site. Your correspondence will most likely not be used verbatim, but paraphrased in an FAQ format. We use the information collected through this app product: (I) to communicate with you; (II) to process your requests and transactions; (III) to improve the app; (IV) to customize the services and/or products we provide to you; (V) to assist with our product and service development; (VI) to perform marketing analysis; and (VII) for other purposes related to our business");
        privacy14.setText("Our App Service does not store any other third part service passwords. Your account information is not disclosed to this app and you are free to cancel any of your social networking website connections with this app at any time.");
        privacy16.setText("We regularly review our own compliance with our Privacy Policy. If you submit a formal written complaint, we will contact you and try our best to resolve the issue.");
        privacy18.setText("Our Privacy Policy may change occasionally. We will not reduce your rights under this Privacy Policy without providing explicit, advance notice. We will post any privacy policy changes on this page and, in the event of significant changes, we will provide a more prominent notice (such as an email notification).");
        // The permission names appear only in the displayed text; this activity does not request
        // any permission itself.
        privacy20.setText("Camera for Android asks for permissions to use READ_PHONE_STATE and READ_EXTERNAL_STORAGE feature provided by mobile device is used to is to share picture with friends, picture are safe by bringing social account to send to friends. " +
                "Camera for Android asks for CAMERA permissions is for using the camera to take photoes and record videos. Camera for Android use the RECORD_AUDIO permissions is to record audio when recording videos.");
        privacy22.setText("If you have any questions regarding privacy while using the Apps, please contact us via email at support@contact.example");
        privacy24.setText("Our Privacy, Policy may change from time to time and all updates will be posted on this page.If you feel that we are not abiding by this privacy policy, you should contact us immediately via email : support@contact.example.");

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Share sends a plain-text recommendation through a chooser, rate opens the store listing
        // by its market URI, home goes through backpress, and any other item falls through to the
        // superclass.
        switch (menuItem.getItemId()) {
            case R.id.action_name:
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");

                String shareBody = "\nLet me recommend you this application\n\n";
                shareBody = shareBody + "https://play.google.com/store/apps/details?id=com.example.stickerapp&hl=en";
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "My application name");
                sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                // createChooser shows the system app picker every time instead of using a default
                // handler.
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

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the shared menu resource that provides the share and rate items, and returning
        // true lets the menu be shown.
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu, menu);
        return true;
    }

    /**
     * finish() only schedules this activity's removal, so the startActivity call after it still
     * runs. Here "Page" is always "none", whereas the grid screen passes its category.
     */
    private void backpress() {
        finish();
        Intent intent = new Intent(this, TopActivity.class);
        intent.putExtra("Page", "none");
        startActivity(intent);

    }

    @Override
    public void onBackPressed() {
        // The back key and the home button share one path, so both end on TopActivity.
        backpress();

    }
}
