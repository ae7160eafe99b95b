// Stand-in for KeyBinding (Minecraft client): a named binding whose bound key, held state and queued presses are kept per client.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class class_304 {
    /** Every binding made, like the game's table of all key bindings. */
    private static final List<class_304> ALL = Collections.synchronizedList(new ArrayList<>());

    private final String translationKey;
    private final class_3675.class_307 type;
    private final int defaultCode;
    private final String category;
    /** One JVM hosts several clients, so the key state lives per client (the current one). */
    private final Map<class_310, State> states = new WeakHashMap<>();

    public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
        this.translationKey = translationKey;
        this.type = type;
        this.defaultCode = code;
        this.category = category;
        ALL.add(this);
    }

    /** wasPressed: true once for every queued press, consuming it. */
    public boolean method_1436() {
        State state = state(class_310.method_1551());
        if (state.timesPressed == 0) {
            return false;
        }
        state.timesPressed--;
        return true;
    }

    /** isPressed: the bound key is held down. */
    public boolean method_1434() {
        return state(class_310.method_1551()).pressed;
    }

    /** getBoundKeyTranslationKey: "key.keyboard.unknown" when no key is bound. */
    public String method_1428() {
        return class_3675.translationKey(type, state(class_310.method_1551()).boundCode);
    }

    @Override
    public String toString() {
        return translationKey + " (" + category + ")";
    }

    /** Host helper: the binding made with this translation key (the first one), or null. */
    public static class_304 find(String translationKey) {
        synchronized (ALL) {
            for (class_304 binding : ALL) {
                if (binding.translationKey.equals(translationKey)) {
                    return binding;
                }
            }
        }
        return null;
    }

    /** Host helper: binds this key binding to another key code for one client (-1 unbinds). */
    public void bind(class_310 client, int code) {
        State state = state(client);
        state.boundCode = code;
        state.pressed = false;
        state.timesPressed = 0;
    }

    /**
     * Host helper: a key (or mouse button) went down or up on a client. Every binding bound to it
     * follows: held state, and one queued press per key-down, as the game's key handler does.
     */
    public static void onKey(class_310 client, class_3675.class_307 type, int code, boolean down) {
        List<class_304> snapshot;
        synchronized (ALL) {
            snapshot = new ArrayList<>(ALL);
        }
        for (class_304 binding : snapshot) {
            if (binding.type != type) {
                continue;
            }
            State state = binding.state(client);
            if (state.boundCode != code || code == -1) {
                continue;
            }
            if (down) {
                state.timesPressed++;
            }
            state.pressed = down;
        }
    }

    /** Host helper: releases every binding held on a client (the game does this when a screen opens). */
    public static void unpressAll(class_310 client) {
        List<class_304> snapshot;
        synchronized (ALL) {
            snapshot = new ArrayList<>(ALL);
        }
        for (class_304 binding : snapshot) {
            binding.state(client).pressed = false;
        }
    }

    private State state(class_310 client) {
        synchronized (states) {
            return states.computeIfAbsent(client, c -> new State(defaultCode));
        }
    }

    private static final class State {
        int boundCode;
        boolean pressed;
        int timesPressed;

        State(int boundCode) {
            this.boundCode = boundCode;
        }
    }
}
