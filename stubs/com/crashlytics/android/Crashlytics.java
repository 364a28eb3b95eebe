// Stand-in for the crash-reporting kit: there is no crash-reporting server here.
package com.crashlytics.android;

public class Crashlytics {
}
