/*
 * Declares the mod's four custom items as static singletons, registers them under the mod's ids
 * and lists them in a creative item group, and offers null-safe stack checks and stack factories
 * for other code. The fields are built when the class first loads, and register ties each one to
 * its id. Each call to register repeats the registry writes and adds another group listener.
 */
package com.example.companionbonds.item;

import com.example.companionbonds.CompanionBonds;

import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1814;
import net.minecraft.class_2378;
import net.minecraft.class_7706;
import net.minecraft.class_7923;

/**
 * Holds only static members; the private constructor blocks instantiation.
 */
public final class CompanionItems {
    private CompanionItems() {}

    /**
     * Each item has its own settings chain: the values passed to method_7889 are 16, 1, 64 and 1,
     * and only the crown uses class_1814.field_8903 in place of field_8907.
     */
    public static final class_1792 FRIENDSHIP_BRACELET = new FriendshipBraceletItem(new class_1792.class_1793()
            .method_7889(16)
            .method_7894(class_1814.field_8907));

    public static final class_1792 CONTEST_JOURNAL = new ContestJournalItem(new class_1792.class_1793()
            .method_7889(1)
            .method_7894(class_1814.field_8907));

    public static final class_1792 SHINY_LEAF = new ShinyLeafItem(new class_1792.class_1793()
            .method_7889(64)
            .method_7894(class_1814.field_8907));

    public static final class_1792 SHINY_CROWN = new ShinyCrownItem(new class_1792.class_1793()
            .method_7889(1)
            .method_7894(class_1814.field_8903));

    public static void register() {
        // The four id paths must stay distinct, since each one identifies a single item in the
        // registry.
        class_2378.method_10230(class_7923.field_41178, CompanionBonds.id("friendship_bracelet"), FRIENDSHIP_BRACELET);
        class_2378.method_10230(class_7923.field_41178, CompanionBonds.id("contest_journal"), CONTEST_JOURNAL);
        class_2378.method_10230(class_7923.field_41178, CompanionBonds.id("shiny_leaf"), SHINY_LEAF);
        class_2378.method_10230(class_7923.field_41178, CompanionBonds.id("shiny_crown"), SHINY_CROWN);

        // The listener runs when the group's entries are built and adds the items in this order:
        // bracelet, journal, leaf, crown.
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_41060).register(entries -> {
            entries.method_45421(FRIENDSHIP_BRACELET);
            entries.method_45421(CONTEST_JOURNAL);
            entries.method_45421(SHINY_LEAF);
            entries.method_45421(SHINY_CROWN);
        });
    }

    /**
     * A null or empty stack gives false, so callers need no checks of their own. Otherwise a stack
     * matches if its item is a FriendshipBraceletItem, which also covers subclasses, or if its
     * method_31574 test against the registered bracelet passes.
     */
    public static boolean isFriendshipBraceletItem(class_1799 stack) {
        return stack != null
                && !stack.method_7960()
                && (stack.method_7909() instanceof FriendshipBraceletItem || stack.method_31574(FRIENDSHIP_BRACELET));
    }

    /**
     * Same check as the bracelet, applied to ShinyLeafItem and SHINY_LEAF.
     */
    public static boolean isShinyLeafItem(class_1799 stack) {
        return stack != null
                && !stack.method_7960()
                && (stack.method_7909() instanceof ShinyLeafItem || stack.method_31574(SHINY_LEAF));
    }

    /**
     * Same check for ShinyCrownItem and SHINY_CROWN.
     */
    public static boolean isShinyCrownItem(class_1799 stack) {
        return stack != null
                && !stack.method_7960()
                && (stack.method_7909() instanceof ShinyCrownItem || stack.method_31574(SHINY_CROWN));
    }

    /**
     * Clamps the count up to at least one, so 0 or -3 gives a one-leaf stack and 5 gives five;
     * there is no upper clamp here.
     */
    public static class_1799 shinyLeafStack(int count) {
        return new class_1799(SHINY_LEAF, Math.max(1, count));
    }

    /**
     * Uses the single-argument constructor, with no explicit count.
     */
    public static class_1799 shinyCrownStack() {
        return new class_1799(SHINY_CROWN);
    }
}
