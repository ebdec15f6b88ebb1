/*
 * Plain stand-in for Facebook's SDK (sign-in and analytics service), which would reach Facebook's
 * servers as the app starts: it does nothing.
 */
package com.facebook;

import android.content.Context;

public class FacebookSdk {
  /**
   * Empty, unlike Facebook's, which reads the app ID from the manifest.
   */
  public static void sdkInitialize(Context context) {
  }
}
