// Stand-in for Cobblemon's SettableObservable (Pokémon host mod): a value holder whose subscribers hear each new value.
package com.cobblemon.mod.common.api.reactive;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class SettableObservable<T> {
    private T value;
    private final List<Consumer<T>> subscribers = new ArrayList<>();

    public SettableObservable(T value) {
        this.value = value;
    }

    public T get() {
        return value;
    }

    public void set(T value) {
        this.value = value;
        for (Consumer<T> subscriber : new ArrayList<>(subscribers)) subscriber.accept(value);
    }
}
