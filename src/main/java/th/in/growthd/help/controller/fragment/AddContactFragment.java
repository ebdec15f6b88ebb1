/*
 * Collects a new contact's name, telephone and optional email and hands the contact to the contact
 * list over the event bus. Save runs Saripaar validation over the annotated fields, and on success
 * isEmailValid checks the email. A SettingState carrying the new Contact is then posted and the
 * activity is finished. Any failure shows a WarningDialogFragment and leaves the screen open. The
 * bindings and validator are created in onCreateView, and the bindings are released in
 * onDestroyView.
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

import th.in.growthd.help.R;
import th.in.growthd.help.controller.dialog.WarningDialogFragment;
import th.in.growthd.help.model.Contact;
import th.in.growthd.help.model.setting.SettingState;
import th.in.growthd.help.util.EventBusHolder;

public class AddContactFragment extends Fragment implements Validator.ValidationListener {

    /**
     * Returned by ButterKnife.bind; onDestroyView calls unbind on it to null the bound views and
     * drop the click listeners.
     */
    private Unbinder unbinder;
    private Validator validator;

    /**
     * Order makes Saripaar check name before telephone, so with both empty the name message comes
     * first and is the one shown.
     */
    @NotEmpty(message = "Please fill out name")
    @Order(1)
    @BindView(R.id.name_edit_text)
    EditText nameEditText;

    @NotEmpty(message = "Please fill out phone number")
    @Order(2)
    @BindView(R.id.telephone_edit_text)
    EditText telephoneEditText;

    /**
     * Carries no Saripaar rule, so an empty email is allowed; a filled one is checked by
     * isEmailValid once the rules pass.
     */
    @BindView(R.id.email_edit_text)
    EditText emailEditText;

    public static AddContactFragment newInstance() {
        return new AddContactFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_add_contact, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        setupValidator();
        return rootView;
    }

    private void setupValidator() {
        // Saripaar reads this fragment's annotated fields when validate runs and reports to the
        // two listener methods below.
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
        // The result comes back through onValidationSucceeded or onValidationFailed, not as a
        // return value.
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
            // ContactFragment.onUpdateContact treats a state with added set as a new contact
            // and appends it.
            settingState.setAdded(true);
            settingState.setContact(contact);
            EventBusHolder.getBus().post(settingState);
            // Finishing the activity returns the user to the contact list that has just received
            // the posted state.
            onBack();
        }
    }

    private boolean isEmailValid() {
        boolean valid = true;
        String email = emailEditText.getText().toString();
        // An empty email skips the pattern check and counts as valid; "abc" fails
        // Patterns.EMAIL_ADDRESS, shows the dialog and blocks the save.
        if (email.length() != 0 && !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            WarningDialogFragment.newInstance("Invalid email")
                    .show(getFragmentManager(), WarningDialogFragment.class.getName());
            valid = false;
        }
        return valid;
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Only the first error is shown, even when several rules failed.
        WarningDialogFragment.newInstance(errors.get(0).getCollatedErrorMessage(getActivity()))
                .show(getFragmentManager(), WarningDialogFragment.class.getName());
    }
}
