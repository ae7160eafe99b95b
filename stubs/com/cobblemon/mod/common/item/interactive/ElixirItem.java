// Stand-in for Cobblemon's ElixirItem (Pokémon host mod): restores 10 PP (a max elixir: all PP) to every move.
package com.cobblemon.mod.common.item.interactive;

import com.cobblemon.mod.common.api.item.PokemonSelectingItem;
import com.cobblemon.mod.common.pokemon.Pokemon;

import net.minecraft.class_1271;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_3222;

public class ElixirItem extends class_1792 implements PokemonSelectingItem {
    private final boolean max;

    public ElixirItem(boolean max) {
        super(new class_1792.class_1793());
        this.max = max;
    }

    @Override
    public class_1271<class_1799> applyToPokemon(class_3222 player, class_1799 stack, Pokemon pokemon) {
        boolean any = false;
        for (com.cobblemon.mod.common.api.moves.Move move : pokemon.getMoveSet()) {
            if (move.getCurrentPp() < move.getMaxPp()) {
                move.setCurrentPp(max ? move.getMaxPp() : move.getCurrentPp() + 10);
                any = true;
            }
        }
        return any ? InteractiveItems.used(stack) : InteractiveItems.failed(stack);
    }
}
