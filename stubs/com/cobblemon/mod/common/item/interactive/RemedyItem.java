// Stand-in for Cobblemon's RemedyItem (Pokémon host mod): a bitter medicine: heals a conscious Pokémon and lowers its friendship a little.
package com.cobblemon.mod.common.item.interactive;

import com.cobblemon.mod.common.api.item.PokemonSelectingItem;
import com.cobblemon.mod.common.pokemon.Pokemon;

import net.minecraft.class_1271;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_3222;

public class RemedyItem extends class_1792 implements PokemonSelectingItem {
    private final int healAmount;
    private final int friendshipDrop;

    public RemedyItem(int healAmount, int friendshipDrop) {
        super(new class_1792.class_1793());
        this.healAmount = healAmount;
        this.friendshipDrop = friendshipDrop;
    }

    @Override
    public class_1271<class_1799> applyToPokemon(class_3222 player, class_1799 stack, Pokemon pokemon) {
        if (pokemon.isFainted() || pokemon.getCurrentHealth() >= pokemon.getHp()) return InteractiveItems.failed(stack);
        pokemon.setCurrentHealth(pokemon.getCurrentHealth() + healAmount);
        pokemon.decrementFriendship(friendshipDrop, true);
        return InteractiveItems.used(stack);
    }
}
