/*
 * Awards Beauty for items a player uses on a Pokémon they own.
 */
package com.example.companionbonds.system;

import com.cobblemon.mod.common.pokemon.Pokemon;
import com.example.companionbonds.CompanionBonds;
import com.example.companionbonds.contest.ContestGainReason;
import com.example.companionbonds.contest.ContestStat;
import com.example.companionbonds.contest.ContestStatManager;

import net.minecraft.class_3222;

public final class BeautyItemUseSystem {
    private BeautyItemUseSystem() {}

    /**
     * An item used on the player's own Pokémon raises its Beauty by contest.beautyItemGain.
     */
    public static void tryAward(Pokemon pokemon, class_3222 player) {
        // Without loaded mod data no Beauty is given.
        if (pokemon == null || player == null || CompanionBonds.DATA == null) return;
        // An item used on another player's Pokémon gives nothing; a Pokémon with no owner UUID
        // fails this check too, since UUID.equals(null) is false.
        if (!player.method_5667().equals(pokemon.getOwnerUUID())) return;
        ContestStatManager.tryAdd(pokemon, ContestStat.BEAUTY, CompanionBonds.CONFIG.contest.beautyItemGain, ContestGainReason.ITEM_USE);
    }
}
