/*
 * Binds a SettingDialogFragment's required setting button, looked up by id, so that clicks reach
 * onDismiss through a debouncing listener. unbind detaches that listener and clears the button and
 * target; a second call finds target null and throws IllegalStateException.
 */
package th.in.growthd.help.controller.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import th.in.growthd.help.R;

public class SettingDialogFragment_ViewBinding<T extends SettingDialogFragment> implements Unbinder {
  protected T target;

  private View settingButton;

  public SettingDialogFragment_ViewBinding(final T target, View source) {
    this.target = target;

    settingButton = Utils.findRequiredView(source, R.id.setting_button, "method 'onDismiss'");
    settingButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onDismiss();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    settingButton.setOnClickListener(null);
    settingButton = null;

    this.target = null;
  }
}
