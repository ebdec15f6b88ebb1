package th.in.growthd.help.controller.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import th.in.growthd.help.R;
import th.in.growthd.help.controller.fragment.ProfileFragment;

public class SettingActivity extends AppCompatActivity {

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_setting);

    // setContentView must run first so that container_setting exists for ProfileFragment. A
    // recreated activity gets its fragments back from savedInstanceState.
    if (savedInstanceState == null) {
      getSupportFragmentManager().beginTransaction()
          .add(R.id.container_setting, ProfileFragment.newInstance())
          .commit();
    }
  }
}
