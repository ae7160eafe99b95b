// Stand-in for net.minecraft.registry.Registry (Minecraft 1.21.1): a working id <-> value map with optional default entry.
package net.minecraft;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_2378<T> implements Iterable<T> {
    private final class_5321<class_2378<T>> key;
    private final class_2960 defaultId;
    private final Map<class_2960, T> byId = new LinkedHashMap<>();
    private final Map<T, class_2960> ids = new IdentityHashMap<>();
    private final Map<class_2960, class_6880.class_6883<T>> references = new LinkedHashMap<>();

    /** A plain registry (get gives null for unknown ids) or, with a default id, a defaulted one. */
    public class_2378(class_2960 registryId, class_2960 defaultId) {
        this.key = class_5321.method_29180(registryId);
        this.defaultId = defaultId;
    }

    /** register: adds the value under the id and returns it. */
    public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T entry) {
        registry.add(id, entry);
        return entry;
    }

    /** registerReference: adds the value and returns its registry entry. */
    public static <T> class_6880.class_6883<T> method_47985(class_2378<T> registry, class_2960 id, T entry) {
        return registry.add(id, entry);
    }

    private class_6880.class_6883<T> add(class_2960 id, T entry) {
        if (byId.containsKey(id)) throw new IllegalStateException("Duplicate registration of " + id + " in " + key.method_29177());
        byId.put(id, entry);
        ids.put(entry, id);
        class_6880.class_6883<T> ref = new class_6880.class_6883<>(class_5321.method_29179(key, id), entry);
        references.put(id, ref);
        return ref;
    }

    /** get: the value for the id; a defaulted registry gives its default entry for an unknown id. */
    public T method_10223(class_2960 id) {
        T value = id == null ? null : byId.get(id);
        if (value == null && defaultId != null) return byId.get(defaultId);
        return value;
    }

    /** getId: the id of a registered value (a defaulted registry gives its default id). */
    public class_2960 method_10221(T value) {
        class_2960 id = ids.get(value);
        return id == null ? defaultId : id;
    }

    /** containsId */
    public boolean method_10250(class_2960 id) {
        return byId.containsKey(id);
    }

    @Override
    public Iterator<T> iterator() {
        return Collections.unmodifiableCollection(byId.values()).iterator();
    }
}
