// Stand-in of the host: Forge 47.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {
    private final List<Listener<?>> listeners = new ArrayList<>();

    @Override
    public void register(Object target) {
        boolean statics = target instanceof Class<?>;
        Class<?> type = statics ? (Class<?>) target : target.getClass();
        Method[] methods = type.getDeclaredMethods();
        // Sorts by name so one target's listeners run in name order; Forge orders listeners by
        // priority instead.
        Arrays.sort(methods, Comparator.comparing(Method::getName));
        for (Method method : methods) {
            if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers()) == statics) {
                if (method.getParameterCount() != 1 || !Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                    throw new IllegalArgumentException(method + " must take one event");
                }
                method.setAccessible(true);
                addListener(method.getParameterTypes()[0].asSubclass(Event.class), event -> invoke(method, statics ? null : target, event));
            }
        }
    }

    @Override
    public <T extends Event> void addListener(Class<T> eventType, Consumer<T> listener) {
        listeners.add(new Listener<>(eventType, listener));
    }

    @Override
    public boolean post(Event event) {
        for (Listener<?> listener : List.copyOf(listeners)) {
            // Stops at a cancellation; Forge still delivers cancelled events to listeners that
            // asked to receive them.
            if (event.isCanceled()) {
                break;
            }
            listener.accept(event);
        }
        return event.isCanceled();
    }

    private static void invoke(Method method, Object target, Event event) {
        try {
            method.invoke(target, event);
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof RuntimeException runtime ? runtime : new IllegalStateException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private record Listener<T extends Event>(Class<T> type, Consumer<T> consumer) {
        void accept(Event event) {
            if (type.isInstance(event)) {
                consumer.accept(type.cast(event));
            }
        }
    }
}
