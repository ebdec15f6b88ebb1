/*
 * Shows a caller-supplied message with yes and no buttons in an untitled, transparent-backed
 * dialog. The message travels through the fragment arguments from newInstance to onCreate;
 * onCreateView binds the text view and buttons via DeleteDialogFragment_ViewBinding, sets the text
 * and styles the window. No only dismisses; yes dismisses and then calls the DeleteListener set by
 * setListener.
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

public class DeleteDialogFragment extends DialogFragment {

    private Unbinder unbinder;
    private DeleteListener listener;
    @BindView(R.id.message_text_view)
    TextView messageTextView;
    /**
     * Null when the fragment has no arguments; setText then shows an empty view.
     */
    private String message;

    /**
     * The key "message" must match the one read back in onCreate.
     */
    public static DeleteDialogFragment newInstance(final String message) {
        final Bundle bundle = new Bundle();
        final DeleteDialogFragment deleteDialogFragment = new DeleteDialogFragment();
        bundle.putString("message", message);
        deleteDialogFragment.setArguments(bundle);
        return deleteDialogFragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle bundle = getArguments();

        if (bundle != null) {
            // Falls back to "" when the key is absent or holds null.
            message = bundle.getString("message", "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.dialog_delete, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Order relative to configureWindow is free here: both finish before the view is returned,
        // which is all the feature request needs.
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
        this.getDialog().setCanceledOnTouchOutside(false);
    }

    /**
     * Returns this so it can be chained after newInstance; the listener must be set before yes is
     * pressed.
     */
    public DeleteDialogFragment setListener(final DeleteListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.no_button)
    public void onDismiss() {
        this.getDialog().dismiss();
    }

    @OnClick(R.id.yes_button)
    public void onDelete() {
        this.getDialog().dismiss();
        listener.onConfirm();
    }

    public interface DeleteListener {
        public void onConfirm();
    }

}
