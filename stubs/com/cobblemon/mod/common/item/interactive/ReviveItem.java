// Stand-in for Cobblemon's ReviveItem (Pokémon host mod): brings a fainted Pokémon back with half (or, for a max revive, all) of its HP.
package com.cobblemon.mod.common.item.interactive;

import com.cobblemon.mod.common.api.item.PokemonSelectingItem;
import com.cobblemon.mod.common.pokemon.Pokemon;

import net.minecraft.class_1271;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_3222;

public class ReviveItem extends class_1792 implements PokemonSelectingItem {
    private final boolean max;

    public ReviveItem(boolean max) {
        super(new class_1792.class_1793());
        this.max = max;
    }

    @Override
    public class_1271<class_1799> applyToPokemon(class_3222 player, class_1799 stack, Pokemon pokemon) {
        if (!pokemon.isFainted()) return InteractiveItems.failed(stack);
        pokemon.setCurrentHealth(max ? pokemon.getHp() : Math.max(1, pokemon.getHp() / 2));
        pokemon.setStatus(null);
        return InteractiveItems.used(stack);
    }
}
