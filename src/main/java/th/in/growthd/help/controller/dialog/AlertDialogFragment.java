/*
 * Shows one message in an untitled, transparent-backed dialog with a single OK button. newInstance
 * puts the text in the fragment arguments, onCreate copies it into message, and onCreateView
 * inflates the layout, binds views through AlertDialogFragment_ViewBinding, styles the window and
 * fills the text view. Pressing OK dismisses the dialog, and onDestroyView releases the bindings
 * made in onCreateView.
 */
package th.in.growthd.help.controller.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import th.in.growthd.help.R;

public class AlertDialogFragment extends DialogFragment {

    private Unbinder unbinder;
    @BindView(R.id.message_text_view)
    TextView messageTextView;
    /**
     * Stays null when the fragment has no arguments, so the text view then shows nothing.
     */
    private String message;

    /**
     * Stores the text under the key "message"; onCreate reads it back by the same key, so both must
     * change together.
     */
    public static AlertDialogFragment newInstance(final String message) {
        final Bundle bundle = new Bundle();
        final AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
        bundle.putString("message", message);
        alertDialogFragment.setArguments(bundle);
        return alertDialogFragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle bundle = getArguments();

        if (bundle != null) {
            // The "" default covers both a missing key and a null value, so newInstance(null)
            // yields an empty message.
            message = bundle.getString("message", "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.dialog_alert, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Window features must be requested before the dialog gets its content, which happens
        // after this view is returned.
        configureWindow();
        // Runs after bind, since messageTextView is null until then.
        setMessage();

        return view;
    }

    private void setMessage() {
        messageTextView.setText(message);
    }

    private void configureWindow() {
        this.getDialog().getWindow().requestFeature(STYLE_NO_TITLE);
        this.getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.getDialog().setCanceledOnTouchOutside(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears messageTextView and the OK listener; a second unbind on the same unbinder would
        // throw IllegalStateException.
        unbinder.unbind();
    }

    @OnClick(R.id.ok_button)
    public void onDismiss() {
        this.getDialog().dismiss();
    }

}
