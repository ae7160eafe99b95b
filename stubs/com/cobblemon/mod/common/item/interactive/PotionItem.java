// Stand-in for Cobblemon's PotionItem (Pokémon host mod): heals a conscious Pokémon that is not at full health by its amount.
package com.cobblemon.mod.common.item.interactive;

import com.cobblemon.mod.common.api.item.PokemonSelectingItem;
import com.cobblemon.mod.common.pokemon.Pokemon;

import net.minecraft.class_1271;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_3222;

public class PotionItem extends class_1792 implements PokemonSelectingItem {
    private final int healAmount;

    public PotionItem(int healAmount) {
        super(new class_1792.class_1793());
        this.healAmount = healAmount;
    }

    @Override
    public class_1271<class_1799> applyToPokemon(class_3222 player, class_1799 stack, Pokemon pokemon) {
        if (pokemon.isFainted() || pokemon.getCurrentHealth() >= pokemon.getHp()) return InteractiveItems.failed(stack);
        pokemon.setCurrentHealth(pokemon.getCurrentHealth() + healAmount);
        return InteractiveItems.used(stack);
    }
}
