/*
 * Plain stand-in for the Crashlytics crash reporting kit, which no registry serves: handed to the
 * Fabric stand-in, it reports nothing.
 */
package com.crashlytics.android;

/**
 * Unlike the real kit, this extends no Fabric Kit and has no methods.
 */
public class Crashlytics {
}
