// Stand-in for Cobblemon's MintItem (Pokémon host mod): changes the nature to the mint's.
package com.cobblemon.mod.common.item.interactive;

import com.cobblemon.mod.common.api.item.PokemonSelectingItem;
import com.cobblemon.mod.common.pokemon.Pokemon;

import net.minecraft.class_1271;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_3222;

public class MintItem extends class_1792 implements PokemonSelectingItem {
    private final String nature;

    public MintItem(String nature) {
        super(new class_1792.class_1793());
        this.nature = nature;
    }

    @Override
    public class_1271<class_1799> applyToPokemon(class_3222 player, class_1799 stack, Pokemon pokemon) {
        if (nature.equals(pokemon.getNature())) return InteractiveItems.failed(stack);
        // Overwrites the nature itself, unlike Cobblemon, which keeps it and sets a separate
        // minted nature.
        pokemon.setNature(nature);
        return InteractiveItems.used(stack);
    }
}
