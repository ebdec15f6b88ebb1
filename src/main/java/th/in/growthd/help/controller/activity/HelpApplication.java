/*
 * Process-wide setup that runs before any activity: it starts Crashlytics crash reporting, injects
 * this application through AppComponent, then initializes the Facebook SDK.
 */
package th.in.growthd.help.controller.activity;

import android.app.Application;

import com.crashlytics.android.Crashlytics;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;

import io.fabric.sdk.android.Fabric;

import th.in.growthd.help.AppComponent;

public class HelpApplication extends Application {
  @Override public void onCreate() {
    super.onCreate();
    Fabric.with(this, new Crashlytics());
      AppComponent.getInstance().inject(this);
      FacebookSdk.sdkInitialize(getApplicationContext());

      // Runs after sdkInitialize, which the Facebook SDK needs before it logs app activation.
      AppEventsLogger.activateApp(this);
  }
}
