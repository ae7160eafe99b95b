package com.example.companionbonds.system;

import com.example.companionbonds.CompanionBonds;
import com.example.companionbonds.data.PokemonBondState;
import com.example.companionbonds.util.PokemonUtil;

import net.minecraft.class_3222;

public final class PartnerUtilitySystem {
    private PartnerUtilitySystem() {}

    /**
     * Called once a second per player: every party Pokémon's record gets its owner and last known
     * name, as tickPlayerCompanion does for the nearest one.
     */
    public static void tick(class_3222 player) {
        for (int slot = 1; slot <= 6; slot++) {
            PokemonUtil.partyPokemon(player, slot).ifPresent(pokemon -> {
                PokemonBondState state = CompanionBonds.DATA.pokemon(pokemon.getUuid());
                state.ownerUuid = player.method_5667();
                state.lastKnownName = PokemonUtil.displayName(pokemon);
            });
        }
    }
}
