// Stand-in for Google's ad request and its builder: there is no ad server here.
package com.google.android.gms.ads;

public class c_2 {
    public static class a_2 {
        /** Builds the request. */
        public c_2 a() {
            return new c_2();
        }
    }
}
