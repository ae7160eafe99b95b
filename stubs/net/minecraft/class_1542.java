// Stand-in for net.minecraft.entity.ItemEntity (Minecraft 1.21.1): an item stack lying in the world.
package net.minecraft;

public class class_1542 extends class_1297 {
    private final class_1799 stack;

    public class_1542(class_1937 world, double x, double y, double z, class_1799 stack) {
        super(world);
        method_5814(x, y, z);
        this.stack = stack;
    }

    /** getStack */
    public class_1799 method_6983() {
        return stack;
    }
}
