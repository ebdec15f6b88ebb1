/*
 * Plain stand-in for Facebook's app events logger (analytics service): it logs nothing.
 */
package com.facebook.appevents;

import android.app.Application;

public class AppEventsLogger {
  /**
   * Empty, unlike Facebook's, which logs an app activation event.
   */
  public static void activateApp(Application application) {
  }
}
