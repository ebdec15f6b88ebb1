/*
 * Attaches a WarningDialogFragment to its view: the constructor assigns messageTextView and routes
 * OK clicks to onDismiss through a debouncing listener, throwing if either id is missing. unbind
 * clears the text view, the OK listener and the target, and may run only once.
 */
package th.in.growthd.help.controller.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import th.in.growthd.help.R;

public class WarningDialogFragment_ViewBinding<T extends WarningDialogFragment> implements Unbinder {
  protected T target;

  private View okButton;

  public WarningDialogFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.messageTextView = Utils.findRequiredViewAsType(source, R.id.message_text_view, "field 'messageTextView'", TextView.class);
    okButton = Utils.findRequiredView(source, R.id.ok_button, "method 'onDismiss'");
    okButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onDismiss();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind after the target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.messageTextView = null;

    okButton.setOnClickListener(null);
    okButton = null;

    this.target = null;
  }
}
