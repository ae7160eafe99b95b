// Stand-in for Cobblemon's FreshStartMochiItem (Pokémon host mod): sets every effort value back to 0.
package com.cobblemon.mod.common.item.interactive;

import com.cobblemon.mod.common.api.item.PokemonSelectingItem;
import com.cobblemon.mod.common.pokemon.Pokemon;

import net.minecraft.class_1271;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_3222;

public class FreshStartMochiItem extends class_1792 implements PokemonSelectingItem {
    public FreshStartMochiItem() {
        super(new class_1792.class_1793());
    }

    @Override
    public class_1271<class_1799> applyToPokemon(class_3222 player, class_1799 stack, Pokemon pokemon) {
        boolean any = false;
        for (int value : pokemon.getEvs().values()) any |= value > 0;
        if (!any) return InteractiveItems.failed(stack);
        pokemon.getEvs().replaceAll((stat, value) -> 0);
        return InteractiveItems.used(stack);
    }
}
