/*
 * Stores an access token string in the app's private auth_pref preferences under access_token and
 * reads it back, normally through one lazily created shared instance.
 */
package th.in.growthd.help.util;

import android.content.Context;
import android.content.SharedPreferences;

import th.in.growthd.help.AppComponent;
import th.in.growthd.help.model.AccessToken;

public class AuthTokenStore {
    private static AuthTokenStore instance;
    private SharedPreferences preferences;

    public static AuthTokenStore getInstance() {
        if (instance == null) {
            instance = new AuthTokenStore();
        }
        return instance;
    }

    public AuthTokenStore() {
        preferences = AppComponent.getInstance().getContext().getSharedPreferences("auth_pref", Context.MODE_PRIVATE);
    }

    public void saveToken(AccessToken accessToken) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("access_token", accessToken.getToken());
        // apply writes to disk in the background but updates the in-memory map at once, so an
        // immediate getToken sees the new value.
        editor.apply();
    }

    public String getToken() {
        // Returns null until a token has been saved.
        return preferences.getString("access_token", null);
    }
}
