// Stand-in for Cobblemon's StatusCureItem (Pokémon host mod): cures the statuses it names (all when it names none).
package com.cobblemon.mod.common.item.interactive;

import com.cobblemon.mod.common.api.item.PokemonSelectingItem;
import com.cobblemon.mod.common.pokemon.Pokemon;

import net.minecraft.class_1271;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_3222;

public class StatusCureItem extends class_1792 implements PokemonSelectingItem {
    private final java.util.Set<String> cures;

    public StatusCureItem(String... cures) {
        super(new class_1792.class_1793());
        this.cures = java.util.Set.of(cures);
    }

    @Override
    public class_1271<class_1799> applyToPokemon(class_3222 player, class_1799 stack, Pokemon pokemon) {
        String status = pokemon.getStatus();
        if (pokemon.isFainted() || status == null || (!cures.isEmpty() && !cures.contains(status))) return InteractiveItems.failed(stack);
        pokemon.setStatus(null);
        return InteractiveItems.used(stack);
    }
}
