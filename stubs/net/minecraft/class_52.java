// Stand-in for net.minecraft.loot.LootTable (Minecraft 1.21.1): a list of pools; the host rolls it with a random source.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_52 {
    private final List<class_55> pools;

    class_52(List<class_55> pools) {
        this.pools = List.copyOf(pools);
    }

    /** The pools of this table, in order. */
    public List<class_55> pools() {
        return pools;
    }

    /** Host-facing: rolls every pool once and returns the stacks they give. */
    public List<class_1799> roll(class_5819 random) {
        List<class_1799> out = new ArrayList<>();
        for (class_55 pool : pools) pool.roll(random, out);
        return out;
    }

    /** Builder: collects pools; loot table events add theirs here. */
    public static class class_53 {
        private final List<class_55> pools = new ArrayList<>();

        /** pool(LootPool.Builder) */
        public class_53 method_336(class_55.class_56 pool) {
            pools.add(pool.method_355());
            return this;
        }

        /** The pools added so far, in order. */
        public List<class_55> pools() {
            return pools;
        }

        /** build */
        public class_52 method_338() {
            return new class_52(pools);
        }
    }
}
