/*
 * At process start, starts Crashlytics crash reporting through Fabric, then passes one Nastaleeq
 * font asset to FontsOverride for both the DEFAULT and MONOSPACE typefaces.
 */
package com.quarevan.english_keyboard.ui;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

public final class Application extends android.app.Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Fabric.with(this, new Crashlytics());
        FontsOverride.setDefaultFont(this, "DEFAULT", "fonts/Nastaleeq.ttf");
        FontsOverride.setDefaultFont(this, "MONOSPACE", "fonts/Nastaleeq.ttf");
    }
}
