/*
 * Wires an InformationFragment to its inflated layout with ButterKnife. The constructor looks up
 * the message field and attaches click handlers to the back and save layouts, and unbind reverses
 * each step. Call unbind once, when the view is torn down; a second call throws
 * IllegalStateException.
 */
package th.in.growthd.help.controller.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import th.in.growthd.help.R;

public class InformationFragment_ViewBinding<T extends InformationFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener that the constructor set.
   */
  private View backLayoutView;

  private View saveLayoutView;

  public InformationFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view is not an EditText, naming the field in the message.
    target.messageEditText = Utils.findRequiredViewAsType(source, R.id.message_edit_text, "field 'messageEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.back_layout, "method 'onBack'");
    backLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.save_layout, "method 'onSave'");
    saveLayoutView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.messageEditText = null;

    backLayoutView.setOnClickListener(null);
    backLayoutView = null;
    saveLayoutView.setOnClickListener(null);
    saveLayoutView = null;

    this.target = null;
  }
}
