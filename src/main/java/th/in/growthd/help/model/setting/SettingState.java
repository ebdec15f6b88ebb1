package th.in.growthd.help.model.setting;

import th.in.growthd.help.model.Contact;

/**
 * Plain holder for setting values. Until a setter runs, fields keep Java defaults: false, false, 0
 * and null contact.
 */
public class SettingState {
    private boolean enabled;
    private boolean notified;
    private int count;
    private Contact contact;

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getNotified() {
        return notified;
    }

    public void setNotified(boolean notified) {
        this.notified = notified;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public Contact getContact() {
        return contact;
    }

    public void setContact(Contact contact) {
        this.contact = contact;
    }
}
