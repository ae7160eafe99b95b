// Stand-in for net.minecraft.loot.entry.ItemEntry (Minecraft 1.21.1): an entry giving one of an item.
package net.minecraft;

public class class_77 extends class_79 {
    private final class_1792 item;

    class_77(class_1792 item, int weight) {
        super(weight);
        this.item = item;
    }

    @Override
    public class_1799 generate() {
        return new class_1799(item);
    }

    /** builder(item) */
    public static Builder method_411(class_1935 item) {
        return new Builder(item.method_8389());
    }

    public static final class Builder extends class_79.class_80<Builder> {
        private final class_1792 item;
        /**
         * Fixed at 1: this builder has no weight setter, unlike the game's entry builder.
         */
        private int weight = 1;

        Builder(class_1792 item) {
            this.item = item;
        }

        @Override
        public class_79 method_419() {
            return new class_77(item, weight);
        }
    }
}
