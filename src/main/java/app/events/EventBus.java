package app.events;

import java.util.ArrayDeque;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import eventbus.Event;
import eventbus.EventPoster;
import eventbus.EventRegistry;
import eventbus.Subscriber;

/**
 * Serves as both the posting side and the registration side. The listener map and the pending
 * queue are only touched while holding this object's monitor.
 */
class EventBus implements EventPoster, EventRegistry {

    /**
     * Each value is a ConcurrentHashMap from a subscriber to the executor its deliveries run on,
     * as filled in by subscribe.
     */
    private final Map listeners = new HashMap<>(); // maps event type -> listeners subscribed to that event

    /**
     * While this is non-null, post only enqueues. drainQueue swaps it to null, and nothing shown
     * sets it again, so later posts go straight to subscribers.
     */
    private Queue pendingEvents = new ArrayDeque<>(); // holds posted events until the queue is drained

    private final Executor executor;

    EventBus(Executor executor) {
        this.executor = executor;
    }

    /**
     * Passes the event to the subscriber held as the entry's key
     */
    public static void deliver(Map.Entry entry, Event event) {
        ((Subscriber) entry.getKey()).handle(event);
    }

    private synchronized Set getSubscribers(Event event) {
        throw null;
    }

    /**
     * Subscribing the same subscriber again for a type replaces its executor rather than adding a
     * second entry.
     */
    @Override
    public synchronized void subscribe(Class eventType, Executor eventExecutor, Subscriber subscriber) {
        Preconditions.checkNotNull(eventType);
        Preconditions.checkNotNull(subscriber);
        Preconditions.checkNotNull(eventExecutor);

        // The per-type map is created on the first subscription to that type and reused after
        // that.
        if (!listeners.containsKey(eventType)) {
            listeners.put(eventType, new ConcurrentHashMap());
        }

        ConcurrentHashMap concurrentHashMap = (ConcurrentHashMap) listeners.get(eventType);
        concurrentHashMap.put(subscriber, eventExecutor);
    }

    /**
     * Subscribes a listener to an event type using the default executor.
     */
    @Override
    public void subscribe(Class eventType, Subscriber subscriber) {
        // Deliveries run on the executor given to the constructor.
        subscribe(eventType, executor, subscriber);
    }

    /**
     * Takes the pending queue and publishes once for each entry it held.
     */
    void drainQueue() {
        Collection events = null;
        // The queue is taken and nulled in one locked step. A concurrent post therefore either
        // lands in the taken queue or sees null and delivers directly, and no event falls between
        // the two.
        synchronized (this) {
            if (pendingEvents != null) {
                events = pendingEvents;
                pendingEvents = null;
            }
        }

        // Only the first call finds a queue. Later calls do nothing.
        if (events != null) {
            for (Object obj : events) {
                android.support.v4.media.session.b_2.a(obj);
                post((Event) obj);
            }
        }
    }

    /**
     * Posts an event to all subscribed listeners, or queues it while the pending queue exists
     */
    public void post(Event event) {
        Preconditions.checkNotNull(event);

        // The null check and the add happen under the lock so they cannot interleave with
        // drainQueue's swap.
        synchronized (this) {
            if (pendingEvents != null) {
                pendingEvents.add(event);
                return;
            }
        }

        Set subscribers = getSubscribers(event);

        for (Map.Entry<Subscriber, Executor> subscriber : (Set<Map.Entry<Subscriber, Executor>>) subscribers) {
            // Each subscriber gets its own DeliveryTask on its own executor, so a slow subscriber
            // only holds up its own executor.
            subscriber.getValue().execute(new DeliveryTask(subscriber, event));
        }
    }

}
