// Stand-in for net.minecraft.loot.entry.LootPoolEntry (Minecraft 1.21.1): a weighted entry that gives one stack.
package net.minecraft;

public abstract class class_79 {
    private final int weight;

    protected class_79(int weight) {
        this.weight = weight;
    }

    public int weight() {
        return weight;
    }

    /** The stack this entry gives when picked. */
    public abstract class_1799 generate();

    /** Builder */
    public abstract static class class_80<T extends class_80<T>> {
        /** build */
        public abstract class_79 method_419();
    }
}
