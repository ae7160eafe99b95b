// Stand-in for net.minecraft.loot.LootPool (Minecraft 1.21.1): one roll (the builder's default), its conditions and its
// weighted entries.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_55 {
    private final List<class_79> entries;
    private final List<class_5341> conditions;

    class_55(List<class_79> entries, List<class_5341> conditions) {
        this.entries = List.copyOf(entries);
        this.conditions = List.copyOf(conditions);
    }

    public List<class_79> entries() {
        return entries;
    }

    public List<class_5341> conditions() {
        return conditions;
    }

    /** Host-facing: when every condition passes, picks one entry by weight and adds its stack to out. */
    public void roll(class_5819 random, List<class_1799> out) {
        for (class_5341 condition : conditions) {
            if (!condition.test(random)) return;
        }
        int total = 0;
        for (class_79 entry : entries) total += entry.weight();
        if (total <= 0) return;
        // Only the weight decides the pick here; the game's pool can also roll more than once, add
        // bonus rolls for luck and apply pool functions.
        int pick = random.method_43048(total);
        for (class_79 entry : entries) {
            pick -= entry.weight();
            if (pick < 0) {
                out.add(entry.generate());
                return;
            }
        }
    }

    /** builder */
    public static class_56 method_347() {
        return new class_56();
    }

    /** Builder */
    public static class class_56 {
        private final List<class_79> entries = new ArrayList<>();
        private final List<class_5341> conditions = new ArrayList<>();

        /** with(LootPoolEntry.Builder) */
        public class_56 method_351(class_79.class_80<?> entry) {
            entries.add(entry.method_419());
            return this;
        }

        /** conditionally(LootCondition.Builder) */
        public class_56 method_356(class_5341.class_210 condition) {
            conditions.add(condition.build());
            return this;
        }

        /** build */
        public class_55 method_355() {
            return new class_55(entries, conditions);
        }
    }
}
