// Stand-in for Cobblemon's EVIncreaseItem (Pokémon host mod): a vitamin: raises one stat's effort values (at most 252 a stat, 510 in all).
package com.cobblemon.mod.common.item.interactive;

import com.cobblemon.mod.common.api.item.PokemonSelectingItem;
import com.cobblemon.mod.common.pokemon.Pokemon;

import net.minecraft.class_1271;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_3222;

public class EVIncreaseItem extends class_1792 implements PokemonSelectingItem {
    private final String stat;
    private final int amount;

    public EVIncreaseItem(String stat, int amount) {
        super(new class_1792.class_1793());
        this.stat = stat;
        this.amount = amount;
    }

    public EVIncreaseItem(String stat) {
        this(stat, 10);
    }

    @Override
    public class_1271<class_1799> applyToPokemon(class_3222 player, class_1799 stack, Pokemon pokemon) {
        int total = 0;
        for (int value : pokemon.getEvs().values()) total += value;
        int current = pokemon.getEvs().getOrDefault(stat, 0);
        int gain = Math.min(amount, Math.min(252 - current, 510 - total));
        if (gain <= 0) return InteractiveItems.failed(stack);
        pokemon.getEvs().put(stat, current + gain);
        return InteractiveItems.used(stack);
    }
}
