package net.minecraftforge.common;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Stand-in for Forge's MinecraftForge.EVENT_BUS: a registered class's static @SubscribeEvent
 * methods receive each posted event of their parameter's type.
 */
public final class MinecraftForge {

    public static final Bus EVENT_BUS = new Bus();

    public static final class Bus {

        private final List<Method> listeners = new CopyOnWriteArrayList<>();

        public void register(Class<?> owner) {
            for (Method m : owner.getMethods())
                if (m.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(m.getModifiers()))
                    listeners.add(m);
        }

        /** Returns true when a listener canceled the event. */
        public boolean post(Event event) {
            for (Method m : listeners) {
                if (!m.getParameterTypes()[0].isInstance(event)) continue;
                try {
                    m.invoke(null, event);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
            return event.isCanceled();
        }
    }
}
