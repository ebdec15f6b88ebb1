/*
 * Wires a ConfirmDialogFragment's no and yes buttons, found by id and required to exist, to
 * onDismiss and onDelete through debouncing click listeners. There are no bound fields, so unbind
 * only detaches and drops the two buttons and the target; calling it twice throws
 * IllegalStateException.
 */
package th.in.growthd.help.controller.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import th.in.growthd.help.R;

public class ConfirmDialogFragment_ViewBinding<T extends ConfirmDialogFragment> implements Unbinder {
  protected T target;

  private View noButton;

  private View yesButton;

  public ConfirmDialogFragment_ViewBinding(final T target, View source) {
    this.target = target;

    noButton = Utils.findRequiredView(source, R.id.no_button, "method 'onDismiss'");
    noButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onDismiss();
      }
    });
    yesButton = Utils.findRequiredView(source, R.id.yes_button, "method 'onDelete'");
    yesButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onDelete();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target marks bindings already released, for example by an earlier onDestroyView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    noButton.setOnClickListener(null);
    noButton = null;
    yesButton.setOnClickListener(null);
    yesButton = null;

    this.target = null;
  }
}
