/*
 * Saves the user's profile fields and contact list to private preferences named after this class,
 * and restores them. saveUser writes each plain field under its own key and the contact list as
 * one Gson JSON string. loadUser fills the shared User instance from those keys and parses the
 * JSON back into Contacts. hasUser uses the stored email key as the sign that a user was saved.
 */
package th.in.growthd.help.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import th.in.growthd.help.AppComponent;
import th.in.growthd.help.model.Contact;
import th.in.growthd.help.model.User;

public class UserManager {

    /**
     * Built eagerly when the class loads, so AppComponent must already supply a context before
     * UserManager is first used.
     */
    private static UserManager instance = new UserManager();
    private SharedPreferences preferences;

    public static UserManager getInstance(){
        return instance;
    }


    private UserManager() {
        preferences = AppComponent.getInstance().getContext().getSharedPreferences(getClass().getName(), Context.MODE_PRIVATE);
    }

    public void saveUser(User user){

        Log.d(UserManager.class.getSimpleName(),"storeUser: "+user.toString());
        Gson gson = new Gson();
        String json = gson.toJson(user.getContactors());

        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("name", user.getName());
        editor.putString("email", user.getEmail());
        editor.putString("telephone", user.getTelephone());
        editor.putString("facebook_id", user.getFacebookId());
        editor.putInt("is_facebook", user.getIsConnectFacebook());

        // The key is spelled contct_list, and loadUser reads the same spelling, so both must
        // change together.
        editor.putString("contct_list", json);

        editor.putString("message", user.getMessage());
        editor.apply();
    }

    public User loadUser(){
        // Fills and returns the shared User rather than a new object; missing keys fall back to
        // empty strings or 0.
        User user = User.getInstance();
        user.setName(preferences.getString("name", ""));
        user.setEmail(preferences.getString("email", ""));
        user.setTelephone(preferences.getString("telephone", ""));
        user.setFacebookId(preferences.getString("facebook_id", ""));
        user.setIsConnectFacebook(preferences.getInt("is_facebook", 0));

        user.setMessage(preferences.getString("message",""));

        Gson gson = new Gson();
        String json = preferences.getString("contct_list", "");
        Type type = new TypeToken<List<Contact>>(){}.getType();
        // With nothing saved, the JSON is an empty string and Gson returns null, so contactors can
        // be null.
        List contactors = gson.fromJson(json, type);
        user.setContactors(contactors);

        return user;

    }

    public boolean hasUser() {
        // Checks only that the key exists, not its value.
        return preferences.contains("email");
    }
}
