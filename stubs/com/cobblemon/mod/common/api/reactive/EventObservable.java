// Stand-in for Cobblemon's EventObservable (Pokémon host mod): a plain listener list; the host posts an event and
// every listener runs, highest priority first, in the order they subscribed.
package com.cobblemon.mod.common.api.reactive;

import com.cobblemon.mod.common.api.Priority;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;

public class EventObservable<T> {
    private record Listener<T>(Priority priority, Consumer<T> handler) {}

    private final List<Listener<T>> listeners = new ArrayList<>();

    public void subscribe(Consumer<T> handler) {
        subscribe(Priority.NORMAL, handler);
    }

    public void subscribe(Priority priority, Consumer<T> handler) {
        listeners.add(new Listener<>(priority, handler));
        // A stable sort keeps subscription order within one priority.
        listeners.sort(Comparator.comparing(Listener::priority));
    }

    /** Host-facing: runs every listener on the event and hands the event back. */
    public T post(T event) {
        for (Listener<T> listener : new ArrayList<>(listeners)) listener.handler().accept(event);
        return event;
    }
}
