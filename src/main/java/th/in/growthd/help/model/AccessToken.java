package th.in.growthd.help.model;

import com.google.a.a.c_2;

public class AccessToken {
    @c_2(a = "token")
    private String token;

    /**
     * May return null, since the class sets token nowhere.
     */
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
