/*
 * Stand-in for the SmartLocation library, which no registry serves: see SmartLocation.
 */
package io.nlopez.smartlocation;

import android.location.Location;

public interface OnLocationUpdatedListener {
  void onLocationUpdated(Location location);
}
