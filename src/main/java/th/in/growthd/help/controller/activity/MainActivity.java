/*
 * Main help screen. Two quick taps on the help text send each saved contact an SMS with the user's
 * message and last known map position, post a help message to the server, and play a ripple and
 * sound while the button stays disabled for ten seconds. Location updates run between onResume and
 * onPause and are stored in latitude and longitude. A SettingSubscriber from the event bus is
 * stored and shown as a dialog on the next onResume.
 */
package th.in.growthd.help.controller.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Location;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.telephony.SmsManager;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.skyfishjy.library.RippleBackground;

import io.nlopez.smartlocation.OnLocationUpdatedListener;
import io.nlopez.smartlocation.SmartLocation;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

import th.in.growthd.help.R;
import th.in.growthd.help.api.ServiceFactory;
import th.in.growthd.help.api.call.ApiCaller;
import th.in.growthd.help.api.call.ResponseCallback;
import th.in.growthd.help.controller.dialog.AlertDialogFragment;
import th.in.growthd.help.controller.dialog.SettingDialogFragment;
import th.in.growthd.help.model.Contact;
import th.in.growthd.help.model.User;
import th.in.growthd.help.model.setting.SettingSubscriber;
import th.in.growthd.help.util.EventBusHolder;
import th.in.growthd.help.util.UserManager;

public class MainActivity extends AppCompatActivity implements OnLocationUpdatedListener {
  /**
   * Package-visible so MainActivity_ViewBinding can fill them during ButterKnife.bind in onCreate.
   */
  @BindView(R.id.ripple_background)
  RippleBackground rippleBackground;
  @BindView(R.id.help_text_view)
  TextView helpTextView;

  /**
   * True for two seconds after a first tap; a tap inside that window sends the help request.
   */
  private boolean helpPending = false;

  /**
   * Set from the event bus, then shown and cleared by showSettingCompleteDialog.
   */
  private SettingSubscriber settingResult;

  /**
   * Both stay 0.0 until the first location update, and onHelpCLick treats that exact pair as no
   * location. The values persist after onPause, so a send uses the last fix.
   */
  double latitude = 0.0;
  double longitude = 0.0;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);
    ButterKnife.bind(this);

    // Registered here and unregistered in onDestroy, so events posted while another activity is in
    // front still reach onSettingComplete.
    EventBusHolder.getBus().register(this);

    // Checked only at creation. The dialog's OK opens the system location settings and Cancel just
    // closes it; help can still be sent without a location.
    if (!SmartLocation.with(getApplicationContext()).location().state().locationServicesEnabled()) {
      final AlertDialog dialog = new AlertDialog.Builder(MainActivity.this).create();
      String message_open_location = getResources().getString(R.string.message_้open_location);
      dialog.setMessage(message_open_location);
      dialog.setButton(DialogInterface.BUTTON_POSITIVE,
        getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
          }
        });

      dialog.setButton(DialogInterface.BUTTON_NEGATIVE,
        getResources().getString(R.string.cancel),
        new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
          }
        });
      dialog.show();
    }
  }

  /**
   * Each return to the foreground re-checks the user, shows a pending setting result once, and
   * restarts the location updates that onPause stops.
   */
  @Override protected void onResume() {
    super.onResume();
    showSettingIfNeeded();
    showSettingCompleteDialog();
    // Start location updates
    SmartLocation.with(this).location().start(this);
  }

  /**
   * Runs on every resume, so the setting dialog keeps reappearing until UserManager has a user.
   * Confirming it opens SettingActivity.
   */
  private void showSettingIfNeeded() {
    if (!UserManager.getInstance().hasUser()) {
      SettingDialogFragment.newInstance()
          .setListener(new SettingDialogFragment.SettingListener() {
            @Override public void onConfirm() {
              onSetting();
            }
          })
          .show(getSupportFragmentManager(), SettingDialogFragment.class.getName());
    }
  }

  private void showSettingCompleteDialog() {
    // Clearing settingResult afterwards shows the dialog once per event, not on every later
    // resume.
    if (settingResult != null && settingResult.getComplete()) {
      AlertDialogFragment.newInstance(getString(R.string.setting_complete))
          .show(getSupportFragmentManager(), null);
      settingResult = null;
    }
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    EventBusHolder.getBus().unregister(this);
  }

  @Subscribe public void onSettingComplete(SettingSubscriber result) {
    this.settingResult = result;
  }

  @OnClick(R.id.setting_image_view) public void onSetting() {
    startActivity(new Intent(this, SettingActivity.class));
  }

    /**
     * The first tap arms helpPending and a two-second reset. A second tap inside that window
     * disables the button, builds the SMS text and sends it; with no stored user it opens the
     * setting screen instead.
     */
    @OnClick(R.id.help_text_view) public void onHelpCLick() {
      if (helpPending) {
        // Blocks repeat sends; the 10-second timer in startRippleAnimation makes the button
        // clickable again.
        helpTextView.setClickable(false);

        User user = UserManager.getInstance().loadUser();
        if (user != null) {
          String msg = user.message;
          if (latitude == 0.0 && longitude == 0.0) {
              msg += " cannot access location " + " ...By Help Application";
          } else {
              msg += " http://maps.google.com/?q=" + latitude + "," + longitude + "  ...By Help Application";
          }

          startRippleAnimation();

          sendSms(user, msg);

          sendHelpRequest();
        } else {
          onSetting();
        }
      } else {
          helpPending = true;
          Toast.makeText(this, "Start HELP by click button two time fast", Toast.LENGTH_SHORT).show();
          // Created on the main thread, so the reset runs there. A tap more than 2000 ms after the
          // first one arms the window again instead of sending.
          Handler handler = new Handler();
          handler.postDelayed(new Runnable() {
              @Override
              public void run() {
                  helpPending=false;
              }
          }, 2000);
      }
    }

  /**
   * True when the device reports the telephony or CDMA telephony feature. Otherwise it shows a
   * toast and returns false, and sendSms sends nothing.
   */
  private Boolean checkSmsSupport() {
      boolean sentSms = false;
      PackageManager pm = getPackageManager();
      if (pm.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)
              || pm.hasSystemFeature(PackageManager.FEATURE_TELEPHONY_CDMA)) {
          sentSms = true;
      } else {
          Toast.makeText(this, "Sorry, your device probably can't send SMS...", Toast.LENGTH_SHORT).show();
      }
      return  sentSms;
  }

  /**
   * Sends the server post with an empty success handler, so success changes nothing on screen.
   */
  private void sendHelpRequest() {
    new ApiCaller<Void>(this).execute(ServiceFactory.getInstance().getContactService().postMessage(),
        new ResponseCallback<Void>() {
          @Override public void onSuccess(Void x) {
          }
        });
  }

  private void sendSms(User user, String message) {

      if(checkSmsSupport()) {
          Context context = getApplicationContext();

          SmsManager smsManager = SmsManager.getDefault();
          // divideMessage splits the text into SMS-sized parts. One sent PendingIntent is built
          // per part, because sendMultipartTextMessage pairs them by index.
          ArrayList<String> parts = smsManager.divideMessage(message);
          final int numParts = parts.size();

          ArrayList<PendingIntent> sentIntents = createSentIntents(context, numParts);
          // The same parts and sentIntents go to every contact's number; delivery reports are not
          // requested.
          for (Contact x : user.getContactors()) {
              smsManager.sendMultipartTextMessage(x.getTelephone(), null, parts, sentIntents, null);
          }
      }
  }

  /**
   * Builds num broadcast PendingIntents with action SENT, and registers a receiver for SENT on the
   * given context for each one. Request code 0 and identical intents make getBroadcast return
   * matching PendingIntents.
   */
  private ArrayList<PendingIntent> createSentIntents(Context context, int num) {
    ArrayList<PendingIntent> sentPIs = new ArrayList<PendingIntent>(num);

    for(int i = 0; i < num; i++) {
      PendingIntent sentPI = PendingIntent.getBroadcast(context, 0,
              new Intent("SENT"), 0);

      //when the SMS has been sent
      context.registerReceiver(new BroadcastReceiver(){
        @Override
        public void onReceive(Context receiverContext, Intent intent) {
          // The SMS system sets the result code when it fires the sent PendingIntent; codes not
          // listed here show no toast.
          switch (getResultCode())
          {
            case Activity.RESULT_OK:
              Toast.makeText(getBaseContext(), "Sent SMS successful",
                      Toast.LENGTH_LONG).show();
              break;
            case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
              Toast.makeText(getBaseContext(), "Not Sent: Generic failure.",
                      Toast.LENGTH_LONG).show();
              break;
            case SmsManager.RESULT_ERROR_NO_SERVICE:
              Toast.makeText(getBaseContext(), "Not Sent: No service (possibly, no SIM-card).",
                      Toast.LENGTH_LONG).show();
              break;
            case SmsManager.RESULT_ERROR_NULL_PDU:
              Toast.makeText(getBaseContext(), "Not Sent: Null PDU.",
                      Toast.LENGTH_LONG).show();
              break;
            case SmsManager.RESULT_ERROR_RADIO_OFF:
              Toast.makeText(getBaseContext(), "Not Sent: Radio off (possibly, Airplane mode enabled in Settings).",
                      Toast.LENGTH_LONG).show();
              break;
          }
        }
      }, new IntentFilter("SENT"));

      sentPIs.add(sentPI);
    }

    return sentPIs;
  }

  /**
   * Starts the ripple now and plays the wave sound after one second. After ten seconds it stops
   * the ripple, re-enables the help button and shows a toast saying help was sent.
   */
  private void startRippleAnimation() {
    rippleBackground.startRippleAnimation();

    final Handler handler = new Handler();
    Runnable r = new Runnable() {
      public void run() {
        MediaPlayer mp1 = MediaPlayer.create(MainActivity.this, R.raw.wave);
        mp1.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // A new player is created on each send, and releasing it on completion frees it.
        mp1.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
          @Override public void onCompletion(MediaPlayer mp) {
            mp.release();
          }
        });
        mp1.start();
      }
    };

    handler.postDelayed(r, 1000);

    // Set timer for enable help button
    Handler handlerReset = new Handler();
    handlerReset.postDelayed(new Runnable() {
      @Override
      public void run() {
        helpTextView.setClickable(true);
        rippleBackground.stopRippleAnimation();
        Toast.makeText(getApplicationContext(), "Already sent for HELP", Toast.LENGTH_LONG).show();
      }
    }, 10000);
  }

  @Override
  protected void onPause() {
      super.onPause();

      // Stop location updates
      SmartLocation.with(this).location().stop();
  }

  @Override
  public void onLocationUpdated(Location location) {
      // Each update overwrites both values, so only the newest fix is sent.
      latitude = location.getLatitude();
      longitude = location.getLongitude();
  }
}
