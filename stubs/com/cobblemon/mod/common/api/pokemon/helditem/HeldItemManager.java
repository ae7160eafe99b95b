// Stand-in for Cobblemon's HeldItemManager (Pokémon host mod): tells the battle engine which item a battling Pokémon
// holds (by showdown id), its name, and what happens when it is given or taken in battle.
package com.cobblemon.mod.common.api.pokemon.helditem;

import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;

import net.minecraft.class_2561;

public interface HeldItemManager {
    /** The showdown id of the item this manager handles for that Pokémon, or null when it handles none. */
    String showdownId(BattlePokemon pokemon);

    class_2561 nameOf(String showdownId);

    void give(BattlePokemon pokemon, String showdownId);

    void take(BattlePokemon pokemon, String showdownId);
}
