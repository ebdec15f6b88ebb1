/*
 * Holds one contact row of a RecyclerView and reports clicks to an ItemListener by adapter
 * position. A tap on the close icon means remove, and a tap anywhere else on the row means select.
 * The adapter must call setContact before bind, and setListener before any click, since both read
 * those fields without a null check.
 */
package th.in.growthd.help.controller.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import th.in.growthd.help.R;
import th.in.growthd.help.controller.listener.ItemListener;
import th.in.growthd.help.model.Contact;

public class ContactViewholder extends RecyclerView.ViewHolder
        implements View.OnClickListener {

    @BindView(R.id.short_name_text_view)
    public TextView shortNameTextView;
    @BindView(R.id.name_text_view)
    public TextView nameTextView;
    @BindView(R.id.email_text_view)
    public TextView emailTextView;
    @BindView(R.id.phone_text_view)
    public TextView phoneTextView;
    @BindView(R.id.icon_close_image_view)
    public ImageView iconCloseImageView;
    private Contact contact;
    private ItemListener listener;

    public ContactViewholder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // The row and the close icon share this handler; onClick tells them apart by view id.
        itemView.setOnClickListener(this);

        iconCloseImageView.setOnClickListener(this);
    }

    public void bind() {
        nameTextView.setText(contact.getName());
        emailTextView.setText(contact.getEmail());
        phoneTextView.setText(contact.getTelephone());
        shortNameTextView.setText(contact.getShortName());
    }

    public void setListener(ItemListener listener) {
        this.listener = listener;
    }

    public void setContact(Contact contact) {
        this.contact = contact;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.icon_close_image_view) {
            // getAdapterPosition can be RecyclerView.NO_POSITION while the row is being removed;
            // the value is passed on unchanged.
            listener.onItemRemoved(getAdapterPosition());
        } else {
            listener.onItemSelected(getAdapterPosition());
        }
    }
}
