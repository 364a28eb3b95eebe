// Stand-in for Facebook's banner sizes: there is no ad server here.
package com.facebook.ads;

public class AdSize {
    /** The 50 dp high banner. */
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();
}
