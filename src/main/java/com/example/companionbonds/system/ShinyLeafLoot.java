package com.example.companionbonds.system;

import com.example.companionbonds.CompanionBonds;
import com.example.companionbonds.item.CompanionItems;

import net.fabricmc.fabric.api.loot.v3.LootTableEvents;
import net.minecraft.class_219;
import net.minecraft.class_2960;
import net.minecraft.class_55;
import net.minecraft.class_77;

/**
 * Adds a Shiny Leaf pool to the game's structure chest loot tables (minecraft:chests/..., but not
 * the spawn bonus chest). Data pack tables and replaced tables are left alone.
 */
public final class ShinyLeafLoot {
    private ShinyLeafLoot() {}

    public static void register() {
        LootTableEvents.MODIFY.register((key, tableBuilder, source, registries) -> {
            if (!source.isBuiltin() || !isStructureChest(key.method_29177())) return;
            // The chance is read when the tables load, so a changed value applies after a reload.
            double chance = CompanionBonds.CONFIG.gifts.shinyLeafLootChance;
            if (chance <= 0) return;
            tableBuilder.method_336(class_55.method_347()
                    .method_356(class_219.method_932((float) Math.min(1.0, chance)))
                    .method_351(class_77.method_411(CompanionItems.SHINY_LEAF)));
        });
    }

    private static boolean isStructureChest(class_2960 id) {
        return "minecraft".equals(id.method_12836())
                && id.method_12832().startsWith("chests/")
                && !id.method_12832().equals("chests/spawn_bonus_chest");
    }
}
