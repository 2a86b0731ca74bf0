// Stand-in for AndroidEventBus (not served): tagged events, delivered on the main thread to the @Subscriber
// methods (private ones too) of registered objects whose parameter type fits the event.
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public final class EventBus {
    private static final EventBus DEFAULT = new EventBus();
    private final List<Object[]> mSubscriptions = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public synchronized void register(Object subscriber) {
        for (Class<?> c = subscriber.getClass(); c != null && !c.getName().startsWith("android."); c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                Subscriber s = m.getAnnotation(Subscriber.class);
                if (s != null && m.getParameterTypes().length == 1) {
                    m.setAccessible(true);
                    mSubscriptions.add(new Object[]{subscriber, m, s.tag()});
                }
            }
        }
    }

    public synchronized void unregister(Object subscriber) {
        mSubscriptions.removeIf(s -> s[0] == subscriber);
    }

    public synchronized void post(Object event, String tag) {
        for (Object[] s : mSubscriptions) {
            Method m = (Method) s[1];
            if (tag.equals(s[2]) && m.getParameterTypes()[0].isInstance(event)) {
                // This stub always delivers later on the main thread; the library lets a
                // subscriber ask for the posting thread or a background one.
                mHandler.post(() -> deliver(s, event));
            }
        }
    }

    private synchronized void deliver(Object[] s, Object event) {
        if (!mSubscriptions.contains(s)) return;
        try {
            ((Method) s[1]).invoke(s[0], event);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
