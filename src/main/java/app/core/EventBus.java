/*
 * Delivers an Event to every registered EventListener by walking a static HashSet. Each listener
 * is held once and called in no fixed order.
 */
package app.core;

import com.zj.ruokeplayer.model.Event;

import java.util.HashSet;
import java.util.Iterator;

public final class EventBus {

    public static HashSet listeners = new HashSet();


    public final void post(Event event) {
        Iterator iterator = listeners.iterator();
        while (iterator.hasNext()) {
            ((EventListener) iterator.next()).onEvent(event);
        }
    }


    /**
     * Each call builds a new EventBus, but listeners is static, so every instance posts to the
     * same set.
     */
    public static synchronized EventBus getInstance() {
        return new EventBus();

    }


    public static interface EventListener {

        public void onEvent(Event event);
    }

}
