/*
 * Hub screen reached from the splash. It hides the action bar, loads an AdMob banner, an AdMob
 * interstitial and a Facebook banner, then wires five image buttons. Two buttons open system
 * keyboard screens, two open this app's theme and how-to-use screens, and one opens the store
 * listing. The interstitial loaded in onCreate is shared by the back handler and the theme and
 * how-to-use buttons, and each shows it only when it reports loaded.
 */
package com.quarevan.english_keyboard.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quarevan.english_keyboard.R;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class MainActivity extends AppCompatActivity {

    /**
     * Created and loaded in onCreate before any listener is set, so the back handler and the
     * button listeners call isLoaded on it without a null check.
     */
    private InterstitialAd interstitialAd;
    ImageView keyboardSettingsButton,inputMethodPickerButton, themeButton, howToUseButton, rateButton;

    private void loadBannerAd() {
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    /**
     * loadAd runs asynchronously, so isLoaded stays false until the request finishes; a tap right
     * after the screen opens simply skips the ad.
     */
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
    public void onBackPressed() {
        // Back does not close the screen directly: super.onBackPressed is not called, so the
        // activity finishes only from the dialog's Yes button, and No, with a null listener, just
        // dismisses the dialog.
        new AlertDialog.Builder(this)
                .setTitle("Custom Keyboard")
                .setMessage("Do you want to exit.")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setNegativeButton("No", null)
                .show();
        // The dialog's show returns at once, so a loaded interstitial opens on top of the exit
        // dialog.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();

        //Loading AdMob Ad
        loadBannerAd();
        loadInterstitialAd();

        //Loading Facebook Ad
        loadFacebookBannerAd();

        // These ids must exist in activity_main as ImageViews; a missing id leaves the field null
        // and the setOnClickListener call below throws.
        keyboardSettingsButton = findViewById(R.id.keyboard_settings_button);
        inputMethodPickerButton = findViewById(R.id.input_method_picker_button);
        themeButton = findViewById(R.id.theme_button);
        howToUseButton = findViewById(R.id.how_to_use_button);
        rateButton = findViewById(R.id.rate_us_button);

        rateButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The market scheme needs an app that can handle it, so it opens only when one
                // does, as the website button in SplashActivity.
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + getPackageName()));
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                }
            }
        });

        keyboardSettingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the system list of input methods, where keyboards are enabled;
                // FLAG_ACTIVITY_NEW_TASK starts it in its own task rather than on top of this one.
                Intent intent = new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MainActivity.this.startActivity(intent);
            }
        });

        inputMethodPickerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The system service lookup can return null, so the picker, which lets the user
                // switch the active keyboard, is shown only when a manager was found.
                InputMethodManager inputMethodManager = (InputMethodManager) getApplicationContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.showInputMethodPicker();
                }
            }
        });

        themeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The theme screen is started first and a loaded interstitial is then shown over
                // it; the how-to-use button below uses the same order.
                Intent intent = new Intent(MainActivity.this, ThemeSelectionActivity.class);
                startActivity(intent);
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }
        });

        howToUseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, HowToUseActivity.class);
                startActivity(intent);
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }
        });
    }
}
