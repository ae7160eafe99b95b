package com.example.companionbonds.system;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.example.companionbonds.CompanionBonds;
import com.example.companionbonds.data.PokemonBondState;
import com.example.companionbonds.util.PokemonUtil;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public final class MemorySystem {
    private MemorySystem() {}

    /**
     * Records the memory key on the Pokémon's record (each key once) and tells the owner in chat,
     * unless that Pokémon's messages are muted. The callers decide when a memory happens.
     */
    public static void tryMemory(class_3222 player, PokemonEntity mon, String key, class_2561 text) {
        Pokemon pokemon = mon.getPokemon();
        PokemonBondState state = CompanionBonds.DATA.pokemon(pokemon.getUuid());
        state.lastMemoryTick = player.method_37908().method_8510();
        if (!state.memories.contains(key)) state.memories.add(key);
        if (!CompanionMessages.shouldShow(pokemon)) return;
        PokemonUtil.send(player, false, text.method_27661().method_27695(class_124.field_1076, class_124.field_1056));
    }
}
