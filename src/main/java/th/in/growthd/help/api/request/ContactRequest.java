/*
 * Request body for the contact upload. Gson names the contacts list contactors, and toString
 * prints that list.
 */
package th.in.growthd.help.api.request;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import th.in.growthd.help.model.Contact;

public class ContactRequest {
  @SerializedName("contactors")
  private List<Contact> contacts;

  public void setContacts(List<Contact> contacts) {
    this.contacts = contacts;
  }

  @Override public String toString() {
    return "ContactRequest{" + "contactList=" + contacts + '}';
  }
}
