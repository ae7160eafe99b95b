// Stand-in for net.minecraft.block.Block (Minecraft 1.21.1): a block kind, known by its registry id, with one default state.
package net.minecraft;

public class class_2248 {
    private final class_2680 defaultState = new class_2680(this);

    /** getDefaultState */
    public class_2680 method_9564() {
        return defaultState;
    }

    @Override
    public String toString() {
        return "Block{" + class_7923.field_41175.method_10221(this) + "}";
    }
}
