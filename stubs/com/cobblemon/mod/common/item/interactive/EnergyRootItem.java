// Stand-in for Cobblemon's EnergyRootItem (Pokémon host mod): a bitter root: heals a conscious Pokémon 200 HP and lowers its friendship.
package com.cobblemon.mod.common.item.interactive;

import com.cobblemon.mod.common.api.item.PokemonSelectingItem;
import com.cobblemon.mod.common.pokemon.Pokemon;

import net.minecraft.class_1271;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_3222;

public class EnergyRootItem extends class_1792 implements PokemonSelectingItem {
    public EnergyRootItem() {
        super(new class_1792.class_1793());
    }

    @Override
    public class_1271<class_1799> applyToPokemon(class_3222 player, class_1799 stack, Pokemon pokemon) {
        if (pokemon.isFainted() || pokemon.getCurrentHealth() >= pokemon.getHp()) return InteractiveItems.failed(stack);
        pokemon.setCurrentHealth(pokemon.getCurrentHealth() + 200);
        pokemon.decrementFriendship(10, true);
        return InteractiveItems.used(stack);
    }
}
