/*
 * Models the account user that Gson maps from JSON and the profile screen edits. One static
 * instance is shared: getInstance returns it, and create overwrites its fields and returns the
 * same object, so every caller of either sees one User. The Facebook getters fall back to
 * defaultText instead of returning null.
 */
package th.in.growthd.help.model;

import android.util.Log;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class User {
    /**
     * Created at class load, so getInstance never returns null.
     */
    private static User instance = new User();
    @SerializedName("id")
    public Integer id;
    @SerializedName("name")
    public String name;
    @SerializedName("email")
    public String email;
    @SerializedName("telephone")
    public String telephone;
    @SerializedName("message")
    public String message;
    @SerializedName("is_connect_facebook")
    public Integer isConnectFacebook = 0;
    @SerializedName("facebook_id")
    public String facebookId;
    @SerializedName("facebook_token")
    public String facebookToken;
    @SerializedName("contactors")
    public List<Contact> contactors;
    /**
     * Has no SerializedName, but Gson still maps public non-transient fields by their own name, so
     * a JSON key newEmail would fill it too.
     */
    public String newEmail;
    private String defaultText = "";

    public static User getInstance() {
        return instance;
    }

    /**
     * Resets only id and isConnectFacebook to 0. message, facebookId, facebookToken, contactors
     * and newEmail keep whatever the shared instance held before.
     */
    public static User create(String name, String email, String telephone) {
        // Same object on each call, so any User reference obtained earlier changes as well.
        instance.id = 0;
        instance.name = name;
        instance.email = email;
        instance.telephone = telephone;
        instance.isConnectFacebook = 0;
        return instance;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        Log.d("User", "setEmail: WTF " + email);
        this.email = email;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getFacebookId() {
        // A null value becomes defaultText, so callers can concatenate or compare without a null
        // check.
        return facebookId != null ? facebookId : defaultText;
    }

    public void setFacebookId(String facebookId) {
        this.facebookId = facebookId;
    }

    public String getFacebookToken() {
        return facebookToken != null ? facebookToken : defaultText;
    }

    public List<Contact> getContactors() {
        return contactors;
    }

    public void setContactors(List<Contact> contactors) {
        this.contactors = contactors;
    }

    public Integer getIsConnectFacebook() {
        return isConnectFacebook;
    }

    public void setIsConnectFacebook(Integer isConnectFacebook) {
        this.isConnectFacebook = isConnectFacebook;
    }

    public String getNewEmail() {
        return newEmail;
    }

    /**
     * Stored apart from email, so getEmail keeps returning the old value after this call.
     */
    public void setNewEmail(String newEmail) {
        this.newEmail = newEmail;
    }

    /**
     * contactors is printed through each Contact's own toString.
     */
    @Override
    public String toString() {
        // The token is masked because this string gets logged
        return "User{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", email='" + email + '\'' +
                ", telephone='" + telephone + '\'' +
                ", message='" + message + '\'' +
                ", isConnectFacebook=" + isConnectFacebook +
                ", facebookId='" + facebookId + '\'' +
                ", facebookToken='" + (facebookToken != null ? "<hidden>" : null) + '\'' +
                ", contactList=" + contactors +
                '}';
    }
}
