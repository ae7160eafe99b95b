// Stand-in for Cobblemon's CandyItem (Pokémon host mod): a candy that raises the level by one, up to 100.
package com.cobblemon.mod.common.item.interactive;

import com.cobblemon.mod.common.api.item.PokemonSelectingItem;
import com.cobblemon.mod.common.pokemon.Pokemon;

import net.minecraft.class_1271;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_3222;

public class CandyItem extends class_1792 implements PokemonSelectingItem {
    public CandyItem() {
        super(new class_1792.class_1793());
    }

    @Override
    public class_1271<class_1799> applyToPokemon(class_3222 player, class_1799 stack, Pokemon pokemon) {
        if (pokemon.getLevel() >= 100) return InteractiveItems.failed(stack);
        pokemon.setLevel(pokemon.getLevel() + 1);
        return InteractiveItems.used(stack);
    }
}
