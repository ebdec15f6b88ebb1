/*
 * Keeps one process-wide holder for the application context. HelpApplication passes itself to
 * inject, and later readers such as ServiceFactory call getContext, which returns null until
 * inject has run.
 */
package th.in.growthd.help;

import android.content.Context;

import th.in.growthd.help.controller.activity.HelpApplication;

/**
 * Holds the application context for the classes that read it outside an activity.
 */
public class AppComponent {
  private static AppComponent instance;
  private Context context;

  public static AppComponent getInstance() {
    if (instance == null) {
      instance = new AppComponent();
    }
    return instance;
  }

  public void inject(HelpApplication application) {
    context = application.getApplicationContext();
  }

  public Context getContext() {
    return context;
  }
}
