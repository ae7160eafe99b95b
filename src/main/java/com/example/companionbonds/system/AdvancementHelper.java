/*
 * Grants this mod's advancements to a server player by name.
 */
package com.example.companionbonds.system;

import com.example.companionbonds.CompanionBonds;

import net.minecraft.class_167;
import net.minecraft.class_2985;
import net.minecraft.class_3222;
import net.minecraft.class_8779;
import net.minecraft.server.MinecraftServer;

public final class AdvancementHelper {
    private AdvancementHelper() {}

    /**
     * Grants advancement companion_bonds:NAME by completing each of its open criteria. An unknown
     * advancement is logged and skipped.
     */
    public static void grant(class_3222 player, String name) {
        // A null player or name, or a player with no server, ends the call quietly without logging
        // anything.
        if (player == null || name == null) return;
        MinecraftServer server = player.method_5682();
        if (server == null) return;
        class_8779 advancement = server.method_3851().method_12896(CompanionBonds.id(name));
        if (advancement == null) {
            CompanionBonds.LOGGER.warn("Unknown advancement {}:{}", CompanionBonds.MOD_ID, name);
            return;
        }
        class_2985 tracker = player.method_14236();
        class_167 progress = tracker.method_12882(advancement);
        // An advancement already done is left as is, so granting it twice has no further effect.
        if (progress.method_740()) return;
        // Completing each criterion still listed is what finishes the advancement; once all are
        // done it counts as complete.
        for (String criterion : progress.method_731()) {
            tracker.method_12878(advancement, criterion);
        }
    }
}
