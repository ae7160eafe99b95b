// Stand-in for Cobblemon's LinkCableItem (Pokémon host mod): starts a trade evolution; the stand-in species know no trade evolutions, so it never takes effect.
package com.cobblemon.mod.common.item.interactive;

import com.cobblemon.mod.common.api.item.PokemonSelectingItem;
import com.cobblemon.mod.common.pokemon.Pokemon;

import net.minecraft.class_1271;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_3222;

public class LinkCableItem extends class_1792 implements PokemonSelectingItem {
    public LinkCableItem() {
        super(new class_1792.class_1793());
    }

    @Override
    public class_1271<class_1799> applyToPokemon(class_3222 player, class_1799 stack, Pokemon pokemon) {
        return InteractiveItems.failed(stack);
    }
}
