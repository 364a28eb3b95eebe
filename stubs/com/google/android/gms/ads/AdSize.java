// Stand-in for Google's ad sizes: there is no ad server here.
package com.google.android.gms.ads;

public class AdSize {
    /** The smart banner size. */
    public static final AdSize SMART_BANNER = new AdSize();
}
