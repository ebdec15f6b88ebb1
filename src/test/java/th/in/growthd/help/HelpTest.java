/*
 * Tests the help action on MainActivity. Two taps on the help text close together send the user's
 * message with a map link to each contact by SMS and post /message to the server. Every test
 * starts with a stored user with two contacts, a stored token and a faked SMS system service, and
 * AllSms records every SMS sent. later moves the main looper clock forward to check the two-second
 * tap window and the lock after sending, which lifts within ten seconds.
 */
package th.in.growthd.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Binder;
import android.os.Looper;
import android.telephony.SmsManager;
import android.view.View;

import com.android.internal.telephony.ISms;
import com.google.gson.Gson;
import com.skyfishjy.library.RippleBackground;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;
import th.in.growthd.help.controller.activity.MainActivity;
import th.in.growthd.help.model.AccessToken;
import th.in.growthd.help.model.Contact;
import th.in.growthd.help.util.AuthTokenStore;

/** A double tap on the main screen sends help by SMS to every contact and to the server. */
public class HelpTest extends AppTest {
  /** Records every multipart SMS; Robolectric's shadow keeps only the last. */
  @Implements(SmsManager.class)
  public static class AllSms extends ShadowSmsManager {
    /**
     * Static because Robolectric creates the shadow itself; both lists are cleared before each
     * test.
     */
    static final List<String> sentTo = new ArrayList<>();
    static final List<ArrayList<PendingIntent>> sentIntents = new ArrayList<>();

    @Implementation @Override protected void sendMultipartTextMessage(String destination,
        String center, ArrayList<String> parts, ArrayList<PendingIntent> sent,
        ArrayList<PendingIntent> delivered) {
      sentTo.add(destination);
      sentIntents.add(sent);
      // Calls on to the shadow so that lastSms can still read the last message's parts.
      super.sendMultipartTextMessage(destination, center, parts, sent, delivered);
    }
  }

  private final Context app = RuntimeEnvironment.getApplication();

  @Before public void prepareDevice() {
    AllSms.sentTo.clear();
    AllSms.sentIntents.clear();
    // Two contacts, one with no email; both get an SMS, in list order.
    storeUser("somchai@example.com", new Contact("Malee", "", "0822222222"),
        new Contact("Krit", "krit@example.com", "0833333333"));
    // With a token stored, the /message request carries Bearer t1.
    AuthTokenStore.getInstance().saveToken(new Gson().fromJson("{\"token\": \"t1\"}", AccessToken.class));
    shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
    // A proxy for the SMS system service: it reports subscription 1 as preferred, returns a Binder
    // from asBinder, false from boolean methods and null from the rest; it is registered below
    // under "isms".
    ISms sms = (ISms) Proxy.newProxyInstance(ISms.class.getClassLoader(), new Class<?>[] {ISms.class},
        (proxy, method, args) -> method.getName().equals("getPreferredSmsSubscription") ? 1
            : method.getName().equals("asBinder") ? new Binder()
            : method.getReturnType() == boolean.class ? false : null);
    ShadowServiceManager.addBinderService("isms", ISms.class, sms);
    // Every media source reports a length of 1000 ms and no preparation delay.
    ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    // A single response, for the /message request that a successful help sends.
    server.enqueue(new MockResponse());
  }

  private static Location location(double latitude, double longitude) {
    Location location = new Location(LocationManager.GPS_PROVIDER);
    location.setLatitude(latitude);
    location.setLongitude(longitude);
    return location;
  }

  private void simulate(Location location) {
    // Delivers a fix to the registered location listeners, then idles so they run.
    shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
    idle();
  }

  private static void later(int seconds) {
    // Moves the main looper clock forward and runs the delayed tasks that fall due.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
  }

  /**
   * Joins the parts of the last multipart SMS; since the shadow keeps only the last one, this is
   * the last contact's message.
   */
  private String lastSms() {
    return String.join("", shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams().getParts());
  }

  @Test public void doubleTapTextsEveryContactWithTheLocationAndTellsTheServer() throws Exception {
    MainActivity main = start(MainActivity.class, null);
    View help = main.findViewById(R.id.help_text_view);
    simulate(location(13.75, 100.5));
    // A single tap only shows a hint toast and sends nothing.
    click(content(main), R.id.help_text_view);
    assertEquals("Start HELP by click button two time fast", ShadowToast.getTextOfLatestToast());
    assertTrue(AllSms.sentTo.isEmpty());

    // A second tap inside the window starts help: the text stops taking taps and the ripple runs.
    click(content(main), R.id.help_text_view);
    assertFalse(help.isClickable());
    assertTrue(((RippleBackground) main.findViewById(R.id.ripple_background)).isRippleAnimationRunning());
    assertEquals(Arrays.asList("0822222222", "0833333333"), AllSms.sentTo);
    // The stored message, then a map link built from the last fix, 13.75 and 100.5, then the app's
    // signature.
    assertEquals("I need help http://maps.google.com/?q=13.75,100.5  ...By Help Application", lastSms());
    RecordedRequest message = server.takeRequest();
    assertEquals("/message", message.getPath());
    assertEquals("Bearer t1", message.getHeader("Authorization"));

    // Sends the first part's sent PendingIntent with RESULT_OK, as the system would after sending,
    // so the app's receiver toasts success.
    main.sendOrderedBroadcast(shadowOf(AllSms.sentIntents.get(0).get(0)).getSavedIntent(), null, null, null,
        Activity.RESULT_OK, null, null);
    idle();
    assertEquals("Sent SMS successful", ShadowToast.getTextOfLatestToast());

    // One second later the text is still locked; after nine more it takes taps again, the ripple
    // has stopped and a toast says help was sent.
    later(1);
    assertFalse(help.isClickable());
    later(9);
    assertTrue(help.isClickable());
    assertFalse(((RippleBackground) main.findViewById(R.id.ripple_background)).isRippleAnimationRunning());
    assertEquals("Already sent for HELP", ShadowToast.getTextOfLatestToast());
  }

  @Test public void updatesStopOnPauseAndWithoutAFixTheTextSaysSo() {
    ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
    // The fix arrives while main is paused, so the SMS says location can't be read.
    main.pause();
    simulate(location(13.75, 100.5));
    main.resume();
    click(content(main.get()), R.id.help_text_view);
    click(content(main.get()), R.id.help_text_view);
    assertEquals("I need help cannot access location  ...By Help Application", lastSms());
  }

  @Test public void withoutTelephonyNoSmsGoesButTheServerIsTold() throws Exception {
    // Without telephony the app toasts that SMS can't be sent, but it still posts /message.
    shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, false);
    MainActivity main = start(MainActivity.class, null);
    click(content(main), R.id.help_text_view);
    click(content(main), R.id.help_text_view);
    assertEquals("Sorry, your device probably can't send SMS...", ShadowToast.getTextOfLatestToast());
    assertTrue(AllSms.sentTo.isEmpty());
    assertEquals("/message", server.takeRequest().getPath());
  }

  @Test public void aFirstTapExpiresAfterTwoSeconds() {
    MainActivity main = start(MainActivity.class, null);
    click(content(main), R.id.help_text_view);
    // After two seconds the first tap has expired, so the next tap only toasts again: two toasts,
    // no SMS and no request.
    later(2);
    click(content(main), R.id.help_text_view);
    assertEquals(2, ShadowToast.shownToastCount());
    assertTrue(AllSms.sentTo.isEmpty());
    assertEquals(0, server.getRequestCount());
  }
}
