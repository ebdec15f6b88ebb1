/*
 * RecyclerView adapter that shows one card per Contact. onCreateViewHolder inflates item_card_view
 * into a ContactViewholder, and onBindViewHolder gives that holder the contact at the position and
 * the shared listener before binding it.
 */
package th.in.growthd.help.controller.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import th.in.growthd.help.R;
import th.in.growthd.help.controller.listener.ItemListener;
import th.in.growthd.help.controller.viewholder.ContactViewholder;
import th.in.growthd.help.model.Contact;

public class ContactAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /**
   * Held by reference, not copied, so the caller's later edits show once the adapter is notified.
   */
  private List<Contact> contacts;
  private ItemListener listener;

  public ContactAdapter(List<Contact> contacts, ItemListener listener) {
    this.contacts = contacts;
    this.listener = listener;
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    Context context = parent.getContext();
    LayoutInflater inflater = LayoutInflater.from(context);
    View v =inflater.inflate(R.layout.item_card_view, parent, false);

    return new ContactViewholder(v);
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // Every holder this adapter creates is a ContactViewholder; the check skips any other type.
    if (holder instanceof ContactViewholder) {
      ContactViewholder vh = (ContactViewholder) holder;
      vh.setContact(contacts.get(position));
      vh.setListener(listener);
      vh.bind();
    }
  }

  @Override public int getItemCount() {
    // A null list shows no rows.
    return contacts != null ? contacts.size() : 0;
  }
}
