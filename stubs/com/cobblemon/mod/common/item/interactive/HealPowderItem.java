// Stand-in for Cobblemon's HealPowderItem (Pokémon host mod): a bitter powder: cures any status and lowers friendship.
package com.cobblemon.mod.common.item.interactive;

import com.cobblemon.mod.common.api.item.PokemonSelectingItem;
import com.cobblemon.mod.common.pokemon.Pokemon;

import net.minecraft.class_1271;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_3222;

public class HealPowderItem extends class_1792 implements PokemonSelectingItem {
    public HealPowderItem() {
        super(new class_1792.class_1793());
    }

    @Override
    public class_1271<class_1799> applyToPokemon(class_3222 player, class_1799 stack, Pokemon pokemon) {
        if (pokemon.isFainted() || pokemon.getStatus() == null) return InteractiveItems.failed(stack);
        pokemon.setStatus(null);
        pokemon.decrementFriendship(5, true);
        return InteractiveItems.used(stack);
    }
}
