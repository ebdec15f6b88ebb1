/*
 * Tests the setting screens alone, with no server. It covers the profile form's checks and their
 * order, the contact list's add, edit and delete paths, the information screen's message check,
 * and that recreated screens keep one copy of their fragments. SettingActivity swaps fragments in
 * one container and puts them on the back stack, so top always reads the screen in front. rows
 * turns the list into one string so a test can compare the whole list at once.
 */
package th.in.growthd.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import th.in.growthd.help.controller.activity.AddContactActivity;
import th.in.growthd.help.controller.activity.EditContactActivity;
import th.in.growthd.help.controller.activity.SettingActivity;
import th.in.growthd.help.controller.dialog.DeleteDialogFragment;
import th.in.growthd.help.controller.fragment.ContactFragment;
import th.in.growthd.help.controller.fragment.InformationFragment;
import th.in.growthd.help.model.Contact;
import th.in.growthd.help.model.User;

/** The setting screens, as MainActivity's prompt or icon opens them. */
public class SettingTest extends AppTest {
  /**
   * Each test sets this before it calls top or rows.
   */
  private SettingActivity setting;

  private View top() {
    return screen(setting, R.id.container_setting);
  }

  private final int[] profileFields = {R.id.name_text_view, R.id.email_text_view, R.id.telephone_text_view};

  /** The list's rows as "short name|name|email|phone". */
  private String rows() {
    RecyclerView list = top().findViewById(R.id.recycler_view);
    // Idles first so the adapter's pending changes are laid out before the rows are read.
    idle();
    StringBuilder rows = new StringBuilder();
    // Reads only the rows laid out as children, which covers every row of the short lists used
    // here.
    for (int i = 0; i < list.getChildCount(); i++) {
      View row = list.getChildAt(i);
      rows.append(text(row, R.id.short_name_text_view)).append('|').append(text(row, R.id.name_text_view))
          .append('|').append(text(row, R.id.email_text_view)).append('|')
          .append(text(row, R.id.phone_text_view)).append(';');
    }
    return rows.toString();
  }

  @Test public void profileChecksFieldsInOrderThenShowsTheContactList() {
    setting = start(SettingActivity.class, null);
    View profile = top();
    // With every field empty only the name error shows, so the checks stop at the first field that
    // fails; an empty email then fails both of its rules, joined by a newline.
    assertEquals("Please fill out your name", submit(setting, profile, R.id.next_layout, profileFields, "", "", ""));
    assertEquals("Please fill out your email\nEmail is invalid",
        submit(setting, profile, R.id.next_layout, profileFields, "Somchai", "", ""));
    assertEquals("Email is invalid", submit(setting, profile, R.id.next_layout, profileFields, "Somchai", "somchai", ""));
    assertEquals("Please fill out your phone number",
        submit(setting, profile, R.id.next_layout, profileFields, "Somchai", "somchai@example.com", ""));

    // Valid input shows no warning, pushes the contact list one entry onto the back stack and
    // copies the email into the shared User.
    assertNull(submit(setting, profile, R.id.next_layout, profileFields, "Somchai", "somchai@example.com", "0811111111"));
    assertTrue(setting.getSupportFragmentManager().findFragmentById(R.id.container_setting) instanceof ContactFragment);
    assertEquals(1, setting.getSupportFragmentManager().getBackStackEntryCount());
    assertEquals("somchai@example.com", User.getInstance().getEmail());

    // No fields are typed; with an empty list, next is refused.
    assertEquals("Please add contact at least one person", submit(setting, top(), R.id.next_layout, new int[0]));
    // The first back returns to the profile and the second finishes the activity.
    click(top(), R.id.back_layout);
    click(top(), R.id.back_layout);
    assertTrue(setting.isFinishing());
  }

  @Test public void storedUserFillsTheProfileAndAChangedEmailWaitsAsNewEmail() {
    storeUser("old@example.com", new Contact("malee", "", "0822222222"));
    setting = start(SettingActivity.class, null);
    View profile = top();
    assertEquals("Somchai", text(profile, R.id.name_text_view));
    assertEquals("0811111111", text(profile, R.id.telephone_text_view));
    type(profile, R.id.email_text_view, "new@example.com");
    click(profile, R.id.next_layout);
    // A stored user's changed email is held apart: the old email stays on User and the new one
    // waits as newEmail.
    assertEquals("old@example.com", User.getInstance().getEmail());
    assertEquals("new@example.com", User.getInstance().getNewEmail());
    // The stored contact shows with initial M from getShortName, and its empty email as an empty
    // field.
    assertEquals("M|malee||0822222222;", rows());

    click(top(), R.id.next_layout);
    assertTrue(setting.getSupportFragmentManager().findFragmentById(R.id.container_setting) instanceof InformationFragment);
    // The information screen starts with the stored message.
    assertEquals("I need help", text(top(), R.id.message_edit_text));
    // An empty message is refused.
    assertEquals("Please set your message to ask for help",
        submit(setting, top(), R.id.save_layout, new int[] {R.id.message_edit_text}, ""));
  }

  private void toContactList() {
    setting = start(SettingActivity.class, null);
    submit(setting, top(), R.id.next_layout, profileFields, "Somchai", "somchai@example.com", "0811111111");
  }

  @Test public void addContactAppendsToTheList() {
    toContactList();
    // A valid contact closes AddContactActivity and is appended to the list.
    AddContactActivity add = addContact(setting, "malee", "", "0822222222");
    assertTrue(add.isFinishing());
    addContact(setting, "Krit", "krit@example.com", "0833333333");
    assertEquals("M|malee||0822222222;K|Krit|krit@example.com|0833333333;", rows());
  }

  /** The number of fragment views in the container after the screen is recreated, as on rotation. */
  private static int afterRecreate(ActivityController<?> controller, int container) {
    // recreate runs the activity through the same teardown and restore as a rotation.
    controller.recreate();
    idle();
    return ((ViewGroup) controller.get().findViewById(container)).getChildCount();
  }

  @Test public void recreatedScreensKeepTheirFragmentsOnce() {
    ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
    setting = controller.get();
    submit(setting, top(), R.id.next_layout, profileFields, "Somchai", "somchai@example.com", "0811111111");
    // These counts fix how many fragment views survive recreation, so a fragment added again on
    // create would change them.
    assertEquals(2, afterRecreate(controller, R.id.container_setting));
    setting = controller.get();
    assertTrue(setting.getSupportFragmentManager().findFragmentById(R.id.container_setting) instanceof ContactFragment);

    // The add and edit screens each hold one fragment view after recreation.
    assertEquals(1, afterRecreate(Robolectric.buildActivity(AddContactActivity.class).setup(), R.id.container_add_contact));
    Intent intent = new Intent().putExtra("contact", Parcels.wrap(new Contact("Malee", "", "0822222222")));
    assertEquals(1, afterRecreate(Robolectric.buildActivity(EditContactActivity.class, intent).setup(),
        R.id.container_edit_contact));
  }

  @Test public void contactFormsNeedNameAndPhoneAndTakeAnOptionalValidEmail() {
    AddContactActivity add = start(AddContactActivity.class, null);
    View form = content(add);
    // The add form checks name, then phone, and checks the email only when one is typed.
    assertEquals("Please fill out name", submit(add, form, R.id.add_contact_button, CONTACT_FIELDS, "", "", ""));
    assertEquals("Please fill out phone number", submit(add, form, R.id.add_contact_button, CONTACT_FIELDS, "Malee", "", ""));
    assertEquals("Invalid email", submit(add, form, R.id.add_contact_button, CONTACT_FIELDS, "Malee", "malee@", "0822222222"));

    Intent intent = new Intent().putExtra("contact", Parcels.wrap(new Contact("Malee", "", "0822222222")));
    EditContactActivity edit = start(EditContactActivity.class, intent);
    form = content(edit);
    // The edit form words its phone error differently from the add form.
    assertEquals("Please fill out telephone", submit(edit, form, R.id.add_contact_button, CONTACT_FIELDS, "Malee", "", ""));
    assertEquals("Invalid email", submit(edit, form, R.id.add_contact_button, CONTACT_FIELDS, "Malee", "malee", "0822222222"));
    // An empty email is accepted, and a valid submit closes the screen.
    assertNull(submit(edit, form, R.id.add_contact_button, CONTACT_FIELDS, "Malee", "", "0822222222"));
    assertTrue(edit.isFinishing());
  }

  @Test public void tappingACardEditsThatContactInPlace() {
    toContactList();
    addContact(setting, "Malee", "", "0822222222");
    addContact(setting, "Krit", "", "0833333333");
    addContact(setting, "Anan", "", "0844444444");
    RecyclerView list = top().findViewById(R.id.recycler_view);
    // Taps the second card, Krit, which starts EditContactActivity for that contact.
    list.getChildAt(1).performClick();
    idle();
    Intent intent = shadowOf(setting).getNextStartedActivity();
    assertEquals(EditContactActivity.class.getName(), intent.getComponent().getClassName());

    // Started from the fired intent, so it receives that contact and its position.
    EditContactActivity edit = start(EditContactActivity.class, intent);
    View form = content(edit);
    assertEquals("Krit", text(form, R.id.name_edit_text));
    assertEquals("0833333333", text(form, R.id.telephone_edit_text));
    type(form, R.id.name_edit_text, "kritsada");
    type(form, R.id.email_edit_text, "krit@example.com");
    click(form, R.id.add_contact_button);
    assertTrue(edit.isFinishing());
    // Krit is changed in place, still in the middle, with the initial taken from the new name.
    assertEquals("M|Malee||0822222222;K|kritsada|krit@example.com|0833333333;A|Anan||0844444444;", rows());
  }

  @Test public void closeIconAsksAndYesRemovesThatContact() {
    toContactList();
    addContact(setting, "Malee", "", "0822222222");
    addContact(setting, "Krit", "", "0833333333");
    String tag = DeleteDialogFragment.class.getName();
    // Taps the close icon on the first card twice: no keeps the list, yes removes Malee.
    for (int button : new int[] {R.id.no_button, R.id.yes_button}) {
      ((RecyclerView) top().findViewById(R.id.recycler_view)).getChildAt(0)
          .findViewById(R.id.icon_close_image_view).performClick();
      idle();
      View dialog = dialogView(setting, tag);
      assertEquals(setting.getString(R.string.confirm_delete_contact), text(dialog, R.id.message_text_view));
      click(dialog, button);
      assertNull(dialogView(setting, tag));
    }
    // Only Krit is left, so no kept Malee and yes removed her once.
    assertEquals("K|Krit||0833333333;", rows());
  }
}
