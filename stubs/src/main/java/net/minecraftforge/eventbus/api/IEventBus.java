// Stand-in of the host: Forge 47.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    /** A Class registers its static @SubscribeEvent methods, any other object its instance ones. */
    void register(Object target);

    <T extends Event> void addListener(Class<T> eventType, Consumer<T> listener);

    /** Returns whether the event ended cancelled; a cancelled event reaches no later listener. */
    boolean post(Event event);
}
