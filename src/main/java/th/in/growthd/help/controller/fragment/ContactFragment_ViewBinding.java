/*
 * Connects ContactFragment's RecyclerView, its back, next and add-contact handlers, and its delete
 * confirmation text to a root view, and reverses the view parts on unbind. Each click passes
 * through a debouncing listener to the matching fragment method. The text is read once from the
 * root view's resources. unbind clears target at the end, so a second call throws.
 */
package th.in.growthd.help.controller.fragment;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import th.in.growthd.help.R;

public class ContactFragment_ViewBinding<T extends ContactFragment> implements Unbinder {
  protected T target;

  private View viewBackLayout;

  private View viewNextLayout;

  private View viewAddContactButton;

  public ContactFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws when recycler_view is missing or is not a RecyclerView; the message names the field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back_layout, "method 'onBack'");
    viewBackLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.next_layout, "method 'onNext'");
    viewNextLayout = view;
    // Debouncing drops quick repeat taps, so onNext does not add InformationFragment twice from a
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNext();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_contact_button, "method 'onAddContact'");
    viewAddContactButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddContact();
      }
    });
    Resources res = source.getResources();
    // A plain String copied from resources; unbind leaves it in place and clears only the view
    // fields and listeners.
    target.deleteMessage = res.getString(R.string.confirm_delete_contact);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is cleared last, so a second unbind reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;

    viewBackLayout.setOnClickListener(null);
    viewBackLayout = null;
    viewNextLayout.setOnClickListener(null);
    viewNextLayout = null;
    viewAddContactButton.setOnClickListener(null);
    viewAddContactButton = null;

    this.target = null;
  }
}
