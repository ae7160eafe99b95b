// Stand-in for net.minecraft.item.ItemStack (Minecraft 1.21.1): an item with a count and its own components.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public final class class_1799 {
    /** EMPTY */
    public static final class_1799 field_8037 = new class_1799((class_1792) null, 0);

    private final class_1792 item;
    private int count;
    private final Map<class_9331<?>, Object> components = new LinkedHashMap<>();

    public class_1799(class_1935 item) {
        this(item, 1);
    }

    public class_1799(class_1935 item, int count) {
        this.item = item == null ? null : item.method_8389();
        this.count = count;
    }

    /** isEmpty */
    public boolean method_7960() {
        return item == null || item == class_1802.field_8162 || count <= 0;
    }

    /** getItem (air for an empty stack) */
    public class_1792 method_7909() {
        return method_7960() ? class_1802.field_8162 : item;
    }

    /** isOf */
    public boolean method_31574(class_1792 other) {
        return method_7909() == other;
    }

    /** getCount */
    public int method_7947() {
        return method_7960() ? 0 : count;
    }

    /** setCount */
    public void method_7939(int count) {
        this.count = count;
    }

    /** increment */
    public void method_7933(int amount) {
        method_7939(count + amount);
    }

    /** decrement */
    public void method_7934(int amount) {
        method_7933(-amount);
    }

    /** getMaxCount */
    public int method_7914() {
        return method_7960() ? 64 : item.method_7882();
    }

    /** get: the stack's own value, else the item's default. */
    @SuppressWarnings("unchecked")
    public <T> T method_57824(class_9331<? extends T> type) {
        if (components.containsKey(type)) return (T) components.get(type);
        return item == null ? null : (T) item.components.get(type);
    }

    /** set: returns the value held before. */
    public <T> T method_57379(class_9331<? super T> type, T value) {
        @SuppressWarnings("unchecked")
        T old = (T) method_57824(type);
        components.put(type, value);
        return old;
    }

    /** copy (an empty stack copies to EMPTY) */
    public class_1799 method_7972() {
        if (method_7960()) return field_8037;
        class_1799 copy = new class_1799(item, count);
        copy.components.putAll(components);
        return copy;
    }

    /** copyWithCount */
    public class_1799 method_46651(int count) {
        if (method_7960()) return field_8037;
        class_1799 copy = method_7972();
        copy.method_7939(count);
        return copy;
    }

    /** getName: the custom name if one is set, else the item's name. */
    public class_2561 method_7964() {
        class_2561 custom = method_57824(class_9334.field_49631);
        return custom != null ? custom : method_7909().method_7848();
    }

    /** areItemsAndComponentsEqual */
    public static boolean method_31577(class_1799 a, class_1799 b) {
        return a.method_7909() == b.method_7909() && a.components.equals(b.components);
    }

    @Override
    public String toString() {
        return method_7947() + " " + method_7909();
    }
}
