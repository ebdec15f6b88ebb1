/*
 * Edits one existing contact in the add-contact layout and sends the result back with the list
 * index it was opened for. newInstance stores the Contact and index in the arguments, and onCreate
 * reads them back. onCreateView binds the views, builds the Saripaar validator and fills the
 * fields. Save checks the required fields, then the email, then posts a SettingState marked edited
 * and finishes the activity; a failure shows a warning dialog.
 */
package th.in.growthd.help.controller.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Order;

import java.util.List;

import org.parceler.Parcels;

import th.in.growthd.help.R;
import th.in.growthd.help.controller.dialog.WarningDialogFragment;
import th.in.growthd.help.model.Contact;
import th.in.growthd.help.model.setting.SettingState;
import th.in.growthd.help.util.EventBusHolder;

public class EditContactFragment extends Fragment implements Validator.ValidationListener {

    private Unbinder unbinder;
    private Validator validator;
    /**
     * The contact as received; populateFields reads it, while a save builds a new Contact from the
     * fields and leaves this one unchanged.
     */
    private Contact contact;
    /**
     * Index into ContactFragment's list, sent back unchanged as position.
     */
    private int position;

    @NotEmpty(message = "Please fill out name")
    @Order(1)
    @BindView(R.id.name_edit_text)
    EditText nameEditText;

    /**
     * Order puts name before telephone, so when both are empty the name message is the first error
     * and the one shown.
     */
    @NotEmpty(message = "Please fill out telephone")
    @Order(2)
    @BindView(R.id.telephone_edit_text)
    EditText telephoneEditText;

    @BindView(R.id.email_edit_text)
    EditText emailEditText;

    public static EditContactFragment newInstance(Contact contact, int position) {
        EditContactFragment fragment = new EditContactFragment();
        Bundle args = new Bundle();
        args.putParcelable("contact", Parcels.wrap(contact));
        // onCreate reads the value back with the same "psotion" key, so the two keys must stay
        // identical.
        args.putInt("psotion", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are kept when the fragment is recreated, so contact and position are restored
        // from them each time onCreate runs.
        contact = Parcels.unwrap(getArguments().getParcelable("contact"));
        position = getArguments().getInt("psotion");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_add_contact, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        setupValidator();
        // Runs after bind because it writes into the bound EditText fields.
        populateFields();
        return rootView;
    }

    private void populateFields() {
        nameEditText.setText(contact.getName());
        telephoneEditText.setText(contact.getTelephone());
        emailEditText.setText(contact.getEmail());
    }

    private void setupValidator() {
        validator = new Validator(this);
        validator.setValidationListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.back_layout)
    public void onBack() {
        getActivity().finish();
    }

    @OnClick(R.id.add_contact_button)
    public void onSave() {
        validator.validate();
    }

    @Override
    public void onValidationSucceeded() {
        if (isEmailValid()) {
            Contact contact = new Contact(
                    nameEditText.getText().toString(),
                    emailEditText.getText().toString(),
                    telephoneEditText.getText().toString()
            );
            SettingState settingState = new SettingState();
            // position and edited together make ContactFragment replace the item at position.
            // added is not set here, so the state is not treated as an add.
            settingState.setPosition(position);
            settingState.setEdited(true);
            settingState.setContact(contact);
            EventBusHolder.getBus().post(settingState);
            // Finishing returns to the contact list, which has already received the posted state.
            onBack();
        }
    }

    private boolean isEmailValid() {
        boolean valid = true;
        String email = emailEditText.getText().toString();
        // An empty email passes; "abc" fails the pattern, shows the dialog and blocks the save.
        if (email.length() != 0 && !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            WarningDialogFragment.newInstance("Invalid email")
                    .show(getFragmentManager(), WarningDialogFragment.class.getName());
            valid = false;
        }
        return valid;
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Only the first error's message is shown, even when several rules failed.
        WarningDialogFragment.newInstance(errors.get(0).getCollatedErrorMessage(getActivity()))
                .show(getFragmentManager(), WarningDialogFragment.class.getName());
    }
}
