/*
 * Base class for the Robolectric tests. Before each test it replaces the app's singletons by
 * reflection and starts MockWebServer on port 8080, and after each test it shuts the server down.
 * Its helpers drive the UI as a person would and drain the main looper after each action, so
 * posted work has run before the test looks. waitFor covers calls answered from another thread,
 * and dialogView and warning read only dialogs that are showing.
 */
package th.in.growthd.help;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import java.util.Arrays;
import java.util.concurrent.Callable;

import butterknife.internal.DebouncingOnClickListener;
import okhttp3.mockwebserver.MockWebServer;
import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import th.in.growthd.help.api.ServiceFactory;
import th.in.growthd.help.controller.activity.AddContactActivity;
import th.in.growthd.help.controller.activity.SettingActivity;
import th.in.growthd.help.controller.dialog.WarningDialogFragment;
import th.in.growthd.help.model.Contact;
import th.in.growthd.help.model.User;
import th.in.growthd.help.util.AuthTokenStore;
import th.in.growthd.help.util.EventBusHolder;
import th.in.growthd.help.util.UserManager;

/** Starts each test on a fresh app with the server's port (api_base_url) served by MockWebServer. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
  /**
   * JUnit makes a new instance for each test, so each test gets its own server.
   */
  protected final MockWebServer server = new MockWebServer();

  @Before public void resetApp() throws Exception {
    // Robolectric keeps one class loader for all tests, so the app's singletons carry over.
    ReflectionHelpers.setStaticField(UserManager.class, "instance",
        ReflectionHelpers.callConstructor(UserManager.class));
    // Nulled so the next getInstance makes a new store, and no token carries over.
    ReflectionHelpers.setStaticField(AuthTokenStore.class, "instance", null);
    // Nulled so a new Retrofit is built on first use, from this test's application context.
    ReflectionHelpers.setStaticField(ServiceFactory.class, "instance", null);
    ReflectionHelpers.setStaticField(User.class, "instance", new User());
    // A fresh bus, so no subscriber left from an earlier test receives this test's events.
    ReflectionHelpers.setStaticField(EventBusHolder.class, "bus", new EventBus());
    // A click posts the re-enabling of all clicks; a test that ends before it runs blocks the next.
    ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    // A fixed port, which the app's base URL is expected to name.
    server.start(8080);
  }

  @After public void stopServer() throws Exception {
    server.shutdown();
  }

  protected static <T extends Activity> T start(Class<T> type, Intent intent) {
    // setup runs create, start and resume; idle then runs whatever those posted.
    T activity = Robolectric.buildActivity(type, intent).setup().get();
    idle();
    return activity;
  }

  protected static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  /**
   * Idles after the click so the handlers, fragment transactions and dialogs it posted have run.
   */
  protected static void click(View root, int id) {
    root.findViewById(id).performClick();
    idle();
  }

  protected static void type(View root, int id, String text) {
    ((TextView) root.findViewById(id)).setText(text);
  }

  protected static String text(View root, int id) {
    return ((TextView) root.findViewById(id)).getText().toString();
  }

  protected static View content(Activity activity) {
    return activity.findViewById(android.R.id.content);
  }

  /** The view of the fragment on top in the container: the one a person sees and taps. */
  protected static View screen(FragmentActivity activity, int container) {
    return activity.getSupportFragmentManager().findFragmentById(container).getView();
  }

  /**
   * The form fields of the add and edit contact screens, in the order submit fills them.
   */
  protected static final int[] CONTACT_FIELDS =
      {R.id.name_edit_text, R.id.email_edit_text, R.id.telephone_edit_text};

  /** Types values into fields of form, taps button, returns the warning shown (closing it) or null. */
  protected static String submit(FragmentActivity activity, View form, int button, int[] fields,
      String... values) {
    // values needs at least as many entries as fields; extra values are ignored, and too few
    // throws.
    for (int i = 0; i < fields.length; i++) {
      type(form, fields[i], values[i]);
    }
    click(form, button);
    // Read right after the click; a warning found here is closed, so the next submit starts with
    // no dialog showing.
    String warning = warning(activity);
    if (warning != null) {
      click(dialogView(activity, WarningDialogFragment.class.getName()), R.id.ok_button);
    }
    return warning;
  }

  /** Adds a contact through the list's add button and AddContactActivity, as a person would. */
  protected static AddContactActivity addContact(SettingActivity setting, String name, String email,
      String telephone) {
    click(screen(setting, R.id.container_setting), R.id.add_contact_button);
    // Built from the intent the list's button fired, so the new activity gets the same extras.
    AddContactActivity add = start(AddContactActivity.class, shadowOf(setting).getNextStartedActivity());
    submit(add, content(add), R.id.add_contact_button, CONTACT_FIELDS, name, email, telephone);
    return add;
  }

  /** Polls while a call runs on a background thread and answers through the main looper. */
  protected static void waitFor(Callable<Boolean> condition) throws Exception {
    // At most 500 rounds of 10 ms, about five seconds, idling each time so answers posted to the
    // main thread can run; then it fails if the condition is still false.
    for (int i = 0; i < 500 && !condition.call(); i++) {
      Thread.sleep(10);
      idle();
    }
    assertTrue(condition.call());
  }

  protected static View dialogView(FragmentActivity activity, String tag) {
    DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    // Null unless the fragment exists, has a dialog and that dialog is showing, so a dismissed
    // warning reads as none.
    return dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing()
        ? dialog.getDialog().getWindow().getDecorView() : null;
  }

  /** The message of the WarningDialogFragment showing on activity, or null. */
  protected static String warning(FragmentActivity activity) {
    View view = dialogView(activity, WarningDialogFragment.class.getName());
    return view == null ? null : text(view, R.id.message_text_view);
  }

  protected static void storeUser(String email, Contact... contacts) {
    User user = User.create("Somchai", email, "0811111111");
    user.setMessage("I need help");
    user.setContactors(Arrays.asList(contacts));
    UserManager.getInstance().saveUser(user);
  }
}
