/*
 * Connects AddContactFragment's three EditText fields and its back and save handlers to views
 * under a root view, and undoes this on unbind. The constructor looks up each required view and
 * installs a debouncing click listener that calls the matching fragment method. unbind nulls the
 * fields, removes the listeners and clears target, so the binding can be released only once.
 */
package th.in.growthd.help.controller.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import th.in.growthd.help.R;

public class AddContactFragment_ViewBinding<T extends AddContactFragment> implements Unbinder {
  protected T target;

  private View viewBackLayout;

  private View viewAddContactButton;

  /**
   * The required lookups throw when an id is missing or has the wrong type, naming the field or
   * method that needed it.
   */
  public AddContactFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.nameEditText = Utils.findRequiredViewAsType(source, R.id.name_edit_text, "field 'nameEditText'", EditText.class);
    target.emailEditText = Utils.findRequiredViewAsType(source, R.id.email_edit_text, "field 'emailEditText'", EditText.class);
    target.telephoneEditText = Utils.findRequiredViewAsType(source, R.id.telephone_edit_text, "field 'telephoneEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.back_layout, "method 'onBack'");
    viewBackLayout = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, so a double tap does not run
    // onBack twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_contact_button, "method 'onSave'");
    viewAddContactButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSave();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of unbind, so a second call reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nameEditText = null;
    target.emailEditText = null;
    target.telephoneEditText = null;

    viewBackLayout.setOnClickListener(null);
    viewBackLayout = null;
    viewAddContactButton.setOnClickListener(null);
    viewAddContactButton = null;

    this.target = null;
  }
}
