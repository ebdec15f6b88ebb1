/*
 * Gathers error text from the name, telephone, email and contactors lists of a Gson-parsed error
 * description into one newline-separated string. All four join methods append to the shared
 * message field, so each one returns everything gathered so far, not only its own list.
 */
package th.in.growthd.help.api.response.error;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ContactTextBuilder {
  @SerializedName("email")
  private List<String> emails;

  @SerializedName("name")
  private List<String> names;

  @SerializedName("telephone")
  private List<String> telephones;

  @SerializedName("contactors")
    private List<String> contactors;

  /**
   * Starts null, so the first appended item replaces it instead of being joined and no leading
   * newline appears.
   */
  private String message;

  public String joinEmails() {
    // A missing list returns "" without touching message, even when earlier joins already filled
    // it.
    if (emails == null) return "";
    for (String i : emails) {
      if (message != null) {
        message = message + "\n" + i;
      } else {
        message = i;
      }
    }
    return message == null ? "" : message;
  }

  public String joinNames() {
    if (names == null) return "";
    for (String i : names) {
      if (message != null) {
        message = message + "\n" + i;
      } else {
        message = i;
      }
    }
    return message == null ? "" : message;
  }

  public String joinTelephones() {
    if (telephones == null) return "";
    for (String i : telephones) {
      if (message != null) {
        message = message + "\n" + i;
      } else {
        message = i;
      }
    }
    return message == null ? "" : message;
  }

    public String joinContactors() {
        if (contactors == null) return "";
        for (String i : contactors) {
            if (message != null) {
                message = message + "\n" + i;
            } else {
                message = i;
            }
        }
        return message == null ? "" : message;
    }

    /**
     * Order is names, telephones, emails, contactors: names ["Name required"] and telephones ["Bad
     * number"] give "Name required\nBad number".
     */
    public String buildMessage() {
        joinNames();
        joinTelephones();
        joinEmails();
        joinContactors();
        return message == null ? "" : message;
    }
}
