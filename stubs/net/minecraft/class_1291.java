// Stand-in for net.minecraft.entity.effect.StatusEffect (Minecraft 1.21.1): a status effect kind, known by its registry id.
package net.minecraft;

public class class_1291 {
    @Override
    public String toString() {
        class_2960 id = class_7923.field_41174.method_10221(this);
        return id == null ? "effect" : id.toString();
    }
}
