/*
 * Holds one completion flag, reachable both as a public field and through its getter and setter.
 */
package th.in.growthd.help.model.setting;

public class SettingSubscriber {
    public boolean complete;

    public boolean getComplete() {
        return complete;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }

    @Override
    public String toString() {
        // The printed key reads isComplete, not complete.
        return "SettingSubscriber{" +
                "isComplete=" + complete +
                '}';
    }
}
