/*
 * Gson target for an API error. getErrorMessage turns three known error codes into readable
 * English and returns any other code unchanged, while getDescription exposes the per-field
 * messages.
 */
package th.in.growthd.help.api.response.error;

import com.google.gson.annotations.SerializedName;

public class ErrorResponse {
  @SerializedName("error")
  private String error;

  @SerializedName("description")
  private ContactTextBuilder description;

  public String getErrorMessage() {
    // A null error code makes this equals call throw NullPointerException.
    if (error.equals("facebook_id_already_usage")) {
      return "Facebook id already usage";
    } else if (error.equals("user_already_connected_facebook")) {
      return "User already connected facebook";
    } else if (error.equals("validation_failed")) {
      return "Validation failed";
    }
    return error;
  }

  public ContactTextBuilder getDescription() {
    return description;
  }

  @Override public String toString() {
    return "ErrorResponse{" + "error='" + error + '\'' + ", description=" + description + '}';
  }
}
