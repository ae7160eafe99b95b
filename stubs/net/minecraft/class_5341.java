// Stand-in for net.minecraft.loot.condition.LootCondition (Minecraft 1.21.1): a test made when a pool is rolled.
package net.minecraft;

public interface class_5341 {
    /** The stand-in tests with the roll's random source (the game passes a loot context). */
    boolean test(class_5819 random);

    /** Builder */
    interface class_210 {
        class_5341 build();
    }
}
