package th.in.growthd.help.controller.activity;

import android.app.Application;

import com.crashlytics.android.Crashlytics;
import com.facebook.a.g;
import com.facebook.i;

import io.fabric.sdk.android.Fabric;

import th.in.growthd.help.AppComponent;

public class HelpApplication extends Application {
  @Override public void onCreate() {
    super.onCreate();
    // Crash reporting starts first, so failures in the later setup steps are reported too.
    Fabric.with(this, new Crashlytics());
      AppComponent.getComponent().inject(this);
      i.a(getApplicationContext());

      g.a(this);
  }
}
