/*
 * Callback taking an item position for selection and for removal.
 */
package th.in.growthd.help.controller.listener;

public interface ItemListener {
    void onItemSelected(int position);

    void onItemRemoved(int position);
}
