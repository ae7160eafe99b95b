package com.example.companionbonds.system;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.example.companionbonds.CompanionBonds;
import com.example.companionbonds.config.CompanionConfig;
import com.example.companionbonds.data.PokemonBondState;
import com.example.companionbonds.item.CompanionItems;
import com.example.companionbonds.util.PokemonUtil;

import net.minecraft.class_124;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

/**
 * Walking with a close partner finds Shiny Leaves: every gifts.blocksPerShinyLeafRoll blocks
 * walked with the partner within gifts.shinyLeafPartnerRange, one roll of gifts.shinyLeafChance is
 * made (at most one roll per gifts.shinyLeafRollCooldownTicks). A found leaf goes to the player.
 */
public final class ShinyLeafSystem {
    private ShinyLeafSystem() {}

    /**
     * Called from the once-a-second companion tick when the player moved (moved > 0).
     */
    public static void tickWalking(class_3222 player, PokemonEntity mon, PokemonBondState state, double moved) {
        CompanionConfig.Gifts config = CompanionBonds.CONFIG.gifts;
        if (!config.enableShinyLeaves) return;
        double range = config.shinyLeafPartnerRange;
        if (player.method_5858(mon) > range * range) return;

        // Distance banks up to one roll's worth, so a cooldown does not store up several rolls.
        double perRoll = Math.max(1.0, config.blocksPerShinyLeafRoll);
        state.shinyLeafDistanceAccumulator = Math.min(perRoll, state.shinyLeafDistanceAccumulator + moved);
        if (state.shinyLeafDistanceAccumulator < perRoll) return;
        long now = player.method_37908().method_8510();
        if (state.lastShinyLeafRollTick > 0 && now - state.lastShinyLeafRollTick < config.shinyLeafRollCooldownTicks) return;
        state.shinyLeafDistanceAccumulator = 0;
        state.lastShinyLeafRollTick = now;
        if (player.method_59922().method_43058() >= config.shinyLeafChance) return;

        String name = PokemonUtil.displayName(mon.getPokemon());
        if (!player.method_7270(CompanionItems.shinyLeafStack(1))) {
            PokemonUtil.send(player, false, class_2561.method_43469("message.companion_bonds.shiny_leaf_inventory_full", name).method_27692(class_124.field_1061));
            return;
        }
        class_2338 pos = player.method_24515();
        state.lastShinyLeafLocation = player.method_37908().method_27983().method_29177() + " " + pos.method_10263() + " " + pos.method_10264() + " " + pos.method_10260();
        if (mon.method_37908() instanceof class_3218 level) {
            level.method_14199(class_2398.field_43379, mon.method_23317(), mon.method_23318() + mon.method_17682() + 0.2, mon.method_23321(), 8, 0.35, 0.2, 0.35, 0.01);
            level.method_8396(null, mon.method_24515(), class_3417.field_26980, class_3419.field_15254, 0.5f, 1.6f);
        }
        PokemonUtil.send(player, false, class_2561.method_43469("message.companion_bonds.shiny_leaf_found", name).method_27692(class_124.field_1060));
        // The first leaf of each Pokémon explains what leaves are for.
        if (!state.shinyLeafIntroSeen) {
            state.shinyLeafIntroSeen = true;
            PokemonUtil.send(player, false, class_2561.method_43469("message.companion_bonds.shiny_leaf_intro", name).method_27692(class_124.field_1080));
        }
    }
}
