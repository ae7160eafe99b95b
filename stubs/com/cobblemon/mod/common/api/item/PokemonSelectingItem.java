// Stand-in for Cobblemon's PokemonSelectingItem (Pokémon host mod): an item that a player uses on one of their
// Pokémon (out of battle), or on a Pokémon in battle.
package com.cobblemon.mod.common.api.item;

import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;
import com.cobblemon.mod.common.pokemon.Pokemon;

import net.minecraft.class_1271;
import net.minecraft.class_1799;
import net.minecraft.class_3222;

public interface PokemonSelectingItem {
    /** Uses the item on the Pokémon; SUCCESS when it took effect (the stack then loses one), FAIL when it could not. */
    class_1271<class_1799> applyToPokemon(class_3222 player, class_1799 stack, Pokemon pokemon);

    default boolean canUseOnPokemon(Pokemon pokemon) {
        return true;
    }

    default boolean canUseOnBattlePokemon(BattlePokemon battlePokemon) {
        return canUseOnPokemon(battlePokemon.getEffectedPokemon());
    }

    /** In battle the item acts on the Pokémon the battle acts on. */
    default void applyToBattlePokemon(class_3222 player, class_1799 stack, BattlePokemon battlePokemon) {
        if (canUseOnBattlePokemon(battlePokemon)) applyToPokemon(player, stack, battlePokemon.getEffectedPokemon());
    }
}
