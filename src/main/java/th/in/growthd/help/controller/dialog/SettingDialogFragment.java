/*
 * Shows a blocking dialog whose only user exit is the setting button, which dismisses it and then
 * calls the SettingListener. The window is untitled with a transparent background, and cancel is
 * turned off for both outside taps and the back key. onPause also dismisses a still-showing
 * dialog, but that path skips the listener.
 */
package th.in.growthd.help.controller.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import th.in.growthd.help.R;

public class SettingDialogFragment extends DialogFragment {

    private Unbinder unbinder;
    private SettingListener listener;

    public static SettingDialogFragment newInstance() {
        return new SettingDialogFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.dialog_setting, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Logs at info level each time the view is created.
        Log.i("--cSettingDialog--", "--SettingDialogFragment--");

        configureWindow();

        return view;
    }

    private void configureWindow() {
        this.getDialog().getWindow().requestFeature(STYLE_NO_TITLE);
        this.getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.getDialog().setCanceledOnTouchOutside(false);
        // Turns off cancel by the back key too, so the listener is reached only through the
        // button.
        setCancelable(false);
    }

    public SettingDialogFragment setListener(final SettingListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.setting_button)
    public void onDismiss() {
        this.getDialog().dismiss();
        // Runs after dismiss; the listener must be set first, as a null one throws
        // NullPointerException.
        listener.onConfirm();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Calls dismiss only when getDialog() is non-null and reports isShowing.
        if (getDialog() != null && getDialog().isShowing()) {
            getDialog().dismiss();
        }
    }

    public interface SettingListener {
        public void onConfirm();
    }

}
