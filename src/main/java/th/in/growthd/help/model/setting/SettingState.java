/*
 * Mutable holder that pairs a Contact with an integer position and two independent flags, edited
 * and added; setters overwrite with no checks, and until set the values stay false, 0 and null.
 */
package th.in.growthd.help.model.setting;

import th.in.growthd.help.model.Contact;

public class SettingState {
    private boolean edited;
    private boolean added;
    private int position;
    private Contact contact;

    public boolean getEdited() {
        return edited;
    }

    public void setEdited(boolean edited) {
        this.edited = edited;
    }

    public boolean getAdded() {
        return added;
    }

    public void setAdded(boolean added) {
        this.added = added;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public Contact getContact() {
        return contact;
    }

    public void setContact(Contact contact) {
        this.contact = contact;
    }
}
