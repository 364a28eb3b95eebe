/*
 * Launch screen. It starts Crashlytics, initializes Mobile Ads with the app id, hides the action
 * bar, then loads an AdMob banner, an AdMob interstitial and a Facebook banner. The start button
 * moves on to MainActivity and closes this screen, and the website button opens a web page in
 * whatever app handles it.
 */
package com.quarevan.english_keyboard.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quarevan.english_keyboard.R;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

public class SplashActivity extends AppCompatActivity {

    private InterstitialAd interstitialAd;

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
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_splash);
        // Initialization runs before the three ad helpers below, so the SDK has its app id before
        // the first banner and interstitial requests are built.
        MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();

        //Loading AdMob Ad
        loadBannerAd();
        loadInterstitialAd();

        //Loading Facebook Ad
        loadFacebookBannerAd();

        ImageView startButton = findViewById(R.id.start);
        ImageView websiteButton = findViewById(R.id.website);

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish removes the splash from the back stack, so choosing Yes in MainActivity's
                // exit dialog leaves the app rather than returning here; the interstitial is then
                // shown over the new screen if it has loaded.
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }
        });

        websiteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://keyboard-app.example/home"));
                // resolveActivity returns null when no installed app can view the URI, and
                // skipping startActivity in that case avoids an ActivityNotFoundException.
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);

                }
            }
        });
    }
}
