package com.quarevan.english_keyboard.ui;

import a.a.a.a.c;

/**
 * Process-wide setup runs once here, before any activity; both font slots point at the same
 * bundled asset.
 */
public final class Application extends android.app.Application {
    @Override
    public void onCreate() {
        super.onCreate();
        c.a(this, new com.crashlytics.android.a_2());
        FontsOverride.setDefaultFont(this, "DEFAULT", "fonts/Nastaleeq.ttf");
        FontsOverride.setDefaultFont(this, "MONOSPACE", "fonts/Nastaleeq.ttf");
    }
}
