/*
 * Checks what happens on start. HelpApplication runs and injects its context, and MainActivity
 * gives a first-run user a setting dialog that can't be cancelled. A stored user gets no prompt,
 * and a device with location off is offered the location settings. Each setting screen puts its
 * fragment into its own container.
 */
package th.in.growthd.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import org.junit.Test;
import org.parceler.Parcels;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import th.in.growthd.help.controller.activity.AddContactActivity;
import th.in.growthd.help.controller.activity.EditContactActivity;
import th.in.growthd.help.controller.activity.HelpApplication;
import th.in.growthd.help.controller.activity.MainActivity;
import th.in.growthd.help.controller.activity.SettingActivity;
import th.in.growthd.help.controller.dialog.SettingDialogFragment;
import th.in.growthd.help.controller.fragment.AddContactFragment;
import th.in.growthd.help.controller.fragment.EditContactFragment;
import th.in.growthd.help.controller.fragment.ProfileFragment;
import th.in.growthd.help.model.Contact;

public class AppStartTest extends AppTest {
  /**
   * The tag under which MainActivity adds the first-run dialog; dialogView finds the dialog by it.
   */
  private final String settingTag = SettingDialogFragment.class.getName();

  @Test public void appStartsAndFirstRunPromptOpensSettings() {
    assertTrue(RuntimeEnvironment.getApplication() instanceof HelpApplication);
    // The context injected at start is the application object itself.
    assertSame(RuntimeEnvironment.getApplication(), AppComponent.getInstance().getContext());

    MainActivity main = start(MainActivity.class, null);
    // With location left on, no alert may show.
    assertNull("location is on", ShadowAlertDialog.getLatestAlertDialog());
    assertNotNull(main.findViewById(R.id.ripple_background));
    // Not cancelable, so neither back nor a tap outside closes it.
    assertFalse(((SettingDialogFragment) main.getSupportFragmentManager().findFragmentByTag(settingTag)).isCancelable());

    dialogView(main, settingTag).findViewById(R.id.setting_button).performClick();
    idle();
    // The button closes the dialog as well as starting SettingActivity.
    assertNull(dialogView(main, settingTag));
    assertEquals(SettingActivity.class.getName(),
        shadowOf(main).getNextStartedActivity().getComponent().getClassName());
  }

  @Test public void storedUserGetsNoPromptAndTheIconOpensSettings() {
    // A saved user means settings are done, so main shows no prompt.
    storeUser("somchai@example.com");
    MainActivity main = start(MainActivity.class, null);
    assertNull(dialogView(main, settingTag));
    click(content(main), R.id.setting_image_view);
    assertEquals(SettingActivity.class.getName(),
        shadowOf(main).getNextStartedActivity().getComponent().getClassName());
  }

  @Test public void locationOffOffersTheLocationSettings() {
    LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication()
        .getSystemService(Context.LOCATION_SERVICE);
    // Location is turned off before start, so main shows the alert when it is created.
    shadowOf(locationManager).setLocationEnabled(false);
    MainActivity main = start(MainActivity.class, null);

    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals(main.getString(R.string.message_้open_location), shadowOf(dialog).getMessage());
    // The positive button closes the alert and opens the system location settings.
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    idle();
    assertFalse(dialog.isShowing());
    assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS,
        shadowOf(main).getNextStartedActivity().getAction());

    // A fresh main shows the alert again; this time cancel is used, and it starts nothing.
    main = start(MainActivity.class, null);
    dialog = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals(main.getString(R.string.cancel), dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    idle();
    assertFalse(dialog.isShowing());
    assertNull(shadowOf(main).getNextStartedActivity());
  }

  @Test public void settingScreensStartWithTheirFragments() {
    Fragment profile = start(SettingActivity.class, null).getSupportFragmentManager()
        .findFragmentById(R.id.container_setting);
    assertTrue(profile instanceof ProfileFragment);
    assertTrue(start(AddContactActivity.class, null).getSupportFragmentManager()
        .findFragmentById(R.id.container_add_contact) instanceof AddContactFragment);

    // EditContactActivity reads the contact as a Parceler parcel under "contact", plus a
    // "position" extra.
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditContactActivity.class)
        .putExtra("contact", Parcels.wrap(new Contact("Malee", "malee@example.com", "0822222222")))
        .putExtra("position", 1);
    EditContactActivity edit = start(EditContactActivity.class, intent);
    assertTrue(edit.getSupportFragmentManager().findFragmentById(R.id.container_edit_contact)
        instanceof EditContactFragment);
    // The edit form starts filled from the contact passed in.
    assertEquals("Malee", ((EditText) edit.findViewById(R.id.name_edit_text)).getText().toString());
  }
}
