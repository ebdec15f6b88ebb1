/*
 * Connects a ProfileFragment to its inflated view with ButterKnife. The constructor fills the
 * three EditText fields and routes clicks on the back and next layouts to onBack and onNext.
 * unbind nulls those fields and detaches both listeners. The fragment creates this in onCreateView
 * and unbinds it in onDestroyView; calling unbind twice throws IllegalStateException.
 */
package th.in.growthd.help.controller.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import th.in.growthd.help.R;

public class ProfileFragment_ViewBinding<T extends ProfileFragment> implements Unbinder {
  protected T target;

  private View backLayoutView;

  private View nextLayoutView;

  public ProfileFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view is not an EditText; the string names the
    // field in that error.
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.name_text_view, "field 'nameTextView'", EditText.class);
    target.emailTextView = Utils.findRequiredViewAsType(source, R.id.email_text_view, "field 'emailTextView'", EditText.class);
    target.telephoneTextView = Utils.findRequiredViewAsType(source, R.id.telephone_text_view, "field 'telephoneTextView'", EditText.class);
    view = Utils.findRequiredView(source, R.id.back_layout, "method 'onBack'");
    backLayoutView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not start
    // validation twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.next_layout, "method 'onNext'");
    nextLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNext();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nameTextView = null;
    target.emailTextView = null;
    target.telephoneTextView = null;

    backLayoutView.setOnClickListener(null);
    backLayoutView = null;
    nextLayoutView.setOnClickListener(null);
    nextLayoutView = null;

    this.target = null;
  }
}
