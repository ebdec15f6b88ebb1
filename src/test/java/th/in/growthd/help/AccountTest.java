/*
 * Drives the setting flow end to end against MockWebServer. For each HTTP request it checks the
 * path, the form body and the Authorization header, then what UserManager and AuthTokenStore kept.
 * Responses are enqueued in the order the app sends its requests: a new user goes signup, token,
 * contact list and then, if flagged, connect facebook; a stored user goes token, contact list, me.
 * saveSettings fills the screens, and waitFor holds the test until the activity finishes or a
 * warning appears.
 */
package th.in.growthd.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;

import com.google.gson.Gson;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import th.in.growthd.help.controller.activity.MainActivity;
import th.in.growthd.help.controller.activity.SettingActivity;
import th.in.growthd.help.controller.dialog.WarningDialogFragment;
import th.in.growthd.help.model.Contact;
import th.in.growthd.help.model.User;
import th.in.growthd.help.util.AuthTokenStore;
import th.in.growthd.help.util.UserManager;

/** The setting screens' last step reaches the server through ApiCaller. */
public class AccountTest extends AppTest {
  /**
   * Body of a token response; every later request must carry its token as Bearer t1.
   */
  private static final String TOKEN = "{\"data\": {\"token\": \"t1\"}}";

  /** Fills the setting screens for a new user (or keeps a stored one's), then taps save. */
  private SettingActivity saveSettings(String email, boolean connectFacebook) {
    SettingActivity setting = start(SettingActivity.class, null);
    View profile = screen(setting, R.id.container_setting);
    // A stored user's name and telephone are already filled in, so only a new user types them.
    if (!UserManager.getInstance().hasUser()) {
      type(profile, R.id.name_text_view, "Somchai");
      type(profile, R.id.telephone_text_view, "0811111111");
    }
    type(profile, R.id.email_text_view, email);
    click(profile, R.id.next_layout);
    // Set on the shared User after the profile step; connectsFacebookOnlyWhenFlagged expects these
    // values in a /connect/facebook request.
    if (connectFacebook) {
      User.getInstance().isConnectFacebook = 1;
      User.getInstance().setFacebookId("fb1");
      User.getInstance().facebookToken = "fbtoken";
    }
    // A new user has no contacts yet, and the contact screen won't go on with an empty list.
    if (!UserManager.getInstance().hasUser()) {
      addContact(setting, "Malee", "", "0822222222");
    }
    // Looked up again, because the contact list has replaced the profile fragment in the
    // container.
    click(screen(setting, R.id.container_setting), R.id.next_layout);
    View information = screen(setting, R.id.container_setting);
    type(information, R.id.message_edit_text, "Help me");
    click(information, R.id.save_layout);
    return setting;
  }

  /**
   * Takes requests in arrival order and fails on a path that doesn't match, so a test also checks
   * request order.
   */
  private RecordedRequest take(String path) throws Exception {
    RecordedRequest request = server.takeRequest();
    assertEquals(path, request.getPath());
    return request;
  }

  @Test public void createsAccountAndMainShowsCompleteOnce() throws Exception {
    // Responses for signup, token and contact list, in the order the app sends those requests.
    server.enqueue(new MockResponse());
    server.enqueue(new MockResponse().setBody(TOKEN));
    server.enqueue(new MockResponse());
    ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
    // Main waits in the background while the settings run; restarting it later checks what it
    // shows on return.
    main.pause().stop();

    final SettingActivity setting = saveSettings("somchai@example.com", false);
    // Taken right after save, while the call is still running on the io thread.
    Dialog progress = ShadowDialog.getLatestDialog();
    assertEquals(setting.getString(R.string.creating_account),
        shadowOf((ProgressDialog) progress).getMessage());
    // The activity finishes only after the last call succeeds.
    waitFor(() -> setting.isFinishing());
    assertFalse(progress.isShowing());

    RecordedRequest signUp = take("/signup");
    assertEquals("name=Somchai&email=somchai%40example.com&telephone=0811111111&message=Help%20me",
        signUp.getBody().readUtf8());
    // Sign-up runs before any token is stored, so the interceptor adds no header.
    assertNull(signUp.getHeader("Authorization"));
    // The token request sends only the email; its answer, t1, is stored and used from here on.
    assertEquals("email=somchai%40example.com", take("/token").getBody().readUtf8());
    RecordedRequest contacts = take("/me/contactor");
    assertEquals("{\"contactors\":[{\"name\":\"Malee\",\"email\":\"\",\"telephone\":\"0822222222\"}]}",
        contacts.getBody().readUtf8());
    assertEquals("Bearer t1", contacts.getHeader("Authorization"));
    assertEquals(3, server.getRequestCount());

    User saved = UserManager.getInstance().loadUser();
    assertEquals("somchai@example.com", saved.getEmail());
    assertEquals("Help me", saved.getMessage());
    assertEquals("0822222222", saved.getContactors().get(0).getTelephone());
    assertEquals("t1", AuthTokenStore.getInstance().getToken());

    // Returning to main after a saved setting shows the completion dialog.
    main.restart().start().resume();
    idle();
    Dialog complete = ShadowDialog.getLatestDialog();
    assertEquals(setting.getString(R.string.setting_complete),
        text(complete.getWindow().getDecorView(), R.id.message_text_view));
    // A second pause and resume must not open another dialog: the latest dialog is still the first
    // one.
    main.pause().resume();
    idle();
    assertEquals(complete, ShadowDialog.getLatestDialog());
  }

  @Test public void aUserParsedWithoutTheFacebookFlagIsStoredAsNotConnected() {
    // The JSON has no facebook flag, and the loaded user must read that as 0, not null.
    UserManager.getInstance().saveUser(new Gson().fromJson("{\"email\": \"somchai@example.com\"}", User.class));
    assertEquals(Integer.valueOf(0), UserManager.getInstance().loadUser().getIsConnectFacebook());
  }

  @Test public void connectsFacebookOnlyWhenFlagged() throws Exception {
    server.enqueue(new MockResponse());
    server.enqueue(new MockResponse().setBody(TOKEN));
    server.enqueue(new MockResponse());
    server.enqueue(new MockResponse());
    final SettingActivity setting = saveSettings("somchai@example.com", true);
    waitFor(() -> setting.isFinishing());
    take("/signup");
    take("/token");
    take("/me/contactor");
    RecordedRequest facebook = take("/connect/facebook");
    assertEquals("facebook_id=fb1&facebook_token=fbtoken", facebook.getBody().readUtf8());
    assertEquals("Bearer t1", facebook.getHeader("Authorization"));
  }

  @Test public void updatesStoredAccountWithTheNewEmail() throws Exception {
    storeUser("old@example.com", new Contact("Malee", "", "0822222222"));
    // No signup response this time, because a stored user starts at the token request.
    server.enqueue(new MockResponse().setBody(TOKEN));
    server.enqueue(new MockResponse());
    server.enqueue(new MockResponse());
    final SettingActivity setting = saveSettings("new@example.com", false);
    assertEquals(setting.getString(R.string.update_account),
        shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage());
    waitFor(() -> setting.isFinishing());

    // The token is asked for with the stored email; the new email goes only in the /me update that
    // follows.
    assertEquals("email=old%40example.com", take("/token").getBody().readUtf8());
    assertTrue(take("/me/contactor").getBody().readUtf8().contains("\"name\":\"Malee\""));
    RecordedRequest me = take("/me");
    assertEquals("Bearer t1", me.getHeader("Authorization"));
    assertEquals("name=Somchai&email=new%40example.com&telephone=0811111111&message=Help%20me",
        me.getBody().readUtf8());
    assertEquals("new@example.com", UserManager.getInstance().loadUser().getEmail());
  }

  @Test public void serverErrorsShowReadablyAndNothingIsSaved() throws Exception {
    // Three failures, one for each save: a validation error with texts per field, an error with no
    // description, and a 500 whose body is not JSON.
    server.enqueue(new MockResponse().setResponseCode(422).setBody("{\"error\": \"validation_failed\", "
        + "\"description\": {\"email\": [\"The email has already been taken.\"], \"name\": [\"Too short.\"]}}"));
    server.enqueue(new MockResponse().setResponseCode(422).setBody("{\"error\": \"user_already_connected_facebook\"}"));
    server.enqueue(new MockResponse().setResponseCode(500).setBody("not json"));
    final SettingActivity setting = saveSettings("somchai@example.com", false);
    waitFor(() -> warning(setting) != null);
    // The error key shows as readable text, then the description texts, with the name text before
    // the email text even though the JSON lists email first.
    assertEquals("Validation failed\nToo short.\nThe email has already been taken.", warning(setting));

    View information = screen(setting, R.id.container_setting);
    // Each later save gets the next queued failure: the error with no description shows alone, and
    // the 500 falls back to the exception message.
    String[] expected = {"User already connected facebook", "HTTP 500 Server Error"};
    for (final String message : expected) {
      // The warning must be closed, and is checked gone, before the next save.
      click(dialogView(setting, WarningDialogFragment.class.getName()), R.id.ok_button);
      assertNull(warning(setting));
      click(information, R.id.save_layout);
      waitFor(() -> message.equals(warning(setting)));
    }
    // After three failures the screen stays open and no user has been stored.
    assertFalse(setting.isFinishing());
    assertFalse(UserManager.getInstance().hasUser());
  }
}
