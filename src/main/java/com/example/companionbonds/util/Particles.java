package com.example.companionbonds.util;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.example.companionbonds.CompanionBonds;

import net.minecraft.class_2398;
import net.minecraft.class_3218;

public final class Particles {
    private Particles() {}

    /**
     * Heart particles just above the Pokémon, scaled by the particle intensity (never fewer than
     * one), as PettingSystem.playerHearts does for players.
     */
    public static void hearts(PokemonEntity mon, int count) {
        if (mon == null || !CompanionBonds.CONFIG.visuals.heartParticles) return;
        if (!(mon.method_37908() instanceof class_3218 level)) return;
        int scaled = Math.max(1, (int) Math.round(count * CompanionBonds.CONFIG.visuals.particleIntensity));
        level.method_14199(class_2398.field_11201, mon.method_23317(), mon.method_23318() + mon.method_17682() + 0.2, mon.method_23321(), scaled, 0.3, 0.18, 0.3, 0.02);
    }
}
