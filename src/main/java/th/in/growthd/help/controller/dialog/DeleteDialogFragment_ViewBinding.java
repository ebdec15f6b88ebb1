/*
 * Connects a DeleteDialogFragment to its view: the constructor fills messageTextView and attaches
 * debouncing click listeners that send no to onDismiss and yes to onDelete, failing if any of the
 * three ids is missing from the layout. unbind nulls the text view, detaches and drops both
 * buttons and forgets the target, and succeeds only once.
 */
package th.in.growthd.help.controller.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import th.in.growthd.help.R;

public class DeleteDialogFragment_ViewBinding<T extends DeleteDialogFragment> implements Unbinder {
  protected T target;

  private View noButton;

  private View yesButton;

  public DeleteDialogFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.messageTextView = Utils.findRequiredViewAsType(source, R.id.message_text_view, "field 'messageTextView'", TextView.class);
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulled so the fragment no longer refers to a view from the destroyed layout.
    target.messageTextView = null;

    noButton.setOnClickListener(null);
    noButton = null;
    yesButton.setOnClickListener(null);
    yesButton = null;

    this.target = null;
  }
}
