// Stand-in for net.minecraft.block.BlockState (Minecraft 1.21.1): a placed block (no properties here).
package net.minecraft;

public class class_2680 {
    private final class_2248 block;

    class_2680(class_2248 block) {
        this.block = block;
    }

    /** getBlock */
    public class_2248 method_26204() {
        return block;
    }

    @Override
    public String toString() {
        return block.toString();
    }
}
