/*
 * Holds seven int constants in a nested class, assigned in a static initializer when that class
 * first loads, so callers read them at run time instead of inlining them.
 */
package com.google.android.gms.ads.c;

public final class AdsResources {

    public static final class ResourceIds {
        public static final int slot1;
        public static final int slot2;
        public static final int slot3;
        public static final int slot4;
        public static final int slot5;
        public static final int slot6;
        public static final int slot7;

        static {
            // The values are consecutive, each one greater than the one before.
            slot1 = 2131427372;
            slot2 = 2131427373;
            slot3 = 2131427374;
            slot4 = 2131427375;
            slot5 = 2131427376;
            slot6 = 2131427377;
            slot7 = 2131427378;
        }
    }
}
