// Stand-in for Cobblemon's PPUpItem (Pokémon host mod): raises one move's PP by a PP-Up stage (a PP Max: all three stages).
package com.cobblemon.mod.common.item.interactive;

import com.cobblemon.mod.common.api.moves.Move;
import com.cobblemon.mod.common.pokemon.Pokemon;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_3222;

public class PPUpItem extends class_1792 {
    private final int stages;

    public PPUpItem(int stages) {
        super(new class_1792.class_1793());
        this.stages = stages;
    }

    /** Uses the item on one move of the Pokémon; the stack loses one when it took effect. */
    public void applyToPokemon(class_3222 player, class_1799 stack, Pokemon pokemon, Move move) {
        if (move.raiseMaxPP(stages)) stack.method_7934(1);
    }
}
