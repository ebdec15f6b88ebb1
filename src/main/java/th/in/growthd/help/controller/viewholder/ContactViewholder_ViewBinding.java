/*
 * Fills the five view fields of a ContactViewholder from its item view with ButterKnife and nulls
 * them again in unbind. No click listeners are set here; the holder sets its own in its
 * constructor. A second unbind throws IllegalStateException because target is already null.
 */
package th.in.growthd.help.controller.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import th.in.growthd.help.R;

public class ContactViewholder_ViewBinding<T extends ContactViewholder> implements Unbinder {
  protected T target;

  public ContactViewholder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is absent or the view has another type, naming the field
    // in the error.
    target.shortNameTextView = Utils.findRequiredViewAsType(source, R.id.short_name_text_view, "field 'shortNameTextView'", TextView.class);
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.name_text_view, "field 'nameTextView'", TextView.class);
    target.emailTextView = Utils.findRequiredViewAsType(source, R.id.email_text_view, "field 'emailTextView'", TextView.class);
    target.phoneTextView = Utils.findRequiredViewAsType(source, R.id.phone_text_view, "field 'phoneTextView'", TextView.class);
    target.iconCloseImageView = Utils.findRequiredViewAsType(source, R.id.icon_close_image_view, "field 'iconCloseImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.shortNameTextView = null;
    target.nameTextView = null;
    target.emailTextView = null;
    target.phoneTextView = null;
    target.iconCloseImageView = null;

    this.target = null;
  }
}
