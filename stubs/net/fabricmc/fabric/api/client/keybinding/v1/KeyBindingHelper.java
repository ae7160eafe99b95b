// Stand-in for KeyBindingHelper (Fabric API): keeps the mod key bindings so the stand-in client's keys can reach them.
package net.fabricmc.fabric.api.client.keybinding.v1;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.class_304;

public final class KeyBindingHelper {
    private static final List<class_304> KEY_BINDINGS = new ArrayList<>();

    private KeyBindingHelper() {
    }

    public static class_304 registerKeyBinding(class_304 keyBinding) {
        KEY_BINDINGS.add(keyBinding);
        return keyBinding;
    }

    /** Host: the registered key bindings, in registration order. */
    public static List<class_304> registered() {
        return Collections.unmodifiableList(KEY_BINDINGS);
    }
}
