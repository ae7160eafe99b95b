// Stand-in for Cobblemon's EtherItem (Pokémon host mod): restores 10 PP (a max ether: all PP) to one move.
package com.cobblemon.mod.common.item.interactive;

import com.cobblemon.mod.common.api.moves.Move;
import com.cobblemon.mod.common.pokemon.Pokemon;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_3222;

public class EtherItem extends class_1792 {
    private final boolean max;

    public EtherItem(boolean max) {
        super(new class_1792.class_1793());
        this.max = max;
    }

    /** Uses the item on one move of the Pokémon; the stack loses one when it took effect. */
    public void applyToPokemon(class_3222 player, class_1799 stack, Pokemon pokemon, Move move) {
        if (move.getCurrentPp() >= move.getMaxPp()) return;
        move.setCurrentPp(max ? move.getMaxPp() : move.getCurrentPp() + 10);
        stack.method_7934(1);
    }
}
