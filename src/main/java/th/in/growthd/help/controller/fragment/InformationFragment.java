/*
 * Finishes setup by editing the help message and then creating or updating the account on the
 * server. A valid save stores the message on the User, and UserManager.hasUser picks updateAccount
 * or createAccount. Each builds an RxJava chain of service calls linked with flatMap and passes it
 * to ApiCaller along with a progress message. On success the user is saved through UserManager,
 * the activity is finished and a SettingSubscriber marked complete is posted on the event bus. A
 * validation failure shows the first error in a warning dialog.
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
import com.mobsandgeeks.saripaar.annotation.NotEmpty;

import java.util.List;

import rx.functions.Func1;

import th.in.growthd.help.R;
import th.in.growthd.help.api.ServiceFactory;
import th.in.growthd.help.api.call.ApiCaller;
import th.in.growthd.help.api.call.ResponseCallback;
import th.in.growthd.help.api.request.ContactRequest;
import th.in.growthd.help.api.response.AccessTokenResponse;
import th.in.growthd.help.api.service.AuthService;
import th.in.growthd.help.api.service.ContactService;
import th.in.growthd.help.controller.dialog.WarningDialogFragment;
import th.in.growthd.help.model.User;
import th.in.growthd.help.model.setting.SettingSubscriber;
import th.in.growthd.help.util.AuthTokenStore;
import th.in.growthd.help.util.EventBusHolder;
import th.in.growthd.help.util.UserManager;

public class InformationFragment extends Fragment implements Validator.ValidationListener {

    private Unbinder unbinder;
    private Validator validator;
    /**
     * The User from User.getInstance, the same object ContactFragment stores the contacts on; the
     * service calls read its fields directly.
     */
    private User user;

    /**
     * This is the only Saripaar rule here, so errors.get(0) in onValidationFailed is always its
     * message.
     */
    @NotEmpty(message = "Please set your message to ask for help")
    @BindView(R.id.message_edit_text)
    EditText messageEditText;

    public static InformationFragment newInstance() {
        return new InformationFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        user = User.getInstance();
        Log.d("InformationFragment", "onCreate: "+user.toString());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_information, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        setupValidator();
        showMessage();
        return rootView;
    }

    private void showMessage() {
        // Fills the box from the User's stored message, so an earlier message is shown again when
        // the screen reopens.
        messageEditText.setText(user.getMessage());
    }

    private void setupValidator() {
        validator = new Validator(this);
        validator.setValidationListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.back_layout)
    public void onBack() {
        getActivity().onBackPressed();
    }

    @OnClick(R.id.check_button)
    public void onSave() {
        validator.validate();
    }

    @Override
    public void onValidationSucceeded() {
        // Set before the branch so that either request sends the edited message.
        user.setMessage(messageEditText.getText().toString());
        if (UserManager.getInstance().hasUser()) {
            updateAccount();
        } else {
            createAccount();
        }
    }

    private void updateAccount() {

        // Built once outside the chain; the token step captures it and sends it only after the
        // token is saved.
        final ContactRequest request = new ContactRequest();
        request.setContacts(user.getContactors());

        AuthService authService = ServiceFactory.getInstance().getAuthService();
        final ContactService contactService = ServiceFactory.getInstance().getContactService();

        // Call order: request a token for the current email, save it, update the contacts, then
        // update the profile. Each step starts only after the one before emits, and an error in
        // any step ends the chain before the later calls.
        rx.Observable<Void> observable = authService.requestToken(user.getEmail())
                .flatMap(new Func1<AccessTokenResponse, rx.Observable<Void>>() {
                    @Override
                    public rx.Observable<Void> call(AccessTokenResponse accessTokenResponse) {
                        // Saving comes before updateContacts is called, so the token is already in
                        // the store when the contact request is built.
                        AuthTokenStore.getInstance().saveToken(accessTokenResponse.getAccessToken());
                        return contactService.updateContacts(request);
                    }
                })
                .flatMap(new Func1<Void, rx.Observable<Void>>() {
                    @Override
                    public rx.Observable<Void> call(Void aVoid) {
                        // Runs only after the contact update. The email is set from getNewEmail
                        // before the profile call reads user.email.
                        user.setEmail(user.getNewEmail());
                        return contactService.updateProfile(user.name, user.email, user.telephone, user.message);
                    }
                });

        new ApiCaller<Void>(getActivity())
                .withActivity(getActivity())
                .withMessage(R.string.update_account)
                .execute(observable, new ResponseCallback<Void>() {
                    @Override
                    public void onSuccess(Void response) {
                        // Runs only after the whole chain has succeeded, so nothing is saved
                        // locally when a call fails.
                        saveAccountLocally();
                        getActivity().finish();
                        // Posted after finish so that listeners for SettingSubscriber learn that
                        // setup has completed.
                        SettingSubscriber subscriber = new SettingSubscriber();
                        subscriber.setComplete(true);
                        EventBusHolder.getBus().post(subscriber);
                    }
                });
    }

    private void createAccount() {
        final ContactRequest request = new ContactRequest();
        request.setContacts(user.getContactors());

        final AuthService authService = ServiceFactory.getInstance().getAuthService();
        final ContactService contactService = ServiceFactory.getInstance().getContactService();

        // Sign-up sends name, email, telephone and message; the token is then requested for that
        // same email and used for the contacts upload.
        rx.Observable<Void> observable = authService.signUp(user.name, user.email, user.telephone, user.message)
                .flatMap(new Func1<Void, rx.Observable<AccessTokenResponse>>() {
                    @Override
                    public rx.Observable<AccessTokenResponse> call(Void o) {
                        Log.d("InformationFragment", "call: sign up ok");
                        return authService.requestToken(user.getEmail());
                    }
                })
                .flatMap(new Func1<AccessTokenResponse, rx.Observable<Void>>() {
                    @Override
                    public rx.Observable<Void> call(AccessTokenResponse accessTokenResponse) {
                        AuthTokenStore.getInstance().saveToken(accessTokenResponse.getAccessToken());
                        return contactService.updateContacts(request);
                    }
                });

        // A fourth step, linking the Facebook id and token after the contacts upload, is added
        // only when isConnectFacebook equals 1; with any other value the chain ends at
        // updateContacts.
        if (user.isConnectFacebook == 1) {
            observable = observable.flatMap(new Func1<Void, rx.Observable<Void>>() {
                @Override
                public rx.Observable<Void> call(Void aVoid) {
                    return contactService.connectFacebook(user.getFacebookId(), user.getFacebookToken());
                }
            });
        }

        // Same success handling as updateAccount, but with the creating-account progress message.
        new ApiCaller<Void>(getActivity())
                .withActivity(getActivity())
                .withMessage(R.string.creating_account)
                .execute(observable, new ResponseCallback<Void>() {
                    @Override
                    public void onSuccess(Void response) {
                        saveAccountLocally();
                        getActivity().finish();
                        SettingSubscriber subscriber = new SettingSubscriber();
                        subscriber.setComplete(true);
                        EventBusHolder.getBus().post(subscriber);
                    }
                });
    }

    private void saveAccountLocally() {
        // Stores the whole User, including the new message and contacts.
        UserManager.getInstance().saveUser(user);
        Log.d("InformationFragment", "createUserInLocal: " + user.toString());
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // With one rule, this shows the empty-message warning.
        WarningDialogFragment.newInstance(errors.get(0).getCollatedErrorMessage(getActivity()))
                .show(getFragmentManager(), WarningDialogFragment.class.getName());
    }
}
