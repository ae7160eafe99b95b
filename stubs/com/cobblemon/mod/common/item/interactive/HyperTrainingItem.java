// Stand-in for Cobblemon's HyperTrainingItem (Pokémon host mod): a bottle cap: raises one stat's individual value to 31.
package com.cobblemon.mod.common.item.interactive;

import com.cobblemon.mod.common.api.item.PokemonSelectingItem;
import com.cobblemon.mod.common.pokemon.Pokemon;

import net.minecraft.class_1271;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_3222;

public class HyperTrainingItem extends class_1792 implements PokemonSelectingItem {
    private final String stat;

    public HyperTrainingItem(String stat) {
        super(new class_1792.class_1793());
        this.stat = stat;
    }

    @Override
    public class_1271<class_1799> applyToPokemon(class_3222 player, class_1799 stack, Pokemon pokemon) {
        if (pokemon.getIvs().getOrDefault(stat, 0) >= 31) return InteractiveItems.failed(stack);
        pokemon.getIvs().put(stat, 31);
        return InteractiveItems.used(stack);
    }
}
