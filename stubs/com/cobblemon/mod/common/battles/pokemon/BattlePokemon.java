// Stand-in for Cobblemon's BattlePokemon (Pokémon host mod): a Pokémon taking part in a battle, with the original
// Pokémon and the one the battle acts on (the same object here) and its held-item manager.
package com.cobblemon.mod.common.battles.pokemon;

import com.cobblemon.mod.common.api.pokemon.helditem.HeldItemManager;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;

public class BattlePokemon {
    private final Pokemon originalPokemon;
    private final Pokemon effectedPokemon;
    private HeldItemManager heldItemManager;

    public BattlePokemon(Pokemon originalPokemon) {
        this(originalPokemon, originalPokemon);
    }

    public BattlePokemon(Pokemon originalPokemon, Pokemon effectedPokemon) {
        this.originalPokemon = originalPokemon;
        this.effectedPokemon = effectedPokemon;
    }

    public Pokemon getOriginalPokemon() {
        return originalPokemon;
    }

    public Pokemon getEffectedPokemon() {
        return effectedPokemon;
    }

    public PokemonEntity getEntity() {
        return originalPokemon.getEntity();
    }

    public void setHeldItemManager(HeldItemManager heldItemManager) {
        this.heldItemManager = heldItemManager;
    }
}
