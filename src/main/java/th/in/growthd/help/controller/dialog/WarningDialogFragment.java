/*
 * Shows a caller-supplied message with a single OK button in an untitled, transparent-backed
 * dialog. newInstance stores the text in the fragment arguments, onCreate copies it into message,
 * and onCreateView binds views through WarningDialogFragment_ViewBinding, fills the text view and
 * styles the window before returning the view. OK dismisses the dialog; onDestroyView releases the
 * bindings.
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

public class WarningDialogFragment extends DialogFragment {

    private Unbinder unbinder;
    @BindView(R.id.message_text_view)
    TextView messageTextView;
    /**
     * Null if no arguments were set, giving an empty text view.
     */
    private String message;

    /**
     * The key "message" must match the one read back in onCreate.
     */
    public static WarningDialogFragment newInstance(final String message) {
        final Bundle bundle = new Bundle();
        final WarningDialogFragment warningDialogFragment = new WarningDialogFragment();
        bundle.putString("message", message);
        warningDialogFragment.setArguments(bundle);
        return warningDialogFragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle bundle = getArguments();

        if (bundle != null) {
            // An absent key or a null value both yield "".
            message = bundle.getString("message", "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.dialog_warning, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Must follow bind, which assigns messageTextView.
        setMessage();
        configureWindow();

        return view;
    }

    private void setMessage() {
        messageTextView.setText(message);
    }

    private void configureWindow() {
        this.getDialog().getWindow().requestFeature(STYLE_NO_TITLE);
        this.getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Outside taps are ignored, yet without setCancelable(false) the back key still closes it.
        this.getDialog().setCanceledOnTouchOutside(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Throws if these bindings were already cleared.
        unbinder.unbind();
    }

    @OnClick(R.id.ok_button)
    public void onDismiss() {
        this.getDialog().dismiss();
    }

}
