/*
 * Hosts EditContactFragment for a single contact, handing it the Parceler-wrapped contact and its
 * list position from the launching intent.
 */
package th.in.growthd.help.controller.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import org.parceler.Parcels;

import th.in.growthd.help.R;
import th.in.growthd.help.controller.fragment.EditContactFragment;
import th.in.growthd.help.model.Contact;

public class EditContactActivity extends AppCompatActivity {
  private Contact contact;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_edit_contact);

    // Read on every creation. A missing position extra falls back to 0, and the fragment receives
    // these values only when it is first added below.
    contact = Parcels.unwrap(getIntent().getParcelableExtra("contact"));
    int position = getIntent().getIntExtra("position", 0);

    // A recreated activity gets its fragment back from savedInstanceState.
    if (savedInstanceState == null) {
      getSupportFragmentManager().beginTransaction()
          .add(R.id.container_edit_contact, EditContactFragment.newInstance(contact, position))
          .commit();
    }
  }
}
