/*
 * Gson target for the token reply: the AccessToken arrives under the JSON key data and is read
 * back through getAccessToken.
 */
package th.in.growthd.help.api.response;

import com.google.gson.annotations.SerializedName;

import th.in.growthd.help.model.AccessToken;

public class AccessTokenResponse {
  @SerializedName("data")
  private AccessToken accessToken;

  public AccessToken getAccessToken() {
    return accessToken;
  }

  @Override public String toString() {
    return "AccessTokenResponse{" + "accessToken=" + accessToken + '}';
  }
}
