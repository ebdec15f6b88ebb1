package th.in.growthd.help.controller.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import th.in.growthd.help.R;
import th.in.growthd.help.controller.fragment.AddContactFragment;

public class AddContactActivity extends AppCompatActivity {

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_add_contact);

    // setContentView must run first so that container_add_contact exists for the fragment. A
    // recreated activity gets its fragment back from savedInstanceState.
    if (savedInstanceState == null) {
      getSupportFragmentManager().beginTransaction()
          .add(R.id.container_add_contact, AddContactFragment.newInstance())
          .commit();
    }
  }
}
