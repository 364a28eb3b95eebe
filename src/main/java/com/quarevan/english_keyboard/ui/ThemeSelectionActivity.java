/*
 * Lets the user pick one of ten keyboard themes by tapping image buttons, and keeps the choice in
 * two places: the public static selectedTheme and the default shared preferences under the key
 * "selectedTheme". onCreate sets the layout, loads an AdMob banner, an AdMob interstitial and a
 * Facebook banner, reads the saved index back, then attaches one listener per button. A listener
 * sets its index, repaints all ten buttons so only the tapped one shows a selected drawable, and
 * saves the index with apply. Most listeners then show the interstitial if it has loaded.
 */
package com.quarevan.english_keyboard.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quarevan.english_keyboard.R;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class ThemeSelectionActivity extends AppCompatActivity {
    /**
     * Static, so the value outlives this activity and other code in the process can read it as
     * ThemeSelectionActivity.selectedTheme without an instance. It holds an index from 0 to 9
     * matching the theme0 to theme9 buttons, and it is 0 until onCreate reads the saved value.
     */
    public static int selectedTheme;
    /**
     * The app's default shared preferences, set in onCreate; every theme listener writes the
     * chosen index here under "selectedTheme".
     */
    private SharedPreferences preferences;
    /**
     * Kept as a field, but each listener replaces it with a fresh editor before writing, so no
     * listener depends on the editor made in onCreate.
     */
    private SharedPreferences.Editor editor;
    /**
     * One interstitial per screen, built in onCreate and shared by the listeners that show it.
     */
    private InterstitialAd interstitialAd;

    /**
     * Relies on activity_theme_selection holding an AdView with id adView, so it must run after
     * setContentView.
     */
    private void loadBannerAd() {
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    private void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit));
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    private void loadFacebookBannerAd() {
        com.facebook.ads.AdView adView;
        adView = new com.facebook.ads.AdView(this, "YOUR_PLACEMENT_ID",
                com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_selection);
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();

        //Loading AdMob Ad
        loadBannerAd();
        // Loading starts here, before any tap, which gives the asynchronous request time to finish
        // before a listener checks isLoaded.
        loadInterstitialAd();

        //Loading Facebook Ad
        loadFacebookBannerAd();

        // At startup the in-memory value is read back from preferences, so a process restart
        // keeps the saved choice.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        editor = preferences.edit();
        // The in-memory value is the fallback, so a missing key keeps it. On a fresh process with
        // nothing saved, selectedTheme is 0 and getInt returns 0. If theme 7 was saved earlier,
        // getInt returns 7 even though the static field still reads 0.
        selectedTheme = preferences.getInt("selectedTheme", selectedTheme);

        // These views are locals captured by the anonymous listeners below, so they must stay
        // effectively final; each listener references all ten to repaint them.
        ImageView theme0Button = findViewById(R.id.theme0_button),
                theme1Button = findViewById(R.id.theme1_button),
                theme2Button = findViewById(R.id.theme2_button),
                theme3Button = findViewById(R.id.theme3_button),
                theme4Button = findViewById(R.id.theme4_button),
                theme5Button = findViewById(R.id.theme5_button),
                theme6Button = findViewById(R.id.theme6_button),
                theme7Button = findViewById(R.id.theme7_button),
                theme8Button = findViewById(R.id.theme8_button),
                theme9Button = findViewById(R.id.theme9_button);

        // Tapping theme0 paints it with selected_light_theme and resets the other nine to their
        // plain drawables, so after any tap exactly one button shows a selected_ drawable.
        theme0Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                theme0Button.setBackgroundResource(R.drawable.selected_light_theme);
                theme2Button.setBackgroundResource(R.drawable.default_theme);
                theme3Button.setBackgroundResource(R.drawable.white_theme);
                theme1Button.setBackgroundResource(R.drawable.green_theme);
                theme4Button.setBackgroundResource(R.drawable.purple_theme);
                theme5Button.setBackgroundResource(R.drawable.blue_theme);
                theme6Button.setBackgroundResource(R.drawable.grey_theme);
                theme7Button.setBackgroundResource(R.drawable.orange_theme);
                theme8Button.setBackgroundResource(R.drawable.black_theme);
                theme9Button.setBackgroundResource(R.drawable.snow_theme);
                // This listener sets the index after repainting, while the others set it first;
                // the order has no effect because nothing in between reads selectedTheme.
                selectedTheme = 0;
                // Writes index 0 under "selectedTheme". apply updates the in-memory preferences at
                // once and writes to disk in the background, so onCreate's getInt on the next
                // visit sees 0.
                editor = preferences.edit();
                editor.putInt("selectedTheme", selectedTheme);
                editor.apply();
                // isLoaded is false until the asynchronous load finishes, so an early tap saves
                // the theme but shows no ad; in every case the save has already happened before
                // the ad opens.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }
        });

        // Theme1 pairs with selected_green_theme. Like the other listeners, it resets theme0 to
        // light_theme, theme2 to default_theme and so on, then saves 1.
        theme1Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because the static index is set first, code that reads selectedTheme sees 1 as
                // soon as this tap runs, before the preference write reaches disk.
                selectedTheme = 1;
                theme1Button.setBackgroundResource(R.drawable.selected_green_theme);
                theme0Button.setBackgroundResource(R.drawable.light_theme);
                theme2Button.setBackgroundResource(R.drawable.default_theme);
                theme3Button.setBackgroundResource(R.drawable.white_theme);
                theme4Button.setBackgroundResource(R.drawable.purple_theme);
                theme5Button.setBackgroundResource(R.drawable.blue_theme);
                theme6Button.setBackgroundResource(R.drawable.grey_theme);
                theme7Button.setBackgroundResource(R.drawable.orange_theme);
                theme8Button.setBackgroundResource(R.drawable.black_theme);
                theme9Button.setBackgroundResource(R.drawable.snow_theme);
                editor = preferences.edit();
                editor.putInt("selectedTheme", selectedTheme);
                editor.apply();
            }
        });

        // Tapping theme2 stores 2 and swaps in selected_default_theme; if theme5 was selected
        // before, its selected_blue_theme is replaced by blue_theme in the same pass.
        theme2Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedTheme = 2;
                theme1Button.setBackgroundResource(R.drawable.green_theme);
                theme0Button.setBackgroundResource(R.drawable.light_theme);
                theme2Button.setBackgroundResource(R.drawable.selected_default_theme);
                theme3Button.setBackgroundResource(R.drawable.white_theme);
                theme4Button.setBackgroundResource(R.drawable.purple_theme);
                theme5Button.setBackgroundResource(R.drawable.blue_theme);
                theme6Button.setBackgroundResource(R.drawable.grey_theme);
                theme7Button.setBackgroundResource(R.drawable.orange_theme);
                theme8Button.setBackgroundResource(R.drawable.black_theme);
                theme9Button.setBackgroundResource(R.drawable.snow_theme);
                // Each listener builds a fresh editor from preferences instead of reusing one, so
                // each tap's putInt and apply form one self-contained write.
                editor = preferences.edit();
                editor.putInt("selectedTheme", selectedTheme);
                editor.apply();
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }
        });

        // Theme3 pairs with white_theme and selected_white_theme; after this tap preferences hold
        // 3, which onCreate reads back on the next visit.
        theme3Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedTheme = 3;
                theme1Button.setBackgroundResource(R.drawable.green_theme);
                theme0Button.setBackgroundResource(R.drawable.light_theme);
                theme2Button.setBackgroundResource(R.drawable.default_theme);
                theme3Button.setBackgroundResource(R.drawable.selected_white_theme);
                theme4Button.setBackgroundResource(R.drawable.purple_theme);
                theme5Button.setBackgroundResource(R.drawable.blue_theme);
                theme6Button.setBackgroundResource(R.drawable.grey_theme);
                theme7Button.setBackgroundResource(R.drawable.orange_theme);
                theme8Button.setBackgroundResource(R.drawable.black_theme);
                theme9Button.setBackgroundResource(R.drawable.snow_theme);
                editor = preferences.edit();
                editor.putInt("selectedTheme", selectedTheme);
                editor.apply();
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }
        });

        // Theme4 pairs with purple_theme; a tap repaints all ten buttons, stores 4, then shows the
        // interstitial if it has loaded.
        theme4Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedTheme = 4;
                theme1Button.setBackgroundResource(R.drawable.green_theme);
                theme0Button.setBackgroundResource(R.drawable.light_theme);
                theme2Button.setBackgroundResource(R.drawable.default_theme);
                theme3Button.setBackgroundResource(R.drawable.white_theme);
                theme4Button.setBackgroundResource(R.drawable.selected_purple_theme);
                theme5Button.setBackgroundResource(R.drawable.blue_theme);
                theme6Button.setBackgroundResource(R.drawable.grey_theme);
                theme7Button.setBackgroundResource(R.drawable.orange_theme);
                theme8Button.setBackgroundResource(R.drawable.black_theme);
                theme9Button.setBackgroundResource(R.drawable.snow_theme);
                editor = preferences.edit();
                editor.putInt("selectedTheme", selectedTheme);
                editor.apply();
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }
        });

        // Theme5 pairs with blue_theme; tapping it twice repeats the same repaint and writes 5
        // again, so the state stays unchanged.
        theme5Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedTheme = 5;
                theme1Button.setBackgroundResource(R.drawable.green_theme);
                theme0Button.setBackgroundResource(R.drawable.light_theme);
                theme2Button.setBackgroundResource(R.drawable.default_theme);
                theme3Button.setBackgroundResource(R.drawable.white_theme);
                theme4Button.setBackgroundResource(R.drawable.purple_theme);
                theme5Button.setBackgroundResource(R.drawable.selected_blue_theme);
                theme6Button.setBackgroundResource(R.drawable.grey_theme);
                theme7Button.setBackgroundResource(R.drawable.orange_theme);
                theme8Button.setBackgroundResource(R.drawable.black_theme);
                theme9Button.setBackgroundResource(R.drawable.snow_theme);
                editor = preferences.edit();
                editor.putInt("selectedTheme", selectedTheme);
                editor.apply();
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }
        });


        // Theme6 pairs with grey_theme and stores 6; in every listener the index written equals
        // the digit in the button id, and that match is what links a saved value back to its
        // button.
        theme6Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedTheme = 6;
                theme1Button.setBackgroundResource(R.drawable.green_theme);
                theme0Button.setBackgroundResource(R.drawable.light_theme);
                theme2Button.setBackgroundResource(R.drawable.default_theme);
                theme3Button.setBackgroundResource(R.drawable.white_theme);
                theme4Button.setBackgroundResource(R.drawable.purple_theme);
                theme5Button.setBackgroundResource(R.drawable.blue_theme);
                theme6Button.setBackgroundResource(R.drawable.selected_grey_theme);
                theme7Button.setBackgroundResource(R.drawable.orange_theme);
                theme8Button.setBackgroundResource(R.drawable.black_theme);
                theme9Button.setBackgroundResource(R.drawable.snow_theme);
                editor = preferences.edit();
                editor.putInt("selectedTheme", selectedTheme);
                editor.apply();
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }
        });

        // Theme7 pairs with orange_theme. As in every listener, the nine unselected buttons are
        // set explicitly instead of tracking the previous choice, so the repaint does not depend
        // on what was selected before.
        theme7Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedTheme = 7;
                theme1Button.setBackgroundResource(R.drawable.green_theme);
                theme0Button.setBackgroundResource(R.drawable.light_theme);
                theme2Button.setBackgroundResource(R.drawable.default_theme);
                theme3Button.setBackgroundResource(R.drawable.white_theme);
                theme4Button.setBackgroundResource(R.drawable.purple_theme);
                theme5Button.setBackgroundResource(R.drawable.blue_theme);
                theme6Button.setBackgroundResource(R.drawable.grey_theme);
                theme7Button.setBackgroundResource(R.drawable.selected_orange_theme);
                theme8Button.setBackgroundResource(R.drawable.black_theme);
                theme9Button.setBackgroundResource(R.drawable.snow_theme);
                editor = preferences.edit();
                editor.putInt("selectedTheme", selectedTheme);
                editor.apply();
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }
        });

        // Theme8 pairs with black_theme and stores 8.
        theme8Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedTheme = 8;
                theme1Button.setBackgroundResource(R.drawable.green_theme);
                theme0Button.setBackgroundResource(R.drawable.light_theme);
                theme2Button.setBackgroundResource(R.drawable.default_theme);
                theme3Button.setBackgroundResource(R.drawable.white_theme);
                theme4Button.setBackgroundResource(R.drawable.purple_theme);
                theme5Button.setBackgroundResource(R.drawable.blue_theme);
                theme6Button.setBackgroundResource(R.drawable.grey_theme);
                theme7Button.setBackgroundResource(R.drawable.orange_theme);
                theme8Button.setBackgroundResource(R.drawable.selected_black_theme);
                theme9Button.setBackgroundResource(R.drawable.snow_theme);
                editor = preferences.edit();
                editor.putInt("selectedTheme", selectedTheme);
                editor.apply();
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }
        });

        // Theme9, the highest index, pairs with snow_theme, so saved values range from 0 to 9.
        theme9Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedTheme = 9;
                theme1Button.setBackgroundResource(R.drawable.green_theme);
                theme0Button.setBackgroundResource(R.drawable.light_theme);
                theme2Button.setBackgroundResource(R.drawable.default_theme);
                theme3Button.setBackgroundResource(R.drawable.white_theme);
                theme4Button.setBackgroundResource(R.drawable.purple_theme);
                theme5Button.setBackgroundResource(R.drawable.blue_theme);
                theme6Button.setBackgroundResource(R.drawable.grey_theme);
                theme7Button.setBackgroundResource(R.drawable.orange_theme);
                theme8Button.setBackgroundResource(R.drawable.black_theme);
                theme9Button.setBackgroundResource(R.drawable.selected_snow_theme);
                editor = preferences.edit();
                editor.putInt("selectedTheme", selectedTheme);
                editor.apply();
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }
        });
    }
}
