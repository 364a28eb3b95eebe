/*
 * Shows the how-to-use screen with its action bar hidden and two banners: an AdMob banner declared
 * in the layout and a Facebook banner built in code. The layout must be set before either ad
 * loads, since both helpers look up views in it.
 */
package com.quarevan.english_keyboard.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.LinearLayout;

import com.quarevan.english_keyboard.R;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;

public class HowToUseActivity extends AppCompatActivity {

    private void loadBannerAd() {
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    private void loadFacebookBannerAd() {
        com.facebook.ads.AdView adView;
        adView = new com.facebook.ads.AdView(this, "YOUR_PLACEMENT_ID",
                com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        // The Facebook banner appears only once it is added to the banner_container LinearLayout;
        // a layout without that id leaves the lookup null and addView throws.
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_how_to_use);
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();

        //Loading AdMob Ad
        loadBannerAd();
        //Loading Facebook Ad
        loadFacebookBannerAd();
    }
}
