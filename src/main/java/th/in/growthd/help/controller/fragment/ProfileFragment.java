/*
 * Shows a profile form for name, email and phone, prefilled from the stored user when UserManager
 * has one, and checks it with Saripaar before moving on. onCreateView binds the views, builds the
 * validator and fills the fields, in that order. The next button only starts validation. The
 * validator's callbacks then either update the shared User and push ContactFragment, or show the
 * first error in a warning dialog.
 */
package th.in.growthd.help.controller.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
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
import com.mobsandgeeks.saripaar.annotation.Email;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Order;

import java.util.List;

import th.in.growthd.help.R;
import th.in.growthd.help.controller.dialog.WarningDialogFragment;
import th.in.growthd.help.model.User;
import th.in.growthd.help.util.UserManager;

public class ProfileFragment extends Fragment implements Validator.ValidationListener {
    private Unbinder unbinder;
    @Order(1)
    @NotEmpty(message = "Please fill out your name")
    @BindView(R.id.name_text_view)
    EditText nameTextView;
    /**
     * sequence makes NotEmpty run before Email, so a blank field reports the empty message rather
     * than the invalid one.
     */
    @Order(2)
    @NotEmpty(message = "Please fill out your email", sequence = 1)
    @Email(message = "Email is invalid", sequence = 2)
    @BindView(R.id.email_text_view)
    EditText emailTextView;
    @Order(3)
    @NotEmpty(message = "Please fill out your phone number")
    @BindView(R.id.telephone_text_view)
    EditText telephoneTextView;
    /**
     * Set by populateFields when a user exists, or by onValidationSucceeded; the update branch
     * there relies on that earlier load.
     */
    private User user;
    private Validator validator;

    public static ProfileFragment newInstance() {
        return new ProfileFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                  ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        // Binding must come before populateFields, which writes into the bound fields.
        unbinder = ButterKnife.bind(this, view);
        setupValidator();
        populateFields();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void populateFields() {
        if (UserManager.getInstance().hasUser()) {
            user = UserManager.getInstance().loadUser();
            nameTextView.setText(user.getName());
            emailTextView.setText(user.getEmail());
            telephoneTextView.setText(user.getTelephone());
        }
    }

    private void setupValidator() {
        // The validator reads this fragment's annotated fields; the listener receives the result
        // of validate.
        validator = new Validator(this);
        validator.setValidationListener(this);
    }

    @OnClick({R.id.back_layout})
    public void onBack() {
        getActivity().finish();
    }

    @OnClick({R.id.next_layout})
    public void onNext() {
        validator.validate();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onValidationSucceeded() {
        String name = nameTextView.getText().toString();
        String email = emailTextView.getText().toString();
        String telephone = telephoneTextView.getText().toString();
        Log.d("ProfileFragment", "onValidationSucceeded: " + email);
        if (!UserManager.getInstance().hasUser()) {
            // With no stored user, the shared User instance is overwritten with the form values.
            user = User.create(name, email, telephone);
        } else {
            user.setName(name);
            // The edited email goes into newEmail, while email keeps the value loaded from
            // storage.
            user.setNewEmail(email);
            user.setTelephone(telephone);
        }
        Log.d("ProfileFragment", "onValidationSucceeded: " + user.getEmail());
        // add keeps this fragment underneath, and addToBackStack lets Back pop ContactFragment
        // with the reverse slide pair.
        getActivity().getSupportFragmentManager().beginTransaction().
                setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right).
                add(R.id.container_setting, ContactFragment.newInstance()).
                addToBackStack(null).commit();
        Log.d("ProfileFragment", "onValidationSucceeded: " + user.toString());
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Only the first error in the list is shown; the rest are dropped.
        WarningDialogFragment.newInstance(errors.get(0).getCollatedErrorMessage(getActivity()))
                .show(getFragmentManager(), WarningDialogFragment.class.getName());
    }
}
