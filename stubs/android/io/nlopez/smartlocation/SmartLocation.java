/*
 * Stand-in for the SmartLocation library, which no registry serves. It does the library's work
 * over Android's LocationManager with the GPS and network providers: whether location is on,
 * and location updates started and stopped per context.
 */
package io.nlopez.smartlocation;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import java.util.HashMap;
import java.util.Map;

public class SmartLocation {
  private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
  /** The listener started for each context, so that a later with(context) can stop it. */
  private static final Map<Context, LocationListener> STARTED = new HashMap<>();

  private final Context context;
  private final LocationManager locationManager;

  private SmartLocation(Context context) {
    this.context = context;
    this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
  }

  public static SmartLocation with(Context context) {
    return new SmartLocation(context);
  }

  public LocationControl location() {
    return new LocationControl();
  }

  public class LocationControl {
    public LocationState state() {
      return new LocationState();
    }

    public void start(final OnLocationUpdatedListener listener) {
      stop();
      LocationListener locationListener = new LocationListener() {
        @Override public void onLocationChanged(Location location) {
          listener.onLocationUpdated(location);
        }
      };
      STARTED.put(context, locationListener);
      for (String provider : PROVIDERS) {
        if (locationManager.isProviderEnabled(provider)) {
          locationManager.requestLocationUpdates(provider, 0, 0, locationListener);
        }
      }
    }

    public void stop() {
      LocationListener locationListener = STARTED.remove(context);
      if (locationListener != null) {
        locationManager.removeUpdates(locationListener);
      }
    }
  }

  public class LocationState {
    public boolean locationServicesEnabled() {
      return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
          || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
  }
}
