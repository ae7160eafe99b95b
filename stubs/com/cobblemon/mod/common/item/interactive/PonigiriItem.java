// Stand-in for Cobblemon's PonigiriItem (Pokémon host mod): a rice ball treat: raises friendship by 10.
package com.cobblemon.mod.common.item.interactive;

import com.cobblemon.mod.common.api.item.PokemonSelectingItem;
import com.cobblemon.mod.common.pokemon.Pokemon;

import net.minecraft.class_1271;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_3222;

public class PonigiriItem extends class_1792 implements PokemonSelectingItem {
    public PonigiriItem() {
        super(new class_1792.class_1793());
    }

    @Override
    public class_1271<class_1799> applyToPokemon(class_3222 player, class_1799 stack, Pokemon pokemon) {
        if (pokemon.isFainted() || pokemon.getFriendship() >= Pokemon.MAX_FRIENDSHIP) return InteractiveItems.failed(stack);
        pokemon.incrementFriendship(10, true);
        return InteractiveItems.used(stack);
    }
}
