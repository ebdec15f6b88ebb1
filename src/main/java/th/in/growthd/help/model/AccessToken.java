/*
 * Holds a single token that Gson fills from the JSON key token; there is no setter.
 */
package th.in.growthd.help.model;

import com.google.gson.annotations.SerializedName;

public class AccessToken {
    @SerializedName("token")
    private String token;

    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        return "AccessToken{" +
                "token='" + token + '\'' +
                '}';
    }
}
