/*
 * Hands out the default EventBus, caching it in a static field on first request.
 */
package th.in.growthd.help.util;

import org.greenrobot.eventbus.EventBus;

public class EventBusHolder {
    private static EventBus bus;

    public static EventBus getBus(){
        if(bus == null){
            bus = EventBus.getDefault();
        }
        return bus;
    }
}
