/*
 * Wraps one RxJava call: it subscribes on the io scheduler, delivers on the Android main thread,
 * and passes each item to the ResponseCallback. The builder-style setters must run before execute,
 * because execute reads the progress message at once and the activity only when an error arrives.
 */
package th.in.growthd.help.api.call;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.google.gson.Gson;

import retrofit2.HttpException;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import th.in.growthd.help.api.response.error.ErrorResponse;
import th.in.growthd.help.controller.dialog.WarningDialogFragment;

/**
 * Runs a call off the main thread and answers on it. A message shows a progress dialog while the
 * call runs; an activity shows a failure in a WarningDialogFragment, else it is only logged.
 */
public class ApiCaller<T> {
  private final Context context;
  private FragmentActivity activity;
  /**
   * Zero means no progress dialog; any other value is a string resource id shown while the call
   * runs.
   */
  private int messageId;

  public ApiCaller(Context context) {
    this.context = context;
  }

  public ApiCaller<T> withActivity(FragmentActivity activity) {
    this.activity = activity;
    return this;
  }

  public ApiCaller<T> withMessage(int messageId) {
    this.messageId = messageId;
    return this;
  }

  public void execute(Observable<T> observable, final ResponseCallback<T> callback) {
    // Shown before subscribing, so it appears at once; it stays null when no message was set, and
    // dismiss accepts that.
    final ProgressDialog progress = messageId == 0 ? null
        : ProgressDialog.show(context, null, context.getString(messageId), true);
    observable.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<T>() {
          @Override public void onCompleted() {
            dismiss(progress);
          }

          @Override public void onError(Throwable e) {
            // After an error onCompleted never runs, so the dialog is closed here too, before the
            // warning appears.
            dismiss(progress);
            showError(e);
          }

          // Called once for each emitted item; onCompleted then closes the progress dialog.
          @Override public void onNext(T response) {
            callback.onSuccess(response);
          }
        });
  }

  private void dismiss(ProgressDialog progress) {
    if (progress != null) {
      progress.dismiss();
    }
  }

  /**
   * An error body reads as ErrorResponse: its readable error, then the description texts on the
   * next line. Any other failure shows its own message.
   */
  private void showError(Throwable e) {
    // Without an activity there is no fragment manager to show a dialog, so the failure goes only
    // to the log.
    if (activity == null) {
      Log.e("ApiCaller", "call failed", e);
      return;
    }
    // Default text: for a 500 whose body is not JSON this exception message stays, and AccountTest
    // sees it as "HTTP 500 Server Error".
    String message = e.getMessage();
    if (e instanceof HttpException) {
      try {
        ErrorResponse error = new Gson().fromJson(
            ((HttpException) e).response().errorBody().string(), ErrorResponse.class);
        message = error.getErrorMessage();
        if (error.getDescription() != null) {
          message += "\n" + error.getDescription().buildMessage();
        }
      } catch (Exception notErrorResponse) {
        // When the body can't be parsed, message keeps the exception's own text set above.
        Log.e("ApiCaller", "error body is not an ErrorResponse", notErrorResponse);
      }
    }
    WarningDialogFragment.newInstance(message)
        .show(activity.getSupportFragmentManager(), WarningDialogFragment.class.getName());
  }
}
