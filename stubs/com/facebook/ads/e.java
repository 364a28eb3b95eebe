// Stand-in for Facebook's banner sizes: there is no ad server here.
package com.facebook.ads;

public class e {
    /** The 50 dp high banner. */
    public static final e c = new e();
}
