/*
 * Asks a yes/no question in an untitled, transparent-backed dialog with no text supplied by the
 * caller. onCreateView inflates the layout, binds both buttons through
 * ConfirmDialogFragment_ViewBinding and styles the window. No only dismisses; yes dismisses and
 * then calls the listener given to setListener, which is kept only in a field and not in the
 * arguments.
 */
package th.in.growthd.help.controller.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import th.in.growthd.help.R;

public class ConfirmDialogFragment extends DialogFragment {

    private Unbinder unbinder;
    private ConfirmListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.dialog_confirm, container, false);
        // Wires the yes and no buttons; the returned unbinder is released in onDestroyView().
        unbinder = ButterKnife.bind(this, view);

        configureWindow();

        return view;
    }

    private void configureWindow() {
        // Called before the view is returned so the no-title feature is requested ahead of the
        // dialog's content.
        this.getDialog().getWindow().requestFeature(STYLE_NO_TITLE);
        this.getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Outside taps do not close it, but setCancelable is not called, so the back key still
        // can, without reaching the listener.
        this.getDialog().setCanceledOnTouchOutside(false);
    }


    /**
     * Returns this for chaining; call it before yes can be tapped.
     */
    public ConfirmDialogFragment setListener(final ConfirmListener listener) {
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

    public interface ConfirmListener {
        public void onConfirm();
    }

}
