/*
 * Opens each screen under Robolectric and checks what the user can do there: the fonts in place at
 * start, the two banners per screen, the intents the splash and main buttons start, the exit
 * dialog and the theme picker's marks and saved choice. Started activities are read back one at a
 * time from the application's queue, and handlers are registered by hand so a test decides whether
 * an external intent resolves.
 */
package com.quarevan.english_keyboard.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;
import com.quarevan.english_keyboard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowInputMethodManager;
import org.robolectric.shadows.ShadowTypeface;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ScreensTest.RecordingInputMethodManager.class)
public class ScreensTest {
    /** Records that the system's input method picker was asked for. */
    @Implements(InputMethodManager.class)
    public static class RecordingInputMethodManager extends ShadowInputMethodManager {
        /**
         * Static and never reset by the shadow, so a test clears it before the click it checks.
         */
        static boolean pickerShown;

        @Implementation
        protected void showInputMethodPicker() {
            pickerShown = true;
        }
    }

    /**
     * PLAIN, SELECTED and THEME_BUTTONS run in parallel by theme number 0 to 9: button i should
     * show PLAIN[i], or SELECTED[i] when it is the chosen one.
     */
    private static final int[] PLAIN = {R.drawable.light_theme, R.drawable.green_theme,
            R.drawable.default_theme, R.drawable.white_theme, R.drawable.purple_theme,
            R.drawable.blue_theme, R.drawable.grey_theme, R.drawable.orange_theme,
            R.drawable.black_theme, R.drawable.snow_theme};
    private static final int[] SELECTED = {R.drawable.selected_light_theme,
            R.drawable.selected_green_theme, R.drawable.selected_default_theme,
            R.drawable.selected_white_theme, R.drawable.selected_purple_theme,
            R.drawable.selected_blue_theme, R.drawable.selected_grey_theme,
            R.drawable.selected_orange_theme, R.drawable.selected_black_theme,
            R.drawable.selected_snow_theme};
    private static final int[] THEME_BUTTONS = {R.id.theme0_button, R.id.theme1_button,
            R.id.theme2_button, R.id.theme3_button, R.id.theme4_button, R.id.theme5_button,
            R.id.theme6_button, R.id.theme7_button, R.id.theme8_button, R.id.theme9_button};

    @Test
    public void appStartPutsTheBundledFontInPlaceOfDefaultAndMonospace() {
        // The test does nothing itself: Robolectric creates the application before the test body,
        // so both typefaces must already be replaced, and the expected family name is the asset
        // path.
        for (Typeface typeface : new Typeface[] {Typeface.DEFAULT, Typeface.MONOSPACE}) {
            ShadowTypeface shadow = Shadow.extract(typeface);
            assertEquals("fonts/Nastaleeq.ttf", shadow.getFontDescription().getFamilyName());
        }
    }

    private static void assertBanners(Activity activity) {
        // Each screen must carry both banners: Google's found by id and Facebook's as the
        // container's first child.
        assertTrue(activity.findViewById(R.id.adView) instanceof AdView);
        LinearLayout bannerContainer = activity.findViewById(R.id.banner_container);
        assertTrue(bannerContainer.getChildAt(0) instanceof com.facebook.ads.AdView);
    }

    private static Intent nextStarted() {
        // Takes the oldest started intent off the application's queue, or null when none is left,
        // so each start is seen once.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void splashStartOpensMainAndFinishes() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        assertBanners(splash);
        ImageView start = splash.findViewById(R.id.start);
        // The start image must have a drawable and be shown, not merely exist.
        assertTrue(start.getDrawable() != null && start.isShown());
        start.performClick();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    private static void addHandler(Intent intent) {
        ResolveInfo handler = new ResolveInfo();
        // This resolve info makes the package manager report an activity for intents matching the
        // given one, so code that checks resolution before starting goes ahead.
        handler.activityInfo = new android.content.pm.ActivityInfo();
        handler.activityInfo.packageName = "handler";
        handler.activityInfo.name = "Handler";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, handler);
    }

    @Test
    public void splashWebsiteOpensOnlyWhenSomeAppHandlesIt() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        ImageView website = splash.findViewById(R.id.website);
        assertTrue(website.getDrawable() != null && website.isShown());
        // With no handler yet, the click must start nothing.
        website.performClick();
        assertNull(nextStarted());

        // The registered intent must match the one the splash builds, action and URI alike, for
        // the second click to resolve.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://keyboard-app.example/home"));
        addHandler(view);
        website.performClick();
        Intent opened = nextStarted();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(view.getData(), opened.getData());
    }

    @Test
    public void mainButtonsOpenTheirScreens() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        assertBanners(main);

        main.findViewById(R.id.keyboard_settings_button).performClick();
        Intent settings = nextStarted();
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, settings.getAction());
        assertTrue((settings.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        RecordingInputMethodManager.pickerShown = false;
        main.findViewById(R.id.input_method_picker_button).performClick();
        assertTrue(RecordingInputMethodManager.pickerShown);

        main.findViewById(R.id.theme_button).performClick();
        assertEquals(new ComponentName(main, ThemeSelectionActivity.class), nextStarted().getComponent());
        main.findViewById(R.id.how_to_use_button).performClick();
        assertEquals(new ComponentName(main, HowToUseActivity.class), nextStarted().getComponent());

        // With no store app, Rate us opens nothing and does not crash.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // checkActivities(true) makes starting an unresolved intent throw, so this click passing
        // shows the button checks or catches before starting.
        main.findViewById(R.id.rate_us_button).performClick();
        assertNull(nextStarted());
        // Once a handler exists for the store URI, the same button opens it.
        Intent rate = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.quarevan.english_keyboard"));
        addHandler(rate);
        main.findViewById(R.id.rate_us_button).performClick();
        assertEquals(rate.getData(), nextStarted().getData());
    }

    @Test
    public void backAsksBeforeExiting() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Back shows a dialog instead of finishing: the negative button only closes it, the
        // positive one finishes the activity; idling lets the dialog's posted work run.
        main.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());

        main.onBackPressed();
        dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void tappedThemeIsMarkedAndSaved() {
        ThemeSelectionActivity picker = Robolectric.setupActivity(ThemeSelectionActivity.class);
        assertBanners(picker);
        for (int tapped = 0; tapped < 10; tapped++) {
            // All buttons are checked after each tap, so the previous choice must lose its
            // selected mark when a new one is tapped.
            picker.findViewById(THEME_BUTTONS[tapped]).performClick();
            for (int i = 0; i < 10; i++) {
                int expected = i == tapped ? SELECTED[i] : PLAIN[i];
                assertEquals("theme " + i + " after tapping " + tapped, expected,
                        shadowOf(picker.findViewById(THEME_BUTTONS[i]).getBackground()).getCreatedFromResId());
            }
            // The saved value is the tapped index itself; -1 as default tells a missing key apart
            // from theme 0.
            assertEquals(tapped, PreferenceManager.getDefaultSharedPreferences(picker).getInt("selectedTheme", -1));
        }
    }

    @Test
    public void howToUseOpensWithItsBanners() {
        assertBanners(Robolectric.setupActivity(HowToUseActivity.class));
    }
}
