package th.in.growthd.help.controller.activity;

import android.os.Bundle;
import android.support.v7.a.d_2;

import th.in.growthd.help.R;
import th.in.growthd.help.controller.fragment.ProfileFragment;

public class SettingActivity extends d_2 {

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_setting);

    // setContentView must run first so that container_setting exists for ProfileFragment.
    e().a()
        .a(R.id.container_setting, ProfileFragment.newInstance())
        .b();
  }
}
