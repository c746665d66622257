package com.crashlytics.android;

/**
 * Stand-in for the Crashlytics kit (not served); Fabric's stand-in takes it and starts nothing.
 */
public class Crashlytics {
}
