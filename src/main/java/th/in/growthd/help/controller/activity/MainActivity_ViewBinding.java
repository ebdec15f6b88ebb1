/*
 * Connects MainActivity's views and click handlers for ButterKnife. The constructor looks up the
 * ripple background and help text by id, stores them in the activity's fields, and wires the help
 * text and settings icon to onHelpCLick and onSetting; unbind reverses all of it.
 */
package th.in.growthd.help.controller.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.skyfishjy.library.RippleBackground;

import th.in.growthd.help.R;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the listeners after the activity's fields are cleared.
   */
  private View viewHelpTextView;

  private View viewSettingImageView;

  public MainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.rippleBackground = Utils.findRequiredViewAsType(source, R.id.ripple_background, "field 'rippleBackground'", RippleBackground.class);
    // Required lookups throw when the id is missing from the layout, with a message that names the
    // field and method.
    view = Utils.findRequiredView(source, R.id.help_text_view, "field 'helpTextView' and method 'onHelpCLick'");
    target.helpTextView = Utils.castView(view, R.id.help_text_view, "field 'helpTextView'", TextView.class);
    viewHelpTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onHelpCLick();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_image_view, "method 'onSetting'");
    viewSettingImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSetting();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is set to null at the end, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rippleBackground = null;
    target.helpTextView = null;

    viewHelpTextView.setOnClickListener(null);
    viewHelpTextView = null;
    viewSettingImageView.setOnClickListener(null);
    viewSettingImageView = null;

    this.target = null;
  }
}
