/*
 * Plain stand-in for Fabric, the crash reporting service's SDK, which no registry serves: it
 * starts nothing and reports nothing.
 */
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
  /**
   * Takes any objects and returns void; the real call takes Kits and returns a Fabric.
   */
  public static void with(Context context, Object... kits) {
  }
}
