// Stand-in for net.minecraft.component.ComponentType (Minecraft 1.21.1): a typed key for an item stack component.
package net.minecraft;

public class class_9331<T> {
    @Override
    public String toString() {
        class_2960 id = class_7923.field_49658.method_10221(this);
        return id == null ? "component" : id.toString();
    }
}
