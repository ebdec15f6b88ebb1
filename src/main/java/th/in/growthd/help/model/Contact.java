/*
 * A contact with name, email and telephone. Gson reads and writes it under those JSON keys, and
 * screens pass it to each other as a Parceler parcel.
 */
package th.in.growthd.help.model;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class Contact {
    @SerializedName("name")
    public String name;
    @SerializedName("email")
    public String email;
    @SerializedName("telephone")
    public String telephone;

    public Contact() {
    }

    public Contact(String name, String email, String telephone) {
        this.name = name;
        this.email = email;
        this.telephone = telephone;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getTelephone() {
        return telephone;
    }

    /**
     * The initial shown on the card: the name's first letter, upper-cased.
     */
    public String getShortName() {
        // Throws if name is null or empty; for "malee" it returns "M".
        return name.substring(0, 1).toUpperCase();
    }
}
