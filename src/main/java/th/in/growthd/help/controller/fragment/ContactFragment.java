/*
 * Shows the user's contact list during setup, lets the user add, edit and remove entries, and
 * moves on to InformationFragment once at least one contact exists. The list is built once, from
 * the User returned by User.getInstance when UserManager has a stored user, and is kept across
 * view recreation. The add and edit screens run as separate activities and report back with
 * SettingState events, which onUpdateContact applies. The fragment stays registered on the bus
 * from onCreate to onDestroy, so it still gets those events while those activities are in front.
 * onNext stores the list on the User before showing the next step.
 */
package th.in.growthd.help.controller.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.parceler.Parcels;

import th.in.growthd.help.R;
import th.in.growthd.help.controller.activity.AddContactActivity;
import th.in.growthd.help.controller.activity.EditContactActivity;
import th.in.growthd.help.controller.adapter.ContactAdapter;
import th.in.growthd.help.controller.dialog.DeleteDialogFragment;
import th.in.growthd.help.controller.dialog.WarningDialogFragment;
import th.in.growthd.help.controller.listener.ItemListener;
import th.in.growthd.help.model.Contact;
import th.in.growthd.help.model.User;
import th.in.growthd.help.model.setting.SettingState;
import th.in.growthd.help.util.EventBusHolder;
import th.in.growthd.help.util.UserManager;

public class ContactFragment extends Fragment {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindString(R.string.confirm_delete_contact)
    String deleteMessage;

    /**
     * The adapter wraps this same list, so each change here is followed by notifyDataSetChanged.
     */
    private List<Contact> contacts;
    private ContactAdapter contactAdapter;
    private User account;

    public static ContactFragment newInstance() {
        return new ContactFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        account = User.getInstance();
        // Registering in onCreate rather than in a view callback keeps events arriving while
        // another activity covers this one.
        EventBusHolder.getBus().register(this);
        Log.d("ContactFragment", "onCreate: " + account.toString());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_contact, container, false);
        ButterKnife.bind(this, rootView);
        setupRecyclerView();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHolder.getBus().unregister(this);
    }

    private void setupRecyclerView() {
        // The null check keeps the existing list when the view is rebuilt, so contacts added
        // earlier are not replaced by a fresh load from the account.
        if (contacts == null) {
            contacts = new ArrayList<>();
            // Without a stored user the list starts empty and the account's contacts are not read.
            if (UserManager.getInstance().hasUser()) {
                contacts.addAll(account.getContactors());
            }
        }

        // A new adapter is made for each view, but it wraps the same list object.
        contactAdapter = new ContactAdapter(contacts, contactActionListener);
        recyclerView.setAdapter(contactAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
    }

    /**
     * Receives SettingState from the add and edit screens. added appends the contact; edited
     * replaces the contact at index position.
     */
    @Subscribe
    public void onUpdateContact(SettingState settingState) {
        if (settingState.getAdded()) {
            // added is checked first, so a state with both flags set is treated as an add.
            contacts.add(settingState.getContact());
            contactAdapter.notifyDataSetChanged();

        } else if (settingState.getEdited()) {
            Log.d("ContactFragment", "onUpdateContact: " + settingState.toString());
            // position is the list index that EditContactFragment sends back. It must still be in
            // range, or remove throws IndexOutOfBoundsException.
            int position = settingState.getPosition();
            // Example: with [A, B, C] and position 1, remove leaves [A, C] and add gives [A, X,
            // C], so the edited contact keeps its place.
            contacts.remove(position);
            contacts.add(position, settingState.getContact());
            contactAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @OnClick(R.id.back_layout)
    public void onBack() {
        getActivity().onBackPressed();
    }

    @OnClick(R.id.next_layout)
    public void onNext() {
        if (hasContacts()) {
            // InformationFragment later reads the contacts back through getContactors on the same
            // User.
            account.setContactors(contacts);
            // add plus addToBackStack puts InformationFragment above this one, so back returns to
            // this list.
            getActivity().getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right)
                    .add(R.id.container_setting, InformationFragment.newInstance())
                    .addToBackStack(null)
                    .commit();
        }
    }

    private boolean hasContacts() {
        boolean valid = true;
        // An empty list blocks the next step and shows a warning instead.
        if (contacts.size() == 0) {
            valid = false;
            WarningDialogFragment.newInstance("Please add contact at least one person")
                    .show(getFragmentManager(), WarningDialogFragment.class.getName());
        }
        return valid;
    }

    @OnClick(R.id.add_contact_button)
    public void onAddContact() {
        Intent intent = new Intent(getActivity(), AddContactActivity.class);
        startActivity(intent);
    }

    private ItemListener contactActionListener = new ItemListener() {
        @Override
        public void onItemSelected(int position) {
            Intent intent = new Intent(getActivity(), EditContactActivity.class);
            // position is the adapter index. EditContactFragment sends the index it is given back
            // as position to pick the item to replace.
            intent.putExtra("position", position);
            // Contact is wrapped with Parceler so it can travel in the Intent as a Parcelable.
            intent.putExtra("contact", Parcels.wrap(contacts.get(position)));
            startActivity(intent);
        }

        @Override
        public void onItemRemoved(final int position) {
            DeleteDialogFragment.newInstance(deleteMessage)
                    .setListener(new DeleteDialogFragment.DeleteListener() {

                        @Override
                        public void onConfirm() {
                            // position was captured when the dialog was opened; the item is
                            // removed only after the user confirms.
                            contacts.remove(position);
                            contactAdapter.notifyDataSetChanged();
                        }

                    })
                    .show(getActivity().getSupportFragmentManager(), DeleteDialogFragment.class.getName());
        }
    };
}
